/*
 * Draws a ring made of a grey full-circle track and a coloured arc whose sweep is a 0–1 fraction
 * of a turn, starting at the top and running clockwise, with a text label centred inside. The
 * setters only store into volatile fields and call postInvalidate, and onDraw reads both fields on
 * the next frame.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 清理缓存的圆环：环上按 percent(0~1) 画出已占用的弧，中间显示缓存大小文字。
 * setText/setPercent 可在后台线程调用。
 */
public class CleanView extends View {

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    /**
     * Volatile so that a value written by a setter on another thread is seen by onDraw. It is
     * never null, because setText maps null to an empty string.
     */
    private volatile String mText = "";
    private volatile float mPercent;

    public CleanView(Context context) {
        this(context, null);
    }

    public CleanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CleanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeWidth(10 * density);
        mBgPaint.setColor(Color.parseColor("#e5e5e5"));
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(10 * density);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setColor(Color.parseColor("#6bc5b8"));
        mTextPaint.setColor(Color.parseColor("#6bc5b8"));
        mTextPaint.setTextSize(24 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        mText = text == null ? "" : text;
        postInvalidate();
    }

    /**
     * @param percent 0~1；小于 0 按 0、大于 1 按 1 画
     */
    public void setPercent(float percent) {
        // Clamped so the arc never passes a full circle or sweeps backwards: 1.4 draws 360 degrees
        // and -0.2 draws nothing.
        mPercent = Math.max(0f, Math.min(1f, percent));
        postInvalidate();
    }

    public float getPercent() {
        return mPercent;
    }

    public String getText() {
        return mText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = mBgPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // Inset by half the stroke because the stroke is centred on the oval's edge; this keeps it
        // inside the view. Example: width 200, height 160 and stroke 10 give an oval with left 25,
        // top 5 and a 150 px side.
        float left = (getWidth() - size) / 2 + stroke / 2;
        float top = (getHeight() - size) / 2 + stroke / 2;
        mOval.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawArc(mOval, 0, 360, false, mBgPaint);
        // Starts at -90 degrees, which is the top of the circle, and sweeps clockwise.
        canvas.drawArc(mOval, -90, 360 * mPercent, false, mArcPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Ascent is negative, so subtracting the average of ascent and descent centres the glyphs
        // vertically on the middle instead of resting their baseline there.
        canvas.drawText(mText, getWidth() / 2f, getHeight() / 2f - (fm.ascent + fm.descent) / 2, mTextPaint);
    }
}
