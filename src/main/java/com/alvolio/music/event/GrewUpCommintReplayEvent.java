/*
 * Event object carrying type, position and y plus a CommentsBean; all four come from the single
 * constructor.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.archive.beans.CommentsBean;

public class GrewUpCommintReplayEvent extends BaseEvent {

    public int type;
    public int position;
    public int y;
    public CommentsBean commentsBean;

    public GrewUpCommintReplayEvent(int type, int position, int y, CommentsBean commentsBean) {
        this.type = type;
        this.position = position;
        this.y = y;
        // Only the reference is stored, so later changes the owner makes to the bean show through
        // this event.
        this.commentsBean=commentsBean;
    }
}
