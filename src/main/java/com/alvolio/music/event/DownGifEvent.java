/*
 * Carries a downloaded animation's path with its chat message and list position; the constructor
 * takes path first, unlike the field order.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.im.beans.ChatBean;

/**
 * 聊天动图回调
 */
public class DownGifEvent extends BaseEvent {
    public ChatBean chatBean;
    public String path;
    public int position;
    public DownGifEvent(String path, ChatBean chatBean, int position) {
        this.path = path;
        this.chatBean = chatBean;
        this.position = position;
    }
}
