/*
 * Shows a two-page screen: a ViewPager holding two SelectionFragment pages, with a MagicIndicator
 * tab strip above it. initView first builds the pager adapter and then the indicator, and finally
 * links the two so that swiping and tapping stay in step. The tab titles come from the CHANNELS
 * array. The pages come from setupViewPager. Both must list the same pages in the same order,
 * because a tapped title's index is used directly as the pager position. initEvent, initData and
 * initPresenter add nothing beyond the base class.
 */
package com.alvolio.music.modules.myLibrary.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseActivity;
import com.alvolio.music.base.BaseViewPagerFragmentAdapter;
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

public class CollectionActivity extends BaseActivity {
    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.tab_layout)
    MagicIndicator mTablayout;
    @Bind(R.id.viewpager)
    ViewPager mViewPager;
    private static final String POSITION = "position";

    private BaseViewPagerFragmentAdapter mAdapter;
    /**
     * These titles label the tabs by position: entry 0 is the first fragment added in
     * setupViewPager and entry 1 the second.
     */
    private static final String[] CHANNELS = new String[]{"音乐", "美术"};
    private List<String> mDataList = Arrays.asList(CHANNELS);

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView() {
        // The pager must have its adapter before initMagicIndicator binds the indicator to it, so
        // setupViewPager runs first.
        super.initView();
        al_main.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground));
        setupViewPager(mViewPager);
        initMagicIndicator();
    }
    private void initMagicIndicator() {
        mTablayout.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode lets the two titles share the strip's width instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // This count decides how many titles and pages the indicator shows, so it has to
                // equal the adapter's page count.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // ColorFlipPagerTitleView shows #505050 when unselected and switches to black when
                // its page is selected.
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#505050"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#000000"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured per title, so tapping the second title (index 1) jumps
                        // to page 1.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set below: 20dp wide and 4dp
                // tall, with 3dp rounded ends, each converted to pixels for the current screen
                // density.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(DisplayUtil.dp2px(context,4));
                indicator.setLineWidth(DisplayUtil.dp2px(context,20));
                indicator.setRoundRadius(DisplayUtil.dp2px(context,3));
                // During a swipe the line's leading and trailing edges move with different easing,
                // so the line stretches and then contracts as it moves.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#80d1c6"));
                return indicator;
            }
        });
        mTablayout.setNavigator(commonNavigator);
        // This forwards the pager's scroll and selection callbacks to the indicator, so swiping
        // moves the line and recolours the titles.
        ViewPagerHelper.bind(mTablayout,mViewPager);
    }
    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_collection);
    }

    @Override
    public void initPresenter() {

    }

    /**
     * The two pages get the arguments 1 and 2. Their string-resource titles are stored in the
     * adapter, but the visible tab text comes from CHANNELS.
     */
    private void setupViewPager(ViewPager mViewPager) {
        mAdapter = new BaseViewPagerFragmentAdapter(getSupportFragmentManager());
        mAdapter.addFragment(SelectionFragment.newInstance(1), getString(R.string.music));
        mAdapter.addFragment(SelectionFragment.newInstance(2), getString(R.string.painting));
        mViewPager.setAdapter(mAdapter);
    }
}
