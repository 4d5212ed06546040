/*
 * Carries one boolean state flag; there is no other data and no no-argument constructor.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class PkMasterOptionSelectedEvent extends BaseEvent {
    public PkMasterOptionSelectedEvent(boolean state) {
        this.state = state;
    }

    public boolean state;
}
