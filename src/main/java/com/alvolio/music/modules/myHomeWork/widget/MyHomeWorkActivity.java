/*
 * Shows the weekly homework practices for one homework and homework record, whose ids come from
 * the launching intent's "bundle" extra. Each load goes through onRefresh, which sends one shared
 * GetMyWeekTaskRequest to the week-task presenter. Its callbacks fill or clear the adapter and
 * toggle the empty view and tv_bound. Tapping a practice refuses it if it has not started, asks
 * the analysis presenter for a full result analysis if its state is "1" or "2", and otherwise
 * opens TestingActivity with its questions. The analysis result arrives in
 * weekHomeworkResultAnalyzeCallback and reuses the practice_id saved at click time.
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
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanlelix.EasyRecyclerView;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.squareup.otto.Subscribe;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.constants.HomeWorkType;
import com.alvolio.music.common.enums.ComeInType;
import com.alvolio.music.event.RerWeekHomeWorkEvent;
import com.alvolio.music.modules.myHomeWork.adapter.MyHomeWorkAdapter;
import com.alvolio.music.modules.myHomeWork.bean.HomeWorkRecordBean;
import com.alvolio.music.modules.myHomeWork.mapper.PracticeBeanMapper;
import com.alvolio.music.modules.myHomeWork.presenter.MyWeekHomeWorkPresenterImpl;
import com.alvolio.music.modules.myHomeWork.view.IMyWeekHomeWorkView;
import com.alvolio.music.modules.myHomeWork.vo.request.GetMyWeekTaskRequest;
import com.alvolio.music.modules.myHomeWork.vo.response.GetMyTaskResponse;
import com.alvolio.music.modules.performance.presenter.HomeworkAnalysisPresenterImpl;
import com.alvolio.music.modules.performance.presenter.IHomeworkAnalysisPresenter;
import com.alvolio.music.modules.performance.view.IHomeworkAnalyzeView;
import com.alvolio.music.modules.performance.vo.request.WeekHomeworkAnalysisRequest;
import com.alvolio.music.modules.performance.vo.response.HomeworkAllAnalysisResponse;
import com.alvolio.music.modules.performance.vo.response.HomeworkAnalysisResponse;
import com.alvolio.music.modules.performance.vo.response.HomeworkErrorAnalysisResponse;
import com.alvolio.music.modules.performance.vo.response.PerformanceAnalysisResponse;
import com.alvolio.music.modules.performance.vo.response.WeekHomeWorkAnalysisResponse;
import com.alvolio.music.modules.personal.widget.PersonalActivity;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.modules.practice.vo.response.LoadPracticesResponse;
import com.alvolio.music.modules.practice.widget.TestingActivity;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class MyHomeWorkActivity extends StudentBaseActivity implements IMyWeekHomeWorkView, SwipeRefreshLayout.OnRefreshListener, IHomeworkAnalyzeView {
    @Bind(R.id.al_main)
    AppBarLayout al_main;

    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    /*没有作业*/
    @Bind(R.id.tv_bound)
    TextView tv_bound;
    private MyHomeWorkAdapter adapter;
    private IHomeworkAnalysisPresenter iHomeworkAnalysisPresenter;
    private PerformanceAnalysisResponse.Data scantro;
    /**
     * Id of the practice last tapped for analysis. practiceAllCallback reads it when the result
     * arrives, so a second tap before that response overwrites it.
     */
    private String practice_id;
    private MyWeekHomeWorkPresenterImpl iMyHomeWorkPresenter;
    /**
     * Built once on the first refresh and reused afterwards, so later refreshes resend the same
     * homework ids.
     */
    private GetMyWeekTaskRequest getMyTaskRequest;
    /*判断是不是刷新*/
    private boolean isRefresh = false;
    /*作业id*/
    private int homework_id;
    /*作业记录id*/
    private int homework_record_id;
    /**
     * Question-set selector passed as the last argument of WeekHomeworkAnalysisRequest; the item
     * click always asks for ALL.
     */
    private final static int ERROR = 2;  //错题
    private final static int ALL = 3;  //全部
    private final static int SINGLE = 1;  //获取小题

    @Override
    protected void initEvent() {
        // The activity itself handles pull-to-refresh through onRefresh.
        recyclerView.setRefreshListener(this);
        /*列表点击事件*/
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // start_time is compared in seconds, so the millisecond clock is divided by 1000.
                // For example, start_time "1700" with a clock at 1,699,000 ms gives 1699 < 1700,
                // and the practice is refused.
                long startTime = StringUtils.parseLong(adapter.getItem(position).start_time);
                long nowTime = System.currentTimeMillis() / 1000;
                //未开始
                if (nowTime < startTime) {
                    showToast("该练习未到开始时间");
                } else if ("1".equals(adapter.getItem(position).state) || "2".equals(adapter.getItem(position).state)) {
                    practice_id = adapter.getItem(position).id;
                    iHomeworkAnalysisPresenter.weekHomeworkResultAnalyze(new WeekHomeworkAnalysisRequest(StringUtils.parseInt(adapter.getItem(position).homeworks_id), StringUtils.parseInt(adapter.getItem(position).homeworks_record_id),
                            StringUtils.parseInt(adapter.getItem(position).id), ALL));
                } else {

                    // Any other state opens the practice for answering, but only if it has at
                    // least one question.
                    if (adapter.getItem(position).questions.size() == 0) {
                        showToast("该练习没有题目");
                    } else {
                        LoadPracticesResponse.Data data = new LoadPracticesResponse.Data();
                        // The mapper converts the item's question list into the nested map form
                        // that LoadPracticesResponse.Data carries.
                        data.questions = PracticeBeanMapper.mapperLinkedHashMapPracticeBean(adapter.getItem(position).questions);
                        data.practice_id = adapter.getItem(position).id;
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("questions", data);
                        bundle.putString("practice_id", adapter.getItem(position).id);
                        // TestingActivity receives the questions as a parcelable, the practice,
                        // homework and record ids as strings, the numeric type 7, and the week
                        // homework type.
                        bundle.putInt("type", 7);
                        bundle.putString("homeworkId", adapter.getItem(position).homeworks_id);
                        bundle.putString("recordId", adapter.getItem(position).homeworks_record_id);
                        bundle.putInt("homeWorkType", HomeWorkType.WEEKHOMEWORK);
                        toActivity(TestingActivity.class, bundle);

                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        /*初始化的时候把code传进来*/
        homework_id = getIntent().getBundleExtra("bundle").getInt("homework_id");
        homework_record_id = getIntent().getBundleExtra("bundle").getInt("homework_record_id");
        // The adapter is created here, and both initView and initEvent use it, so it must exist
        // before either of them runs.
        adapter = new MyHomeWorkAdapter(this, 2);
        /*初始化就进行请求*/
        recyclerView.startRefresh();
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_my_home_work);
    }

    @Override
    public void initPresenter() {
        iHomeworkAnalysisPresenter = new HomeworkAnalysisPresenterImpl(this);
        iMyHomeWorkPresenter = new MyWeekHomeWorkPresenterImpl(this);
    }

    @Override
    protected void initView() {
        super.initView();

        al_main.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshingColorResources(R.color.colorPrimary, R.color.colorPrimaryDark,
                R.color.colorPrimaryLight, R.color.colorAccent);
        // Colors characters 9 through 12 of tv_bound's layout text green. setSpan throws if that
        // text is shorter than 13 characters.
        SpannableStringBuilder builder = new SpannableStringBuilder(tv_bound.getText().toString());
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.green));
        builder.setSpan(redSpan, 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_bound.setText(builder);

    }

    @Override
    public void onRefresh() {

        // The first call builds the request from the intent ids and leaves isRefresh false, so the
        // first response is appended to the empty adapter. Every later call marks a refresh, so
        // the callback clears the old items first. isRefresh is never reset to false.
        if (getMyTaskRequest == null) {
            getMyTaskRequest = new GetMyWeekTaskRequest();
            getMyTaskRequest.homework_id = homework_id;
            getMyTaskRequest.homework_record_id = homework_record_id;
        } else {
            isRefresh = true;
        }

        iMyHomeWorkPresenter.getMyWeekTask(getMyTaskRequest);
    }

    /**
     * Handles both views wired to click: tv_bound opens PersonalActivity and tv_homework_record
     * opens HomeWorkRecordActivity.
     */
    @OnClick({R.id.tv_homework_record, R.id.tv_bound})
    public void click(View view) {
        switch (view.getId()) {
            //账户绑定
            case R.id.tv_bound:
                toActivity(PersonalActivity.class);
                break;
            //作业记录
            case R.id.tv_homework_record:
                toActivity(HomeWorkRecordActivity.class);
                break;
        }
    }

    @Override
    public void getMyWeekTaskCallback(GetMyTaskResponse getMyTaskResponse) {
        // Code 0 means success. Any other code shows the empty view and reveals tv_bound.
        if (getMyTaskResponse.code == 0) {
            if (isRefresh) {
                adapter.clear();
            }
            adapter.addAll(getMyTaskResponse.data.list);
            // tv_bound is hidden once any items arrive, but a successful empty response does not
            // show it again; in that case only the empty view appears.
            if (getMyTaskResponse.data.list.size() > 0) {
                tv_bound.setVisibility(View.GONE);
            }
            if (adapter.getCount() == 0) {
                recyclerView.showEmpty();
            }
        } else {
            recyclerView.showEmpty();
            tv_bound.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getMyWeekTaskErrorCallback() {
        // Stops the refresh spinner right away. The empty view appears only if nothing has been
        // loaded, and only after a 500 ms delay posted on a Handler tied to the calling thread's
        // looper.
        recyclerView.setRefreshing(false);
        //如果没有数据，接口加载失败，显示加载失败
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
    public void homeworkResultAnalyzeCallback(HomeworkAnalysisResponse homeworkAnalysisResponse) {

    }

    @Override
    public void weekHomeworkResultAnalyzeCallback(HomeworkAllAnalysisResponse homeworkAnalysisResponse, WeekHomeWorkAnalysisResponse.Data analysisResponse) {
        // Passes on only the data map of the full analysis, together with the week analysis.
        practiceAllCallback(homeworkAnalysisResponse.data, analysisResponse);
    }

    @Override
    public void getHomeworkErrorQuestionAnalyzeCallback(HomeworkErrorAnalysisResponse homeworkErrorAnalysisResponse) {

    }

    @Override
    public void getHomeworkAllQuestionAnalyzeCallback(HomeworkAllAnalysisResponse homeworkAllAnalysisResponse) {

    }

    @Override
    public void getHomeworkAnalyzeError() {

    }

    private void practiceAllCallback(LinkedHashMap<Integer, LinkedHashMap<Integer, ArrayList<PracticeBean>>> response, WeekHomeWorkAnalysisResponse.Data weekAnalysis) {
        // Counts entries under outer keys 1 and 2 only. For example, key 1 holding 3 entries with
        // key 2 missing gives size 3 and opens the results; if both are missing or empty, the
        // score-in-progress toast is shown instead.
        int size = 0;
        if (response.get(1) != null) {
            size += response.get(1).size();
        }
        if (response.get(2) != null) {
            size += response.get(2).size();
        }
        if (size > 0) {
            Bundle bundle = new Bundle();
            LoadPracticesResponse.Data questionsData = new LoadPracticesResponse.Data();
            questionsData.practice_id = practice_id;
            questionsData.questions = response;
            // The results open in TestingActivity in PERFORMANCE mode, with the full question map
            // and the week analysis wrapped as a PerformanceAnalysisResponse.Data under "scantro".
            bundle.putInt("type", ComeInType.PERFORMANCE.getValue());
            bundle.putParcelable("questions", questionsData);
            PerformanceAnalysisResponse.Data scantroData = new PerformanceAnalysisResponse.Data();
            scantroData.questions = weekAnalysis.data;
            bundle.putParcelable("scantro", scantroData);
            toActivity(TestingActivity.class, bundle);
        } else {
            showToast("练习成绩计算中");
        }
    }

    /**
     * Reloads the list when a RerWeekHomeWorkEvent is delivered through the Otto bus.
     */
    @Subscribe
    public void dateChangeEvent(RerWeekHomeWorkEvent myPracticeEvent) {
        recyclerView.startRefresh();
    }
}
