package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * 取消下载更新版本
 */
public class CancelDownEvent extends BaseEvent {
}
