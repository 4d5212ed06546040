/*
 * Event object with an optional String head_img.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class ModifyPhotoEvent extends BaseEvent {
    public String head_img;

    public ModifyPhotoEvent(String head_img) {
        this.head_img=head_img;
    }

    /**
     * Leaves head_img null.
     */
    public ModifyPhotoEvent() {
    }
}
