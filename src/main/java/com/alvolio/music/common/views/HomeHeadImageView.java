/*
 * Draws a 2 dp white ring, centred in the view, on top of what CircleImageView draws.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * 首页头像：圆形头像外加一圈白边。
 */
public class HomeHeadImageView extends CircleImageView {

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HomeHeadImageView(Context context) {
        this(context, null);
    }

    public HomeHeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the circle's path, so pulling the radius in by half the stroke
        // width keeps the whole ring inside the view. Example: a 100 px view with a 4 px stroke
        // gives a radius of 48.
        float half = mBorderPaint.getStrokeWidth() / 2;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f - half, mBorderPaint);
    }
}
