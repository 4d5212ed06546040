/*
 * ViewPager page transformer in which a page leaving to the left keeps the normal slide. A page
 * coming in from the right stays in place, fading in and growing from 75% to full size. Pages
 * beyond one page width on either side are hidden.
 */
package com.alvolio.music.common.animations;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * ViewPager 翻页效果：向左滑出的页面正常移动，新页面从后方淡入并由小变大
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();

        if (position < -1) {
            // 已完全移出左侧
            view.setAlpha(0);
        } else if (position <= 0) {
            // 向左移出的页面：默认效果
            view.setAlpha(1);
            // Pages are reused across positions, so translation and scale set by the entering
            // branch must be reset here.
            view.setTranslationX(0);
            view.setScaleX(1);
            view.setScaleY(1);
        } else if (position <= 1) {
            // 进入的页面：淡入，并抵消默认平移，使其停在原处缩放
            view.setAlpha(1 - position);
            // The pager slides the page by position × width. This cancels that slide, so the page
            // stays where it is while it fades and scales.
            view.setTranslationX(pageWidth * -position);
            // The scale goes linearly from MIN_SCALE at position 1 to 1 at position 0. At position
            // 0.5 it is 0.75 + 0.25 × 0.5 = 0.875.
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        } else {
            // 完全在右侧
            view.setAlpha(0);
        }
    }
}
