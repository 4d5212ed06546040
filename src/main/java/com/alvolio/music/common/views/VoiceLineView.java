/*
 * Animates four sine waves whose height follows a volume value. setVolume stores the value from
 * any thread. While running, a Runnable that reposts itself every 30ms shifts the wave phase,
 * eases mAmplitude toward the volume and invalidates. onDraw uses the eased amplitude while
 * running and the raw volume otherwise, and draws a flat line when that is near zero. The loop
 * runs between start() and stop(), and detaching also stops it.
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
 * 录音音量波形：几条正弦线沿中线流动，振幅随 setVolume 给的音量（0~100 以上按 100 计）变化。
 * start() 后每 30ms 刷新一次，视图不可见或离开窗口时停止。
 */
public class VoiceLineView extends View {

    private static final int MAX_VOLUME = 100;
    private static final int LINE_COUNT = 4;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMiddlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    /**
     * Written from any thread and read on the UI thread by the tick and by onDraw.
     */
    private volatile int mVolume;
    private float mAmplitude;
    private float mTranslateX;
    private boolean mRunning;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            // The phase advances by 0.15 rad per tick, which makes the waves flow sideways.
            mTranslateX += 0.15f;
            // The clamp to 100 happens here rather than in setVolume, giving a target between 0
            // and 1.
            float target = Math.min(mVolume, MAX_VOLUME) / (float) MAX_VOLUME;
            // 振幅平滑地追上目标音量
            mAmplitude += (target - mAmplitude) * 0.3f;
            invalidate();
            // Keeps the loop going; stop() clears the flag and removes the pending post to end it.
            postDelayed(this, 30);
        }
    };

    public VoiceLineView(Context context) {
        this(context, null);
    }

    public VoiceLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mLinePaint.setColor(Color.parseColor("#6bc5b8"));
        mMiddlePaint.setColor(Color.parseColor("#6bc5b8"));
        mMiddlePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    /**
     * 设置当前音量（分贝或 0~100 的值，超过 100 按 100）。可在任意线程调用。
     */
    public void setVolume(int volume) {
        // Negative values become 0; there is no upper clamp here.
        mVolume = Math.max(0, volume);
        if (!mRunning) {
            // While animating, the next tick redraws anyway; otherwise one redraw is posted so the
            // still wave shows the new volume.
            postInvalidate();
        }
    }

    public int getVolume() {
        return mVolume;
    }

    public void start() {
        if (!mRunning) {
            mRunning = true;
            // Drops any leftover post so that only one tick loop runs.
            removeCallbacks(mTick);
            post(mTick);
        }
    }

    public void stop() {
        mRunning = false;
        removeCallbacks(mTick);
    }

    /** 开始或停止波形动画。 */
    public void setStarted(boolean started) {
        if (started) {
            start();
        } else {
            stop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops posting ticks once the view has left its window.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        float mid = h / 2f;
        float amplitude = mRunning ? mAmplitude : Math.min(mVolume, MAX_VOLUME) / (float) MAX_VOLUME;
        // Below 1% only the middle line is drawn.
        if (amplitude < 0.01f) {
            canvas.drawLine(0, mid, w, mid, mMiddlePaint);
            return;
        }
        // At full volume the waves reach 90% of half the height, e.g. 45px for a 100px-tall view.
        float maxAmp = (h / 2f) * 0.9f * amplitude;
        for (int line = 0; line < LINE_COUNT; line++) {
            mPath.reset();
            // Each later line is 20% lower and 50 alpha fainter: 1, 0.8, 0.6 and 0.4 of maxAmp at
            // alpha 255, 205, 155 and 105.
            float lineAmp = maxAmp * (1f - line * 0.2f);
            mLinePaint.setAlpha(255 - line * 50);
            // The path uses 4px steps; when the width is not a multiple of 4, the last point falls
            // short of the right edge.
            for (int x = 0; x <= w; x += 4) {
                // 两端收拢到中线，中间振幅最大
                float attenuation = (float) Math.sin(Math.PI * x / w);
                // Two full periods across the width, shifted by the running phase plus 0.8 rad per
                // line so the lines do not overlap.
                float y = (float) (mid + lineAmp * attenuation * Math.sin(2 * Math.PI * 2 * x / w + mTranslateX + line * 0.8f));
                if (x == 0) {
                    mPath.moveTo(x, y);
                } else {
                    mPath.lineTo(x, y);
                }
            }
            canvas.drawPath(mPath, mLinePaint);
        }
    }
}
