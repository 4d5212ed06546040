/*
 * Decides per touch whether this NestedScrollView takes over a gesture. It records where the
 * finger went down; on each move it declines interception when the travel is mostly horizontal,
 * and otherwise defers to NestedScrollView.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 只拦截竖向滑动的 NestedScrollView：横向滑动留给里面的 ViewPager、横向列表等。
 */
public class MyScrollView extends NestedScrollView {

    private float mDownX;
    private float mDownY;
    /**
     * System touch slop in pixels: the minimum horizontal travel before a move counts as a
     * horizontal swipe.
     */
    private final int mTouchSlop;

    public MyScrollView(Context context) {
        this(context, null);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                // Example: with slop 16, a move of 30 across and 10 down returns false and the
                // child keeps the move. A move of 10 across never qualifies.
                if (dx > mTouchSlop && dx > dy) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
