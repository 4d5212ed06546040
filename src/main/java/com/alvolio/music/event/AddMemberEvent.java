/*
 * Carries the discussion group whose members are being added; the constructor stores the given
 * bean as is.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.im.beans.DiscussionBean;

/**
 * 添加讨论组成员
 */
public class AddMemberEvent extends BaseEvent {
    public DiscussionBean discussionBean;
    public AddMemberEvent(DiscussionBean discussionBean) {
        this.discussionBean = discussionBean;
    }
}
