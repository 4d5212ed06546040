package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * 提交问题成功的通知
 */

public class AskQAEvent extends BaseEvent {
}
