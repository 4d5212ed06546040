/*
 * Pages through fragments in the order addFragment received them, so page i is the i-th fragment
 * added.
 */
package com.alvolio.music.modules.pk.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级PK: one page per question, in the order they are added.
 */
public class GameFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    public GameFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment) {
        // Does not call notifyDataSetChanged, so the caller must make that call for fragments
        // added after the pager has its adapter.
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter keeps the fragments it has created in the FragmentManager, so this
        // is asked for a page only when no fragment exists for it yet.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
