/*
 * Carries the newly created discussion group bean to receivers once creation has succeeded.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.im.beans.DiscussionBean;

/**
 * 创建讨论组成功的通知
 */
public class CreateDiscussionEvent extends BaseEvent {
    public DiscussionBean discussionBean;

    public CreateDiscussionEvent(DiscussionBean discussionBean) {
        this.discussionBean = discussionBean;
    }
}
