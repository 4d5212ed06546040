package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * 通知修改金币数量
 */

public class ChangeGoldEvent extends BaseEvent {
}
