/*
 * Event object carrying an ImageBean and, optionally, a position and an ImageView reference.
 */
package com.alvolio.music.event;

import android.widget.ImageView;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.archive.beans.ImageBean;

public class ImageClickEvent extends BaseEvent {
    public ImageBean imageBean;
    public int position;
    public ImageView image;

    /**
     * Leaves position at 0 and image null, so a receiver can't tell this apart from a
     * three-argument call with position 0 and a null view.
     */
    public ImageClickEvent(ImageBean imageBean) {
        this.imageBean = imageBean;
    }

    public ImageClickEvent(ImageBean imageBean, int position, ImageView image) {
        this.imageBean = imageBean;
        this.position = position;
        this.image = image;
    }
}
