/*
 * Event object carrying one int positon; it has the same shape as GrowUpChangeEvent but is a
 * distinct type.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class GrowUpChildChangeEvent extends BaseEvent {
    public int positon;

    public GrowUpChildChangeEvent(int positon) {
        this.positon = positon;
    }

}
