/*
 * Carries an int index paired with a String custom_id; the constructor assigns both without
 * validation.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class UploadMultipleMusicEvent extends BaseEvent {
    public int index;
    public String custom_id;

    public UploadMultipleMusicEvent(int index,String custom_id){
        this.custom_id = custom_id;
        this.index = index;
    }
}
