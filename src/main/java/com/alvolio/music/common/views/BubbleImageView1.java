/*
 * ImageView that clips its content to a rounded rectangle with a 6 dp corner radius, and forces
 * CENTER_CROP so the image fills the shape.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 聊天图片：图片裁成圆角气泡形状（圆角 6dp）。
 */
public class BubbleImageView1 extends AppCompatImageView {

    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private final float mRadius;

    public BubbleImageView1(Context context) {
        this(context, null);
    }

    public BubbleImageView1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleImageView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converts 6 dp to pixels with the display density, e.g. 6 × 3.0 = 18 px.
        mRadius = 6 * getResources().getDisplayMetrics().density;
        // This is set after super reads XML attributes, so it replaces any scaleType given in the
        // layout.
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on each draw, so it follows size changes without a separate
        // onSizeChanged hook.
        mRect.set(0, 0, getWidth(), getHeight());
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // Restoring to the saved count removes the clip, so drawing after this view is not cut
        // off.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
