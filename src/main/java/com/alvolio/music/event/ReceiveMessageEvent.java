/*
 * Wraps one ChatBean stored by reference, so a handler sees the same object the sender built.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.im.beans.ChatBean;

public class ReceiveMessageEvent extends BaseEvent {
    public ReceiveMessageEvent(ChatBean chatBean) {
        this.chatBean = chatBean;
    }

    public ChatBean chatBean;
}
