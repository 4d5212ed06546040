/*
 * Carries the chat message whose send progress changed so receivers can refresh its display.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.im.beans.ChatBean;

/**
 * 通知IM刷新消息发送进度
 */
public class ChatProgressEvent extends BaseEvent {
    public ChatBean chatBean;
    public ChatProgressEvent(ChatBean chatBean) {
        this.chatBean = chatBean;
    }
}
