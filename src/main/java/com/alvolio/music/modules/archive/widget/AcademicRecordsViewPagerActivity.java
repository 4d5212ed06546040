/*
 * Presents a student's academic records in two tabs, music and art, each backed by an
 * AcademicRecordsFragment. initData pulls the score data from the intent, initView builds the
 * pager pages from it and then the tab indicator, and initEvent tracks the selected page.
 * ViewPagerHelper links the indicator to the pager, so swiping and tab taps stay in step. The
 * current page index is saved and restored across state recreation.
 */
package com.alvolio.music.modules.archive.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseViewPagerFragmentAdapter;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.modules.archive.vo.StudentArchivesScoreResponse;
import com.alvolio.music.utils.DisplayUtil;

import java.util.Arrays;
import java.util.List;

import magicindicator.ColorFlipPagerTitleView;
import magicindicator.MagicIndicator;
import magicindicator.ViewPagerHelper;
import magicindicator.buildins.commonnavigator.CommonNavigator;
import magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class AcademicRecordsViewPagerActivity extends StudentBaseActivity {

    public static final String A = "A";

    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.tab_layout)
    MagicIndicator mTablayout;
    @Bind(R.id.viewpager)
    ViewPager mViewPager;

    /**
     * Tab titles. Their order must match the order in which setupViewPager adds fragments, because
     * a tab's index is used directly as the page index.
     */
    private static final String[] CHANNELS = new String[]{"音乐", "美术"};
    private List<String> mChannelsList = Arrays.asList(CHANNELS);
    private static final String POSITION = "position";
    private BaseViewPagerFragmentAdapter mAdapter;

    /**
     * Score data for both subjects. initData sets it and setupViewPager reads it, so it must be
     * set before initView runs.
     */
    StudentArchivesScoreResponse.DataBean response;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_academic_record_viewpage);
    }

    @Override
    protected void initData() {
        super.initData();
        // Expects the starting intent to carry a bundle extra named "bundle" that holds the
        // serialized data under "response".
        response = (StudentArchivesScoreResponse.DataBean) getIntent().getBundleExtra("bundle").getSerializable("response");

    }

    @Override
    protected void initView() {
        super.initView();
        // The pager gets its adapter first, and only then is the indicator built and bound to it.
        setupViewPager(mViewPager);
        initMagicIndicator();
    }

    private void initMagicIndicator() {
        mTablayout.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles across the bar width rather than sizing each to its text.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // There is one title per entry in mChannelsList, so the count is two.
                return mChannelsList == null ? 0 : mChannelsList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mChannelsList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#505050"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#000000"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping title i jumps the pager to page i; index is final so that the
                        // listener can capture it.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // In exact mode the line keeps the fixed 20dp width set below instead of following
                // the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(DisplayUtil.dp2px(context, 4.0f));
                indicator.setLineWidth(DisplayUtil.dp2px(context, 20.0f));
                indicator.setRoundRadius(DisplayUtil.dp2px(context, 3.0f));
                // The two ends of the line move with different easing, accelerating and
                // decelerating, so the line stretches while it slides between tabs.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#80d1c6"));
                return indicator;
            }
        });
        mTablayout.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mTablayout, mViewPager);
    }

    @Override
    protected void initEvent() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                // Stores the selection in the type field, which is not declared in this class.
                // Page 0 maps to 1 and page 1 to 2, matching the first argument given to each
                // fragment in setupViewPager.
                type = i + 1;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public void initPresenter() {
    }

    private void setupViewPager(ViewPager viewPager) {
        mAdapter = new BaseViewPagerFragmentAdapter(getSupportFragmentManager());
        // Page 0 is music, fed from the first subject's score list and score record through
        // get_$1. Page 1 uses get_$2 for art. Each getter chain must return non-null values at
        // this point.
        mAdapter.addFragment(AcademicRecordsFragment.newInstance(1, response.getSemester(), response.getScore_list().get_$1().getScore_list(), response.getScore_record().get_$1().getScore_record()), "音乐");
        mAdapter.addFragment(AcademicRecordsFragment.newInstance(2,response.getSemester(), response.getScore_list().get_$2().getScore_list(), response.getScore_record().get_$2().getScore_record()), "美术");
        // The adapter is filled before it is set on the pager, so both pages exist when the pager
        // first asks for them.
        viewPager.setAdapter(mAdapter);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the visible page index so that a recreated activity can return to the same tab.
        outState.putInt(POSITION, mViewPager.getCurrentItem());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reapplies the saved index after the pager has been rebuilt; if no value was saved,
        // getInt defaults to 0, the music tab.
        mViewPager.setCurrentItem(savedInstanceState.getInt(POSITION));
    }
}
