/*
 * Carries an int updateType. The constructor stores any value, and this class declares no set of
 * allowed constants.
 */
package com.alvolio.music.event.functionEvent;

import com.alvolio.music.base.BaseEvent;

public class UpdateFriendListEvent extends BaseEvent {
    public int updateType;

    public UpdateFriendListEvent(int updateType) {
        this.updateType = updateType;
    }
}
