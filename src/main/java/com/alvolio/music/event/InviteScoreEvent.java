/*
 * Event object wrapping one String josnString, stored without parsing or validation.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class InviteScoreEvent extends BaseEvent {
    public String josnString;

    public InviteScoreEvent(String josnString) {
        this.josnString = josnString;
    }
}
