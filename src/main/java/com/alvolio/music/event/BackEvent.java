package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * 关闭弹窗
 */
public class BackEvent extends BaseEvent {
}
