/*
 * Draws a horizontal timeline that compares expected beat times with the user's tap times.
 * setViewData parses both lists of millisecond times, turns each into an x position at sudu pixels
 * per second, marks each tap as a hit or a miss against a tolerance window, and sets
 * totalTextLength as the content width. onDraw paints the line, a rounded bar for each expected
 * beat's window and a colored dot for each tap. When the content is wider than the view, dragging
 * scrolls it, and on release an OverScroller fling is stepped frame by frame in computeScroll.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.alvolio.music.modules.practice.beans.VisualBitBean;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 节拍可视化控件：画出正确节拍的误差区间和用户的点击位置，内容超出宽度时可横向滑动。
 */

public class VisualBitView extends View {

    Paint greyPaint;
    Context mContext;

    private int sudu; // 每秒对应的像素宽度
    /**
     * Fixed at 80dp and used only to place the line; it does not come from the measured height.
     */
    private int viewHight;
    private int leftBorder;
    private int rightBorder;
    /**
     * Expected beats, filled by setViewData and drawn as window bars.
     */
    private List<VisualBitBean> rightList;
    /**
     * User taps, filled by setViewData and drawn as dots.
     */
    private List<VisualBitBean> myList;

    private String rightAnswer;
    private String myAnswer;
    /**
     * Tolerance text; parsed into wuchaTime, a half-width in milliseconds.
     */
    private String wucha;
    private int wuchaTime;

    private float lineY;
    private float rectH;
    /**
     * Right end of the drawn line and of the scroll range, in pixels; 2000 until data with
     * expected beats is set.
     */
    private int totalTextLength = 2000;
    private int touchSlop;
    private float currDownX;
    private float lastDownX;

    private boolean isOnBorder; // 在边界上
    Paint shallowGreyPaint;
    Paint yellowPaint;
    Paint greenPaint;

    float downX;
    float last_move;
    int total_dis;

    public VisualBitView(Context context) {
        this(context, null);
    }

    public VisualBitView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VisualBitView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * Expected times come separated by newlines, tap times by commas, both in milliseconds. init
     * must have run first because sudu is used here.
     */
    public void setViewData(String myAnswer1, String rightAnswer1, String wucha1) {
        myAnswer = myAnswer1;
        rightAnswer = rightAnswer1;
        wucha = wucha1;
        if (StringUtils.isEmpty(wucha)) {
            // With no tolerance given, a window of 200 ms either side is used.
            wuchaTime = 200;
        } else {
            wuchaTime = StringUtils.parseInt(wucha);
        }
        // Clearing first makes each call replace the previous data instead of adding to it.
        rightList.clear();
        myList.clear();
        if (!StringUtils.isEmpty(rightAnswer)) {
            String[] rightAnswerList = rightAnswer.split("\n");
            boolean isShallow = true;
            VisualBitBean visualBitBean;
            int rightTime;
            for (String s : rightAnswerList) {
                visualBitBean = new VisualBitBean();
                visualBitBean.type = 1;
                rightTime = StringUtils.parseInt(s);
                visualBitBean.time = rightTime;
                // Milliseconds to pixels: if 40dp is 120 px, 1500 ms gives x 180, and a 200 ms
                // tolerance (24 px) gives a window from 156 to 204.
                float rightX = rightTime / 1000f * sudu * 1.0f;
                visualBitBean.x = rightX;
                visualBitBean.left_x = rightX - wuchaTime / 1000f * sudu * 1.0f;
                visualBitBean.right_x = rightX + wuchaTime / 1000f * sudu * 1.0f;
                // The flag alternates per beat, so neighbouring windows are drawn in alternating
                // light and dark grey and stay apart where they overlap.
                visualBitBean.isShallow = isShallow;
                if (isShallow) {
                    isShallow = false;
                } else {
                    isShallow = true;
                }
                rightList.add(visualBitBean);
            }
        }
        // 根据最后一个点位置定义以下界面的长度，距左边圆心，距右边右边
        if (rightList.size() > 0) {
            // Width is the last listed beat plus one second, but never less than the screen width
            // minus 15dp. With 120 px per second and a last beat at 5000 ms, lineX is 720; on a
            // 1080 px screen where 15dp is 45 px, the width becomes 1035. The last entry is used
            // as listed, not the largest time. With no expected beats, the previous width is kept.
            int lastTime = rightList.get(rightList.size() - 1).time;
            float lineX = (lastTime + 1000) / 1000f * sudu * 1.0f;
            int view_w = DisplayUtil.getWidthInPx(getContext()) - DisplayUtil.dp2px(getContext(), 15);
            if (lineX < view_w) {
                totalTextLength = view_w;
            } else {
                totalTextLength = (int) lineX;
            }
        }
        if (!StringUtils.isEmpty(myAnswer)) {
            String[] myAnswerList = myAnswer.split(",");
            VisualBitBean visualBitBean;
            int myTime;
            for (String s : myAnswerList) {
                visualBitBean = new VisualBitBean();
                visualBitBean.type = 2;
                // Taps get only a point position, with no window.
                myTime = StringUtils.parseInt(s);
                visualBitBean.time = myTime;
                float myX = myTime / 1000f * sudu * 1.0f;
                visualBitBean.x = myX;
                myList.add(visualBitBean);
            }
        }
        // 比较判断是否在正确时间内
        for (VisualBitBean bitBean : myList) {
            for (VisualBitBean bitBean1 : rightList) {
                if (bitBean.time <= bitBean1.time + wuchaTime && bitBean.time >= bitBean1.time - wuchaTime) {
                    bitBean.is_right = true;
                    break;
                }
            }
        }
        invalidate();
    }

