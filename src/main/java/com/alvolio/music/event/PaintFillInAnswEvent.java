/*
 * Holds a test index, a position and an answer string in one BaseEvent.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class PaintFillInAnswEvent extends BaseEvent {
    /**
     * Argument order is testIndex, position, answer; callers must keep it because the two int
     * parameters swap without any compile error.
     */
    public PaintFillInAnswEvent( int testIndex, int position, String answer) {
        this.position = position;
        this.answer = answer;
        this.testIndex = testIndex;
    }
    public int testIndex;
    public int position;
    public String answer;
}
