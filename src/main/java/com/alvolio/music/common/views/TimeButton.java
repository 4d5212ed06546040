/*
 * Counts down on a button. initTimer starts a java.util.Timer that posts a message every second to
 * a Handler, which writes the remaining seconds, lowers length by 1000 ms, and at zero stops the
 * timer, re-enables the button and calls timeEnd. pause and continueTask stop and restart the
 * ticks while keeping length; clearTimer stops them and re-enables the button. isRun is the flag
 * every start and stop path checks first. onDestroy and onCreate carry the remaining time across
 * recreation through a map held by the application object.
 */
package com.alvolio.music.common.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.utils.StringUtils;
import com.fenbevel.utils.MyLogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class TimeButton extends Button implements View.OnClickListener {

    /**
     * Remaining countdown in milliseconds, 60 s by default; each tick subtracts 1000.
     */
    private long length;
    /**
     * clickafter is appended to the text in onCreate; clickbefore, when non-empty, replaces the
     * seconds text in initText; timebefore and timeafter wrap the seconds on each tick.
     */
    private String clickafter = "";
    private String clickbefore = "";
    private String timeafter = "";
    private String timebefore = "";
    private TimeCallback timeCallback;  //  回调函数
    private TimerTask timerTask;
    private Timer timer;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (isRun) {
                int length1 = (int) (length / 1000);
                // Shows whole seconds before the decrement: 60000 shows 60 and leaves 59000; the
                // last tick shows 1 and drops length to 0, which ends the countdown.
                setText1(timebefore + (length1 <= 0 ? 1 : length1) + timeafter);
                length -= 1000;
                if (length <= 0) {
                    clearTimer();
                    setEnabled(true);
                    if (null != timeCallback) {
                        timeCallback.timeEnd();
                    }
                } else {
                    if (null != timeCallback) {
                        timeCallback.timeGo(length);//剩余时间
                    }
                }
            }
        }
    };
    private final String TIME = "time";
    private final String CTIME = "ctime";
    private OnClickListener mOnclickListener;
    private Context mContext;
    /**
     * Read by the handler and written by the control methods; volatile so each reads the latest
     * value.
     */
    private volatile boolean isRun = false;
    Map<String, Long> map = new HashMap<>();
    private Object mLock = new Object();

    private void setText1(String string) {
        synchronized (mLock) {
            setText(string);
        }
    }

    private void setText1(int resId) {
        synchronized (mLock) {
            setText(resId);

        }

    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        length = 60 * 1000;
        mContext = context;
        if (isInEditMode()) {

        } else {
            // The button registers itself as its own listener so outside listeners go through the
            // override below; this is skipped in layout preview.
            super.setOnClickListener(this);
            String logingetyzm = mContext.getResources().getString(R.string.get_yzm);


        }

    }


    public TimeButton(Context context) {
        super(context);
        length = 60 * 1000;
        if (isInEditMode()) {

        } else {
            super.setOnClickListener(this);
        }
    }

    //开始
    public void initTimer() {
        // Ignored while running, so a second call starts no second Timer. The first tick fires at
        // once, so the full second count shows immediately.
        if (!isRun) {
            isRun = true;
            timer = new Timer();
            timerTask = new TimerTask() {
                public void run() {
                    handler.sendEmptyMessage(1);
                }
            };
            // Stays disabled until the countdown ends or clearTimer runs.
            setEnabled(false);
            if (null != timeCallback) {
                timeCallback.timeStart();//与initText()区别,起始时
            }
            timer.schedule(timerTask, 0, 1000);


        }
    }

    //暂停
    public void pause() {
        // Stops the ticks but keeps length and leaves the button disabled, so continueTask resumes
        // from the same remaining time.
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

    //继续
    public void continueTask() {
        if (!isRun) {
            isRun = true;
            timer = new Timer();
            timerTask = new TimerTask() {
                public void run() {
                    handler.sendEmptyMessage(1);
                }
            };
            // Unlike initTimer, there is no timeStart callback and no setEnabled call; the text is
            // refreshed right away.
            initText();
            timer.schedule(timerTask, 0, 1000);
        }
    }

    //初始化
    public void initText() {
        if (StringUtils.isEmpty(clickbefore)) {
            setText(timebefore + length / 1000 + timeafter);
        } else {
            setText(clickbefore);
        }

    }

    public void clearTimer() {
        // Drops a tick already queued, so none is handled after the stop.
        handler.removeMessages(1);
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
            setEnabled(true);

        }
    }

    public void setClickafter(String clickafter) {
        this.clickafter = clickafter;
    }

    public void setClickbefore(String clickbefore) {
        this.clickbefore = clickbefore;
    }


    /**
     * Rounds up to a whole second: 2500 leaves remainder 500, so 1000 - 500 + 2500 = 3000. Returns
     * this for chaining.
     */
    public TimeButton setLength(long length) {
        long remainder = length % 1000;
        if (remainder > 0) {
            this.length = 1000 - remainder + length;
        } else {
            this.length = length;
        }
        return this;
    }

    /**
     * Stops any countdown before showing fixed text, so a pending tick cannot overwrite it.
     */
    public void setStaticText(String textStr) {
        clearTimer();
        setText1(textStr);
    }

    public void setStaticText(int resId) {
        clearTimer();
        setText1(resId);
    }

    public void setTimeafter(String timeafter) {
        this.timeafter = timeafter;
    }

    public void setTimebefore(String timebefore) {
        this.timebefore = timebefore;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Only a TimeButton goes into the real listener slot; any other listener is stored and
        // called from onClick, so the button stays its own click target.
        if (l instanceof TimeButton) {
            super.setOnClickListener(l);
        } else {
            this.mOnclickListener = l;
        }

    }

    @Override
    public void onClick(View v) {
        // Clicks are only forwarded; the countdown starts only when initTimer is called.
        if (mOnclickListener != null) {
            mOnclickListener.onClick(v);
        }
    }


    public void setTimeCallback(TimeCallback timeCallback) {
        this.timeCallback = timeCallback;
    }


    public interface TimeCallback {
        void timeEnd();  //倒计时结束时候

        void timeGo(long length);//剩余时间

        void timeStart();//开始时候回调
    }


    public void onDestroy() {
        // Saves the remaining milliseconds and the current time under TIME and CTIME before
        // stopping, for onCreate to resume from.
        Map<String, Long> map = BaseApplication.getInstance().getMap();
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(TIME, length);
        map.put(CTIME, System.currentTimeMillis());//结束时间
        clearTimer();
        MyLogUtil.e("onDestroy");
    }

    public void onCreate(Bundle bundle) {
        Map<String, Long> map = BaseApplication.getInstance().getMap();
        MyLogUtil.e(String.valueOf(map));
        if (map != null && map.size() > 0) {
            // Elapsed time minus what was left: with 30000 ms left and recreation 10000 ms later,
            // 10000 - 30000 = -20000, so 20000 ms remain; a positive result means the countdown
            // already ran out and nothing restarts.
            long time = System.currentTimeMillis() - map.get(CTIME) - map.get(TIME);
            // The saved entry is used only once.
            map.clear();
            if (time <= 0) {
                // initTimer() 已经启动了计时任务
                initTimer();
                // The first tick reaches the handler as a message, so when onCreate runs on the
                // handler's thread this new length is in place before the tick reads it.
                length = Math.abs(time);
                setText(time + clickafter);
                setEnabled(false);
            }
        }
    }
}
