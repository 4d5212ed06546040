/*
 * Passes an unparsed string in josnString; this class does no decoding of its own.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class PkMasterMatchEvent extends BaseEvent {
    public PkMasterMatchEvent(String josnString) {
        this.josnString = josnString;
    }

    public String josnString;
}
