/*
 * Event object holding two ints, position and type, set by the constructor in that order.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class OpenOrColseParentTaskEvent extends BaseEvent {
    public int position;
    public int type;

    public OpenOrColseParentTaskEvent(int position, int type) {
        this.position = position;
        this.type = type;
    }

}
