/*
 * Lists the logged-in student's exam results, one text line per result. initView wires a plain
 * ArrayAdapter over scoreList, with tv_empty as the empty view. initData shows a progress dialog
 * and asks the presenter for results. The presenter answers through loadTestResultCallback or
 * loadTestResultErrorCallback, and both of them close the dialog.
 */
package com.alvolio.music.modules.main.widget;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.modules.performance.beans.PracticePerformanceBean;
import com.alvolio.music.modules.performance.presenter.IPerformancePresenter;
import com.alvolio.music.modules.performance.presenter.PerformancePresenterImpl;
import com.alvolio.music.modules.performance.view.IPerformanceView;
import com.alvolio.music.modules.performance.vo.request.LoadTestResultRequest;
import com.alvolio.music.modules.performance.vo.response.LoadTestResultResponse;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试成绩查询：列出考试（getTestResult 的 type 2，同 RecordFragment 的 1005）的名称、成绩和时间
 */
public class TestScoreInquiryActivity extends StudentBaseActivity implements IPerformanceView {
    @Bind(R.id.lv_score)
    ListView lv_score;
    @Bind(R.id.tv_empty)
    TextView tv_empty;

    private IPerformancePresenter iPerformancePresenter;
    private ArrayAdapter<String> adapter;
    /**
     * Final because the adapter holds this exact list; results are written into it in place, and
     * the adapter is then notified.
     */
    private final List<String> scoreList = new ArrayList<>();

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_test_score_inquiry);
    }

    @Override
    public void initPresenter() {
        // The presenter is given this activity as its IPerformanceView, which is how results come
        // back to the two callbacks below.
        iPerformancePresenter = new PerformancePresenterImpl(this);
    }

    @Override
    protected void initView() {
        super.initView();
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, scoreList);
        lv_score.setAdapter(adapter);
        // ListView shows tv_empty whenever the adapter has no rows, so a cleared or empty result
        // needs no extra handling.
        lv_score.setEmptyView(tv_empty);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        super.initData();
        showProgress(getResources().getString(R.string.wait_moment));
        int student_id = StringUtils.parseInt(AppContext.getInstance().getLoginInfoFromDb().uid);
        iPerformancePresenter.loadTestResult(new LoadTestResultRequest(student_id, 2, 1, null));
    }

    @Override
    public void loadTestResultCallback(LoadTestResultResponse response) {
        hideProgress();
        // Cleared first so that a failed or empty reply leaves no stale rows. Each row is the
        // name, four spaces, the score followed by 分, and then the time only if one is present.
        // For example, name Scales, score 85 and an empty create_time give the row Scales    85分.
        scoreList.clear();
        if (response.code == 0 && response.data != null && response.data.list != null) {
            for (PracticePerformanceBean bean : response.data.list) {
                scoreList.add(bean.name + "    " + bean.score + "分" + (StringUtils.isEmpty(bean.create_time) ? "" : "    " + bean.create_time));
            }
        } else if (response.code != 0) {
            showToast(response.msg);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadTestResultErrorCallback() {
        hideProgress();
        tv_empty.setVisibility(View.VISIBLE);
    }
}
