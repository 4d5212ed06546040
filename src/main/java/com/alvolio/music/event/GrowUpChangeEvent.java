/*
 * Event object carrying one int positon, stored exactly as passed to the constructor.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class GrowUpChangeEvent extends BaseEvent {
    public int positon;

    public GrowUpChangeEvent(int positon) {
        this.positon = positon;
    }

}
