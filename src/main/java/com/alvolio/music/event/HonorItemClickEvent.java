/*
 * Event object holding two ints, position and gridPosition, both set by the constructor in that
 * order.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class HonorItemClickEvent extends BaseEvent{
    public int position;
    public int gridPosition;

    public HonorItemClickEvent(int position, int gridPosition) {
        this.position = position;
        this.gridPosition = gridPosition;
    }
}
