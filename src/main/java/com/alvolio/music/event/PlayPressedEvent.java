/*
 * Carries the index of an option as optionIndex, set through the constructor.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class PlayPressedEvent extends BaseEvent {
    public PlayPressedEvent(int optionIndex) {
        this.optionIndex = optionIndex;
    }

    public int optionIndex;

}
