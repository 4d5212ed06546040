/*
 * Event object holding three ints, type, position and y, copied straight from the constructor
 * arguments in that order.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class GrewUpCommintEvent extends BaseEvent {
    public int type;
    public int position;
    public int y;

    public GrewUpCommintEvent(int type, int position, int y) {
        this.type = type;
        this.position = position;
        this.y=y;
    }

}
