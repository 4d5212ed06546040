/*
 * Draws a waveform from 16-bit little-endian PCM. updateVisualizer stores the buffer and posts a
 * redraw. onDraw takes at most one sample per horizontal pixel and joins neighbouring points with
 * line segments around the vertical middle.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 录音波形：把 updateVisualizer 给的 16 位小端 PCM 数据按宽度采样，画成以中线为轴的折线。
 * 可在录音线程调用。
 */
public class VisualizerView extends View {

    private volatile byte[] mBytes;
    private float[] mPoints;
    private final Paint mForePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VisualizerView(Context context) {
        this(context, null);
    }

    public VisualizerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VisualizerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mForePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        mForePaint.setColor(Color.parseColor("#6bc5b8"));
    }

    public void updateVisualizer(byte[] bytes) {
        mBytes = bytes;
        // postInvalidate can be called off the UI thread, and the buffer field is volatile so the
        // draw sees the latest array.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Read once, so a buffer swapped in by another thread during a draw cannot mix two
        // buffers.
        byte[] bytes = mBytes;
        int w = getWidth();
        float mid = getHeight() / 2f;
        // An odd final byte is ignored; fewer than two samples, or zero width, draws a flat middle
        // line.
        int samples = bytes == null ? 0 : bytes.length / 2;
        if (samples < 2 || w <= 0) {
            canvas.drawLine(0, mid, w, mid, mForePaint);
            return;
        }
        int count = Math.min(samples, w);
        // The array only grows and is reused between frames; count points make count - 1 segments
        // of four floats each.
        if (mPoints == null || mPoints.length < (count - 1) * 4) {
            mPoints = new float[(count - 1) * 4];
        }
        float lastX = 0;
        float lastY = mid;
        for (int i = 0; i < count; i++) {
            // Spreads the points evenly over the samples, and the long cast keeps i * samples from
            // overflowing; e.g. 1024 samples drawn as 300 points gives sample 512 at i = 150.
            int s = (int) ((long) i * samples / count);
            // The low byte is masked to unsigned, and the shifted high byte keeps the sign.
            short value = (short) ((bytes[2 * s] & 0xff) | (bytes[2 * s + 1] << 8));
            float x = (float) w * i / (count - 1);
            // Full scale spans half the height: -32768 reaches the bottom edge, and with height
            // 200 a value of 16384 gives y 50.
            float y = mid - value / 32768f * mid;
            if (i > 0) {
                int p = (i - 1) * 4;
                mPoints[p] = lastX;
                mPoints[p + 1] = lastY;
                mPoints[p + 2] = x;
                mPoints[p + 3] = y;
            }
            lastX = x;
            lastY = y;
        }
        canvas.drawLines(mPoints, 0, (count - 1) * 4, mForePaint);
    }
}
