/*
 * Carries a String range and an int fromType; the constructor takes range first, then fromType.
 */
package com.alvolio.music.event.functionEvent;

import com.alvolio.music.base.BaseEvent;

public class KMEvent extends BaseEvent {

    public int fromType;
    public String range;

    public KMEvent(String range, int fromType) {
        this.fromType = fromType;
        this.range = range;
    }
}
