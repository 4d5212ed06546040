/*
 * Pairs a list position with a y value; both ints are stored straight from the constructor.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class ParentCommentEvent extends BaseEvent {
    public ParentCommentEvent(int position, int y) {
        this.position = position;
        this.y = y;
    }

    public int position;
    public int y;
}
