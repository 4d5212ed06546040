/*
 * Event object holding a single int index, stored as given without bounds checking.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class MultipleMusicCancleEvent extends BaseEvent {
    public int index;

    public MultipleMusicCancleEvent(int index) {
        this.index = index;
    }
}
