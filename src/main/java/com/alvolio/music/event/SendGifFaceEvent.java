/*
 * Wraps one GifFaceBean, stored by reference exactly as passed to the constructor.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.im.beans.GifFaceBean;

public class SendGifFaceEvent extends BaseEvent {
    public SendGifFaceEvent(GifFaceBean mGifFaceBean) {
        this.mGifFaceBean = mGifFaceBean;
    }

    public GifFaceBean mGifFaceBean;
}
