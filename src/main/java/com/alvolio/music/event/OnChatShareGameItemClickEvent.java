/*
 * Event object extending BaseEvent that carries a single int position from its constructor.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class OnChatShareGameItemClickEvent extends BaseEvent {
    public int position;
    public OnChatShareGameItemClickEvent(int position){
        this.position=position;
    }
}
