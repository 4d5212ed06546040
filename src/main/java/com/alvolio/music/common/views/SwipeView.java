/*
 * A row that slides left to reveal a delete view. Child 0 is the content and child 1 sits just to
 * its right. A ViewDragHelper moves either child, and onViewPositionChanged shifts the other by
 * the same dx so the two stay joined. updateStatus derives the status from the content's left edge
 * (0 is closed, minus the delete width is open, anything else is swiping) and fires the listener.
 * open() and close() animate through smoothSlideViewTo and computeScroll, while fastClose() jumps
 * without animation.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 左滑删除的条目：第一个子视图是内容，第二个是藏在右侧的删除按钮。向左拖动内容露出删除按钮，
 * 松手时按位置和速度打开或关上；状态变化回调 OnSwipeStatusChangeListener。
 */
public class SwipeView extends FrameLayout {

    public enum SwipeStatus {
        Open, Close, Swiping
    }

    public interface OnSwipeStatusChangeListener {
        void onOpen(SwipeView openedSwipeView);

        void onClose(SwipeView closedSwipeView);

        void onSwiping(SwipeView swipingSwipeView);
    }

    private View mContentView;
    private View mDeleteView;
    /**
     * Cached from the measured widths in onSizeChanged; they bound every drag and define what
     * counts as open.
     */
    private int mContentWidth;
    private int mDeleteWidth;
    private final ViewDragHelper mDragHelper;
    private SwipeStatus mSwipeStatus = SwipeStatus.Close;
    private OnSwipeStatusChangeListener mListener;
    private float mDownX;
    private float mDownY;

    public SwipeView(Context context) {
        this(context, null);
    }

    public SwipeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    public void setOnSwipeStatusChangeListener(OnSwipeStatusChangeListener listener) {
        mListener = listener;
    }

    public SwipeStatus getSwipeStatus() {
        return mSwipeStatus;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContentView = getChildAt(0);
        mDeleteView = getChildAt(1);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A view built in code never gets onFinishInflate, so the children are looked up here; at
        // least two children must exist by this point.
        if (mContentView == null) {
            onFinishInflate();
        }
        mContentWidth = mContentView.getMeasuredWidth();
        mDeleteWidth = mDeleteView.getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (mContentView == null) {
            onFinishInflate();
        }
        // Only Open survives a relayout; Close and Swiping both put the content back at 0.
        int contentLeft = mSwipeStatus == SwipeStatus.Open ? -mDeleteView.getMeasuredWidth() : 0;
        mContentView.layout(contentLeft, 0, contentLeft + mContentView.getMeasuredWidth(), mContentView.getMeasuredHeight());
        // The delete view starts where the content ends; e.g. content 1080 wide and closed puts
        // the delete view at 1080.
        int deleteLeft = contentLeft + mContentView.getMeasuredWidth();
        mDeleteView.layout(deleteLeft, 0, deleteLeft + mDeleteView.getMeasuredWidth(), mDeleteView.getMeasuredHeight());
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Either child can be grabbed, and dragging the delete view drags the content along
            // with it.
            return child == mContentView || child == mDeleteView;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero range lets ViewDragHelper take over a horizontal move past the touch slop
            // even when the children are clickable.
            return mDeleteWidth;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if (child == mContentView) {
                // Example: with a delete width of 200, the content's left edge stays between -200
                // and 0.
                return Math.max(-mDeleteWidth, Math.min(0, left));
            }
            // With content width 1080 and delete width 200, the delete view's left stays between
            // 880 and 1080, the same 200px range as the content.
            return Math.max(mContentWidth - mDeleteWidth, Math.min(mContentWidth, left));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // 两个子视图一起移动
            if (changedView == mContentView) {
                // offsetLeftAndRight moves a view without a layout pass, so the pair stays aligned
                // on every drag frame.
                mDeleteView.offsetLeftAndRight(dx);
            } else {
                mContentView.offsetLeftAndRight(dx);
            }
            updateStatus();
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // A fling faster than 200 px/s decides by direction alone. A slower release opens only
            // past half the delete width; e.g. width 200 opens when left < -100.
            if (xvel < -200) {
                open();
            } else if (xvel > 200) {
                close();
            } else if (mContentView.getLeft() < -mDeleteWidth / 2) {
                open();
            } else {
                close();
            }
        }
    }

    private void updateStatus() {
        SwipeStatus last = mSwipeStatus;
        int left = mContentView.getLeft();
        if (left == 0) {
            mSwipeStatus = SwipeStatus.Close;
        } else if (left == -mDeleteWidth) {
            mSwipeStatus = SwipeStatus.Open;
        } else {
            mSwipeStatus = SwipeStatus.Swiping;
        }
        // Fires only on a change: onOpen and onClose when an end is reached, and onSwiping only
        // when leaving Close, so a drag that starts from Open reports no swiping.
        if (last != mSwipeStatus && mListener != null) {
            if (mSwipeStatus == SwipeStatus.Open) {
                mListener.onOpen(this);
            } else if (mSwipeStatus == SwipeStatus.Close) {
                mListener.onClose(this);
            } else if (last == SwipeStatus.Close) {
                mListener.onSwiping(this);
            }
        }
    }

    public void open() {
        // True means the view still has to move: frames come from computeScroll and status updates
        // from onViewPositionChanged. False means it is already there, so the status is settled
        // directly.
        if (mDragHelper.smoothSlideViewTo(mContentView, -mDeleteWidth, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            updateStatus();
        }
    }

    public void close() {
        if (mDragHelper.smoothSlideViewTo(mContentView, 0, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            updateStatus();
        }
    }

    /**
     * 不带动画直接关上
     */
    public void fastClose() {
        // Does nothing until the children are known.
        if (mContentView == null) {
            return;
        }
        // Stops any running settle first, so computeScroll does not move the views away from the
        // direct layout below.
        mDragHelper.abort();
        mContentView.layout(0, 0, mContentView.getMeasuredWidth(), mContentView.getMeasuredHeight());
        mDeleteView.layout(mContentView.getMeasuredWidth(), 0, mContentView.getMeasuredWidth() + mDeleteView.getMeasuredWidth(), mDeleteView.getMeasuredHeight());
        SwipeStatus last = mSwipeStatus;
        mSwipeStatus = SwipeStatus.Close;
        // The listener is told only if the row was not already closed.
        if (last != SwipeStatus.Close && mListener != null) {
            mListener.onClose(this);
        }
    }

    @Override
    public void computeScroll() {
        // Advances the settle animation by one step per frame until ViewDragHelper reports it
        // finished.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Lets the helper take the gesture away from the children once the drag passes the touch
        // slop.
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 横向滑动时不让外层列表拦截
                if (Math.abs(event.getX() - mDownX) > Math.abs(event.getY() - mDownY)) {
                    // The request travels up the parent chain, so a scrolling list above stops
                    // intercepting for the rest of this gesture.
                    requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        mDragHelper.processTouchEvent(event);
        // Returning true keeps the whole gesture coming here, because the helper needs the
        // ACTION_DOWN and every move after it.
        return true;
    }
}
