/*
 * Event object pairing a type and a position with a CommentsBean, all set once by the single
 * constructor.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.archive.beans.CommentsBean;

public class GrewUpDelCommintEvent extends BaseEvent {
    public int type;
    public int position;
    public CommentsBean commentsBean;

    public GrewUpDelCommintEvent(int type, int position, CommentsBean commentsBean) {
        this.type = type;
        this.position = position;
        // Stores the reference as given, and a null bean is accepted.
        this.commentsBean=commentsBean;
    }

}
