/*
 * Image view that reports a hold of about four seconds. A touch down starts a one-second repeating
 * tick on a handler, and the fourth tick calls the listener once. Ticks keep running until the
 * finger lifts or the gesture is cancelled, which stops them.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class LongClickImageView extends ImageView {
    private LongClickListener longClickListener;

    public LongClickListener getLongClickListener() {
        return longClickListener;
    }

    public void setLongClickListener(LongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public LongClickImageView(Context context) {
        super(context);
    }

    public LongClickImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LongClickImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Ticks since the last touch down; each down resets it so the count restarts.
     */
    int time=0;
    boolean start=false;
    Handler handler=new Handler();
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            if(start){
                time++;
                if(time==4){
                    longClickListener.longClick();
                }
                // Reposts itself only while start is true, so after up or cancel the chain ends
                // even if a tick was already queued.
                handler.postDelayed(this,1000);
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                start=true;
                time=0;
                handler.postDelayed(runnable,1000);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                start=false;
                handler.removeCallbacks(runnable);
                break;
        }
        // Returning true for every event keeps this view receiving the rest of the gesture after
        // the down.
        return true;
    }


    public interface LongClickListener {
        void longClick();
    }
}
