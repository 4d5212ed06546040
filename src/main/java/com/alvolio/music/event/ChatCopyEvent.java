/*
 * Carries the chat text to be copied as one string.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * 聊天消息复制
 */
public class ChatCopyEvent extends BaseEvent {
    public String copyStr;
    public ChatCopyEvent(String copyStr) {
        this.copyStr = copyStr;
    }
}
