/*
 * Builds ObjectAnimator instances that animate a view's scaleX or scaleY property between 0 and 1.
 * scaleXYTogether combines both axes into one 200 ms AnimatorSet that plays them together. Callers
 * must start each returned animator themselves.
 */
package com.fenbevel.animationutils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 集中管理属性动画
 */

public class AnimatorHelper {
    public static ObjectAnimator scaleX(View target){
        return ObjectAnimator.ofFloat(target,"scaleX",0f,1f);
    }
    public static ObjectAnimator scaleY(View target){
        return ObjectAnimator.ofFloat(target,"scaleY",0f,1f);
    }
    /**
     * When isHide is true the view shrinks from 1 to 0. When it is false it grows from 0 to 1, the
     * same as scaleY(View).
     */
    public static ObjectAnimator scaleY(View target, boolean isHide) {
        if (isHide) {
            return ObjectAnimator.ofFloat(target, "scaleY", 1f, 0f);
        } else {
            return ObjectAnimator.ofFloat(target, "scaleY", 0f, 1f);
        }
    }

    public static AnimatorSet scaleXYTogether(View target) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX(target), scaleY(target));
        animatorSet.setDuration(200);
        return animatorSet;
    }
}
