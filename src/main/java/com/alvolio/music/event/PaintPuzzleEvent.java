/*
 * Carries an ordered list of Integer values with the index of the test it belongs to.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

import java.util.List;

public class PaintPuzzleEvent extends BaseEvent {
    public PaintPuzzleEvent(List<Integer> sortList, int testIndex) {
        // The list is kept by reference, not copied.
        this.sortList = sortList;
        this.testIndex = testIndex;
    }

    public List<Integer> sortList;
    public int testIndex;
}
