/*
 * TextView that can draw a label spread evenly across a fixed reference width. setAlingText stores
 * the text and switches on align mode, and any plain setText switches it off again. In align mode
 * onMeasure widens the view to the width of "四个汉字:" plus padding, unless the width is exact.
 * onDraw then places each character by hand with equal gaps, so labels of different length share
 * left and right edges.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 两端对齐的标签文字：setAlingText 的文字按字平均铺满四个字加冒号的宽度，
 * 如 "乐理:" 与 "音乐知识:" 的首尾对齐。setText 则照常显示。
 */
public class AlignTextView extends AppCompatTextView {

    /**
     * Non-null means align mode is on; onMeasure and onDraw both test this.
     */
    private String mAlignText;

    public AlignTextView(Context context) {
        super(context);
    }

    public AlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlignTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAlingText(String text) {
        // setText clears the align mode, so the text is set first
        super.setText(text);
        mAlignText = text;
        // The measured width depends on align mode, so layout must run again, not just a redraw.
        requestLayout();
        invalidate();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        mAlignText = null;
        super.setText(text, type);
    }

    /**
     * 四个汉字加一个冒号的宽度
     */
    private float alignWidth() {
        // Measured with the current paint, so the reference width follows the text size.
        return getPaint().measureText("四个汉字:");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // An EXACTLY width is never overridden; only WRAP_CONTENT-like specs are widened.
        if (mAlignText != null && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            int w = (int) Math.ceil(alignWidth()) + getPaddingLeft() + getPaddingRight();
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
                // With reference 50.3 px and 8 px padding, w = 51 + 8 = 59. Under an AT_MOST of 40
                // it becomes 40.
                w = Math.min(w, MeasureSpec.getSize(widthMeasureSpec));
            }
            // The result is never narrower than what TextView measured itself.
            setMeasuredDimension(Math.max(w, getMeasuredWidth()), getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mAlignText == null || mAlignText.length() == 0) {
            super.onDraw(canvas);
            return;
        }
        Paint paint = getPaint();
        // super.onDraw is skipped, so the view's current text color must be applied to the paint
        // here.
        paint.setColor(getCurrentTextColor());
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int count = mAlignText.length();
        float textWidth = paint.measureText(mAlignText);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Centers the font's top-to-bottom box in the content height; subtracting fm.top, which is
        // negative, turns that top edge into a baseline.
        float baseline = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - (fm.bottom - fm.top)) / 2 - fm.top;
        float x = getPaddingLeft();
        // 字与字之间平均分配多出的宽度；只有一个字时靠左
        float gap = count > 1 ? Math.max(0, (contentWidth - textWidth) / (count - 1)) : 0;
        for (int i = 0; i < count; i++) {
            String c = String.valueOf(mAlignText.charAt(i));
            canvas.drawText(c, x, baseline, paint);
            // Each character is measured on its own, so mixed-width characters still advance
            // correctly.
            x += paint.measureText(c) + gap;
        }
    }
}
