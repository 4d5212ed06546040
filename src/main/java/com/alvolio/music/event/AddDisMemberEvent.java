package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * 添加讨论组成员
 */
public class AddDisMemberEvent extends BaseEvent {
}
