/*
 * Shows a student's academic record as a chart with one row for each half-year from grade seven to
 * nine, plus a list of the semesters that have a score. initView waits for the first layout of
 * rl_max. Then initChart places the C, B and A labels, fills the chart with six zero-score slots
 * and asks the presenter for the scores. getArchivesCallBack writes each matching score into its
 * slot, assigns a letter level, and refills both adapters. The presenter and gradeScoreAdapter
 * must already exist by the time initView and the layout callback use them.
 */
package com.alvolio.music.modules.archive.widget;

import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlelix.manager.NoScroolLinearManager;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.views.MyEasyRecycleView;
import com.alvolio.music.modules.archive.adapter.GradeScoreAdapter;
import com.alvolio.music.modules.archive.adapter.ScoreStatisticAdapter;
import com.alvolio.music.modules.archive.baseview.GetArchivesScoreView;
import com.alvolio.music.modules.archive.beans.ScoreStatisticsBean;
import com.alvolio.music.modules.archive.presenter.GetStudentArchivesScorePresenterImpl;
import com.alvolio.music.modules.archive.vo.StudentArchivesScoreResponse;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description:
 *- 描述：学业记录
 *-
 */
public class AcademicRecordsActivity extends StudentBaseActivity implements GetArchivesScoreView {
    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.recyclerView)
    MyEasyRecycleView recyclerView;
    @Bind(R.id.recyclerView2)
    MyEasyRecycleView recyclerView2;
    @Bind(R.id.rl_max)
    RelativeLayout rl_max;
    @Bind(R.id.text_c)
    TextView text_c;
    @Bind(R.id.text_b)
    TextView text_b;
    @Bind(R.id.text_a)
    TextView text_a;
    public static final String A = "A";
    ScoreStatisticAdapter adapter;
    GradeScoreAdapter gradeScoreAdapter;
    GetStudentArchivesScorePresenterImpl presenter;
    /**
     * Usable chart width in pixels, which is rl_max's width minus 20dp; it is only known after
     * layout.
     */
    int max_width;
    /**
     * Holds the six fixed semester slots, which are updated in place when scores arrive.
     */
    List<ScoreStatisticsBean> statisticsBeanList = new ArrayList<ScoreStatisticsBean>();
    /**
     * Holds the slots that matched a response item, in response order, and feeds the grade list.
     */
    List<ScoreStatisticsBean> statisticsBeanList2 = new ArrayList<ScoreStatisticsBean>();

    @Override
    protected void initData() {
        super.initData();
        gradeScoreAdapter = new GradeScoreAdapter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        al_main.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground));
        // rl_max has no width until it is laid out, so chart setup waits for the first global
        // layout pass.
        rl_max.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes initChart run once; otherwise every later
                // layout would add six more slots and send another request.
                rl_max.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                initChart();
            }
        });
        recyclerView2.setLayoutManager(new NoScroolLinearManager(this));
        recyclerView2.setItemAnimator(new DefaultItemAnimator());
        recyclerView2.setAdapter(gradeScoreAdapter);
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_academic_records);
    }

    @Override
    public void initPresenter() {
        presenter = new GetStudentArchivesScorePresenterImpl(this);
    }

    private void initChart() {
        max_width = rl_max.getWidth() - DisplayUtil.dp2px(this, 20);

        RelativeLayout.LayoutParams cLayoutParams = (RelativeLayout.LayoutParams) text_c.getLayoutParams();
        int textW = text_c.getWidth();
        // Centres the label on the 25% mark; with max_width 600 and textW 40 the margin is 150 -
        // 20 = 130.
        cLayoutParams.leftMargin = (int) (0.25 * max_width - textW / 2.0);

        RelativeLayout.LayoutParams bLayoutParams = (RelativeLayout.LayoutParams) text_b.getLayoutParams();
        // Reuses text_c's width, so B and A are centred on their marks only when they are as wide
        // as C.
        bLayoutParams.leftMargin = (int) (0.5 * max_width - textW / 2.0);

        RelativeLayout.LayoutParams aLayoutParams = (RelativeLayout.LayoutParams) text_a.getLayoutParams();
        aLayoutParams.leftMargin = (int) (0.75 * max_width - textW / 2.0);
        text_a.invalidate();
        // A layout request so the margins changed above on all three labels take effect.
        text_a.requestLayout();

        // The adapter gets max_width so it can scale the rows to the chart width.
        adapter = new ScoreStatisticAdapter(this, max_width, 0);
        recyclerView.setLayoutManager(new NoScroolLinearManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // Two slots per grade, each starting with a score of 0, stay visible until the response
        // fills them.
        statisticsBeanList.add(new ScoreStatisticsBean(0, 110, "七年级上", "", "7", "1"));
        statisticsBeanList.add(new ScoreStatisticsBean(0, 110, "七年级下", "", "7", "2"));
        statisticsBeanList.add(new ScoreStatisticsBean(0, 110, "八年级上", "", "8", "1"));
        statisticsBeanList.add(new ScoreStatisticsBean(0, 110, "八年级下", "", "8", "2"));
        statisticsBeanList.add(new ScoreStatisticsBean(0, 110, "九年级上", "", "9", "1"));
        statisticsBeanList.add(new ScoreStatisticsBean(0, 110, "九年级下", "", "9", "2"));
        adapter.addAll(statisticsBeanList);
        // The request goes out only after the slots exist, so the callback always has something to
        // match against.
        presenter.getStudentArchivesScore();
    }

    @Override
    public void getArchivesCallBack(StudentArchivesScoreResponse result) {
        // A null result or null data skips the matching, but the adapters below are still
        // refilled.
        if (result != null && result.getData() != null) {
            List<StudentArchivesScoreResponse.DataBean.ListBean> listBeenList = result.getData().getList();
            // Each response item is checked against all six slots. A match needs both the semester
            // and the grade to be equal, and the grade is compared as a string, e.g. grade "8"
            // with semester "2" matches the slot whose gradeIndex is 8.
            for (StudentArchivesScoreResponse.DataBean.ListBean listBean : listBeenList) {
                for (ScoreStatisticsBean scoreStatisticsBean : statisticsBeanList) {
                    if (listBean.getSemester().equals(scoreStatisticsBean.semester)
                            && listBean.getGrade().equals(scoreStatisticsBean.gradeIndex + "")) {
                        scoreStatisticsBean.score = StringUtils.parseInt(listBean.getScore());
                        // Below 60 is D, 60 to 74 is C, 75 to 89 is B, and 90 or more is A; for
                        // example 74 gives C and 75 gives B.
                        if (scoreStatisticsBean.score < 60) {
                            scoreStatisticsBean.score_level = "D";
                        } else if (scoreStatisticsBean.score < 75) {
                            scoreStatisticsBean.score_level = "C";
                        } else if (scoreStatisticsBean.score < 90) {
                            scoreStatisticsBean.score_level = "B";
                        } else {
                            scoreStatisticsBean.score_level = "A";
                        }
                        // A slot that two response items match is added here twice.
                        statisticsBeanList2.add(scoreStatisticsBean);
                    }
                }
            }
        }
        // The same slot objects are cleared and re-added so the chart redraws with the updated
        // scores.
        adapter.clear();
        adapter.addAll(statisticsBeanList);
        // gradeScoreAdapter is only appended to, not cleared first.
        gradeScoreAdapter.addAll(statisticsBeanList2);

    }

    /**
     * On error the chart keeps its zero-score slots.
     */
    @Override
    public void getArchivesCallBackError() {

    }
}
