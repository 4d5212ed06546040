/*
 * Draws TextView text with an outline. When the outline is on and a layout exists, onDraw paints
 * the text layout twice with the view's own TextPaint: first as a thick stroke in the outer color,
 * then filled in the inner color. The fill covers the inner half of the stroke and leaves a rim
 * outside the glyphs. The layout is placed the way TextView does for vertical gravity, and the
 * paint style and stroke width are put back afterwards. The setters store a value and invalidate.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * 描边文字：开启描边时先用外色粗笔画一遍文字，再用内色填充画一遍；关闭时照常显示。
 */
public class StrokeTextView extends AppCompatTextView {

    private boolean m_bDrawSideLine = true;
    private int mInnerColor = Color.WHITE;
    private int mOuterColor = Color.parseColor("#f08519");
    private float mStrokeWidth;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Read after super has applied any textColor attribute, so the fill matches the color from
        // XML or the theme.
        mInnerColor = getCurrentTextColor();
        // Two density-independent pixels, e.g. 6px at density 3; the stroke straddles the glyph
        // edge, so about half of it shows outside the letters.
        mStrokeWidth = 2 * getResources().getDisplayMetrics().density;
    }

    public void setM_bDrawSideLine(boolean m_bDrawSideLine) {
        this.m_bDrawSideLine = m_bDrawSideLine;
        invalidate();
    }

    public void setmInnerColor(int mInnerColor) {
        this.mInnerColor = mInnerColor;
        invalidate();
    }

    public void setmOuterColor(int mOuterColor) {
        this.mOuterColor = mOuterColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        // Before the first measure there is no layout to stroke, so plain TextView drawing is
        // used.
        if (!m_bDrawSideLine || layout == null) {
            super.onDraw(canvas);
            return;
        }
        // 与 TextView 一样按 gravity 算出文字的纵向位置
        int boxHeight = getHeight() - getExtendedPaddingTop() - getExtendedPaddingBottom();
        int textHeight = layout.getHeight();
        int vOffset = 0;
        int vertical = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
        // Example: a 100px box, 60px of text and center gravity give an offset of 20; top gravity,
        // or text taller than the box, keeps 0.
        if (textHeight < boxHeight) {
            if (vertical == Gravity.BOTTOM) {
                vOffset = boxHeight - textHeight;
            } else if (vertical == Gravity.CENTER_VERTICAL) {
                vOffset = (boxHeight - textHeight) / 2;
            }
        }
        TextPaint paint = getPaint();
        // This is the paint TextView itself draws with, so its style and width are saved here and
        // restored after both passes.
        Paint.Style oldStyle = paint.getStyle();
        float oldWidth = paint.getStrokeWidth();
        int save = canvas.save();
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop() + vOffset);
        // 外层描边
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(mStrokeWidth);
        // Round joins keep sharp glyph corners from spiking out of the thick stroke.
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(mOuterColor);
        layout.draw(canvas);
        // 内层文字
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        paint.setColor(mInnerColor);
        layout.draw(canvas);
        canvas.restoreToCount(save);
        paint.setStyle(oldStyle);
        paint.setStrokeWidth(oldWidth);
    }
}
