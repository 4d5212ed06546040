/*
 * Shows the three growth-space tabs on a ViewPager paired with a MagicIndicator. The filter and
 * publish buttons do not open their screens directly. Each click calls getLabelConf, which
 * remembers the target screen, shows progress and asks the label presenter for the label config.
 * The presenter's callback then hides progress and either opens the remembered screen with the
 * label list or shows an error.
 */
package com.alvolio.music.modules.archive.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseViewPagerFragmentAdapter;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.modules.archive.baseview.ArchivesLabelView;
import com.alvolio.music.modules.archive.presenter.ArchivesLabelPresenterImpl;
import com.alvolio.music.modules.archive.vo.ArchivesLabelResponse;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.Toast;

import java.io.Serializable;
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
 * 成长空间：好友、学校、我的 三个 ZoneFragment 页；右上角可筛选我的记录（GrowUpFilterActivity）和发布成长记录
 * （PublishGrawRecordActivity），两者都先取成长记录标签配置。由首页、每日任务和成长空间消息通知打开。
 */
public class GrowUpViewPagerActivity extends StudentBaseActivity implements ArchivesLabelView {

    @Bind(R.id.tab_layout)
    MagicIndicator mTablayout;
    @Bind(R.id.viewpager)
    ViewPager mViewPager;
    @Bind(R.id.iv_fliter)
    ImageView iv_fliter;
    @Bind(R.id.image_publish)
    ImageView image_publish;

    private static final String[] CHANNELS = new String[]{"好友", "学校", "我的"};
    /**
     * Built on the same array the adapter uses for its titles, so tab titles and pages stay in the
     * same order.
     */
    private List<String> mChannelsList = Arrays.asList(CHANNELS);
    private BaseViewPagerFragmentAdapter mAdapter;
    private ArchivesLabelPresenterImpl mLabelPresenter;
    /**
     * 标签取回后要打开的界面：GrowUpFilterActivity 或 PublishGrawRecordActivity。
     */
    private Class<?> mNextActivity;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_grow_up_view_pager);
    }

    @Override
    public void initPresenter() {
        mLabelPresenter = new ArchivesLabelPresenterImpl(this);
    }

    @Override
    protected void initView() {
        // super.initView sets up the toolbar; the @Bind fields used below are already bound
        // because BaseActivity binds before calling initView.
        super.initView();
        mAdapter = new BaseViewPagerFragmentAdapter(getSupportFragmentManager());
        mAdapter.addFragment(ZoneFragment.newInstance(ZoneFragment.FRIEND_ZONE), CHANNELS[0]);
        mAdapter.addFragment(ZoneFragment.newInstance(ZoneFragment.SCHOOL_ZONE), CHANNELS[1]);
        mAdapter.addFragment(ZoneFragment.newInstance(ZoneFragment.MY_ZONE), CHANNELS[2]);
        // A limit of 2 keeps all three zone pages alive, so switching tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(mAdapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode splits the bar's width equally among the three titles.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mChannelsList.size();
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
                        // A tap only changes the page; ViewPagerHelper.bind below moves the
                        // indicator as the pager scrolls.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 20dp width set below, not at the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(DisplayUtil.dp2px(context, 4.0f));
                indicator.setLineWidth(DisplayUtil.dp2px(context, 20.0f));
                indicator.setRoundRadius(DisplayUtil.dp2px(context, 3.0f));
                indicator.setColors(Color.parseColor("#80d1c6"));
                return indicator;
            }
        });
        mTablayout.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mTablayout, mViewPager);
    }

    @Override
    protected void initEvent() {
        iv_fliter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLabelConf(GrowUpFilterActivity.class);
            }
        });
        image_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLabelConf(PublishGrawRecordActivity.class);
            }
        });
    }

    private void getLabelConf(Class<?> next) {
        // Overwritten on every click, so if both buttons are tapped before the response arrives,
        // the last one chosen is opened.
        mNextActivity = next;
        showProgress(getResources().getString(R.string.wait_moment));
        mLabelPresenter.getArchivesLabel();
    }

    @Override
    public void getArchivesLabelCallBack(ArchivesLabelResponse response) {
        hideProgress();
        // Only code 0 with data opens the next screen; toActivity puts the label list under
        // "labelList" inside the "bundle" extra.
        if (response.code == 0 && response.data != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("labelList", (Serializable) response.data);
            toActivity(mNextActivity, bundle);
        } else {
            // Goes through showErrorToast, so it is suppressed when the screen has turned error
            // toasts off or the message is empty.
            showErrorToast(response.msg);
        }
    }

    @Override
    public void getArchivesLabelCallBackError() {
        hideProgress();
        // Uses the project Toast utility directly, so this message shows even when showErrorToast
        // is turned off.
        Toast.makeTextError(this, "获取配置失败", Toast.LENGTH_SHORT).show();
    }
}
