/*
 * Event object holding a single String markname, assigned straight from the constructor.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class ModifyMarkEvent extends BaseEvent {
    public String markname;

    public ModifyMarkEvent(String markname){
        this.markname=markname;
    }
}
