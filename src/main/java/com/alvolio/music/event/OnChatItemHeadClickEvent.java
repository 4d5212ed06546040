/*
 * Plain holder of one int position; it does not extend BaseEvent.
 */
package com.alvolio.music.event;

public class OnChatItemHeadClickEvent {
    public int position;
    public OnChatItemHeadClickEvent(int position) {
        this.position=position;
    }
}
