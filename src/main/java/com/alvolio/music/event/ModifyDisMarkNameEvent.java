/*
 * Event object carrying one String disMarkName, stored as passed to the constructor.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class ModifyDisMarkNameEvent extends BaseEvent {
    public String disMarkName;
    public ModifyDisMarkNameEvent(String disMarkName) {
        this.disMarkName = disMarkName;
    }
}
