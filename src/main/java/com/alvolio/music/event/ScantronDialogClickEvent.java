/*
 * Carries a single int index, stored unchanged by the constructor.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class ScantronDialogClickEvent extends BaseEvent {

    public int index;

    public ScantronDialogClickEvent(int index) {
        this.index = index;
    }
}
