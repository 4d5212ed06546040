/*
 * Shows paged test results in a pull-to-refresh list whose header holds a chart and three
 * counters. initData reads the newInstance arguments and builds the presenter and adapter that
 * initView and initEvent use, so it must run first. Each refresh, started when the activity is
 * created or by a matching month event, builds the shared LoadTestResultRequest or resets it to
 * page 1, and load-more moves it to the next page. The presenter answers through the two
 * callbacks, which replace or extend the adapter's items and, for page 1, fill the header half a
 * second later.
 */
package com.alvolio.music.modules.performance.widget;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlelix.EasyRecyclerView;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseFragment;
import com.alvolio.music.common.views.EBookChartView;
import com.alvolio.music.event.ChangeDateMonthEvent;
import com.alvolio.music.modules.performance.adapter.PracticePerformanceAdapter;
import com.alvolio.music.modules.performance.beans.PracticePerformanceBean;
import com.alvolio.music.modules.performance.presenter.IPerformancePresenter;
import com.alvolio.music.modules.performance.presenter.PerformancePresenterImpl;
import com.alvolio.music.modules.performance.view.IPerformanceView;
import com.alvolio.music.modules.performance.vo.request.LoadTestResultRequest;
import com.alvolio.music.modules.performance.vo.response.LoadTestResultResponse;
import com.alvolio.music.utils.ClickUtil;
import com.alvolio.music.utils.NetUtils;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecordFragment extends StudentBaseFragment implements IPerformanceView, RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    /**
     * List type from the arguments; in onRefresh 1005 selects request type 2 and anything else
     * request type 1, and only 1005 makes initData read testType.
     */
    private int type;
    private IPerformancePresenter iPerformancePresenter;
    private PracticePerformanceAdapter practicePerformanceAdapter;
    /**
     * Created by the first onRefresh and reused afterwards; onLoadMore and both callbacks read its
     * page, so they rely on a refresh having run first.
     */
    private LoadTestResultRequest loadTestResultRequest;
    /**
     * Header views, assigned only when the header is inflated in onCreateView; until then they are
     * null, which the delayed header update checks before use.
     */
    private EBookChartView mExamChart;
    private TextView mExamNum, mTotalNum, mRightNum;
    /**
     * Set only for type 1005; otherwise it stays null and is passed as null into the request and
     * to the detail screen.
     */
    private String testType;
    /**
     * Month selection copied into the request on every refresh; starts at 3 and is replaced by
     * StringUtils.dealSelectedDateMonth in dateChangeEvent.
     */
    private int time = 3;

    public static RecordFragment newInstance(int type, String testType) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        // An empty testType is left out of the bundle, so initData then reads null for it.
        if (!StringUtils.isEmpty(testType)) {
            args.putString("testType", testType);
        }
        RecordFragment fragment = new RecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_record;
    }

    @Override
    public void initEvent() {
        recyclerView.setRefreshListener(this);

        practicePerformanceAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps are ignored when ClickUtil reports a fast repeat click, and without a
                // network only an error toast is shown.
                if (ClickUtil.isNotFastClick()) {
                    if (NetUtils.isNetworkConnected(mActivity)) {
                        PracticePerformanceBean p = practicePerformanceAdapter.getItem(position);
                        Bundle bundle = new Bundle();
                        // The tapped item goes under the key "flag", together with the list type
                        // and testType, to AnalysisActicity.
                        bundle.putParcelable("flag", p);

                        bundle.putInt("type", type);
                        bundle.putString("testType", testType);
                        toActivity(AnalysisActicity.class, bundle);
                    } else {
                        showErrorToast(getResources().getString(R.string.net_error));
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        iPerformancePresenter = new PerformancePresenterImpl(this);
        type = getArguments().getInt("type");

        if (type == 1005) {
            testType = getArguments().getString("testType");
        }
        practicePerformanceAdapter = new PracticePerformanceAdapter(
                mActivity, type);
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapterWithProgress(practicePerformanceAdapter);

        recyclerView.setRefreshingColorResources(R.color.colorPrimary, R.color.colorPrimaryDark,
                R.color.colorPrimaryLight, R.color.colorAccent);
        // Registers this fragment as the load-more listener, so reaching the view_more footer
        // calls onLoadMore.
        practicePerformanceAdapter.setMore(R.layout.view_more, this);
        practicePerformanceAdapter.setNoMore(R.layout.view_nomore);

        // onBindView does nothing, so the header's content changes only through the view fields
        // saved in onCreateView.
        practicePerformanceAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.top_my_fragment_with_table, parent, false);
                mExamChart = (EBookChartView) view.findViewById(R.id.exam_chart_view);
                mExamNum = (TextView) view.findViewById(R.id.tv_work_num);
                mTotalNum = (TextView) view.findViewById(R.id.tv_work_compele);
                mRightNum = (TextView) view.findViewById(R.id.tv_work_right);
                ((TextView) view.findViewById(R.id.tv_work_num_title)).setText("模考次数");
                ((TextView) view.findViewById(R.id.tv_work_compele_title)).setText("总题量");
                ((TextView) view.findViewById(R.id.tv_work_right_title)).setText("及格率");
                return view;
            }

            @Override
            public void onBindView(View headerView) {

            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Offline, the list goes straight to its empty view and no request is sent.
        if (NetUtils.isNetworkConnected(getContext())) {
            recyclerView.startRefresh();
        } else {
            recyclerView.showEmpty();
        }

    }

    @Override
    public void onLoadMore() {
        // Moves the shared request to the next page; the callback then appends, because page is no
        // longer 1.
        loadTestResultRequest.page = loadTestResultRequest.page + 1;
        iPerformancePresenter.loadTestResult(loadTestResultRequest);
    }

    @Override
    public void onRefresh() {
        // Integer.parseInt throws NumberFormatException if the stored uid is not a decimal
        // integer.
        int student_id = Integer.parseInt(AppContext.getInstance().getLoginInfoFromDb().uid);
        if (loadTestResultRequest == null) {
            // Request type starts at 1 and becomes 2 only for list type 1005; the 1004 branch
            // keeps it at 1.
            int reqType = 1;
            if (type == 1004) {
                reqType = 1;
            }
            if (type == 1005) {
                reqType = 2;
            }
            loadTestResultRequest = new LoadTestResultRequest(student_id, reqType, 1, testType);
        } else {
            // Later refreshes keep the student, request type and testType and only restart at page
            // 1.
            loadTestResultRequest.page = 1;
        }
        // Copying time on every refresh lets a month change take effect even when the request
        // already exists.
        loadTestResultRequest.time = time;
        iPerformancePresenter.loadTestResult(loadTestResultRequest);
    }

    @Override
    public void loadTestResultCallback(LoadTestResultResponse loadTestResultResponse) {
        // A non-zero code leaves the list untouched; only the empty check below runs.
        if (loadTestResultResponse.code == 0) {
            final LoadTestResultResponse.ExamRecordData data = loadTestResultResponse.data;
            if (data.list != null && data.list.size() > 0) {
                // Page 1 replaces the list and later pages append to it. An empty or null list
                // stops load-more, and on page 1 it also clears the current items.
                if (loadTestResultRequest.page == 1) {
                    practicePerformanceAdapter.clear();
                }
                practicePerformanceAdapter.addAll(data.list);
                if (loadTestResultRequest.page == 1) {
                    // Posted to this thread's looper 500 ms later; it uses only the page-1
                    // response captured in data.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (data.chart_data_arr != null && data.chart_data_arr.size() > 0 && mExamChart != null) {
                                // The scale top is the next step above the largest value, capped
                                // at 250: a maximum of 90 gives 100, 180 or 200 gives 200, and 201
                                // or 400 gives 250.
                                float maxValue = Collections.max(data.chart_data_arr);
                                float maxLevels;
                                if (maxValue >= 250) {
                                    maxLevels = 250;
                                } else if (maxValue > 200) {
                                    maxLevels = 250;
                                } else if (maxValue > 150) {
                                    maxLevels = 200;
                                } else if (maxValue > 100) {
                                    maxLevels = 150;
                                } else {
                                    maxLevels = 100;
                                }
                                List<Float> graduation = new ArrayList<>();
                                for (int i = 0; i < data.chart_data_arr.size(); i++) {
                                    Float times = data.chart_data_arr.get(i);
                                    // Each value becomes its fraction of the scale, clamped to 1:
                                    // with maxLevels 200, a value of 50 gives 0.25 and 300 gives
                                    // 1.
                                    if (times >= maxLevels) {
                                        graduation.add(1f);
                                    } else {
                                        graduation.add(times / maxLevels);
                                    }
                                }
                                List<String> levels = getLevels((int) maxLevels);
                                mExamChart.setNeedBottomText(false);
                                mExamChart.setData(levels, data.chart_date_arr, graduation);
                            }
                            if (!StringUtils.isEmpty(data.exam_num) && mExamNum != null) {
                                mExamNum.setText(data.exam_num);
                            }
                            if (!StringUtils.isEmpty(data.exam_question_num) && mTotalNum != null) {
                                mTotalNum.setText(data.exam_question_num);
                            }
                            if (!StringUtils.isEmpty(data.exam_pass_rate) && mRightNum != null) {
                                // The pass rate gets a percent sign; an empty field leaves the
                                // previous text in place.
                                mRightNum.setText(data.exam_pass_rate + "%");
                            }
                        }
                    }, 500);

                }
            } else {
                if (loadTestResultRequest.page == 1) {
                    practicePerformanceAdapter.clear();
                }
                practicePerformanceAdapter.stopMore();
            }
        }
        // Runs after both success and error codes, so a first page with nothing to show ends on
        // the empty view.
        if (practicePerformanceAdapter.getCount() == 0) {
            recyclerView.showEmpty();
        }
    }

    /**
     * Builds six axis labels from the top down in equal fifths: getLevels(200) gives 200, 160,
     * 120, 80, 40, 0 and getLevels(150) gives 150, 120, 90, 60, 30, 0.
     */
    private List<String> getLevels(int maxLevels) {
        List<String> levels = new ArrayList<>();
        int itemDif = maxLevels / 5;
        for (int i = 0; i < 6; i++) {
            int itemValue = maxLevels - i * itemDif;
            levels.add(String.valueOf(itemValue));
        }
        return levels;
    }

    @Override
    public void loadTestResultErrorCallback() {
        // Stops the refresh spinner, since no result arrived to replace the list.
        recyclerView.setRefreshing(false);
        if (loadTestResultRequest.page > 1) {
            // Only a failed later page pauses load-more; a failed page 1 keeps the current items.
            practicePerformanceAdapter.pauseMore();
        }
        if (practicePerformanceAdapter.getCount() == 0) {
            // With no items at all, the empty view is shown after a 500 ms delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.showEmpty();
                }
            }, 500);

        }
    }

    @Subscribe
    public void dateChangeEvent(ChangeDateMonthEvent event) {
        // The hosting activity must be a TestRecordActivity for this cast to succeed.
        TestRecordActivity activity = (TestRecordActivity) getActivity();
        // The chosen month index is stored on the activity in selectIndex1 for event type 1 and in
        // selectIndex2 for any other type.
        if (event.type == 1) {
            activity.selectIndex1 = event.dateIndex;
        } else {
            activity.selectIndex2 = event.dateIndex;
        }
        // Only the instance whose testType parses to event.type updates time and reloads from page
        // 1.
        if (event.type == StringUtils.parseInt(testType)) {
            time = StringUtils.dealSelectedDateMonth(event.dateIndex);
            recyclerView.startRefresh();
        }
    }
}
