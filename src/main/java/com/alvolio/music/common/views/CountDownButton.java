/*
 * A button that disables itself and counts down 60 seconds, showing text such as "59s后重新获取", then
 * re-enables with its initial text. A main-looper Handler drives the ticks. Message 0 decrements
 * currTime and, unless it has reached zero, posts delayRunnable, which queues the next message 0
 * one second later. startCountdown, stopCountdown, pauseCountdown and restartCountdown start or
 * cancel this loop and notify an optional listener.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.alvolio.music.R;

/**
 * 包含倒计时功能的按钮
 */

public class CountDownButton extends AppCompatButton {

  private Context mContext;
  private String prefix;
  private String suffix;
  private int totalTime;
  private int currTime;
  private String initText;
  private String pauseText;

  /**
   * The first message is sent with no delay, so the count drops at once: start shows "59s..."
   * immediately, and after about 59 more seconds currTime hits 0 and the button is enabled again.
   */
  private Handler mHandler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 0:
          currTime--;
          if (currTime == 0) {
            setEnabled(true);
            setText(initText);
            mHandler.removeCallbacks(delayRunnable);
          } else {
            setText(prefix + currTime + suffix + "后重新获取");
            mHandler.post(delayRunnable);
          }
          break;
        default:
          break;
      }
    }
  };

  /**
   * Schedules the next tick; both it and message 0 must be removed to stop the loop.
   */
  private Runnable delayRunnable = new Runnable() {
    @Override
    public void run() {
      mHandler.sendEmptyMessageDelayed(0, 1000);
    }
  };

  public CountDownButton(Context context) {
    this(context, null);
  }

  public CountDownButton(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mContext = context;
    init();
  }

  private void init() {
    totalTime = 60;
    prefix = "";
    suffix = "s";
    initText = getResources().getString(R.string.get_yzm);
    pauseText = getResources().getString(R.string._continue);
  }


  /**
   * The button is disabled for the whole countdown, so it cannot be tapped again until the count
   * ends or is stopped.
   */
  public void startCountdown() {
    currTime = totalTime;
    mHandler.sendEmptyMessage(0);
    setEnabled(false);
    if (mOnOperationListener != null) {
      mOnOperationListener.onStart();
    }
  }

  public void stopCountdown() {
    // removeCallbacks removes a pending delayRunnable and removeMessages removes a message 0
    // that has already been queued, so no further tick fires after this.
    currTime = 0;
    setText(initText);
    setEnabled(true);
    mHandler.removeCallbacks(delayRunnable);
    mHandler.removeMessages(0);
    if (mOnOperationListener != null) {
      mOnOperationListener.onStop();
    }
  }

  /**
   * currTime is kept, but restartCountdown resets it to totalTime, so pausing and then restarting
   * begins again from 60.
   */
  public void pauseCountdown() {
    setText(pauseText);
    setEnabled(true);
    mHandler.removeCallbacks(delayRunnable);
    mHandler.removeMessages(0);
    if (mOnOperationListener != null) {
      mOnOperationListener.onPause();
    }
  }

  public void restartCountdown() {
    currTime = totalTime;
    setEnabled(false);
    mHandler.sendEmptyMessage(0);
    if (mOnOperationListener != null) {
      mOnOperationListener.onRestart();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
  }


  public interface OnOperationListener {
    void onStart();

    void onStop();

    void onPause();

    void onRestart();
  }

  private OnOperationListener mOnOperationListener;

  public void setOnOperationListener(OnOperationListener onOperationListener) {
    mOnOperationListener = onOperationListener;
  }
}
