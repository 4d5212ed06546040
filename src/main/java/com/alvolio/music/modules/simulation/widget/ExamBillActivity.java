/*
 * Screen that lists exam papers and opens one. initData creates the adapter and an empty
 * GetExamBillRequest, then asks the presenter for the list; pull-to-refresh sends the same request
 * again. Each successful reply replaces the list. Tapping an item passes that paper's id and name
 * to ExamBillDetailActivity. This screen sends only list requests, so its detail callbacks have
 * empty bodies. initPresenter must run before initData, and initData before initEvent and
 * initView, because each reads what the earlier step created.
 */
package com.alvolio.music.modules.simulation.widget;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlelix.EasyRecyclerView;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.modules.simulation.adapter.ExamBillAdapter;
import com.alvolio.music.modules.simulation.beans.ExamBillBean;
import com.alvolio.music.modules.simulation.presenter.GetExamBillPresenterImpl;
import com.alvolio.music.modules.simulation.view.IGetExamBillView;
import com.alvolio.music.modules.simulation.vo.request.GetExamBillRequest;
import com.alvolio.music.modules.simulation.vo.response.GetExamBillDetailResponse;
import com.alvolio.music.modules.simulation.vo.response.GetExamBillResponse;

import java.util.ArrayList;
import java.util.List;

public class ExamBillActivity extends StudentBaseActivity implements IGetExamBillView {

    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @Bind(R.id.toolbar_title)
    TextView toolbar_title;
    private ExamBillAdapter adapter;
    private List<ExamBillBean> examBillBeanList = new ArrayList<>();
    GetExamBillPresenterImpl getExamBillPresenter;
    GetExamBillRequest getExamBillRequest;

    /**
     * 初始化事件
     */
    @Override
    protected void initEvent() {
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // The paper id goes into the bundle as an int, converted with Integer.valueOf, and
                // name carries the paper's display name.
                bundle.putInt("paper_id", Integer.valueOf(adapter.getItem(position).getSystem_paper_id()));
                bundle.putString("name", adapter.getItem(position).getSystem_paper_name());
                toActivity(ExamBillDetailActivity.class, bundle);
            }
        });
        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // This re-sends the same empty list request; the reply lands in
                // getExamBillCallBack or getExamBillError.
                getExamBillPresenter.getExamBill(getExamBillRequest);
            }
        });
    }

    /**
     * 初始化界面数据，用于显示并被使用
     */
    @Override
    protected void initData() {
        super.initData();
        adapter = new ExamBillAdapter(this);
        getExamBillRequest = new GetExamBillRequest();
        // This starts the first load, which ends in getExamBillCallBack or getExamBillError.
        getExamBillPresenter.getExamBill(getExamBillRequest);
    }

    /**
     * 设置Activity要显示的View
     */
    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_exam_bill);
    }

    /**
     * 初始化Presenter，并绑定
     */
    @Override
    public void initPresenter() {
        getExamBillPresenter = new GetExamBillPresenterImpl(this);
    }

    /**
     * 初始化Activity中的View
     */
    @Override
    protected void initView() {
        super.initView();
        toolbar_title.setText(R.string.grade_rank);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshingColorResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorPrimaryLight, R.color.colorAccent);
    }

    @Override
    public void getExamBillCallBack(GetExamBillResponse response) {
        // A null reply leaves the current items. Otherwise they are cleared before data is added,
        // so repeated refreshes do not stack duplicate entries.
        hideProgress();
        if (response != null) {
            adapter.clear();
            adapter.addAll(response.data);
        }
    }

    @Override
    public void getExamBillError() {
        // A failure after a successful load keeps those items visible. When the list holds
        // nothing, the empty view is shown 500 ms later through a new Handler.
        if (adapter.getCount() <= 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.showEmpty();
                }
            }, 500);
        }
    }

    @Override
    public void getExamBillDetailCallBack(GetExamBillDetailResponse responseData) {

    }

    @Override
    public void getExamBillDetailError() {

    }
}
