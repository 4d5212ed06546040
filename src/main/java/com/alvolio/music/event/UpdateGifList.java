/*
 * Carries one ChatBean in a public field; the constructor stores the reference as given, null
 * included.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.im.beans.ChatBean;

public class UpdateGifList extends BaseEvent {
    public ChatBean mChatBean;

    public UpdateGifList(ChatBean chatBean) {
        mChatBean = chatBean;
    }
}
