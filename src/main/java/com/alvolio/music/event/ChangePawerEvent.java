package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * 通知修改体力值
 */
public class ChangePawerEvent extends BaseEvent {
}
