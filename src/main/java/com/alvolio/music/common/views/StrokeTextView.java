package com.alvolio.music.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 描边文字：开启描边时先用外色粗笔画一遍，再用内色填充画一遍。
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
        mInnerColor = getCurrentTextColor();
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
        if (m_bDrawSideLine) {
            Paint paint = getPaint();
            // 外层描边
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(mStrokeWidth);
            paint.setStrokeJoin(Paint.Join.ROUND);
            setTextColorUseReflection(mOuterColor);
            super.onDraw(canvas);
            // 内层文字
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);
            setTextColorUseReflection(mInnerColor);
        }
        super.onDraw(canvas);
    }

    /**
     * 只改画笔颜色，不触发重新布局
     */
    private void setTextColorUseReflection(int color) {
        getPaint().setColor(color);
        try {
            java.lang.reflect.Field field = android.widget.TextView.class.getDeclaredField("mCurTextColor");
            field.setAccessible(true);
            field.set(this, color);
        } catch (Exception e) {
            // TextView draws with mCurTextColor; without the field the paint color is still used
        }
    }
}
