/*
 * A TextView that counts a number of seconds down and shows it as hours:minutes:seconds, formatted
 * with StringUtils.friendlyStr. initTimer stores the seconds and starts a java.util.Timer whose
 * task posts to a Handler once per second; the Handler decrements totle_time and redraws the text
 * on the Handler's thread. pause cancels the timer but keeps the remaining count. restart creates
 * a fresh timer that ticks at once. clearTimer zeroes everything. isRun keeps a second timer from
 * being started while one is active.
 */
package com.alvolio.music.common.views;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class CountDownTimeTextView extends TextView {

    private Context mContext;

    private int hours;

    private int minutes;

    private int seconds;

    private int totle_time;

    private static final String INITIALTIME = "00:00:00";

    private Timer timer;

    private TimerTask timerTask;

    private boolean isRun = false;

    Map<String, Long> map = new HashMap<>();

    public CountDownTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public CountDownTimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CountDownTimeTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

    }

    public CountDownTimeTextView(Context context) {
        super(context);

    }

    /**
     * With no Looper argument the Handler binds to the thread that constructs the view, so setText
     * runs there and not on the Timer thread.
     */
    @SuppressLint("HandlerLeak")
    Handler han = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            totle_time--;
            if (totle_time >= 0) {
                // hours is never recalculated, so large counts overflow into minutes. For example,
                // totle_time 3725 gives minutes 62 and seconds 5. Once the count goes below 0 the
                // text stops changing, but the timer keeps firing.
                minutes = totle_time / 60;
                seconds = totle_time % 60;
                setText(StringUtils.friendlyStr(hours) + ":"
                        + StringUtils.friendlyStr(minutes) + ":"
                        + StringUtils.friendlyStr(seconds));
            }
        }
    };

    /**
     * time is always stored. If a timer is already running, only the count is replaced, and the
     * text catches up on the next tick. The first tick comes after a 1000 ms delay.
     */
    public void initTimer(int time) {
        this.totle_time = time;
        if (!isRun) {
            isRun = true;
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    han.sendEmptyMessage(1);
                }
            };
            setText(INITIALTIME);
            hours = 0;
            minutes = time / 60;
            seconds = time % 60;
            setText(StringUtils.friendlyStr(hours) + ":"
                    + StringUtils.friendlyStr(minutes) + ":"
                    + StringUtils.friendlyStr(seconds));
            timer.schedule(timerTask, 1000, 1000);
        }
    }

    /**
     * A cancelled java.util.Timer cannot schedule again, so the timer is nulled here and restart
     * creates a new one.
     */
    public void pause() {
        if (isRun) {
            isRun = false;
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
            if (timer != null) {
                timer.cancel();
            }
            timer = null;
        }
    }

    /**
     * The delay of 0 makes the first tick fire immediately, so one second is taken off as soon as
     * the timer resumes. The text shown first is the last rendered hours, minutes and seconds.
     */
    public void restart() {
        if (!isRun) {
            isRun = true;
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    han.sendEmptyMessage(1);
                }
            };
            setText(StringUtils.friendlyStr(hours) + ":"
                    + StringUtils.friendlyStr(minutes) + ":"
                    + StringUtils.friendlyStr(seconds));
            timer.schedule(timerTask, 0, 1000);
        }
    }

    /**
     * totle_time is zeroed even when no timer is running, but the text and fields are only reset
     * while running.
     */
    public void clearTimer() {
        totle_time = 0;
        if (isRun) {
            isRun = false;
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
            if (timer != null) {
                timer.cancel();
            }
            timer = null;
            setText(INITIALTIME);
            hours = 0;
            minutes = 0;
            seconds = 0;
        }
    }

    /**
     * Ends by calling clearTimer, which stops the background Timer thread.
     */
    public void onDestroy() {
        Map<String, Long> map1 = BaseApplication.getInstance().getMap();
        if(map1 == null){
            map1 = new HashMap<>();
        }
        clearTimer();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    public void onCreate(Bundle bundle) {
    }

    /**
     * Changes only the displayed minutes and seconds, not totle_time, so the next tick overwrites
     * this text.
     */
    public void setTime(int v){
        minutes = v / 60;
        seconds = v % 60;
        setText(StringUtils.friendlyStr(hours) + ":"
                + StringUtils.friendlyStr(minutes) + ":"
                + StringUtils.friendlyStr(seconds));
    }


}
