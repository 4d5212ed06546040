/*
 * Image view that tints its drawable with a multiply colour filter while pressed and clears the
 * filter when released. drawableStateChanged re-applies the filter on each state change.
 * setFilterColor stores the new colour and applies it at once if the view is pressed at that
 * moment.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 按下时给图片叠一层滤色（默认浅灰，可用 setFilterColor 改），松开后恢复。
 */
public class FilterView extends AppCompatImageView {

    private int mFilterColor = Color.parseColor("#cccccc");

    public FilterView(Context context) {
        this(context, null);
    }

    public FilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must be clickable so that touches set the pressed state that drives the filter.
        setClickable(true);
    }

    /**
     * @param color 颜色字符串，如 "#dadada"
     */
    public void setFilterColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse; the old
        // colour then stays in place.
        mFilterColor = Color.parseColor(color);
        refreshFilter();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        refreshFilter();
    }

    private void refreshFilter() {
        if (isPressed()) {
            setColorFilter(mFilterColor, PorterDuff.Mode.MULTIPLY);
        } else {
            clearColorFilter();
        }
    }
}
