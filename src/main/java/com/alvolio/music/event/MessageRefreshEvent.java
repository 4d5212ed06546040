/*
 * Event object with an int type that defaults to 0.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class MessageRefreshEvent extends BaseEvent {
    public int type = 0;

    public MessageRefreshEvent(int type) {
        this.type = type;
    }


    /**
     * Keeps type at its initial value of 0.
     */
    public MessageRefreshEvent() {
    }
}
