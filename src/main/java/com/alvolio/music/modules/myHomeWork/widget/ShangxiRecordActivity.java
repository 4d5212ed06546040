/*
 * Lists the student's appreciation records page by page, with a summary header, a month filter and
 * a tap-through to each record's detail. initData makes the adapter and the detail presenter and
 * request, initPresenter makes the list presenter and its request and registers the refresh
 * listener, and initView sets up the list and starts the first refresh. onRefresh and onLoadMore
 * send the one shared request with page reset or increased, and isRefresh tells the callback
 * whether to replace or append and tells the error handler whether to roll the page back. A tapped
 * record is sent to the detail presenter, and a successful detail response opens TestingActivity
 * with the record as a one-question list.
 */
package com.alvolio.music.modules.myHomeWork.widget;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanlelix.EasyRecyclerView;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppManager;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.views.SelectDateMonthWindow;
import com.alvolio.music.event.ChangeDateMonthEvent;
import com.alvolio.music.modules.eBook.adapter.ShangxiRecordAdapter;
import com.alvolio.music.modules.eBook.presenter.GetAppreciationDetailPresenterImpl;
import com.alvolio.music.modules.eBook.presenter.GetAppreciationPresenterImpl;
import com.alvolio.music.modules.eBook.view.GetAppreciationDetailView;
import com.alvolio.music.modules.eBook.view.GetAppreciationView;
import com.alvolio.music.modules.eBook.vo.GetAppreciationDetailRequest;
import com.alvolio.music.modules.eBook.vo.GetAppreciationRequest;
import com.alvolio.music.modules.eBook.vo.GetAppreciationResponse;
import com.alvolio.music.modules.eBook.vo.GetAppreciationkResponse;
import com.alvolio.music.modules.personal.widget.PersonalActivity;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.modules.practice.widget.TestingActivity;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;

/**
 * 我的赏析记录页面
 */

