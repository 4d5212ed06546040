/*
 * Event object holding one int position; it has the same shape as OnItemClickEvent but is a
 * distinct type.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class OnItemDeleteEvent extends BaseEvent {
    public int position;

    public OnItemDeleteEvent(int position) {
        this.position = position;
    }
}
