package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * 删除好友
 */
public class DeleteFriendEvent extends BaseEvent {
}
