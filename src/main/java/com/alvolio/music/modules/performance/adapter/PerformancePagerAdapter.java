package com.alvolio.music.modules.performance.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.alvolio.music.base.BaseViewPagerFragmentAdapter;

/**
 * Pager for the practice and exam record tabs; pages and titles come in addFragment order.
 */
public class PerformancePagerAdapter extends BaseViewPagerFragmentAdapter {
    private Context context;

    /**
     * Pass getChildFragmentManager() when this pager lives inside a fragment, so the tab fragments
     * belong to it.
     */
    public PerformancePagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }
}
