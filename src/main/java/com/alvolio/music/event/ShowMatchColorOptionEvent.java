/*
 * Carries five ints (test_index, image_index, color_index, size and paint_type) and optionally a
 * list of PaintFillColorAnswer.OptionsBean. The two constructors take the first five parameters in
 * the same order. The second one also stores the options list.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.practice.beans.PaintFillColorAnswer;

import java.util.List;

public class ShowMatchColorOptionEvent extends BaseEvent {
    /**
     * This form leaves optionsBeans null, so a handler must check for null before iterating it.
     */
    public ShowMatchColorOptionEvent(int test_index, int image_index, int color_index, int size,
                                     int paint_type) {
        this.test_index = test_index;
        this.image_index = image_index;
        this.color_index = color_index;
        this.size = size;
        this.paint_type = paint_type;
    }

    /**
     * Stores the options list by reference; it is not copied.
     */
    public ShowMatchColorOptionEvent(int test_index, int image_index, int color_index, int size, int paint_type, List<PaintFillColorAnswer.OptionsBean> optionsBeans) {
        this.test_index = test_index;
        this.image_index = image_index;
        this.color_index = color_index;
        this.size = size;
        this.paint_type = paint_type;
        // Assigned last, after the same five int fields the shorter constructor sets.
        this.optionsBeans = optionsBeans;
    }

    public int test_index;
    public int image_index;
    public int color_index;
    public int size;
    public int paint_type;
    public List<PaintFillColorAnswer.OptionsBean> optionsBeans;

}
