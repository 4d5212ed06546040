/*
 * Carries a fill action for a grouped colouring question; three constructors set growing subsets
 * of the fields.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * group涂色题填色
 */

public class FillColorEvent extends BaseEvent {

    public int test_index;
    public int index;
    public int answer_index;
    public int size;
    public String color;

    /**
     * Only index and color are set; test_index, answer_index and size stay 0.
     */
    public FillColorEvent(int index, String color) {
        this.index = index;
        this.color = color;
    }

    /**
     * Adds test_index; answer_index and size still default to 0.
     */
    public FillColorEvent(int test_index,int index, String color) {
        this.test_index=test_index;
        this.index = index;
        this.color = color;
    }

    public FillColorEvent(int test_index, int index, int answer_index, int size, String color) {
        this.test_index = test_index;
        this.index = index;
        this.answer_index = answer_index;
        this.size = size;
        this.color = color;
    }
}
