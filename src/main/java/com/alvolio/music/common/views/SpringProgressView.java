/*
 * Draws a rounded bar whose filled length is currentCount / maxCount of the width, coloured by how
 * far along it is. onMeasure stores the chosen size in mWidth and mHeight, and onDraw reads them,
 * so drawing relies on a measure pass having run first. setCurrentCount clamps to the current
 * maximum and asks for a redraw, so setMaxCount should be called first.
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
 * 按进度分段变色的进度条
 */

public class SpringProgressView extends View {
    /**
     * Fill colours: blue up to half, orange up to three quarters, red above.
     */
    private int BLUE = Color.parseColor("#2880bb");
    private int ORANGE = Color.parseColor("#ff8f0b");
    private int RED = Color.parseColor("#e60000");

    // 最大值
    private float maxCount;
    // 当前值
    private float currentCount;
    // 画笔
    private Paint mPaint;
    // 空间宽高
    private int mWidth, mHeight;
    // 平分的颜色
    private static final int[] SECTION_COLORS = {Color.GREEN, Color.YELLOW, Color.RED};

    public SpringProgressView(Context context) {
        super(context);
        initView(context);
    }

    public SpringProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SpringProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A new anti-aliased Paint is made on every draw; the corner radius is half the height so
        // both ends are fully round.
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        int round = mHeight / 2;
        // 灰色底部
        mPaint.setColor(Color.rgb(71, 76, 80));
        RectF rectBg = new RectF(0, 0, mWidth, mHeight);
        // 白色背景
        mPaint.setColor(Color.WHITE);
        // White track inset 2 px on every side; the progress fill uses the same inset so it sits
        // inside the track.
        RectF rectBlackBg = new RectF(2, 2, mWidth - 2, mHeight - 2);
        canvas.drawRoundRect(rectBlackBg, round, round, mPaint);
        // 根据值绘制
        drawProgressWithOneColor(canvas, round);

    }

    // 根据当前显示颜色
    private void drawProgressWithOneColor(Canvas canvas, int round) {
        // 计算进度
        float section = currentCount / maxCount;

        // The right edge is (mWidth - 2) * section; width 300 with 60 of 100 gives 298 * 0.6 =
        // 178.8 px, drawn in orange.
        RectF rectProgressBg = new RectF(2, 2, (mWidth - 2) * section, mHeight - 2);
        // At exactly 0 the fill is transparent. If maxCount is 0, section is NaN and matches no
        // branch, so no fill is drawn.
        if (section <= 0.5f) {
            if (section == 0.0f) {
                mPaint.setColor(Color.TRANSPARENT);
                canvas.drawRoundRect(rectProgressBg, round, round, mPaint);
            } else {
                mPaint.setColor(BLUE);
                canvas.drawRoundRect(rectProgressBg, round, round, mPaint);
            }

        } else if (section > 0.5f && section <= 0.75f) {
            mPaint.setColor(ORANGE);
            canvas.drawRoundRect(rectProgressBg, round, round, mPaint);
        } else if (section > 0.75f) {
            mPaint.setColor(RED);
            canvas.drawRoundRect(rectProgressBg, round, round, mPaint);

        }

    }

    // 根据当前值，先后显示三个颜色
    private void drawProgress(Canvas canvas, int round) {
        // 计算进度
        float section = currentCount / maxCount;

        // 绘制绿色，有进度则必定绘制
        RectF rectProgressBg = new RectF(3, 3, (mWidth - 3)*section, mHeight - 3);
        if (section <= 0.5f) {
            if (section == 0.0f) {
                mPaint.setColor(Color.TRANSPARENT);
                canvas.drawRoundRect(rectProgressBg, round, round, mPaint);
            } else {
                mPaint.setColor(Color.GREEN);
                canvas.drawRoundRect(rectProgressBg, round, round, mPaint);
            }
        } else if (section > 0.5f && section <= 0.75f) {
            mPaint.setColor(Color.YELLOW);
            canvas.drawRoundRect(rectProgressBg, round, round, mPaint);
            // 超过50%，绘制绿色
            RectF rectProgressBgGREEN = new RectF(3, 3, (mWidth - 3)*0.5f, mHeight - 3);
            mPaint.setColor(Color.GREEN);
            canvas.drawRoundRect(rectProgressBgGREEN, round, round, mPaint);
        } else if (section > 0.75f) {
            // 超过75%，绘制红色
            mPaint.setColor(Color.RED);
            canvas.drawRoundRect(rectProgressBg, round, round, mPaint);

            RectF rectProgressBgYELLOW = new RectF(3, 3, (mWidth - 3)*0.75f, mHeight - 3);
            mPaint.setColor(Color.YELLOW);
            canvas.drawRoundRect(rectProgressBgYELLOW, round, round, mPaint);

            RectF rectProgressBgGREEN = new RectF(3, 3, (mWidth - 3)*0.5f, mHeight - 3);
            mPaint.setColor(Color.GREEN);
            canvas.drawRoundRect(rectProgressBgGREEN, round, round, mPaint);
        }
    }

    /**
     * Rounds half away from zero: at density 2.75, 15dp gives 41.25 + 0.5 = 41.75, cast down to 41
     * px.
     */
    private int dipToPx(int dip) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f * (dip >= 0 ? 1 : -1));
    }

    /**
     * 设置最大值
     *
     * @param mMaxCount
     */
    public void setMaxCount(float mMaxCount) {
        this.maxCount = mMaxCount;
    }

    /**
     * 设置当前进度
     *
     * @param mCurrentCount
     */
    public void setCurrentCount(float mCurrentCount) {
        // Values above maxCount are clamped to it, and maxCount starts at 0, so the maximum must
        // be set before the current value.
        this.currentCount = mCurrentCount > maxCount ? maxCount : mCurrentCount;
        invalidate();
    }

    public float getMaxCount() {
        return maxCount;
    }

    public float getCurrentCount() {
        return currentCount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // Width takes whatever the parent offers under EXACTLY or AT_MOST, so wrap_content fills
        // the available width; UNSPECIFIED gives 0.
        if (widthSpecMode == MeasureSpec.EXACTLY || widthSpecMode == MeasureSpec.AT_MOST) {
            // 使用父布局给定的宽度
            mWidth = widthSpecSize;
        } else {
            // 未指定宽度
            mWidth = 0;
        }

        // wrap_content or an unconstrained height falls back to 15dp.
        if (heightSpecMode == MeasureSpec.AT_MOST || heightSpecMode == MeasureSpec.UNSPECIFIED) {
            // wrap_content
            mHeight = dipToPx(15);
        } else {
            // 具体的值和match_parent
            mHeight = heightSpecSize;
        }
        setMeasuredDimension(mWidth, mHeight);
    }
}
