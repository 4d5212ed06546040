/*
 * Tracks how far this RecyclerView is scrolled sideways while the user drags it, and tells a
 * NextPageListenter which way to turn the page once scrolling stops. onScrollStateChanged records
 * whether the list is dragging or settling. onScrolled adds each dx to slideDistance only while
 * that state is dragging. The next idle state calls goLeft for a negative total or goRight for a
 * positive one, then clears the total. A gesture that nets zero calls neither.
 */
package com.alvolio.music.modules.eBook.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 拖动结束后按滑动方向通知翻页的recyclerView
 */
public class AdvertiseRecyclerView extends RecyclerView {
    public AdvertiseRecyclerView(Context context) {
        super(context);
    }

    public AdvertiseRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvertiseRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Holds the last dragging or settling state seen; dx counts only while it is dragging, so
     * movement during the settle phase after a fling is left out.
     */
    private int scrollState = AdvertiseRecyclerView.SCROLL_STATE_IDLE;
    /**
     * 记录滑动的距离
     */
    private float slideDistance = 0;

    private NextPageListenter mListenter;

    public void setListenter(NextPageListenter listenter) {
        this.mListenter = listenter;
    }

    @Override
    public void onScrollStateChanged(int state) {
        switch (state) {
            case AdvertiseRecyclerView.SCROLL_STATE_IDLE:
                if (slideDistance != 0) {
                    scrollState = AdvertiseRecyclerView.SCROLL_STATE_IDLE;
                    if (mListenter != null) {
                        // The sign picks the page: dx of 30 then 25 sums to 55 and calls goRight,
                        // while a negative sum calls goLeft.
                        if (slideDistance < 0) {
                            mListenter.goLeft();
                        } else {
                            mListenter.goRight();
                        }
                    }
                    // Clearing here makes the next gesture start from zero; it runs only when a
                    // page call was due.
                    slideDistance = 0;
                }
                break;
            case AdvertiseRecyclerView.SCROLL_STATE_DRAGGING:
                scrollState = AdvertiseRecyclerView.SCROLL_STATE_DRAGGING;
                break;
            case AdvertiseRecyclerView.SCROLL_STATE_SETTLING:
                scrollState = AdvertiseRecyclerView.SCROLL_STATE_SETTLING;
                break;
        }
        super.onScrollStateChanged(state);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        if (scrollState == AdvertiseRecyclerView.SCROLL_STATE_DRAGGING) {
            slideDistance += dx;
        }
        super.onScrolled(dx, dy);
    }

    public interface NextPageListenter {
        void goLeft();

        void goRight();
    }
}
