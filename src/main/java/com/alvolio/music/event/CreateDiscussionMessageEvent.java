/*
 * Carries a discussion group bean for the callback after a group is created from friend settings.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.im.beans.DiscussionBean;

/**
 * 从好友设置中创建讨论组再回调
 */
public class CreateDiscussionMessageEvent extends BaseEvent {
    public DiscussionBean discussionBean;

    public CreateDiscussionMessageEvent(DiscussionBean discussionBean) {
        this.discussionBean = discussionBean;
    }
}
