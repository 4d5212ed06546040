/*
 * Applies a vertical-only interception rule to a plain ScrollView. The down point is saved, and
 * moves whose horizontal distance exceeds both the touch slop and the vertical distance are left
 * to child views.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 只拦截竖向滑动的 ScrollView：横向滑动留给里面的可横滑控件。
 */
public class MyScrollView2 extends ScrollView {

    private float mDownX;
    private float mDownY;
    private final int mTouchSlop;

    public MyScrollView2(Context context) {
        this(context, null);
    }

    public MyScrollView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyScrollView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Later moves are measured from this point, so each new gesture starts a fresh
                // comparison.
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                // A tie such as 20 across and 20 down does not count as horizontal, so
                // ScrollView's own check decides.
                if (dx > mTouchSlop && dx > dy) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
