/*
 * Shows a student's paged homework practice records under a summary header, loading pages through
 * IMyHomeWorkPresenter and rendering its callbacks. A refresh builds or resets one shared
 * GetMyTaskRequest with homework_id 0, and each later page sets homework_id from the last loaded
 * row. getMyTaskCallback uses that value to decide between replacing and appending rows. Tapping a
 * row opens AnalysisActicity, and the remark button opens a single-confirm dialog. Picking a month
 * in SelectDateMonthWindow arrives as a ChangeDateMonthEvent that updates time and starts a new
 * refresh. tv_bound leads to PersonalActivity and is hidden once rows load or the server returns a
 * non-zero code.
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
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.views.DialogFragmentWithSingleConfirm;
import com.alvolio.music.common.views.SelectDateMonthWindow;
import com.alvolio.music.event.ChangeDateMonthEvent;
import com.alvolio.music.modules.myHomeWork.adapter.HomeWorkRecordAdapter;
import com.alvolio.music.modules.myHomeWork.bean.HomeWorkRecordBean;
import com.alvolio.music.modules.myHomeWork.mapper.PracticePerformanceBeanMapper;
import com.alvolio.music.modules.myHomeWork.presenter.IMyHomeWorkPresenter;
import com.alvolio.music.modules.myHomeWork.presenter.MyHomeWorkPresenterImpl;
import com.alvolio.music.modules.myHomeWork.view.IMyHomeWorkView;
import com.alvolio.music.modules.myHomeWork.vo.request.GetMyTaskRequest;
import com.alvolio.music.modules.myHomeWork.vo.response.GetMyTaskResponse;
import com.alvolio.music.modules.performance.beans.PracticePerformanceBean;
import com.alvolio.music.modules.performance.widget.AnalysisActicity;
import com.alvolio.music.modules.personal.widget.PersonalActivity;
import com.alvolio.music.utils.ClickUtil;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.NetUtils;
import com.alvolio.music.utils.StringUtils;

public class HomeWorkRecordActivity extends StudentBaseActivity implements IMyHomeWorkView,
        RecyclerArrayAdapter.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener,
        HomeWorkRecordAdapter.OnReMarkButtonClickListener {

    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @Bind(R.id.tv_bound)
    TextView tv_bound;
    @Bind(R.id.home_work_parent)
    View parent;


    private IMyHomeWorkPresenter iMyHomeWorkPresenter;
    /**
     * Created by the first onRefresh and reused for every later request; homework_id 0 marks a
     * refresh and a non-zero value an appended page.
     */
    private GetMyTaskRequest getMyTaskRequest;
    private HomeWorkRecordAdapter adapter;
    /**
     * homeworks_id of the last row of the most recent non-empty page, parsed as an int by
     * onLoadMore.
     */
    private String lastMyHomeworkId;
    private DialogFragmentWithSingleConfirm dialogFragmentWithSingleConfirm;
    private SelectDateMonthWindow mDatePop;
    /**
     * Date filter sent as the request's time; it starts at 3 and is replaced by
     * StringUtils.dealSelectedDateMonth when a month is picked.
     */
    private int time = 3;
    /**
     * Index of the chosen month, passed to each new SelectDateMonthWindow.
     */
    public int selectIndex=0;

    /**
     * Set only when the header view is created, so the response callback checks them for null
     * before writing.
     */
    private TextView mWorkNum;
    private TextView mCompeleNum;
    private TextView mRightNum;

    @Override
    protected void initEvent() {
        // Uses adapter, so initData must have run first.
        adapter.setOnReMarkButtonClickListener(this);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Rapid repeat taps are ignored, and when offline an error toast is shown instead.
                // Otherwise the row is mapped to a PracticePerformanceBean and sent under "flag"
                // together with its homework, record and practice ids.
                if (ClickUtil.isNotFastClick()) {
                    if (NetUtils.isNetworkConnected(HomeWorkRecordActivity.this)) {
                        PracticePerformanceBean p = PracticePerformanceBeanMapper.mapper(adapter.getItem(position));
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("flag", p);
                        bundle.putString("homeworkId", adapter.getItem(position).homeworks_id);
                        bundle.putString("recordId", adapter.getItem(position).homeworks_record_id);
                        bundle.putString("practice_id", adapter.getItem(position).id);
                        bundle.putInt("type", 1007);
                        toActivity(AnalysisActicity.class, bundle);
                    } else {
                        showErrorToast(getResources().getString(R.string.net_error));
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Created here because both initView and initEvent configure this adapter.
        adapter = new HomeWorkRecordAdapter(this);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_home_work_record);
    }

    @Override
    public void initPresenter() {
        iMyHomeWorkPresenter = new MyHomeWorkPresenterImpl(this);
        recyclerView.setRefreshListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        al_main.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshingColorResources(R.color.colorPrimary,
                R.color.colorPrimaryDark,
                R.color.colorPrimaryLight,
                R.color.colorAccent);
        // Registers this activity as the load-more listener, so onLoadMore runs when the more
        // footer is reached.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);

        // A single header row holds the summary counts. Its TextViews are cached so
        // getMyTaskCallback can fill them later, and onBindView does nothing because those values
        // are set directly.
        adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View view = LayoutInflater.from(HomeWorkRecordActivity.this).inflate(
                        R.layout.top_my_fragment, parent, false);
                //完成情况
                mWorkNum = (TextView) view.findViewById(R.id.tv_work_num);
                mCompeleNum = (TextView) view.findViewById(R.id.tv_work_compele);
                mRightNum = (TextView) view.findViewById(R.id.tv_work_right);
                ((TextView) view.findViewById(R.id.tv_work_compele_title)).setText("总题量");
                return view;
            }

            @Override
            public void onBindView(View headerView) {

            }
        });

        // Colors characters 9 to 12 of tv_bound's text green; setSpan throws if the text is
        // shorter than 13 characters.
        SpannableStringBuilder builder = new SpannableStringBuilder(tv_bound.getText().toString());
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.green));
        builder.setSpan(redSpan, 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_bound.setText(builder);

        // Starts the first load once the list, adapter and header are configured.
        recyclerView.startRefresh();
    }

    @Override
    public void getMyTaskCallback(final GetMyTaskResponse getMyTaskResponse) {
        if (getMyTaskResponse.code == 0) {
            // homework_id 0 means this response answers a refresh, so the old rows are dropped
            // before the new page is added.
            if (getMyTaskRequest.homework_id == 0) {
                adapter.clear();
            }
            adapter.addAll(getMyTaskResponse.data.list);
            // An empty page leaves lastMyHomeworkId pointing at the previous last row.
            if (getMyTaskResponse.data.list.size() > 0) {
                lastMyHomeworkId = getMyTaskResponse.data.list.get(getMyTaskResponse.data.list.size() - 1).homeworks_id;
                tv_bound.setVisibility(View.GONE);
            }
            // Header totals are written only for a refresh response, 500 ms later on this thread's
            // looper. Each field is skipped when its value is empty; for example, correct_rate
            // "85" shows as "85%".
            if (getMyTaskRequest.homework_id == 0) {
                //刷新加载一次
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!StringUtils.isEmpty(getMyTaskResponse.data.cnt) && mWorkNum != null) {
                            mWorkNum.setText(getMyTaskResponse.data.cnt);
                        }
                        if (!StringUtils.isEmpty(getMyTaskResponse.data.question_total) && mCompeleNum != null) {
                            mCompeleNum.setText(getMyTaskResponse.data.question_total);
                        }
                        if (!StringUtils.isEmpty(
                                getMyTaskResponse.data.correct_rate) && mRightNum != null) {
                            mRightNum.setText(getMyTaskResponse.data.correct_rate + "%");
                        }
                    }
                }, 500);

            }
            // Checks the total row count, so an empty later page does not hide rows that are
            // already loaded.
            if (adapter.getCount() == 0) {
                recyclerView.showEmpty();
            }
        } else {
            // Any non-zero code shows the empty view and hides tv_bound, even if rows were already
            // loaded.
            recyclerView.showEmpty();
            tv_bound.setVisibility(View.GONE);
        }
    }

    @Override
    public void getMyTaskErrorCallback() {
        // Stops the refresh indicator and keeps any rows already shown; the empty view appears
        // after 500 ms only when there are none.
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
    public void onLoadMore() {
        // A non-zero homework_id makes getMyTaskCallback append the next page instead of clearing.
        getMyTaskRequest.homework_id = Integer.parseInt(lastMyHomeworkId);
        iMyHomeWorkPresenter.getMyTask(getMyTaskRequest);
    }

    @Override
    public void onRefresh() {
        // On first use the request is filled from mLoginInfo, parsing school_id and uid as ints,
        // with fixed state 2 and type 1. With no login info the empty view is shown and nothing is
        // requested. Later refreshes only reset homework_id to 0.
        if (getMyTaskRequest == null) {
            getMyTaskRequest = new GetMyTaskRequest();
            if (mLoginInfo == null) {
                recyclerView.showEmpty();
                return;
            }
            getMyTaskRequest.school_id = Integer.parseInt(mLoginInfo.school_id);
            getMyTaskRequest.uid = Integer.parseInt(mLoginInfo.uid);
            getMyTaskRequest.student_no = mLoginInfo.student_no;
            getMyTaskRequest.state = 2;
            getMyTaskRequest.type = 1;
        } else {
            getMyTaskRequest.homework_id = 0;
        }
        // time is copied on every refresh so that a newly picked month takes effect.
        getMyTaskRequest.time = time;
        iMyHomeWorkPresenter.getMyTask(getMyTaskRequest);
    }

    @Override
    public void onRemarkButtonClick(int position) {
        // The item's contents are shown as the teacher remark. The "remark" tag links this dialog
        // to onConfirmClick. The holder reports its adapter position, which counts the header row.
        dialogFragmentWithSingleConfirm = DialogFragmentWithSingleConfirm.newInstance(adapter.getItem(position - adapter.getHeaderCount()).contents, "老师评语", "确定");
        // The activity receives the confirm click itself, through onConfirmClick.
        dialogFragmentWithSingleConfirm.setOnSingleConfirmClickListener(this);
        DialogHelp.showSpecifiedFragmentDialog(dialogFragmentWithSingleConfirm, fragmentManager, "remark");
    }

    @Override
    public void onConfirmClick(String tag) {
        super.onConfirmClick(tag);
        // Only the "remark" tag is handled here, after the superclass has seen the tag.
        switch (tag) {
            case "remark":
                dialogFragmentWithSingleConfirm.dismiss();
                break;
        }
    }


    @OnClick({R.id.tv_bound, R.id.rl_check_date})
    public void click(View view) {
        // Both ids reach this method through the listeners attached in the view binder.
        switch (view.getId()) {
            case R.id.tv_bound:
                toActivity(PersonalActivity.class);
                break;
            case R.id.rl_check_date:
                showPopDate();
                break;
        }
    }
    private void showPopDate(){
        // A new window is built each time it opens, seeded with the last chosen index.
        mDatePop = new SelectDateMonthWindow(this,selectIndex);
        mDatePop.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Subscribe
    public void dateChangeEvent(ChangeDateMonthEvent event) {
        // Called for each ChangeDateMonthEvent on the Otto bus. It saves the index for the next
        // picker, converts it to the request time, and starts a list refresh the way initView
        // starts the first load.
        selectIndex=event.dateIndex;
        time= StringUtils.dealSelectedDateMonth(event.dateIndex);
        recyclerView.startRefresh();
    }
}
