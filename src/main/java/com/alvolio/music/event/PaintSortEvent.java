/*
 * Carries an Integer ordering list and a test index; fields and constructor match
 * PaintPuzzleEvent, so only the class type tells the two apart.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

import java.util.List;

public class PaintSortEvent extends BaseEvent {
    public PaintSortEvent(List<Integer> sortList, int testIndex) {
        this.sortList = sortList;
        this.testIndex = testIndex;
    }

    public List<Integer> sortList;

    public int testIndex;
}
