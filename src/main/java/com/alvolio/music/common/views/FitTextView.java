/*
 * Keeps single-line text inside its width by shrinking the font size before each measure pass.
 * mMaxTextSize holds the size last set by a caller. fitText starts from that size every time and
 * steps down until the text fits or the 8sp floor is reached. It applies the result through the
 * superclass, so the stored maximum stays the same. Text changes request a new layout, which fits
 * the text again.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * 单行文字放不下时缩小字号，直到整行放进可用宽度（最小 8sp）。
 */
public class FitTextView extends AppCompatTextView {

    private float mMaxTextSize;

    public FitTextView(Context context) {
        this(context, null);
    }

    public FitTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMaxTextSize = getTextSize();
        setSingleLine(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fitting has to happen before super.onMeasure so the measured height uses the reduced
        // size.
        fitText(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getMode(widthMeasureSpec));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void fitText(int width, int mode) {
        // An unspecified width gives no limit to fit into, so the current size is kept.
        if (mode == MeasureSpec.UNSPECIFIED || width <= 0) {
            return;
        }
        float available = width - getPaddingLeft() - getPaddingRight();
        String text = getText().toString();
        float minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics());
        float size = mMaxTextSize;
        TextPaint measurePaint = new TextPaint(getPaint());
        measurePaint.setTextSize(size);
        // Each pass lowers the size by 1 px. The loop stops as soon as the text fits or the size
        // is no longer above the 8sp floor; for example, a 300 px text in 200 px of space keeps
        // shrinking until it measures 200 or less.
        while (size > minSize && measurePaint.measureText(text) > available) {
            size -= 1;
            measurePaint.setTextSize(size);
        }
        if (size != getTextSize()) {
            // Calling super.setTextSize skips the override below, so the fitted size does not
            // replace mMaxTextSize.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // Any size set by a caller becomes the new maximum that fitting shrinks from.
        mMaxTextSize = getTextSize();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        requestLayout();
    }
}
