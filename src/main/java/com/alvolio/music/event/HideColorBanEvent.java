/*
 * Event object holding one int test_index, taken unchanged from its constructor argument.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class HideColorBanEvent extends BaseEvent {
    public int test_index;

    public HideColorBanEvent(int test_index) {
        this.test_index = test_index;
    }
}
