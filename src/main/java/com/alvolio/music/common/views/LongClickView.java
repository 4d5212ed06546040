/*
 * Image view that turns each press into either a long or a short click, decided minTime
 * milliseconds after the finger goes down. dispatchTouchEvent counts downs, records release and
 * posts one check per down. The check fires the long-click listener when no other press is pending
 * and the finger is still down, and the short-click listener otherwise. Short clicks therefore
 * arrive minTime after the down, not at release.
 */
package com.alvolio.music.common.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class LongClickView extends ImageView {
    /**
     * Delay in milliseconds from touch down to the decision.
     */
    private int minTime = 300;
    /**
     * Downs whose check has not yet run.
     */
    private int mCounter;
    private boolean isReleased;
    private OnMyLongClickListener longClickListener;
    private OnMyClickListener shortClickListener;

    public int getMinTime() {
        return minTime;
    }

    public void setMinTime(int minTime) {
        this.minTime = minTime;
    }

    public OnMyClickListener getShortClickListener() {
        return shortClickListener;
    }

    public void setShortClickListener(OnMyClickListener shortClickListener) {
        this.shortClickListener = shortClickListener;
    }

    private Runnable mLongPressRunnable = new Runnable() {
        public void run() {
            mCounter--;
            // Example with minTime 300: a press held for 500ms finds the counter at 0 and not
            // released, so it is a long click. A press released after 100ms has isReleased true,
            // so it is a short click. With no long-click listener, a held press reports nothing.
            if (mCounter <= 0 && !isReleased) {
                if (longClickListener != null) {
                    longClickListener.onLongClick();
                }
            } else {
                if (shortClickListener != null) {
                    shortClickListener.onClick();
                }
            }
        }
    };

    public interface OnMyClickListener {
        void onClick();
    }

    public interface OnMyLongClickListener {
        void onLongClick();
    }

    public OnMyLongClickListener getLongClickListener() {
        return longClickListener;
    }

    public void setLongClickListener(OnMyLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public LongClickView(Context context) {
        this(context, null);
    }

    public LongClickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LongClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LongClickView(Context context, AttributeSet attrs, int defStyleAttr,
                         int defStyleRes) {
        this(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Dispatch is overridden without calling super, so onTouchEvent and any OnClickListener or
        // OnTouchListener on this view never run. Only the two custom listeners report presses.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mCounter++;
                isReleased = false;
                // The same runnable is posted once per down, so quick repeated taps queue several
                // checks.
                postDelayed(mLongPressRunnable, minTime);
                break;
            case MotionEvent.ACTION_UP:
                isReleased = true;
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled press is neither a click nor a long press: its checks are dropped.
                removeCallbacks(mLongPressRunnable);
                mCounter = 0;
                isReleased = true;
                break;
        }
        return true;
    }
}
