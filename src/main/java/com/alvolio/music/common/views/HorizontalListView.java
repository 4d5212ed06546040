/*
 * AdapterView that creates one child per adapter item, lays the children out left to right, and
 * scrolls by shifting the children rather than the canvas. mDataChanged marks that the children
 * must be rebuilt; the next onMeasure or onLayout then rebuilds all of them from getView. mScrollX
 * is the current offset, kept within 0..mMaxScrollX, and onLayout works out that maximum from the
 * children's total width. A GestureDetector fed from dispatchTouchEvent turns drags into scrollToX
 * calls, flings into a Scroller animation run in computeScroll, and taps into performItemClick.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * 横向列表：adapter 的每一项从左到右排成一行，可左右拖动和快速滑动，点某项回调 OnItemClickListener。
 * 列表项不回收（用于少量条目，如一题里的几首曲子）。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /**
     * Number of pixels the content is shifted left; each child is laid out at its natural x minus
     * this value.
     */
    private int mScrollX;
    /**
     * Largest allowed mScrollX, recomputed on each layout as content width plus padding minus view
     * width, and never below 0.
     */
    private int mMaxScrollX;
    private final Scroller mScroller;
    private final GestureDetector mGesture;
    /**
     * Starts as true so the first measure builds the children from the adapter.
     */
    private boolean mDataChanged = true;

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mDataChanged = true;
            // A change only flags a rebuild; the actual work happens in the next measure or layout
            // pass.
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            mDataChanged = true;
            requestLayout();
            invalidate();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stopping a running fling on touch-down lets the finger catch the list. Returning
                // true is required for the detector to report the later scroll and fling events.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous x minus the current x, so dragging left gives a
                // positive distance and increases the offset.
                scrollToX(mScrollX + (int) distanceX);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity is negated because a leftward fling, with a negative velocityX, must
                // increase mScrollX. The limits 0..mMaxScrollX keep the animation inside the
                // content.
                mScroller.fling(mScrollX, 0, (int) -velocityX, 0, 0, mMaxScrollX, 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The child index is passed as the adapter position; fillChildren adds exactly one
                // child per item, in order.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()
                            && e.getY() >= child.getTop() && e.getY() < child.getBottom()) {
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The observer is removed from the old adapter first, so that adapter can no longer
        // trigger rebuilds.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        // A new adapter starts at the left edge.
        mScrollX = 0;
        mDataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        // There is no selection model, so this always returns null.
        return null;
    }

    @Override
    public void setSelection(int position) {
        // position is a child index, and values out of range are ignored. The target offset is the
        // child's content x, meaning its current left plus mScrollX minus the left padding;
        // scrollToX then clamps it.
        if (position >= 0 && position < getChildCount()) {
            scrollToX(getChildAt(position).getLeft() + mScrollX - getPaddingLeft());
        }
    }

    private void fillChildren() {
        // The InLayout variants add and remove views without requesting another layout while
        // measure or layout is running.
        removeAllViewsInLayout();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // Passing null as convertView creates a fresh view for each item; no views are
            // recycled.
            View child = mAdapter.getView(i, null, this);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params == null) {
                // Items that have no layout params get wrap-content width and match-parent height.
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(child, -1, params, true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rebuilding here lets the new children take part in this measure pass.
        if (mDataChanged) {
            fillChildren();
            mDataChanged = false;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // When the height is exact, children get it minus the vertical padding; otherwise they are
        // measured without a limit and the tallest one sets the height.
        int childHeightSpec = heightMode == MeasureSpec.EXACTLY
                ? MeasureSpec.makeMeasureSpec(heightSize - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            // Only a fixed pixel width is used exactly. Wrap-content or match-parent widths let
            // the child take its natural width, since the row can scroll.
            int childWidthSpec = lp.width > 0
                    ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, childHeightSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // Example: with AT_MOST 300, a tallest child of 120 and padding of 10 top and bottom, the
        // height is 140; a 400 px child would give 420, which is cut to 300.
        int height = heightMode == MeasureSpec.EXACTLY ? heightSize : maxHeight + getPaddingTop() + getPaddingBottom();
        if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Covers a data change that arrives after measure: the children are rebuilt and measured
        // at the current size before being placed.
        if (mDataChanged) {
            fillChildren();
            measure(MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY));
            mDataChanged = false;
        }
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child sits at the running x minus the scroll offset and is top-aligned inside
            // the padding.
            child.layout(x - mScrollX, getPaddingTop(), x - mScrollX + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // Example: a 300 px wide view with three 150 px children and no padding ends with x at
        // 450, so the maximum offset is 150.
        mMaxScrollX = Math.max(0, x + getPaddingRight() - (right - left));
        // If the content has shrunk, the offset can lie past the end; it is clamped and a new
        // layout repositions the children.
        if (mScrollX > mMaxScrollX) {
            mScrollX = mMaxScrollX;
            requestLayout();
        }
    }

    private void scrollToX(int x) {
        int target = Math.max(0, Math.min(mMaxScrollX, x));
        if (target != mScrollX) {
            // Children are moved by the difference instead of being laid out again, so a drag does
            // not cause a layout pass. dx is negative when the offset grows, which moves the
            // children left.
            int dx = mScrollX - target;
            mScrollX = target;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).offsetLeftAndRight(dx);
            }
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        // Each frame applies the scroller's current position and schedules another frame until the
        // fling ends.
        if (mScroller.computeScrollOffset()) {
            scrollToX(mScroller.getCurrX());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children get the event first, the detector also sees every event, and the event counts
        // as handled if either side handles it.
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= mGesture.onTouchEvent(ev);
        // Once the content can scroll, a move stops the parent from intercepting, so horizontal
        // drags stay with this list.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && mMaxScrollX > 0) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled;
    }
}
