/*
 * Event object carrying a single String unic, stored as given with null included.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class HomeTaskEvent extends BaseEvent {
    public String unic ;

    public HomeTaskEvent(String unic) {
        this.unic=unic;
    }
}
