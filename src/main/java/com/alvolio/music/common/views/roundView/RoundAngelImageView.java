/*
 * Rounds the view's corners by clipping the canvas before the image draws. Each onDraw rebuilds a
 * rounded-rectangle path from the current width, height and radius. It clips to that path, lets
 * AppCompatImageView draw the image, then restores the canvas so the clip goes no further.
 */
package com.alvolio.music.common.views.roundView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆角图片：内容裁成四角为圆角（默认 8dp）的矩形。
 */
public class RoundAngelImageView extends AppCompatImageView {

    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private float mRadius;

    public RoundAngelImageView(Context context) {
        this(context, null);
    }

    public RoundAngelImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundAngelImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The default radius is 8dp converted to pixels, e.g. 8 × 3.0 = 24 px at density 3.0.
        mRadius = 8 * getResources().getDisplayMetrics().density;
    }

    public void setRadius(float radius) {
        mRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(0, 0, getWidth(), getHeight());
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // Save before clipping so that restoreToCount below undoes exactly this clip.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