public class ShangxiRecordActivity extends StudentBaseActivity implements
        RecyclerArrayAdapter.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener,
        GetAppreciationView,
        GetAppreciationDetailView {


    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @Bind(R.id.tv_bound)
    TextView tv_bound;

    private ShangxiRecordAdapter adapter;
    private GetAppreciationPresenterImpl presenter;
    private GetAppreciationRequest request;
    private GetAppreciationDetailPresenterImpl detailPresenter;
    private GetAppreciationDetailRequest detailRequest;
    /**
     * Set from the tapped item at tap time, so GetAppreciationDetailCallBack can pass it on to the
     * testing screen.
     */
    private int appreciationState;

    @Override
    protected void initEvent() {
        // Uses the adapter and detailRequest made in initData, so initData has to run before
        // initEvent.
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                showProgress("请稍等");
                appreciationState = StringUtils.parseInt(adapter.getItem(position).state);
                // Both ids go into the single shared detailRequest; a later tap overwrites them,
                // and the detail callback reads item_id back from this object.
                detailRequest.item_id = adapter.getItem(position).item_id;
                detailRequest.record_id = adapter.getItem(position).record_id;
                detailPresenter.GetAppreciationDetail(detailRequest);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        adapter = new ShangxiRecordAdapter(this);
        detailPresenter = new GetAppreciationDetailPresenterImpl(this);
        detailRequest = new GetAppreciationDetailRequest();
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_shangxi_record);
    }

    @Override
    public void initPresenter() {
        presenter = new GetAppreciationPresenterImpl(this);
        // The refresh listener is registered here, so pull-to-refresh and startRefresh reach
        // onRefresh only after initPresenter has run.
        recyclerView.setRefreshListener(this);
        request = new GetAppreciationRequest();
        // Every list request uses state 1; only page and time_type change afterwards.
        request.state = 1;
    }


    @Override
    protected void initView() {
        super.initView();
        al_main.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshingColorResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorPrimaryLight, R.color.colorAccent);
        // This activity is the load-more listener, with view_more as the loading footer;
        // view_nomore is shown once nothing more is available.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);
        adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View view = LayoutInflater.from(ShangxiRecordActivity.this).inflate(R.layout.top_my_shangxi, parent, false);
                mWorkNum = (TextView) view.findViewById(R.id.tv_work_num);
                mCompeleNum = (TextView) view.findViewById(R.id.tv_work_compele);
                mRightNum = (TextView) view.findViewById(R.id.tv_work_right);
                return view;
            }

            @Override
            public void onBindView(View headerView) {

            }
        });
        SpannableStringBuilder builder = new SpannableStringBuilder(tv_bound.getText().toString());
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.green));
        // The span colours characters 9 to 12 (end 13 is exclusive) of tv_bound's text, which
        // therefore needs at least 13 characters or setSpan throws.
        builder.setSpan(redSpan, 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_bound.setText(builder);
        recyclerView.startRefresh();
    }

    /**
     * true for a refresh and false for a load-more. It is set before each request and read by both
     * the callback and the error handler, so a result is read as belonging to whichever kind of
     * request started last.
     */
    boolean isRefresh = true;

    @Override
    public void onLoadMore() {
        isRefresh = false;
        // The page number is increased before the request, and a failed load-more rolls it back,
        // so the next attempt asks for the same page.
        request.page++;
        presenter.GetAppreciationList(request);
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        // A refresh always restarts from page 1 with the current filter.
        request.page = 1;
        presenter.GetAppreciationList(request);
    }


    @Override
    public void onConfirmClick(String tag) {
        super.onConfirmClick(tag);
        switch (tag) {
            case "remark":

                break;
        }
    }

    /**
     * Anchor view for the month popup, which is shown at its bottom centre.
     */
    @Bind(R.id.home_work_parent)
    View parent;
    private SelectDateMonthWindow mDatePop;

    @OnClick({R.id.tv_bound, R.id.rl_check_date})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_bound:
                toActivity(PersonalActivity.class);
                break;
            case R.id.rl_check_date:
                //选择时间
                showPopDate();
                break;
        }
    }

    /**
     * Index of the chosen month option; passed to each new popup so it opens on the current
     * choice.
     */
    public int selectIndex = 0;

    private void showPopDate() {
        // A new popup is built on each tap and replaces the previous reference.
        mDatePop = new SelectDateMonthWindow(ShangxiRecordActivity.this, selectIndex);
        mDatePop.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    @Subscribe
    public void dateChangeEvent(ChangeDateMonthEvent event) {
        // The toString comparison lets only the activity on top of AppManager's stack react, even
        // when other instances also receive the Otto event.
        if (this.toString().equals(AppManager.getAppManager().currentActivity().toString())) {
            selectIndex = event.dateIndex;
            // Index to time_type: 0→1, 1→2, 2→3, 3→0. Any other index leaves time_type unchanged
            // but still refreshes.
            if (selectIndex == 3) {
                request.time_type = 0;
            } else if (selectIndex == 2) {
                request.time_type = 3;
            } else if (selectIndex == 1) {
                request.time_type = 2;
            } else if (selectIndex == 0) {
                request.time_type = 1;
            }
            recyclerView.startRefresh();
        }

    }

    @Override
    public void GetAppreciationCallBack(final GetAppreciationResponse getMyTaskResponse) {

        // With code 0, a refresh replaces the list and a load-more appends its page.
        if (getMyTaskResponse.code == 0) {
            if (isRefresh) {
                adapter.clear();
            }
            adapter.addAll(getMyTaskResponse.data.list);
            if (getMyTaskResponse.data.list.size() > 0) {
                // tv_bound is hidden as soon as any page returns items, and is not shown again
                // here.
                tv_bound.setVisibility(View.GONE);
            }
            if (isRefresh) {
                // The summary numbers are set only on refresh, after 500 ms. Each header view is
                // null-checked, since it exists only once the adapter has created the header.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (mWorkNum != null) {
                            mWorkNum.setText(getMyTaskResponse.data.cnt + "");
                        }
                        if (mCompeleNum != null) {
                            mCompeleNum.setText(CommonUtils.paserSecond(getMyTaskResponse.data.total_time));
                        }
                        if (mRightNum != null) {
                            // A rate of 85, for example, is shown as 85%.
                            mRightNum.setText(getMyTaskResponse.data.rate + "%");
                        }
                    }
                }, 500);

            }

            // The empty view is shown only when no items are listed at all.
            if (adapter.getCount() == 0) {
                recyclerView.showEmpty();
            }
        } else {
            // A non-zero code shows the empty view and hides tv_bound.
            recyclerView.showEmpty();
            tv_bound.setVisibility(View.GONE);
        }
    }

    /**
     * These three are assigned in the header's onCreateView and stay null until the header is
     * created.
     */
    private TextView mRightNum;
    private TextView mCompeleNum;
    private TextView mWorkNum;

    @Override
    public void GetAppreciationError() {
        // On error the list is kept; the empty view appears after 500 ms, and only if nothing is
        // listed. A failed load-more restores its page and pauses loading.
        recyclerView.setRefreshing(false);
        if (!isRefresh) {
            request.page--;
            adapter.pauseMore();
        }
        if (adapter.getCount() == 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.showEmpty();
                }
            }, 500);
        }
    }

    @Override
    public void GetAppreciationDetailCallBack(GetAppreciationkResponse response) {
        if (response.code == 0) {
            // The bundle carries type 10, the question list, duration and ttype parsed from the
            // record, flags isAppreciation and shangxiRecord set to 1, the state saved at tap
            // time, and the item_id taken from detailRequest.
            Bundle bundle = new Bundle();
            bundle.putInt("type", 10);
            ArrayList<PracticeBean> eBookPracticeList = new ArrayList<>();
            eBookPracticeList.add(response.getData().getData());
            if (eBookPracticeList.size() <= 0) {
                showErrorToast("暂无题目");
                return;
            }

            bundle.putParcelableArrayList("questions", eBookPracticeList);
            bundle.putInt("duration", StringUtils.parseInt(response.getData().getData().duration));
            bundle.putInt("ttype", StringUtils.parseInt(response.getData().getData().ttype));
            bundle.putInt("isAppreciation", 1);
            bundle.putInt("appreciationState", appreciationState);
            bundle.putInt("shangxiRecord", 1);
            bundle.putString("item_id", detailRequest.item_id);
            toActivity(TestingActivity.class, bundle);

        } else {
            // A non-zero code shows the server's msg as an error toast.
            showErrorToast(response.msg);
        }
    }

    @Override
    public void GetAppreciationDetailError() {

    }

}
