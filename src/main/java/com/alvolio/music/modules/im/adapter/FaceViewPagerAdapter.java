package com.alvolio.music.modules.im.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The sticker panel of the chat screen: static faces, collected stickers, then one page per GIF
 * package, in the order of the tab bar.
 */
public class FaceViewPagerAdapter extends FragmentPagerAdapter {
    private Context mContext;
    private List<? extends Fragment> mFragments;

    public FaceViewPagerAdapter(FragmentManager fm, Context context, List<? extends Fragment> fragments) {
        super(fm);
        this.mContext = context;
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Position must match the tab order; FragmentPagerAdapter keeps each fragment it creates
        // and asks again only for a position it has not made yet.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives an empty panel.
        return mFragments == null ? 0 : mFragments.size();
    }
}
