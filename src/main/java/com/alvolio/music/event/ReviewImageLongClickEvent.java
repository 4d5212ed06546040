/*
 * Carries an image URL plus its height, width and size as ints.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class ReviewImageLongClickEvent extends BaseEvent {
    /**
     * Height comes before width; swapping them still compiles because all three are int.
     */
    public ReviewImageLongClickEvent(String imgUrl, int image_height, int image_width, int image_size) {
        this.imgUrl = imgUrl;
        this.image_height = image_height;
        this.image_width = image_width;
        this.image_size = image_size;
    }

    public String imgUrl;
    public int image_height;
    public int image_width;
    public int image_size;
}
