/*
 * Shows a student's growth for the year as a list loaded from a presenter, with the year's total
 * in two copies of one header layout: one added as a list header, one placed in fl_head. initData
 * creates the adapter and starts a refresh, and initView hands that adapter to the list, so
 * initData must run before initView. A refresh calls the presenter, which answers through
 * getGrowDetailCallBack or getGrowDetailError. Those two methods fill whichever header copies
 * exist and replace the list contents or show the empty state.
 */
package com.alvolio.music.modules.myHomeWork.widget;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlelix.EasyRecyclerView;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.modules.myHomeWork.adapter.GrowUpMonthDetailAdapter;
import com.alvolio.music.modules.myHomeWork.presenter.GetGrowYearDetailPresenterImpl;
import com.alvolio.music.modules.myHomeWork.view.IGetGrowYearDetailView;
import com.alvolio.music.modules.myHomeWork.vo.response.GetGrowthYearDetailResponse;

/**
 * 学生成长年度详情页面
 */

public class MyYearGrowthActivity extends StudentBaseActivity implements IGetGrowYearDetailView, SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @Bind(R.id.fl_head)
    FrameLayout fl_head;
    GrowUpMonthDetailAdapter adapter;
    GetGrowYearDetailPresenterImpl presenter;

    /**
     * These two belong to the list header and stay null until the adapter creates that header
     * view; the two fields marked 1 belong to the copy in fl_head.
     */
    TextView tv_grow_up;
    View view_line;
    TextView tv_grow_up1;
    View view_line1;

    @Override
    protected void initEvent() {
        recyclerView.setRefreshListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        adapter = new GrowUpMonthDetailAdapter(this);
        // Starts the first load; its result arrives in getGrowDetailCallBack or
        // getGrowDetailError.
        recyclerView.startRefresh();
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_my_year_growth);
    }

    @Override
    public void initPresenter() {
        presenter = new GetGrowYearDetailPresenterImpl(this);
    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapterWithProgress(adapter);
        // The header's views are captured into fields when the header is created. onBindView does
        // nothing, so the text set later in the callback stays on that same view instance.
        adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View view = LayoutInflater.from(MyYearGrowthActivity.this).inflate(R.layout.layout_head_grow_year_detail, parent, false);
                tv_grow_up = (TextView) view.findViewById(R.id.tv_grow_up);
                view_line = view.findViewById(R.id.view_line);
                return view;
            }

            @Override
            public void onBindView(View headerView) {

            }
        });
        adapter.clear();
        // Inflated with fl_head as parent only for layout params (attachToRoot false), then added
        // by hand on the next lines.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_head_grow_year_detail, fl_head, false);
        tv_grow_up1 = (TextView) view.findViewById(R.id.tv_grow_up);
        view_line1 = view.findViewById(R.id.view_line);
        fl_head.addView(view);
    }

    @Override
    public void onRefresh() {
        presenter.getGrowthYearDetail();
    }

    @Override
    public void getGrowDetailCallBack(GetGrowthYearDetailResponse response) {
        // The spinner is stopped first, whatever the response code.
        recyclerView.setRefreshing(false);
        if (response.code == 0) {
            // Each header copy is checked for null, because the list header's views exist only
            // once the adapter has created it.
            if (tv_grow_up != null) {
                tv_grow_up.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
                // With a total of 120, for example, the text reads 本年度累计成长值：120.
                tv_grow_up.setText("本年度累计成长值：" + response.getData().getGrowth_total());
            }
            if (tv_grow_up1 != null) {
                tv_grow_up1.setVisibility(View.VISIBLE);
                view_line1.setVisibility(View.VISIBLE);
                tv_grow_up1.setText("本年度累计成长值：" + response.getData().getGrowth_total());
            }
            // Clearing before addAll makes each refresh replace the whole list instead of
            // appending to it.
            adapter.clear();
            adapter.addAll(response.getData().getData());
            if (adapter.getCount() == 0) {
                recyclerView.showEmpty();
            }
        } else {
            // A non-zero code shows the empty state, whatever the list already holds.
            recyclerView.showEmpty();
        }
    }

    @Override
    public void getGrowDetailError() {
        recyclerView.setRefreshing(false);
        // On error a non-empty list is kept; the empty view appears after 500 ms only when nothing
        // is listed.
        if (adapter.getCount() == 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.showEmpty();
                }
            }, 500);
        }
    }
}
