/*
 * Carries a single int index, stored unchanged by the constructor.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class ScantronClickEvent extends BaseEvent {
    public ScantronClickEvent(int index) {
        this.index = index;
    }

    public int index;
}
