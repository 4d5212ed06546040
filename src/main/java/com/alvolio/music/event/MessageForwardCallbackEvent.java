/*
 * Event object wrapping a ChatBean; it has the same shape as MessageCallbackEvent but is a
 * separate type.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.im.beans.ChatBean;

public class MessageForwardCallbackEvent  extends BaseEvent{
    public ChatBean chatBean;
    public MessageForwardCallbackEvent(ChatBean chatBean) {
        this.chatBean = chatBean;
    }
}
