/*
 * Carries one int type value, set from its constructor argument.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class RefreshParentZoneRedEvent extends BaseEvent {
    public RefreshParentZoneRedEvent(int type) {
        this.type = type;
    }

    public int type;

}
