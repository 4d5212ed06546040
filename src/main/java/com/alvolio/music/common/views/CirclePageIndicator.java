/*
 * Row of dots, one per page of a bound ViewPager, with the current page drawn in the fill color.
 * setViewPager hooks this view in as the pager's page-change listener, and onPageSelected moves
 * mCurrentPage and redraws. All three pager callbacks are also forwarded to one optional listener.
 * Width is derived from the adapter's page count, so notifyDataSetChanged must be called when that
 * count changes.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆点页码指示器：每页一个灰点，当前页为实心主题色点，随 ViewPager 翻页更新。
 */
public class CirclePageIndicator extends View implements PageIndicator {

    private final Paint mPaintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 3 dp in pixels; both dot size and spacing are derived from it.
     */
    private float mRadius;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    /**
     * Index of the filled dot. It is kept in step by setViewPager, setCurrentItem and
     * onPageSelected.
     */
    private int mCurrentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRadius = 3 * getResources().getDisplayMetrics().density;
        mPaintPage.setColor(Color.parseColor("#cccccc"));
        mPaintFill.setColor(Color.parseColor("#6bc5b8"));
    }

    /**
     * Zero pages when no pager or adapter is bound, which makes onMeasure size only the padding
     * and onDraw draw nothing.
     */
    private int getPageCount() {
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return 0;
        }
        return mViewPager.getAdapter().getCount();
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        // If the page count shrank below the current index, the pager is moved to the last page.
        // That call invalidates, so the dots are drawn on the next pass.
        if (mCurrentPage >= count) {
            setCurrentItem(count - 1);
            return;
        }
        // Centers are 4 radii apart, leaving a gap of one diameter between dots.
        float spacing = mRadius * 4;
        float total = spacing * (count - 1);
        // Centers the row: with r = 6, 3 pages and 200 px width without padding, spacing is 24,
        // total 48, so dots sit at 76, 100 and 124.
        float startX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * spacing, cy, mRadius, i == mCurrentPage ? mPaintFill : mPaintPage);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // Dot diameters plus gaps of 2r between them, plus 1 px: for r = 6 and 3 pages that is 36
        // + 24 + 1 = 61 before padding.
        int w = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * mRadius + (count > 0 ? (count - 1) * 2 * mRadius : 0) + 1);
        int h = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 1);
        // resolveSize lets an exact or smaller parent constraint override the desired size.
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Binding the same pager again does nothing, so the listener is not added twice.
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            // Detaches from the previous pager, so its page changes stop moving these dots.
            mViewPager.removeOnPageChangeListener(this);
        }
        // A pager without an adapter is rejected, because the page count comes from the adapter.
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        mViewPager = view;
        mViewPager.addOnPageChangeListener(this);
        // Starts in step with the pager's current page instead of page 0.
        mCurrentPage = mViewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        // Must be called only after a pager is bound.
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mViewPager.setCurrentItem(item);
        // Set directly as well, because the pager reports no selection change when the item is
        // already current.
        mCurrentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Holds only one listener; a new call replaces the old one instead of adding another.
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        // Width depends on page count, so a changed adapter needs a new measure, not only a
        // redraw.
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Updates the filled dot before forwarding, so the external listener sees the indicator
        // already in step.
        mCurrentPage = position;
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
