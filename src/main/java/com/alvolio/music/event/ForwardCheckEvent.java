/*
 * Reports a forward target being checked or unchecked, pairing the flag with the conversation's
 * MessageListBean; the flag comes first.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.im.beans.MessageListBean;

/**
 * 选择转发的对象
 */
public class ForwardCheckEvent extends BaseEvent {
    public boolean isChecked;
    public MessageListBean messageListBean;
    public ForwardCheckEvent(boolean isChecked, MessageListBean messageListBean) {
        this.isChecked = isChecked;
        this.messageListBean = messageListBean;
    }
}
