/*
 * Event object holding over_rate as a String, stored as passed without parsing it as a number.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class OverRateEvent extends BaseEvent {
    public String over_rate;

    public OverRateEvent(String over_rate) {
        this.over_rate = over_rate;
    }

}
