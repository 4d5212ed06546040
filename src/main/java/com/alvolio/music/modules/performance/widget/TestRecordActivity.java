/*
 * Shows exam records in two swipeable tabs. setupViewPager builds a pager holding two
 * RecordFragments of type 1005, for test types "1" and "2", and initMagicIndicator draws a tab
 * strip and binds it to the pager so taps and swipes stay in step. A page listener keeps type
 * equal to the selected tab plus one. Tapping the date row opens a month picker seeded with the
 * index saved for that tab in selectIndex1 or selectIndex2, which are public and can be written
 * from outside this class.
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

public class TestRecordActivity extends StudentBaseActivity {

    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.tab_layout)
    MagicIndicator mTablayout;
    @Bind(R.id.viewpager)
    ViewPager mViewPager;
    @Bind(R.id.rl_check_date)
    View rl_check_date;
    @Bind(R.id.kao_shi_parent)
    View parent;

    private BaseViewPagerFragmentAdapter mAdapter;

    private SelectDateMonthWindow mDatePop;

    private static final String POSITION = "position";
    private static final String[] CHANNELS = new String[]{"校园模考", "自学模考"};
    /**
     * Tab titles come from this list in order, so index 0 labels the first page added in
     * setupViewPager and index 1 labels the second.
     */
    private List<String> mDataList = Arrays.asList(CHANNELS);

    /**
     * Last chosen month index for each tab, passed to SelectDateMonthWindow when it opens for tab
     * 1 or tab 2.
     */
    public int selectIndex1 = 0;
    public int selectIndex2 = 0;

    /**
     * Current tab as 1 or 2, matching the test type strings given to the fragments; it starts at 1
     * because the pager opens on page 0.
     */
    private int type = 1;

    @Override
    protected void initView() {
        super.initView();
        al_main.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground));
        // setupViewPager runs first so the pager already has both pages when initMagicIndicator
        // binds the tab strip to it.
        setupViewPager(mViewPager);
        initMagicIndicator();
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
                // Position 0 gives type 1 and position 1 gives type 2; showPopDate reads this
                // value to choose which saved index to use.
                type = position + 1;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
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
                // Tapping a title moves the pager to that index; swipes reach the tab strip
                // through ViewPagerHelper.bind below.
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
                // MODE_EXACTLY uses the fixed line width set below instead of the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(DisplayUtil.dp2px(context, 4.0f));
                indicator.setLineWidth(DisplayUtil.dp2px(context, 20.0f));
                indicator.setRoundRadius(DisplayUtil.dp2px(context, 3.0f));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#80d1c6"));
                return indicator;
            }
        });

        mTablayout.setNavigator(commonNavigator);

        // Passes pager scrolling and selection on to the indicator, so the line and title colours
        // follow the current page.
        ViewPagerHelper.bind(mTablayout, mViewPager);
    }

    private void showPopDate() {
        // With type 1 the picker opens with selectIndex1; any other type uses selectIndex2.
        if (type == 1) {
            mDatePop = new SelectDateMonthWindow(this, selectIndex1);
        } else {
            mDatePop = new SelectDateMonthWindow(this, selectIndex2);
        }
        mDatePop.type = type;
        // Anchored to the parent view and shown at the bottom centre with no offset.
        mDatePop.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_test_record);
    }

    @Override
    public void initPresenter() {

    }

    private void setupViewPager(ViewPager mViewPager) {
        mAdapter = new BaseViewPagerFragmentAdapter(getSupportFragmentManager());
        // Both pages are type 1005 and differ only in test type, "1" for the first tab and "2" for
        // the second, which matches the values type can take.
        mAdapter.addFragment(RecordFragment.newInstance(1005, "1"), getString(R.string.school_exam_record));
        mAdapter.addFragment(RecordFragment.newInstance(1005, "2"), getString(R.string.self_exam_record));
        mViewPager.setAdapter(mAdapter);
    }
}
