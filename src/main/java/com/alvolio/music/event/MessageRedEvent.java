/*
 * Event object carrying an optional MessageListBean.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.im.beans.MessageListBean;

public class MessageRedEvent extends BaseEvent {
    public MessageListBean messageListBean;

    public MessageRedEvent(MessageListBean messageListBean) {
        this.messageListBean = messageListBean;
    }

    /**
     * Leaves messageListBean null, so receivers must handle a missing bean.
     */
    public MessageRedEvent() {
    }
}
