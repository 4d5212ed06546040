package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * 账号绑定成功
 */
public class BindAccountEvent extends BaseEvent {
}
