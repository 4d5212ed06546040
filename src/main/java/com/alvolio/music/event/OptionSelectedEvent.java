/*
 * Event object carrying an index, a set of option indices and a type.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

import java.util.Set;

public class OptionSelectedEvent extends BaseEvent {
    public int index;
    public Set<Integer> option_index;
    public int type;

    public OptionSelectedEvent(int index, Set<Integer> option_index, int type) {
        this.index = index;
        // Keeps the caller's Set itself, so later changes the sender makes show here.
        this.option_index = option_index;
        this.type =type;
    }

    /**
     * Leaves option_index null and both ints at 0.
     */
    public OptionSelectedEvent() {
    }
}
