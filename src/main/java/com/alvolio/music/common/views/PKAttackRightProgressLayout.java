/*
 * Hosts an inflated progress bar and writes a scaled attack number, plus a fixed suffix, into a
 * label bound from outside through setAttackTextView. setPeakValue sets both the scale and the
 * bar's maximum, so it must run before setAttackAdd, since maxPg stays zero until then and is used
 * as a divisor. The label must also be bound before setAttackAdd or the end of endingAnim writes
 * to it. setAttackAdd takes an absolute value, moves the bar and refreshes the label; endingAnim
 * flashes the bar and restores its drawable.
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

public class PKAttackRightProgressLayout extends RelativeLayout {
    ProgressBar progress;
    private int maxPg;
    private String defStr = " :攻击值";
    private TextView attackTextView;
    private int PeakValue = 400;    //攻击值最大值

    public PKAttackRightProgressLayout(Context context) {
        this(context, null);
    }

    /**
     * Uses one value for both PeakValue and maxPg, so the label shows the bar's progress
     * unchanged: peak 400 and progress 150 give 150*400/400 = 150.
     */
    public void setPeakValue(int peakValue) {

        this.PeakValue = peakValue;
        maxPg = peakValue;
        progress.setMax(maxPg);
    }

    public PKAttackRightProgressLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PKAttackRightProgressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    public void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_pk_right_attack_progress, this);
        progress = (ProgressBar) view.findViewById(R.id.progress);
    }

    /**
     * Sets the bar to attack_num rather than adding to it, and does nothing when the value equals
     * the current progress. From zero the value is applied directly. Between zero and maxPg it is
     * capped at maxPg: with max 400, current 100 and input 500, the bar becomes 400. Once the bar
     * sits at maxPg, later calls change nothing.
     */
    public void setAttackAdd(int attack_num) {

        int currentPg = progress.getProgress();
        if (attack_num != currentPg) {
            if (currentPg == 0 ) {
                progress.setProgress(attack_num);
                // Integer arithmetic with the multiplication done first, so no precision is lost
                // before the division by maxPg.
                int currentAttackNum = progress.getProgress()* PeakValue/ maxPg;
                attackTextView.setText(currentAttackNum + defStr);

            } else if (currentPg < maxPg) {
                if (attack_num > maxPg) {
                    progress.setProgress(maxPg);
                } else {
                    progress.setProgress(attack_num);
                }
                int currentAttackNum = progress.getProgress()* PeakValue/ maxPg;
                attackTextView.setText(currentAttackNum + defStr);
            }
        }
    }


    /**
     * Fades the bar from full to 0.8 alpha over 200 ms and repeats twice, giving three runs. It
     * then resets the progress drawable, clears the animation and rewrites the label from the
     * current progress.
     */
    private void endingAnim() {
        AlphaAnimation endAlphaAnimation = new AlphaAnimation(1.0f, 0.8f);
        endAlphaAnimation.setDuration(200);
        endAlphaAnimation.setRepeatCount(2);
        endAlphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                progress.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.progress_pk_attack_right));
                progress.clearAnimation();
                int currentAttackNum = progress.getProgress()* PeakValue/ maxPg;
                attackTextView.setText(currentAttackNum + defStr);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        progress.startAnimation(endAlphaAnimation);
    }

    /**
     * 加下绑定攻击文字控件
     *
     * @param attackTextView
     */
    public void setAttackTextView(TextView attackTextView) {
        this.attackTextView = attackTextView;

    }

    /**
     * 获取当前进度值
     */
    public int getProgress() {
        return progress.getProgress();

    }
}
