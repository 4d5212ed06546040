/*
 * Event object wrapping one ChatBean; the stored reference is the caller's own object.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.im.beans.ChatBean;

public class MessageCallbackEvent extends BaseEvent {
    public ChatBean chatBean;

    public MessageCallbackEvent(ChatBean chatBean) {
        this.chatBean = chatBean;
    }
}
