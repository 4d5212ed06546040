/*
 * A ViewPager whose finger paging can be turned off with setNoScroll(true), off by default;
 * setCurrentItem from code still changes pages.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 答题页的 ViewPager：setNoScroll(true) 时（如录音、作答中）手指不能滑动翻页，只能由代码 setCurrentItem。
 */
public class TestingViewPager extends ViewPager {

    private boolean noScroll = false;

    public TestingViewPager(Context context) {
        super(context);
    }

    public TestingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    public boolean isNoScroll() {
        return noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent arg0) {
        // Returning false leaves the touch unconsumed, so the pager never starts a drag.
        if (noScroll) {
            return false;
        }
        return super.onTouchEvent(arg0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {
        // Not intercepting lets the page's own children keep receiving every touch.
        if (noScroll) {
            return false;
        }
        return super.onInterceptTouchEvent(arg0);
    }
}
