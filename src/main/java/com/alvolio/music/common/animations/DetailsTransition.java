/*
 * Shared-element transition set that runs bounds, transform and image-matrix changes together. It
 * is marked for API 21, where android.transition first exists.
 */
package com.alvolio.music.common.animations;

import android.annotation.TargetApi;
import android.os.Build;
import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.ChangeTransform;
import android.transition.TransitionSet;

/**
 * 共享元素过渡：位置大小、变换和图片缩放同时进行（预览大图时使用）
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class DetailsTransition extends TransitionSet {

    public DetailsTransition() {
        // ORDERING_TOGETHER starts all three child transitions at once instead of one after
        // another.
        setOrdering(ORDERING_TOGETHER);
        addTransition(new ChangeBounds())
                .addTransition(new ChangeTransform())
                .addTransition(new ChangeImageTransform());
    }
}
