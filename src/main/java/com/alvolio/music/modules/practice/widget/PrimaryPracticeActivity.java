/*
 * Primary-school practice screen showing music and painting practice as two pages of a ViewPager,
 * with a TabLayout tied to it.
 */
package com.alvolio.music.modules.practice.widget;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseViewPagerFragmentAdapter;
import com.alvolio.music.base.StudentBaseActivity;

/**
 *  小学练习
 */

public class PrimaryPracticeActivity extends StudentBaseActivity {

    @Bind(R.id.tab_layout)
    TabLayout mTablayout;
    @Bind(R.id.viewpager)
    ViewPager mViewPager;

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_primary_practice);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        super.initView();
        // The pager gets its adapter before setupWithViewPager links the tab layout to it.
        setupViewPager(mViewPager);
        mTablayout.addTab(mTablayout.newTab().setText(R.string.music));
        mTablayout.addTab(mTablayout.newTab().setText(R.string.painting));
        mTablayout.setupWithViewPager(mViewPager);
    }

    private void setupViewPager(ViewPager mViewPager) {
        BaseViewPagerFragmentAdapter adapter = new BaseViewPagerFragmentAdapter(getSupportFragmentManager());
        // The order of addFragment fixes the pages: page 0 is music and page 1 is painting, the
        // same order as the tabs added in initView.
        adapter.addFragment(new MusicPracticeFragment(), getString(R.string.music));
        adapter.addFragment(new PaintingPracticeFragment(), getString(R.string.painting));
        mViewPager.setAdapter(adapter);
    }
}
