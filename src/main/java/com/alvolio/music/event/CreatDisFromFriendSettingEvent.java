package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * 从好友设置中创建讨论组
 */
public class CreatDisFromFriendSettingEvent extends BaseEvent {
}
