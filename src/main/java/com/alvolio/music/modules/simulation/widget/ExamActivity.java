/*
 * Screen that lists mock exams and starts one. initData builds the adapter and an empty
 * GetExamRequest, then asks the presenter for the list. onResume builds a fresh presenter and asks
 * again, and pull-to-refresh repeats the same request. Tapping an item requests that paper's
 * resources, and the reply either shows a message or opens TestingActivity with the questions.
 * initPresenter must run before initData, and initData before initEvent, initView and onResume,
 * because each reads fields the earlier step creates.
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
import com.alvolio.music.modules.practice.vo.response.LoadPracticesResponse;
import com.alvolio.music.modules.practice.widget.TestingActivity;
import com.alvolio.music.modules.simulation.adapter.ExamAdapter;
import com.alvolio.music.modules.simulation.beans.ExamBean;
import com.alvolio.music.modules.simulation.presenter.GetExamPackagePresenterImpl;
import com.alvolio.music.modules.simulation.view.IGetExamView;
import com.alvolio.music.modules.simulation.vo.request.GetExamRequest;
import com.alvolio.music.modules.simulation.vo.request.GetExamResourceRequest;
import com.alvolio.music.modules.simulation.vo.response.GetExamPackageResponse;
import com.alvolio.music.modules.simulation.vo.response.LoadPracticeBeanResponse;

import java.util.ArrayList;
import java.util.List;

public class ExamActivity extends StudentBaseActivity implements IGetExamView {

    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @Bind(R.id.toolbar_title)
    TextView toolbar_title;
    private ExamAdapter adapter;
    private List<ExamBean> examBillBeanList = new ArrayList<>();
    GetExamPackagePresenterImpl getExamPackagePresenter;
    GetExamRequest request;
    View view;

    /**
     * 初始化事件
     */
    @Override
    protected void initEvent() {
        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // This re-sends the unchanged list request, and getExamDataCallBack or
                // getExamDataError stops the refresh spinner.
                getExamPackagePresenter.getExamPackage(request);
            }
        });
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The dialog is dismissed by hideProgress in getExamResourceCallBack.
                showProgress("正在获取考试资源...");
                GetExamResourceRequest request = new GetExamResourceRequest();
                // This local request shadows the list-request field, which stays unchanged. The
                // clicked item's id, looked up by position, becomes the paper_id of the resource
                // request.
                request.paper_id = Integer.valueOf(adapter.getItem(position).getId());
                getExamPackagePresenter.getExamPackageResource(request);
            }


        });
    }

    /**
     * 初始化界面数据，用于显示并被使用
     */
    @Override
    protected void initData() {
        super.initData();
        toolbar_title.setText("模拟考试");
        adapter = new ExamAdapter(this);
        request = new GetExamRequest();
        // hideProgress in getExamDataCallBack removes this dialog once the first list reply
        // arrives.
        showProgress(getResources().getString(R.string.progressing));
        getExamPackagePresenter.getExamPackage(request);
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
        getExamPackagePresenter = new GetExamPackagePresenterImpl(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new presenter replaces the one from initPresenter, and the list is fetched again on
        // every resume, so returning from a test shows fresh data.
        getExamPackagePresenter = new GetExamPackagePresenterImpl(this);
        getExamPackagePresenter.getExamPackage(request);
    }

    /**
     * 初始化Activity中的View
     */
    @Override
    protected void initView() {
        super.initView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshingColorResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorPrimaryLight, R.color.colorAccent);
    }

    @Override
    public void getExamDataCallBack(GetExamPackageResponse responseData) {
        // Both the dialog and the refresh spinner are cleared even when the reply is null. A null
        // reply keeps the items already shown; any other reply replaces the whole list with data.
        hideProgress();
        recyclerView.setRefreshing(false);
        if (responseData != null) {
            adapter.clear();
            adapter.addAll(responseData.data);
        }
    }

    @Override
    public void getExamDataError() {
        // The empty view appears only when nothing was loaded before, so a failed refresh keeps
        // earlier items on screen. The count is checked now, and the empty view is posted 500 ms
        // later on a new Handler.
        recyclerView.setRefreshing(false);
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
    public void getExamResourceCallBack(LoadPracticeBeanResponse responseData) {
        hideProgress();
        // A code of 0 is the success case. For example, code 0 with an empty questions list shows
        // msg as a toast and does not navigate.
        if (responseData.code == 0) {
            if (responseData.questions.size() == 0) {
                showToast(responseData.msg);
            } else {
                // The questions are wrapped in a LoadPracticesResponse.Data so they travel as one
                // Parcelable. paper_id goes in as a string under practice_id, and type is set to
                // 2.
                Bundle bundle = new Bundle();
                LoadPracticesResponse.Data data = new LoadPracticesResponse.Data();
                data.questions = responseData.questions;
                bundle.putString("practice_id", String.valueOf(responseData.paper_id));
                bundle.putInt("type", 2);
                bundle.putParcelable("questions", data);
                toActivity(TestingActivity.class, bundle);
            }
        } else {
            // Any nonzero code shows msg, whatever the questions hold.
            showToast(responseData.msg);
        }
    }

    @Override
    public void getExamResourceError() {

    }
}
