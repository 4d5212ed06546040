/*
 * Hosts two GeneralHomeWorkFragment pages, daily practice and weekly practice, in a ViewPager with
 * a MagicIndicator tab strip above it. The page listener keeps type equal to the selected page
 * index plus one. Tapping rl_check_date opens a SelectDateWindow at the bottom of parent, seeded
 * with selectIndex1 or selectIndex2 depending on that type. The current page index is saved and
 * restored across instance-state changes.
 */
package com.alvolio.music.modules.myHomeWork.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseViewPagerFragmentAdapter;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.views.SelectDateWindow;
import com.alvolio.music.modules.myHomeWork.fragment.GeneralHomeWorkFragment;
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

public class MyHomeWorkViewPagerActivity extends StudentBaseActivity {

    /**
     * 菜单的名字
     */
    private static final String[] CHANNELS = new String[]{"日常练习", "周练习"};
    /**
     * Tab titles come from this list and pages come from the adapter. Both hold two entries in the
     * same order, so each tab index matches its page index.
     */
    private List<String> mChannelsList = Arrays.asList(CHANNELS);
    private BaseViewPagerFragmentAdapter mAdapter;
    @Bind(R.id.viewpager)
    ViewPager mViewPager;
    @Bind(R.id.tab_layout)
    MagicIndicator mTablayout;
    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.lin_home_word_parent)
    View parent;
    @Bind(R.id.rl_check_date)
    RelativeLayout rl_check_date;

    private static final String POSITION = "position";
    /**
     * 选择日期的控件
     */
    private SelectDateWindow mDatePop;
    /**
     * Stored selection for each page type, passed to SelectDateWindow when it opens; both start at
     * 3.
     */
    public int selectIndex1 = 3;
    public int selectIndex2 = 3;
    /**
     * 1 for the daily page and 2 for the weekly page. It starts at 1, matching the first page at
     * index 0.
     */
    public int type = 1;

    @Override
    protected void initView() {
        super.initView();
        setupViewPager(mViewPager);
        initMagicIndicator();
    }

    private void initMagicIndicator() {
        mTablayout.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true); // 自适应屏幕距离
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mChannelsList == null ? 0 : mChannelsList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mChannelsList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#505050"));//未选中字体的颜色
                simplePagerTitleView.setSelectedColor(Color.parseColor("#000000"));//选中字体的颜色
                // Tapping a title switches the pager to that index, and the indicator follows
                // through the ViewPagerHelper binding below.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 20 dp width set below rather than the
                // title's width, 4 dp thick with 3 dp rounded corners.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(DisplayUtil.dp2px(context, 4f));
                indicator.setLineWidth(DisplayUtil.dp2px(context, 20f));
                indicator.setRoundRadius(DisplayUtil.dp2px(context, 3f));
                // The accelerating start and decelerating end interpolators move the line's two
                // edges at different speeds during a swipe.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#80d1c6"));
                return indicator;
            }
        });

        mTablayout.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator so the line tracks
        // swipes.
        ViewPagerHelper.bind(mTablayout, mViewPager);
    }

    @Override
    protected void initEvent() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                //position 0 ==>>日常1 1==>>周练习2  type1是日常练习 2是周练习
                type = position + 1;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        rl_check_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopDate();
            }
        });
    }

    /**
     * 日期弹出框
     */
    private void showPopDate() {
        // Builds a new popup on each tap, starting from the stored selection for the page now
        // showing, and passes it the current type.
        if (type == 1)
            mDatePop = new SelectDateWindow(this, selectIndex1);
        else
            mDatePop = new SelectDateWindow(this, selectIndex2);
        mDatePop.type = type;
        // The popup is anchored to parent at the bottom center with no offset.
        mDatePop.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_my_home_work_view_pager);
    }

    @Override
    public void initPresenter() {

    }

    private void setupViewPager(ViewPager mViewPager) {
        mAdapter = new BaseViewPagerFragmentAdapter(getSupportFragmentManager());
        // The fragment arguments 1 and 2 match the type values that onPageSelected derives from
        // page indices 0 and 1.
        mAdapter.addFragment(GeneralHomeWorkFragment.newInstance(1), getString(R.string.general_homework));
        mAdapter.addFragment(GeneralHomeWorkFragment.newInstance(2), getString(R.string.week_homework));
        mViewPager.setAdapter(mAdapter);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the visible page so that onRestoreInstanceState can select it again.
        outState.putInt(POSITION, mViewPager.getCurrentItem());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Selects the saved page again; a missing key reads as 0, the first page.
        mViewPager.setCurrentItem(savedInstanceState.getInt(POSITION));
    }
}
