/*
 * Counts elapsed time upward and shows it as hours:minutes:seconds. A java.util.Timer task fires
 * once per second on the Timer's own thread and only posts a message to the Handler `han`, which
 * runs on the Looper of the thread that built the view; there the counters advance and the text is
 * set. initTimer starts from zero, pause stops ticking but keeps the counts, restart resumes from
 * them, and clearTimer stops and resets. The isRun flag gates each of these, so calls made in the
 * wrong state do nothing.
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

/**
 * 计时显示控件，按 时:分:秒 的格式每秒刷新一次。
 */
public class TimeTextView extends TextView {

    /**
     * Text shown when counting starts from zero and after clearTimer.
     */
    private static final String INITIALTIME = "00:00:00";
    private Timer timer;
    private TimerTask timerTask;

    /**
     * Only the Handler increments these; the start, pause and clear methods set or keep them.
     */
    private int hours, minutes, seconds;
    private boolean isRun = false;
    private Context mContext;

    /** 耗时 */
    private long totle_time;

    Map<String, Long> map = new HashMap<String, Long>();

    @SuppressLint("HandlerLeak")
    Handler han = new Handler() {
        // Each message counts as one second, with carries: from 00:59:59 seconds reaches 60 and
        // becomes 0 with minutes 60, which then becomes 0 with hours 1, giving 01:00:00. Hours
        // have no upper limit. totle_time goes up on every tick and is reset by none of the other
        // methods.
        public void handleMessage(Message msg) {
            seconds = seconds + 1;
            totle_time = totle_time + 1;
            if (seconds == 60) {
                minutes = minutes + 1;
                seconds = 0;
            }
            if (minutes == 60) {
                hours = hours + 1;
                minutes = 0;
            }
            setText(StringUtils.friendlyStr(hours) + ":" + StringUtils.friendlyStr(minutes) + ":"
                    + StringUtils.friendlyStr(seconds));
        }
    };

    public TimeTextView(Context mContext) {
        super(mContext);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TimeTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 从零开始计时
     */
    public void initTimer() {
        // A call while already running is ignored, so a second Timer is never started alongside
        // the first.
        if (isRun == false) {
            isRun = true;
            timer = new Timer();
            timerTask = new TimerTask() {// 要做的事情
                @Override
                public void run() {
                    // The TimerTask runs off the view's thread, so it hands the tick to the
                    // Handler instead of touching the text itself.
                    han.sendEmptyMessage(1);
                }
            };
            setText(INITIALTIME);
            hours = 0;
            minutes = 0;
            seconds = 0;
            // The first tick comes after 1000 ms, then one every 1000 ms.
            timer.schedule(timerTask, 1000, 1000);
        }
    }

    /**
     * 暂停,再次开始使用restart
     */
    public void pause() {
        // The counters are left alone, so restart continues from the paused value.
        if (isRun == true) {
            isRun = false;
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
            if (timer != null) {
                timer.cancel();
            }
            // A cancelled java.util.Timer cannot schedule again, so it is dropped and restart
            // creates a new one.
            timer = null;
        }
    }

    /**
     * 重新开始
     */
    public void restart() {
        if (isRun == false) {
            isRun = true;
            timer = new Timer();
            timerTask = new TimerTask() {// 要做的事情
                @Override
                public void run() {
                    han.sendEmptyMessage(1);
                }
            };
            setText(StringUtils.friendlyStr(hours) + ":" + StringUtils.friendlyStr(minutes) + ":"
                    + StringUtils.friendlyStr(seconds));
            // Delay 0 makes the first tick fire at once, so the display moves up one second the
            // moment it resumes.
            timer.schedule(timerTask, 0, 1000);
        }
    }

    /**
     * 清除
     */
    public void clearTimer() {
        // Only acts while running; after pause this call changes nothing, and the paused counts
        // and text remain.
        if (isRun == true) {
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

    public void onCreate(Bundle bundle) {
    }

    /**
     * 销毁时清除计时
     */
    public void onDestroy() {
        Map<String, Long> map = BaseApplication.getInstance().getMap();
        if (map == null) {
            map = new HashMap<String, Long>();
        }
        // Stops the timer so no more ticks reach the Handler after the view is torn down.
        clearTimer();
    }

    /**
     * Only the TextView's own state is saved; the counters and totle_time are not part of it.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        // Force our ancestor class to save its state
        final Parcelable superState = super.onSaveInstanceState();
        return superState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    /**
     * Number of ticks counted; setTotle_time can seed it, and later ticks add to that value.
     */
    public long getTotle_time() {
        return totle_time;
    }

    public void setTotle_time(long totle_time) {
        this.totle_time = totle_time;
    }

}