    public void init() {

        rightList = new ArrayList<>();
        myList = new ArrayList<>();

        sudu = DisplayUtil.dp2px(mContext, 40);
        viewHight = DisplayUtil.dp2px(mContext, 80);
        rectH = DisplayUtil.dp2px(mContext, 4);
        // Line sits halfway down the fixed 80dp height.
        lineY = viewHight / 2.0f;

        greyPaint = new Paint();
        greyPaint.setColor(Color.parseColor("#c9c9c9"));
        greyPaint.setStyle(Paint.Style.FILL);
        greyPaint.setAntiAlias(true); // 设置抗锯齿
        greyPaint.setStrokeWidth(2);

        shallowGreyPaint = new Paint();
        // Same grey with alpha 0x80, used for the lighter windows.
        shallowGreyPaint.setColor(Color.parseColor("#80c9c9c9"));
        shallowGreyPaint.setStyle(Paint.Style.FILL);
        shallowGreyPaint.setAntiAlias(true); // 设置抗锯齿
        shallowGreyPaint.setStrokeWidth(2);

        yellowPaint = new Paint();
        yellowPaint.setColor(Color.parseColor("#ff9f00"));
        yellowPaint.setStyle(Paint.Style.FILL);
        yellowPaint.setAntiAlias(true); // 设置抗锯齿
        yellowPaint.setStrokeWidth(2);

        greenPaint = new Paint();
        greenPaint.setColor(Color.parseColor("#33cc00"));
        greenPaint.setStyle(Paint.Style.FILL);
        greenPaint.setAntiAlias(true); // 设置抗锯齿
        greenPaint.setStrokeWidth(2);

        mMaxVelocity = ViewConfiguration.get(mContext).getScaledMaximumFlingVelocity();
        mScroller = new OverScroller(mContext);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawColor(Color.WHITE);

        canvas.drawLine(0, lineY, totalTextLength, lineY, greyPaint);
        VisualBitBean visualBitBean;
        for (int i = 0; i < rightList.size(); i++) {
            visualBitBean = rightList.get(i);
            if (visualBitBean.isShallow) {
                // Every shape is moved right by rectH, so a window or a dot at time zero starts at
                // x 0 instead of being cut off at the left edge.
                canvas.drawRoundRect(new RectF(visualBitBean.left_x + rectH, lineY - rectH, visualBitBean.right_x + rectH, lineY + rectH),
                        rectH, rectH, shallowGreyPaint);
            } else {
                canvas.drawRoundRect(new RectF(visualBitBean.left_x + rectH, lineY - rectH, visualBitBean.right_x + rectH, lineY + rectH),
                        rectH, rectH, greyPaint);
            }
        }

        for (int i = 0; i < myList.size(); i++) {
            visualBitBean = myList.get(i);
            // Green marks a hit, yellow a miss.
            if (visualBitBean.is_right) {
                canvas.drawCircle(visualBitBean.x + rectH, lineY, rectH, greenPaint);
            } else {
                canvas.drawCircle(visualBitBean.x + rectH, lineY, rectH, yellowPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        boolean handled = false;

        // Touches are taken only when the content is wider than the view; otherwise false is
        // returned and the event is left for others.
        if (totalTextLength > getWidth()) {
            handled = true;
            initVelocityTrackerIfNotExists();
            mVelocityTracker.addMovement(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    currDownX = event.getRawX();
                    lastDownX = currDownX;
                    last_scroll = getScrollX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    currDownX = event.getRawX();
                    // The finger's movement is turned into a scroll offset: moving from raw x 300
                    // to 280 gives scrollBy(20), which shows content further right. This step does
                    // not clamp the offset; only the fling takes bounds.
                    int scrolledX = (int) (lastDownX - currDownX);
                    scrollBy(scrolledX, 0);
                    isOnBorder = false;
                    lastDownX = currDownX;
                    break;
                case MotionEvent.ACTION_UP:
                    final VelocityTracker velocityTracker = mVelocityTracker;
                    // Velocity is in pixels per second, capped at the system's maximum fling
                    // speed.
                    velocityTracker.computeCurrentVelocity(1000, mMaxVelocity);
                    int initialVelocity = (int) velocityTracker.getXVelocity();
                    // Negated because a rightward swipe (positive velocity) must lower scrollX.
                    fling(-initialVelocity);
                    recycleVelocityTracker();
                    break;
                default:
                    break;
            }
        }
        return handled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 滑动期间不让父控件拦截触摸事件
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // For a gesture's down and move events the parent may not intercept; up or cancel
                // hands control back. This runs even when the content fits.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    int last_scroll;

    private VelocityTracker mVelocityTracker;

    private int mMaxVelocity; // 最大惯性滑动速度

    private OverScroller mScroller; // 为了实现惯性滑动
    public void fling(int velocityX) {
        mScroller.forceFinished(true);
        // Scroll x is kept within 0 to totalTextLength minus the view width; y stays at 0.
        mScroller.fling(getScrollX(), 0, velocityX, 0, 0, (totalTextLength - getWidth()),0, 0);
        // Requests a frame so that computeScroll starts stepping the fling.
        ViewCompat.postInvalidateOnAnimation(this);
    }

    private void initVelocityTrackerIfNotExists() {
        if (mVelocityTracker == null) {
            // Trackers come from a pool, and one is kept for the whole gesture.
            mVelocityTracker = VelocityTracker.obtain();
        }
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            // Returns the tracker to the pool; a new one is obtained on the next gesture.
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }


    @Override
    public void computeScroll() {
        // Called by the framework while drawing; while the fling is still running it applies the
        // next position and asks for another frame, and it stops once computeScrollOffset returns
        // false.
        if (mScroller.computeScrollOffset()) {
            //这里调用View的scrollTo()完成实际的滚动
            int currX = mScroller.getCurrX();
            // Always 0, because the fling's y start, velocity and bounds are all 0.
            int currY = mScroller.getCurrY();
            scrollTo(currX,currY);
            //必须调用该方法，否则不一定能看到滚动效果
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
