/*
 * Event object with an optional String name.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class ModifyNameEvent extends BaseEvent {
    /**
     * Leaves name null.
     */
    public ModifyNameEvent() {

    }

    public String name;
    public ModifyNameEvent(String name){
        this.name=name;
    }
}
