/*
 * Pages through a fixed array of views: each position shows the array entry at that index, and the
 * page object is the view itself.
 */
package com.alvolio.music.modules.musicMap.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 店铺图片轮播，每页一张已准备好的图片（首尾各多一张占位图，由界面负责循环跳转）
 */
public class ViewPageAdapter extends PagerAdapter {
    private View[] mImageViews;

    public ViewPageAdapter(View[] imageViews) {
        this.mImageViews = imageViews;
    }

    @Override
    public int getCount() {
        // A null array yields zero pages.
        return mImageViews == null ? 0 : mImageViews.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mImageViews[position];
        // 图片地址为空的位置没有图片，给一个空白页
        if (view == null) {
            view = new View(container.getContext());
        }
        // A View may have only one parent, and addView throws for a view that is still attached
        // elsewhere, so the view is detached first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes whatever object instantiateItem returned, including a blank placeholder view.
        container.removeView((View) object);
    }
}
