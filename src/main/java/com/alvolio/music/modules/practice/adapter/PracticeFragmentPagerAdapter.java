/*
 * Serves the practice question fragments to a ViewPager from a list filled by addFragment, in the
 * order added. addFragment does not notify the pager, so callers refresh it themselves after
 * changing the list.
 */
package com.alvolio.music.modules.practice.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.alvolio.music.base.BaseTestingFragment;

import java.util.ArrayList;
import java.util.List;

public class PracticeFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private static final String TAG = "PracticeFragmentPagerAdapter";
    public List<BaseTestingFragment> mFragments = null;

    public PracticeFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        mFragments = new ArrayList<>();
    }

    public void addFragment(BaseTestingFragment fragment) {
        mFragments.add(fragment);
    }

    @Override
    public BaseTestingFragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every object makes the pager treat all current pages as gone
        // after notifyDataSetChanged, so it rebuilds them from mFragments.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
