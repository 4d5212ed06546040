/*
 * Carries a single int type value, stored unchanged by the constructor.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class PkMasterCreatRoomEvent extends BaseEvent {
    public PkMasterCreatRoomEvent(int type) {
        this.type=type;
    }
    public int type;
}
