/*
 * Event object holding one int position, assigned directly without range checks.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class OnItemClickEvent extends BaseEvent {
    public int position;

    public OnItemClickEvent(int position) {
        this.position = position;
    }
}
