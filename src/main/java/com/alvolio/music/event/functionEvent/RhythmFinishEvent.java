/*
 * Carries a single int index, stored unchecked in a public field.
 */
package com.alvolio.music.event.functionEvent;

import com.alvolio.music.base.BaseEvent;

public class RhythmFinishEvent extends BaseEvent {
    public int index;

    public RhythmFinishEvent(int index) {
        this.index = index;
    }

}
