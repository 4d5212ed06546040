/*
 * Progress bar layout that accumulates attack points towards a peak and mirrors the total in a
 * label. setPeakValue must run before setAttackAdd, because it sets the bar maximum that the
 * progress arithmetic divides by. setAttackAdd converts points to progress units, clamps at the
 * maximum and writes the value into the TextView given through setAttackTextView. endingAnim
 * briefly fades the bar, then restores its drawable and refreshes the label.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvolio.music.R;

/**
 * Description:PK攻击值进度条
 */

public class PKAttackProgressLayout extends RelativeLayout {
    ProgressBar progress;
    private String defStr = "攻击值: ";
    /**
     * Starts at 0 and is set only by setPeakValue; the divisions below use it.
     */
    private int maxPg;//进度条总长
    private int PeakValue = 400;//峰值

    /**
     * Sets max and peak to the same value, so one progress unit equals one attack point.
     */
    public void setPeakValue(int peakValue) {
        PeakValue = peakValue;
        maxPg = peakValue;
        progress.setMax(maxPg);
    }

    public PKAttackProgressLayout(Context context) {
        this(context, null);
    }

    public PKAttackProgressLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PKAttackProgressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_pk_attack_progress, this);
        progress = (ProgressBar) view.findViewById(R.id.progress);
    }

    public void setAttackAdd(int attack_num) {
        int currentPg = progress.getProgress();//当前进度
        // E.g. max and peak 400 with attack_num 50 gives addPg 50.
        int addPg = maxPg * attack_num / PeakValue;
        if(currentPg == 0)
        {
            progress.setProgress(addPg);
            // Converts progress back to points for the label; attackTextView must be set first.
            int currentAttackNum = progress.getProgress() * PeakValue/maxPg;
            attackTextView.setText(defStr + currentAttackNum);
        }
        else if(currentPg < maxPg)
        {
            // Clamps to the maximum: current 380 plus 50 becomes 400; once the bar is full, later
            // adds change nothing.
            if(currentPg+addPg > maxPg){
                progress.setProgress(maxPg);
            }else{
                progress.setProgress(currentPg+addPg);
            }
            int currentAttackNum = progress.getProgress() * PeakValue/maxPg;
            attackTextView.setText(defStr + currentAttackNum);
        }
    }

    /**结束动画*/
    private void endingAnim()
    {
        // Fades to 80% opacity for 200 ms, repeated twice, before onAnimationEnd restores the
        // drawable and label.
        AlphaAnimation endAlphaAnimation = new AlphaAnimation(1.0f,0.8f);
        endAlphaAnimation.setDuration(200);
        endAlphaAnimation.setRepeatCount(2);
        endAlphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                progress.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.progress_pk_attack));
                progress.clearAnimation();
                int currentAttackNum = progress.getProgress() * PeakValue/maxPg;
                attackTextView.setText(defStr + currentAttackNum);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        progress.startAnimation(endAlphaAnimation);

    }
    private TextView attackTextView;
    public void setAttackTextView(TextView attackTextView)
    {
        this.attackTextView = attackTextView;

    }

}
