package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * 登录成功之后通知MainActivity去检测版本
 */

public class CheckVersionEvent extends BaseEvent {
}
