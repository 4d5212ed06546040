/*
 * Event object wrapping a DiscussionMemberBean; only the reference is kept, so the receiver sees
 * the same object the sender built.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.im.beans.DiscussionMemberBean;

public class ModifyDisMemberNameEvent extends BaseEvent {
    public DiscussionMemberBean discussionMemberBean;
    public ModifyDisMemberNameEvent(DiscussionMemberBean discussionMemberBean){
        this.discussionMemberBean=discussionMemberBean;
    }
}
