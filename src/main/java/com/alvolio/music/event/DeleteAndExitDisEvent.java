package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * 删除并退出讨论组
 */
public class DeleteAndExitDisEvent extends BaseEvent {
}
