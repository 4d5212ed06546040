/*
 * Event object carrying an ImageBean and, when built with the two-argument constructor, a
 * position.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.archive.beans.ImageBean;

public class ImageDelEvent extends BaseEvent {
    public ImageBean imageBean;
    public int position;

    /**
     * Here position stays 0, which is indistinguishable from a real index of 0.
     */
    public ImageDelEvent(ImageBean imageBean) {
        this.imageBean = imageBean;
    }

    public ImageDelEvent(ImageBean imageBean, int position) {
        this.imageBean = imageBean;
        this.position = position;
    }
}
