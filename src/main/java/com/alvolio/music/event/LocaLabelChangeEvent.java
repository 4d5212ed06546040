/*
 * Event object holding one int positon, assigned directly by the constructor.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class LocaLabelChangeEvent extends BaseEvent {
    public int positon;

    public LocaLabelChangeEvent(int positon) {
        this.positon = positon;
    }

}
