/*
 * Hosts a two-page swipeable screen whose pages are built from values passed in the starting
 * intent. initData reads those values and initView uses them to create both fragments and the tab
 * strip, so the intent must be read before the pager is set up. A filter icon, visible only on the
 * first page, asks the presenter for labels. The presenter answers through getLabelCallBack or
 * getLabelError, and a successful, non-empty answer opens FliterRecordActivity with the labels
 * plus the same student, school and time values.
 */
package com.alvolio.music.modules.archive.widget;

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
import android.widget.Toast;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseViewPagerFragmentAdapter;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.modules.archive.baseview.IGetLabelView;
import com.alvolio.music.modules.archive.beans.LabelBeanNew;
import com.alvolio.music.modules.archive.presenter.GetLabelPresenterImpl;
import com.alvolio.music.modules.archive.vo.GrowAllLabelResponse;
import com.alvolio.music.modules.archive.vo.GrowLabelRequest;
import com.alvolio.music.modules.archive.vo.GrowLabelResponse;
import com.alvolio.music.modules.archive.vo.StudentArchivesScoreResponse;
import com.alvolio.music.utils.AndroidBug5497Workaround;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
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

public class AcademicViewPagerActivity extends StudentBaseActivity implements IGetLabelView {


    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.tab_layout)
    MagicIndicator mTablayout;
    @Bind(R.id.viewpager)
    ViewPager mViewPager;
    @Bind(R.id.iv_fliter)
    ImageView iv_fliter;
    @Bind(R.id.rel_tool_bar)
    RelativeLayout rel_tool_bar;

    private BaseViewPagerFragmentAdapter mAdapter;
    private static final String POSITION = "position";
    /**
     * Tab titles in page order; getCount returns the size of this fixed two-element list, so it
     * must match the number of fragments added in setupViewPager.
     */
    private static final String[] CHANNELS = new String[]{"成长档案", "得分明细"};
    private List<String> mChannelsList = Arrays.asList(CHANNELS);
    private int mStudentId;
    private int mSchoolId;
    private String nextType;

    private GetLabelPresenterImpl mLabelPresenter;

    String mMytotal;
    String mSemetotal;
    String gradeS;
    int mGrade;
    int mStype;
    String mSTime;
    String mETime;
    List<List<LabelBeanNew>> mLabelList;

    ArrayList<StudentArchivesScoreResponse.DataBean.ScoreListBeanXX._$1Bean.ScoreListBean.DetailBean>detailBeanArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the base toolbar from adding padding for the system bars.
        mToolbar.setFitsSystemWindows(false);

    }

    @Override
    protected void initData() {
        super.initData();

        isNeedHide = false;

        // A missing extra leaves the string and list fields null and the int fields 0; these
        // values go straight into the fragments and the label request.
        detailBeanArrayList = (ArrayList<StudentArchivesScoreResponse.DataBean.ScoreListBeanXX._$1Bean.ScoreListBean.DetailBean>) getIntent().getSerializableExtra("data");
        mMytotal = getIntent().getStringExtra("mMytotal");
        mSemetotal = getIntent().getStringExtra("mSemetotal");
        gradeS = getIntent().getStringExtra("gradeS");
        mStype = getIntent().getIntExtra("mStype", 0);
        mGrade = getIntent().getIntExtra("mGrade", 0);

        //选择时间范围,年份，年段
        mSTime = getIntent().getStringExtra("mSTime");
        mETime = getIntent().getStringExtra("mETime");


        mStudentId = StringUtils.parseInt(mLoginInfo.student_id);
        mSchoolId = StringUtils.parseInt(mLoginInfo.school_id);
    }

    @Override
    protected void initView() {
        super.initView();

        //修改透明色
        mToolbar.setBackgroundResource(0);
        rel_tool_bar.setBackgroundColor(ContextCompat.getColor(this,R.color.white));
        al_main.setBackgroundColor(ContextCompat.getColor(this,R.color.white));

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
                // Returns the title count, or 0 if the list is null.
                return mChannelsList == null ? 0 : mChannelsList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                // index runs from 0 to getCount() - 1, so each title matches the page at the same
                // position.
                simplePagerTitleView.setText(mChannelsList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#505050"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#000000"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title switches the pager; the binding at the end of this
                        // method moves the indicator in the other direction.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // With a fixed width, the line stays 20dp wide under every title instead of
                // following the text width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(DisplayUtil.dp2px(context, 4f));
                indicator.setLineWidth(DisplayUtil.dp2px(context, 20f));
                indicator.setRoundRadius(DisplayUtil.dp2px(context, 3f));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#80d1c6"));
                return indicator;
            }
        });
        mTablayout.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the tab strip so the indicator
        // tracks swipes.
        ViewPagerHelper.bind(mTablayout, mViewPager);
    }

    @Override
    protected void initEvent() {
        iv_fliter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextType = "fliter";
                showProgress(getResources().getString(R.string.wait_moment));
                // The range is sent as start and end joined by a dash, e.g. "A" and "B" give
                // "A-B". The progress shown here is hidden in both presenter callbacks.
                mLabelPresenter.getLable(new GrowLabelRequest(mStudentId, mSchoolId, mGrade, mSTime + "-" + mETime));
            }
        });


        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only page 0, the first fragment added in setupViewPager, offers the filter;
                // every other page hides the icon.
                if (position == 0) {
                    iv_fliter.setVisibility(View.VISIBLE);
                } else {
                    iv_fliter.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_academic_view_pager);

        // Called after setContentView, because the content view must exist before it is passed in.
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
    }

    @Override
    public void initPresenter() {
        // Passing this makes the activity the presenter's view, so the results come back to
        // getLabelCallBack or getLabelError. This must run before the filter icon can be tapped.
        mLabelPresenter = new GetLabelPresenterImpl(this);

    }

    private void setupViewPager(ViewPager mViewPager) {
        mAdapter = new BaseViewPagerFragmentAdapter(getSupportFragmentManager());
        // The fragment order must follow CHANNELS, so that titles, pages and the page-0 filter
        // check stay aligned.
        mAdapter.addFragment(StudentGrowUpDetailActivity.newInstance(mStype, mGrade, mSTime, mETime), "成长档案");
        mAdapter.addFragment(AcademicRecordsDetailActivity.newInstance(mMytotal, mSemetotal, gradeS, detailBeanArrayList), "得分明细");

        mViewPager.setAdapter(mAdapter);
        // With two pages, a limit of 2 keeps both fragments alive, so swiping never destroys one.
        mViewPager.setOffscreenPageLimit(2);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current page index, e.g. 1 when the second tab is open, so the same page can
        // be restored after recreation.
        outState.putInt(POSITION, mViewPager.getCurrentItem());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the saved page; getInt falls back to 0, the first page, if the key is absent.
        mViewPager.setCurrentItem(savedInstanceState.getInt(POSITION));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void getLabelCallBack(GrowLabelResponse response) {
        hideProgress();

        // Code 0 means success. A null or empty list then only hides the progress, with no message
        // and no navigation. Any other code shows the server's message.
        if (response.code == 0) {
            if (response.data != null && response.data.size() > 0) {
                mLabelList = response.data;
                gotoNextActivity();
            }
        } else {
            Toast.makeText(this, response.msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getAllLabelCallBack(GrowAllLabelResponse response) {

    }

    private void gotoNextActivity() {

        Bundle bundle = new Bundle();
        // The cast needs the runtime list to implement Serializable. Otherwise it throws here,
        // before the next screen is started.
        bundle.putSerializable("data", (Serializable) mLabelList);
        bundle.putInt("stu_id", mStudentId);
        bundle.putInt("sch_id", mSchoolId);
        // String.valueOf turns a null time into the text "null" rather than leaving the value out.
        bundle.putString("sDefaultYear", String.valueOf(mSTime));
        bundle.putString("eDefaultYear", String.valueOf(mETime));
        bundle.putInt("stype", mStype);

        toActivity(FliterRecordActivity.class, bundle);
    }

    @Override
    public void getLabelError() {
        // Hides the progress shown by the filter click, then shows a fixed message instead of the
        // server's text.
        hideProgress();

        Toast.makeText(this, "获取配置失败", Toast.LENGTH_SHORT).show();
    }
}
