/*
 * Hosts a three-page growth bill screen. The pages are two GrowUpBillFragment pages, built with
 * arguments 1 and 2, and one GrowUpBillDetailFragment, all shown in a ViewPager under a
 * MagicIndicator tab strip. initView builds the pager first and then the indicator. The indicator
 * takes its titles from CHANNELS by index, so that array and the addFragment order must stay
 * aligned. A tip icon opens a confirm dialog that is created once and then reused. The current
 * page is saved and restored under the POSITION key.
 */
package com.alvolio.music.modules.myHomeWork.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseViewPagerFragmentAdapter;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.views.DialogFragmentWithGrowBillTipConfirm;
import com.alvolio.music.modules.archive.presenter.ArchivesLabelPresenterImpl;
import com.alvolio.music.modules.myHomeWork.fragment.GrowUpBillDetailFragment;
import com.alvolio.music.modules.myHomeWork.fragment.GrowUpBillFragment;
import com.alvolio.music.utils.AndroidBug5497Workaround;
import com.alvolio.music.utils.DialogHelp;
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

/**
 * 成长值账单
 */

public class GrowUpBillViewPagerActivity extends StudentBaseActivity {


    @Bind(R.id.al_main)
    AppBarLayout al_main;
    /**
     * Created on the first tip click and kept for later clicks.
     */
    private DialogFragmentWithGrowBillTipConfirm tipDialog;


    @Bind(R.id.viewpager)
    ViewPager mViewPager;
    private BaseViewPagerFragmentAdapter mAdapter;

    private static final String POSITION = "position";
    @Bind(R.id.tab_layout)
    MagicIndicator mTablayout;
    @Bind(R.id.iv_tip)
    ImageView iv_tip;
    @Bind(R.id.rel_tool_bar)
    RelativeLayout rel_tool_bar;

    private ArchivesLabelPresenterImpl mPresenter;

    /**
     * CHANNELS is declared below but can still be read here, because static fields are set when
     * the class loads, before any instance exists.
     */
    private List<String> mChannelsList = Arrays.asList(CHANNELS);
    private static final String[] CHANNELS = {"全校排名", "全国排名", "概况统计"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*搞出透明状态来*/
        mToolbar.setFitsSystemWindows(false);
    }

    @Override
    protected void initData() {
        super.initData();
        isNeedHide = false;
    }

    @Override
    protected void initView() {
        super.initView();

        //去掉顶部白色工具栏，将本工具栏背景置为透明色
        mToolbar.setBackgroundResource(0);
        rel_tool_bar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));

        al_main.setBackgroundColor(ContextCompat.getColor(this, R.color.white));

        // The pager gets its adapter and pages before the indicator is bound to it.
        setupViewPager(mViewPager);
        initMagicIndicator();
    }

    private void initMagicIndicator() {
        mTablayout.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Yields 3, one title for each entry of CHANNELS.
                return mChannelsList == null ? 0 : mChannelsList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                // index runs from 0 to 2 and matches the page index in the pager.
                simplePagerTitleView.setText(mChannelsList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#505050"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#000000"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping title i jumps the pager to page i. Titles therefore map onto
                        // pages only while both lists keep the same order.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // In exact mode the line width set below, 20dp, is used instead of the width of
                // the title.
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
        // Runs after setNavigator so that page changes in the pager drive the attached navigator.
        ViewPagerHelper.bind(mTablayout, mViewPager);
    }

    @Override
    protected void initEvent() {
        iv_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built lazily, so later clicks show the same instance with its listener already
                // set.
                if (tipDialog == null) {
                    tipDialog = DialogFragmentWithGrowBillTipConfirm.newInstance("");
                    // Back and outside taps do not close it, which leaves the confirm button as
                    // the way out.
                    tipDialog.setCancelable(false);
                    tipDialog.setOnSingleConfirmClickListener(new DialogFragmentWithGrowBillTipConfirm.OnSingleConfirmClickListener() {
                        @Override
                        public void onConfirmClick(String tag) {
                            tipDialog.dismiss();
                        }
                    });
                }
                DialogHelp.showSpecifiedFragmentDialog(tipDialog, fragmentManager, "confirm");
            }
        });
    }

    private void getLabelConf() {
        showProgress(getResources().getString(R.string.wait_moment));
        mPresenter.getArchivesLabel();
    }


    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_grow_up_bill_view_pager);
        //不顶起状态栏
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
    }

    @Override
    public void initPresenter() {

    }


    private void setupViewPager(ViewPager viewPager) {
        // Pages belong to the activity's support fragment manager.
        mAdapter = new BaseViewPagerFragmentAdapter(getSupportFragmentManager());
        mAdapter.addFragment(GrowUpBillFragment.newInstance(1), "全校成长值");
        mAdapter.addFragment(GrowUpBillFragment.newInstance(2), "全国成长值");
        mAdapter.addFragment(GrowUpBillDetailFragment.newInstance(), "成长值概况");
        viewPager.setAdapter(mAdapter);
        // A limit of 2 keeps two pages on each side alive. With three pages, all of them stay
        // alive, so switching tabs does not rebuild any fragment.
        viewPager.setOffscreenPageLimit(2);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the index of the current page, 0 to 2.
        outState.putInt(POSITION, mViewPager.getCurrentItem());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Bundle.getInt returns 0 when the key is absent, which falls back to the first page.
        mViewPager.setCurrentItem(savedInstanceState.getInt(POSITION));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
