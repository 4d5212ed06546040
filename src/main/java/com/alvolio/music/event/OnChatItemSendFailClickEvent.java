/*
 * Plain holder of an int position; it does not extend BaseEvent.
 */
package com.alvolio.music.event;

public class OnChatItemSendFailClickEvent {
    public int position;
    public OnChatItemSendFailClickEvent(int position) {
        this.position=position;
    }
}
