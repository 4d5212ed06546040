/*
 * Hosts the review screen: two ReviewFragment pages in a ViewPager that a MagicIndicator tab strip
 * drives, plus an image that opens a reward table dialog. initData copies the review reward rows
 * and the growth score out of the app-wide GoldPowerConfBean. initContentView inflates the layout,
 * and initView, which needs the bound fields, styles the app bar, fills the pager and then
 * attaches the indicator to it. A FinishReviewActivityEvent arriving on the Otto bus closes the
 * activity.
 */
package com.alvolio.music.modules.main.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseViewPagerFragmentAdapter;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.views.DialogFragmentWithTableForReview;
import com.alvolio.music.event.FinishReviewActivityEvent;
import com.alvolio.music.modules.main.beans.GoldPowerConfBean;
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

/*复习页*/
public class RevisionReviewActivity extends StudentBaseActivity {

    private static final String[] CHANNELS = new String[]{"音乐", "美术"};
    /**
     * Titles for the tab strip. Clicking title i selects pager page i, so this order must match
     * the order of the addFragment calls in setupViewPager.
     */
    private List<String> mChannelsList = Arrays.asList(RevisionReviewActivity.CHANNELS);
    /**
     * Reward table rows, filled once in initData and handed unchanged to the tips dialog each time
     * it opens.
     */
    private List<GoldPowerConfBean.DataBean.ConfBean.ReviewConfBeanX.ReviewConfBean> mDataList;
    private String growth;

    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.main)
    LinearLayout reviewLayout;
    @Bind(R.id.img_review_reward_tips)
    ImageView rewardTips;
    @Bind(R.id.review_viewpager)
    ViewPager reviewViewPager;
    @Bind(R.id.tab_layout)
    MagicIndicator mTablayout;

    private DialogFragmentWithTableForReview mTipDialog;

    @Override
    protected void initData() {
        super.initData();
        // The whole config chain is dereferenced without checks, so the configuration must already
        // be loaded into AppContext; any null level throws a NullPointerException here.
        mDataList = AppContext.getInstance().getGoldPowerConfBean().data.conf.review_conf.review_conf;
        growth = AppContext.getInstance().getGoldPowerConfBean().data.growth.review_score;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_revision_review);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        super.initView();
        al_main.setBackgroundColor(ContextCompat.getColor(RevisionReviewActivity.this, R.color.review_color));

        // The pager gets its pages first, so it already has them when initMagicIndicator binds the
        // tab strip to it.
        setupViewPager(reviewViewPager);

        initMagicIndicator();

    }

    private void setupViewPager(ViewPager mViewPager) {
        BaseViewPagerFragmentAdapter adapter = new BaseViewPagerFragmentAdapter(getSupportFragmentManager());

        // The first argument is what tells the two pages apart (1 for the first tab, 2 for the
        // second). mLoginInfo is inherited from the base activity.
        adapter.addFragment(ReviewFragment.newInstance(1, mLoginInfo), "音乐");
        adapter.addFragment(ReviewFragment.newInstance(2, mLoginInfo), "美术");
        mViewPager.setAdapter(adapter);

    }

    @OnClick({R.id.img_review_reward_tips})
    public void tabOnClick(View view) {
        // Only the reward-tips image is bound to this handler; the default branch ignores any
        // other id.
        switch (view.getId()) {
            case R.id.img_review_reward_tips:
                showRewardTip();
                break;

            default:
                break;
        }
    }

    private void showRewardTip() {
        // A new dialog is built on every tap, so it always shows the current mDataList and growth
        // values.
        mTipDialog = new DialogFragmentWithTableForReview();
        mTipDialog.setDataList(mDataList, growth);
        DialogHelp.showSpecifiedFragmentDialog(mTipDialog);
    }

    private void initMagicIndicator() {
        mTablayout.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the width of the strip instead of letting
        // them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count comes from mChannelsList, so the strip shows as many titles as that
                // list holds, which is two here.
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
                        // The captured index ties each title to its page. For example, tapping the
                        // second title calls setCurrentItem(1).
                        reviewViewPager.setCurrentItem(index);

                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed lineWidth, here 20dp wide and 4dp tall
                // with corners rounded by 3dp, instead of matching the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(DisplayUtil.dp2px(context, 4));
                indicator.setLineWidth(DisplayUtil.dp2px(context, 20));
                indicator.setRoundRadius(DisplayUtil.dp2px(context, 3));
                // An accelerating start edge and a decelerating end edge make the line stretch and
                // then shrink as it slides between tabs.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#80d1c6"));
                return indicator;
            }
        });
        mTablayout.setNavigator(commonNavigator);
        // Feeds the pager's scroll and selection events to the indicator, so swiping the pages
        // moves the line and flips the title colours.
        ViewPagerHelper.bind(mTablayout, reviewViewPager);
    }

    @Subscribe
    public void subscribeFinishReviewActivityEvent(FinishReviewActivityEvent event) {
        // Any posted FinishReviewActivityEvent closes this screen, whatever the event carries.
        finish();
    }
}
