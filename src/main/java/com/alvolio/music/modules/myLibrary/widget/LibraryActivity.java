/*
 * Shows two pages of wrong-answer questions, one ErrorFragment per page, under a MagicIndicator
 * tab strip, and lets the user pick questions to practise again. A header toggle switches
 * selection mode on and off, and a second toggle selects or clears all. Each toggle updates its
 * own text and icon and broadcasts a ChooseError event through sendEvent. The start button reads
 * every bean from both fragments' adapters and keeps those marked error_choosed == 1. It groups
 * them by stype and then by question_type, and opens TestingActivity with the result. If nothing
 * is selected, it shows a prompt instead.
 */
package com.alvolio.music.modules.myLibrary.widget;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseActivity;
import com.alvolio.music.base.BaseTestingFragment;
import com.alvolio.music.base.BaseViewPagerFragmentAdapter;
import com.alvolio.music.event.ChooseErrorChooseAllEvent;
import com.alvolio.music.event.ChooseErrorPracticeEvent;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.modules.practice.vo.response.LoadPracticesResponse;
import com.alvolio.music.modules.practice.widget.TestingActivity;
import com.alvolio.music.utils.ClickUtil;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.Toast;
import com.fenbevel.utils.MyLogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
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

public class LibraryActivity extends BaseActivity {
    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.rl_choose_all)
    RelativeLayout rl_choose_all;
    @Bind(R.id.tv_chose_state)
    TextView tv_chose_state;
    @Bind(R.id.ll_choose)
    LinearLayout ll_choose;
    @Bind(R.id.ll_start_error)
    LinearLayout ll_start_error;
    @Bind(R.id.tab_layout)
    MagicIndicator mTablayout;
    @Bind(R.id.viewpager)
    ViewPager mViewPager;
    @Bind(R.id.tv_del_error)
    TextView tv_del_error;
    @Bind(R.id.image_choose)
    ImageView image_choose;
    private static final String POSITION = "position";

    /**
     * Kept as fields by setupViewPager so that the start handler can read each page's adapter data
     * directly.
     */
    ErrorFragment musicErrorFragment;
    ErrorFragment paintErrorFragment;

    private BaseViewPagerFragmentAdapter mAdapter;
    private static final String[] CHANNELS = new String[]{"音乐", "美术"};
    private List<String> mDataList = Arrays.asList(CHANNELS);
    /**
     * isChoose tracks whether selection mode is on. isChooseAll tracks the select-all toggle and
     * is only meaningful while isChoose is true.
     */
    boolean isChoose = false;
    boolean isChooseAll = false;

    @Override
    protected void initEvent() {
        tv_del_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving selection mode hides the select-all row and resets its icon, but it
                // leaves isChooseAll and its text unchanged. Listeners receive CANCLE_CHOOSE.
                if (isChoose) {
                    isChoose = false;
                    tv_del_error.setText("练习");
                    rl_choose_all.setVisibility(View.GONE);
                    image_choose.setBackgroundResource(R.mipmap.image_error_nochoose);
                    sendEvent(new ChooseErrorPracticeEvent(ChooseErrorPracticeEvent.CANCLE_CHOOSE));
                } else {
                    isChoose = true;
                    tv_del_error.setText("取消");
                    rl_choose_all.setVisibility(View.VISIBLE);
                    // Entering selection mode shows the select-all row. The pages learn of the
                    // change only through the CHOOSED event.
                    sendEvent(new ChooseErrorPracticeEvent(ChooseErrorPracticeEvent.CHOOSED));
                }
            }
        });
        ll_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event argument is 1 when everything is being selected and 2 when the
                // selection is cleared; the flag, text and icon flip to match.
                if (isChooseAll) {
                    isChooseAll = false;
                    tv_chose_state.setText("选择全部");
                    image_choose.setBackgroundResource(R.mipmap.image_error_nochoose);
                    sendEvent(new ChooseErrorChooseAllEvent(2));
                } else {
                    isChooseAll = true;
                    tv_chose_state.setText("已选全部");
                    image_choose.setBackgroundResource(R.mipmap.image_error_choosed);
                    sendEvent(new ChooseErrorChooseAllEvent(1));
                }
            }
        });
        //开始错题试题点击处理
        ll_start_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isNotFastClick()) {
                    Bundle bundle = new Bundle();
                    LoadPracticesResponse.Data data = new LoadPracticesResponse.Data();
                    ArrayList<PracticeBean> arrayList = new ArrayList<PracticeBean>();
                    // Music questions are collected first and painting questions second. This sets
                    // the order in which beans reach grouping and so the order of its keys.
                    List<PracticeBean> mData = musicErrorFragment.getAdapter().getAllData();
                    for (PracticeBean practiceBean : mData) {
                        // Only beans marked error_choosed == 1 are taken. Each one taken has
                        // practice_type set to 1 before it is added.
                        if (practiceBean.error_choosed == 1) {
                            practiceBean.practice_type = 1;
                            arrayList.add(practiceBean);
                        }
                    }
                    List<PracticeBean> paintData = paintErrorFragment.getAdapter().getAllData();
                    for (PracticeBean practiceBean : paintData) {
                        if (practiceBean.error_choosed == 1) {
                            practiceBean.practice_type = 1;
                            arrayList.add(practiceBean);
                        }
                    }
                    // With no selected beans, the screen stays open and only the short prompt is
                    // shown.
                    if (arrayList != null && arrayList.size() > 0) {
                        LinkedHashMap<Integer, LinkedHashMap<Integer, ArrayList<PracticeBean>>> outMap = grouping(arrayList);
                        data.questions = outMap;
                        // TestingActivity receives the grouped questions in a parcelable Data
                        // under "questions", along with the integer extras "type" = 2 and
                        // "selfExam" = 1.
                        bundle.putInt("type", 2);
                        bundle.putParcelable("questions", data);
                        bundle.putInt("selfExam", 1);

                        MyLogUtil.e(TAG, "错题试题：\n" + data);

                        toActivity(TestingActivity.class, bundle);
                    } else {
                        Toast.makeText(LibraryActivity.this, "请选择题目", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    /**
     * 将随堂练习数组按体内stype和question_type类型分组
     */
    private LinkedHashMap<Integer, LinkedHashMap<Integer, ArrayList<PracticeBean>>> grouping(ArrayList<PracticeBean> arr) {
        // Builds a two-level map, keyed first by stype and then by question_type, whose leaves are
        // lists. LinkedHashMap keeps first-seen order at both levels. For example, beans with
        // (stype, question_type) of (1,2), (1,3), (2,2), (1,2) give {1: {2: [b1, b4], 3: [b2]}, 2:
        // {2: [b3]}}. An empty input returns an empty map.
        LinkedHashMap<Integer, LinkedHashMap<Integer, ArrayList<PracticeBean>>> groupedMap = new LinkedHashMap<>();
        PracticeBean pb;
        int count = arr.size();
        for (int i = 0; i < count; i++) {
            pb = arr.get(i);
            // The first bean with a new stype creates both its inner map and its list.
            if (!groupedMap.containsKey(pb.stype)) {
                LinkedHashMap<Integer, ArrayList<PracticeBean>> innerMap = new LinkedHashMap<>();
                ArrayList<PracticeBean> pbs = new ArrayList<>();
                pbs.add(pb);
                innerMap.put(pb.question_type, pbs);
                groupedMap.put(pb.stype, innerMap);
            } else {
                // A known stype with a new question_type gets a fresh list. A repeated pair
                // appends to the existing list, keeping input order.
                if (!groupedMap.get(pb.stype).containsKey(pb.question_type)) {
                    ArrayList<PracticeBean> pbs = new ArrayList<>();
                    pbs.add(pb);
                    groupedMap.get(pb.stype).put(pb.question_type, pbs);
                } else {
                    groupedMap.get(pb.stype).get(pb.question_type).add(pb);
                }
            }
        }
        return groupedMap;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView() {
        // The pager adapter is set before the indicator is bound to the pager, so the order of
        // these calls matters.
        super.initView();
        al_main.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground));
        setupViewPager(mViewPager);
        initMagicIndicator();
    }

    private void initMagicIndicator() {
        mTablayout.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        // The tab count comes from the two-entry CHANNELS list. Tab index i selects pager page i,
        // so the list must match the order of fragments in setupViewPager.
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
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The line is a fixed 20dp by 4dp with 3dp rounded ends, converted to pixels for
                // the screen density. Its edges ease differently while the pager scrolls.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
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
        // This links the pager's scroll and selection to the indicator, so the line and title
        // colours follow swipes.
        ViewPagerHelper.bind(mTablayout, mViewPager);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_library);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void setFunctionsForFragment(BaseTestingFragment fragment, int fragmentIndex) {

    }

    private void setupViewPager(ViewPager mViewPager) {
        // Page 0 holds the fragment created with 1 and page 1 the one created with 2. The start
        // handler reads these same two references.
        musicErrorFragment = ErrorFragment.newInstance(1);
        paintErrorFragment = ErrorFragment.newInstance(2);
        mAdapter = new BaseViewPagerFragmentAdapter(getSupportFragmentManager());
        mAdapter.addFragment(musicErrorFragment, getString(R.string.music));
        mAdapter.addFragment(paintErrorFragment, getString(R.string.painting));
        mViewPager.setAdapter(mAdapter);
    }

    /**
     * Resets the select-all toggle to its cleared text and icon, but only while selection mode is
     * on. Unlike the ll_choose handler, it sends no event.
     */
    public void updateButtonState() {
        if (isChoose) {
            isChooseAll = false;
            tv_chose_state.setText("选择全部");
            image_choose.setBackgroundResource(R.mipmap.image_error_nochoose);
        }
    }
}
