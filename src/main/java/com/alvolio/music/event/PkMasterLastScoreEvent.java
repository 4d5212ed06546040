/*
 * Passes a raw string in field josnString; nothing is parsed here, so any decoding is left to the
 * receiver.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class PkMasterLastScoreEvent extends BaseEvent {
    public PkMasterLastScoreEvent(String josnString) {
        this.josnString = josnString;
    }

    public String josnString;
}
