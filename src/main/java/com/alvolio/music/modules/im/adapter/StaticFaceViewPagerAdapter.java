package com.alvolio.music.modules.im.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of a face panel, one prepared view (a grid of faces) per page.
 */
public class StaticFaceViewPagerAdapter extends PagerAdapter {
    private List<View> mViewList;

    public StaticFaceViewPagerAdapter(List<View> viewList) {
        this.mViewList = viewList;
    }

    @Override
    public int getCount() {
        return mViewList == null ? 0 : mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViewList.get(position);
        // A view can still be attached from an earlier page or pager, and ViewGroup.addView throws
        // if the child already has a parent.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; it stays in mViewList to be added again.
        container.removeView((View) object);
    }

    /**
     * The pages are rebuilt by the fragments (e.g. after collecting a sticker), so every page is
     * laid out again on notifyDataSetChanged.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
