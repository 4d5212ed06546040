/*
 * Carries a DiscussionBean and an int fromId; the bean field has an m prefix and the parameter
 * does not, so that assignment needs no this.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.im.beans.DiscussionBean;

public class RemovedFromDisEvent extends BaseEvent {
    public DiscussionBean mDiscussionBean;
    public int fromId;

    public RemovedFromDisEvent(DiscussionBean discussionBean, int fromId) {
        mDiscussionBean = discussionBean;
        this.fromId = fromId;
    }
}
