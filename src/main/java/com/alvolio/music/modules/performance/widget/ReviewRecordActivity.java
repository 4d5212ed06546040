/*
 * Shows review records in two swipeable tabs, each a ReviewRecordFragment for list 1008 with
 * testType "1" or "2", under a tab strip and a month-picker button. initView sets the title and
 * builds the pager before binding the tab indicator to it. The selected page sets type to its
 * position plus one, and tapping the date button opens a SelectDateMonthWindow seeded with
 * selectIndex1 or selectIndex2 for that type.
 */
package com.alvolio.music.modules.performance.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseViewPagerFragmentAdapter;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.views.SelectDateMonthWindow;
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

public class ReviewRecordActivity extends StudentBaseActivity {

    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.viewpager)
    ViewPager mViewPager;
    @Bind(R.id.tab_layout)
    MagicIndicator mTablayout;

    private BaseViewPagerFragmentAdapter mAdapter;
    private static final String POSITION = "position";

    @Bind(R.id.toolbar_title)
    TextView toolbar_title;
    @Bind(R.id.rl_check_date)
    View rl_check_date;

    @Bind(R.id.kao_shi_parent)
    View parent;

    private SelectDateMonthWindow mDatePop;

    /**
     * Tab titles; their order must match the fragments added in setupViewPager, since titles are
     * read by index and type is the page position plus one.
     */
    private final static String[] CHANNELS = new String[]{"音乐", "美术"};
    private List<String> mDataList = Arrays.asList(CHANNELS);

    /**
     * Saved month index per tab, public so other classes can write it; showPopDate reads the one
     * for the current type.
     */
    public int selectIndex1 = 0, selectIndex2 = 0;
    /**
     * Starts at 1 to match the first page, which is shown before any onPageSelected call.
     */
    private int type = 1;

    @Override
    protected void initView() {
        super.initView();

        toolbar_title.setText("复习记录");

        al_main.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground));
        // The pager gets its adapter before initMagicIndicator binds the indicator to it.
        setupViewPager(mViewPager);

        initMagicIndicator();
    }

    private void setupViewPager(ViewPager mViewPager) {
        mAdapter = new BaseViewPagerFragmentAdapter(getSupportFragmentManager());
        // testType "1" and "2" line up with the type values 1 and 2 that page positions 0 and 1
        // produce.
        mAdapter.addFragment(ReviewRecordFragment.newInstance(1008, "1"), "音乐");
        mAdapter.addFragment(ReviewRecordFragment.newInstance(1008, "2"), "美术");
        mViewPager.setAdapter(mAdapter);
    }

    private void initMagicIndicator() {
        mTablayout.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#505050"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#000000"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title switches the pager to that tab; index is final so each
                        // listener keeps its own value.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY is passed through to LinePagerIndicator, which applies it together with
                // the 20 dp line width set below.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // The indicator line is 4 dp high with 3 dp rounded corners, drawn in a single
                // color.
                indicator.setLineHeight(DisplayUtil.dp2px(context, 4));
                indicator.setLineWidth(DisplayUtil.dp2px(context, 20));
                indicator.setRoundRadius(DisplayUtil.dp2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#80d1c6"));
                return indicator;
            }
        });

        mTablayout.setNavigator(commonNavigator);

        // ViewPagerHelper.bind forwards the pager's page changes to the indicator, so the strip
        // follows swipes.
        ViewPagerHelper.bind(mTablayout, mViewPager);
    }

    @Override
    protected void initEvent() {
        rl_check_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopDate();
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 gives type 1 and page 1 gives type 2, which picks the saved index and
                // window type in showPopDate.
                type = position + 1;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void showPopDate() {
        if (type == 1) {
            // A new window is built on every tap, seeded with the saved month index of the current
            // tab.
            mDatePop = new SelectDateMonthWindow(this, selectIndex1);
        } else {
            mDatePop = new SelectDateMonthWindow(this, selectIndex2);
        }
        // Copies the current tab's type onto the window before it is shown at the bottom centre of
        // the parent view.
        mDatePop.type = type;
        mDatePop.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_test_record);
    }

    @Override
    public void initPresenter() {

    }

}
