package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * 闯关再玩一次
 */
public class ChuangGuanPlayAgainEvent extends BaseEvent {
}
