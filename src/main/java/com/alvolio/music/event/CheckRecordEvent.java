package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * 检测本地录音文件读取权限成功后的操作
 */
public class CheckRecordEvent extends BaseEvent {
}
