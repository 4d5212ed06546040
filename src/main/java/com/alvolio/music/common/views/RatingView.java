/*
 * Draws a five-star rating with no child views. onMeasure asks for a row of 16 dp squares. onDraw
 * builds each star into the shared mStar path, paints it grey, then repaints it yellow clipped to
 * the part of mRating that falls on that star.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 难度星级：共 5 颗星，按 rating 填黄色（支持半颗），其余为灰色。
 */
public class RatingView extends View {

    private static final int STAR_COUNT = 5;
    private final Paint mOnPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mOffPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStar = new Path();
    private float mRating;

    public RatingView(Context context) {
        this(context, null);
    }

    public RatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mOnPaint.setColor(Color.parseColor("#ffc21f"));
        mOffPaint.setColor(Color.parseColor("#dddddd"));
    }

    public void setRating(float rating) {
        // Clamped to 0..5, so 7 draws five full stars and -1 draws none.
        mRating = Math.max(0, Math.min(STAR_COUNT, rating));
        invalidate();
    }

    public float getRating() {
        return mRating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int star = (int) (16 * getResources().getDisplayMetrics().density);
        // resolveSize keeps the wanted size unless the parent fixes the size or caps it lower.
        int w = resolveSize(star * STAR_COUNT + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int h = resolveSize(star + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / STAR_COUNT;
        // Each star sits in a square of this side, centred on its cell: the smaller of the cell
        // width and the content height.
        float size = Math.min(cell, getHeight() - getPaddingTop() - getPaddingBottom());
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float cx = getPaddingLeft() + cell * i + cell / 2;
            buildStar(cx, cy, size * 0.48f);
            canvas.drawPath(mStar, mOffPaint);
            // Lit share of star i. For rating 3.5, stars 0–2 get 1, star 3 gets 0.5, and star 4
            // gets 0 and is skipped.
            float fill = Math.max(0, Math.min(1, mRating - i));
            if (fill > 0) {
                int save = canvas.save();
                // The clip runs from the square's left edge across fill times its width, so half a
                // star lights its left half.
                canvas.clipRect(cx - size / 2, cy - size / 2, cx - size / 2 + size * fill, cy + size / 2);
                canvas.drawPath(mStar, mOnPaint);
                canvas.restoreToCount(save);
            }
        }
    }

    private void buildStar(float cx, float cy, float r) {
        mStar.reset();
        float inner = r * 0.4f;
        for (int k = 0; k < 10; k++) {
            // Ten points 36° apart, starting straight up and alternating between outer radius r
            // and inner radius 0.4r. y is subtracted because canvas y grows downward.
            double angle = Math.PI / 2 + k * Math.PI / 5;
            float radius = k % 2 == 0 ? r : inner;
            float x = (float) (cx + radius * Math.cos(angle));
            float y = (float) (cy - radius * Math.sin(angle));
            if (k == 0) {
                mStar.moveTo(x, y);
            } else {
                mStar.lineTo(x, y);
            }
        }
        mStar.close();
    }
}
