/*
 * Carries a String stuId, stored as given with null included.
 */
package com.alvolio.music.event.parents;

import com.alvolio.music.base.BaseEvent;

public class ChangeChildEvent extends BaseEvent {
    public String stuId;

    public ChangeChildEvent(String stuId) {
        this.stuId = stuId;
    }

}
