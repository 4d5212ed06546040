/*
 * Pairs a long duration with an int index. It is a plain class that does not extend BaseEvent.
 */
package com.alvolio.music.event.functionEvent;

public class PracticeTime {

    public long duration;
    public int index;

    public PracticeTime(long duration, int index) {
        this.duration = duration;
        this.index = index;
    }

}
