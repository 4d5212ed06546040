/*
 * Describes one colour pick in a fill-colour question: which test, image and colour slot, the int
 * colour value and a size, set in field order.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

/**
 * 填色题改变填充颜色
 */

public class ChooseColorEnent extends BaseEvent {
    public int test_index;
    public int image_index;
    public int color_index;
    public int color;
    public int size;

    public ChooseColorEnent(int test_index, int image_index, int color_index, int color,int size) {
        this.test_index = test_index;
        this.image_index = image_index;
        this.color_index = color_index;
        this.color = color;
        this.size=size;
    }
}
