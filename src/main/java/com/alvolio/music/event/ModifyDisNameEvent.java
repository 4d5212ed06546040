/*
 * Event object wrapping a DiscussionBean, holding the caller's reference rather than a copy.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.im.beans.DiscussionBean;

public class ModifyDisNameEvent extends BaseEvent {
    public DiscussionBean discussionBean;
    public ModifyDisNameEvent(DiscussionBean discussionBean){
        this.discussionBean=discussionBean;
    }
}
