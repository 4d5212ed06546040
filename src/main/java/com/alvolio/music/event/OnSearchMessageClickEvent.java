/*
 * Event object wrapping one ChatBean; the reference is stored as given, without copying.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.im.beans.ChatBean;

public class OnSearchMessageClickEvent extends BaseEvent {
    public ChatBean chatBean;

    public OnSearchMessageClickEvent(ChatBean chatBean) {
        this.chatBean = chatBean;
    }
}
