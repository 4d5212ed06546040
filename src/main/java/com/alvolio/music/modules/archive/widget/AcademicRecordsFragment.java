/*
 * Shows a student's score statistics for one record type as two lists of grade rows against a
 * four-band A–D scale, and opens a detail screen when a row is clicked. initData reads the
 * arguments written by newInstance. initView waits for the first layout of rl_max so initChart can
 * measure its width, place the band labels and dividers, build one row per grade (or per semester)
 * up to the student's stage, and fill them from the record list. initChart then hands the rows to
 * getArchivesCallBack, which grades them against the score list. statisticsBeanList is shared by
 * both adapters and by the stage picker, which shows fixed slices of it. Item-click events arrive
 * through an Otto subscription.
 */
package com.alvolio.music.modules.archive.widget;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlelix.manager.NoScroolLinearManager;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseFragment;
import com.alvolio.music.common.views.MyEasyRecycleView;
import com.alvolio.music.common.views.MyScrollView;
import com.alvolio.music.common.views.SelectPopupWindow1;
import com.alvolio.music.event.ItemClickGradeEvent;
import com.alvolio.music.modules.archive.adapter.ScoreStatistic2Adapter;
import com.alvolio.music.modules.archive.adapter.ScoreStatisticAdapter;
import com.alvolio.music.modules.archive.beans.ScoreStatisticsBean;
import com.alvolio.music.modules.archive.vo.StudentArchivesScoreResponse;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AcademicRecordsFragment extends StudentBaseFragment {
    /**
     * Stage labels offered by the picker, always starting with "全部". The list is recreated empty
     * in initData and filled in initChart.
     */
    private ArrayList<String> grades;
    /**
     * Record type from the "testType" argument. It is passed to both adapters and used to ignore
     * click events meant for fragments of another type.
     */
    private int recordType;

    @Bind(R.id.main)
    MyScrollView parent;
    @Bind(R.id.recyclerView)
    MyEasyRecycleView recyclerView;
    @Bind(R.id.recyclerView2)
    MyEasyRecycleView recyclerView2;
    @Bind(R.id.rl_max)
    RelativeLayout rl_max;
    @Bind(R.id.ll_show_pop)
    LinearLayout ll_show_pop;
    @Bind(R.id.tv_study_stage)
    TextView tv_study_stage;
    @Bind(R.id.text_d)
    TextView text_d;
    @Bind(R.id.text_c)
    TextView text_c;
    @Bind(R.id.text_b)
    TextView text_b;
    @Bind(R.id.text_a)
    TextView text_a;
    @Bind(R.id.v_1)
    View v_1;
    @Bind(R.id.v_2)
    View v_2;
    @Bind(R.id.v_3)
    View v_3;
    @Bind(R.id.v_4)
    View v_4;

    /**
     * Receives max_width so its bars share the same scale as the labels and dividers placed in
     * initChart.
     */
    ScoreStatisticAdapter adapter;
    ScoreStatistic2Adapter adapter2;
    /**
     * Usable chart width in pixels: rl_max's width minus 20dp. The D, C, B and A marks sit at a
     * quarter, half, three quarters and all of it. It is set in initChart and read by
     * getArchivesCallBack.
     */
    int max_width;
    /**
     * Level given to scores in the first grade_conf band; the other levels use literals.
     */
    public static final String A = "A";
    /**
     * Score list per grade and semester, each entry with its grade_conf bands. Used for levels and
     * for the click detail.
     */
    List<StudentArchivesScoreResponse.DataBean.ScoreListBeanXX._$1Bean.ScoreListBean> response;
    /**
     * Record summaries per grade and semester. They supply totals and record counts for the rows,
     * and year and semester for the click intent.
     */
    List<StudentArchivesScoreResponse.DataBean.ScoreRecordBeanXX._$1BeanX.ScoreRecordBean> response2;

    /**
     * The lists are cast to Serializable, so callers must pass a serializable implementation such
     * as ArrayList, or the cast throws ClassCastException. The keys written here must match those
     * read in initData, and the record type is stored under "testType".
     */
    public static AcademicRecordsFragment newInstance(int recordType, int semeIndex,
                                                      List<StudentArchivesScoreResponse.DataBean.ScoreListBeanXX._$1Bean.ScoreListBean> response,
                                                      List<StudentArchivesScoreResponse.DataBean.ScoreRecordBeanXX._$1BeanX.ScoreRecordBean> response2) {
        Bundle args = new Bundle();
        args.putInt("testType", recordType);
        args.putInt("semeIndex", semeIndex);
        args.putSerializable("response", (Serializable)response);
        args.putSerializable("response2", (Serializable)response2);
        AcademicRecordsFragment fragment = new AcademicRecordsFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void initData() {
        grades = new ArrayList<>();
        recordType = getArguments().getInt("testType");
        // Defaults to 0, meaning whole-year rows, when the argument is absent.
        semeIndex = getArguments().getInt("semeIndex", 0);
        // response and response2 are iterated later without null checks, so both arguments must
        // have been supplied.
        response = (List<StudentArchivesScoreResponse.DataBean.ScoreListBeanXX._$1Bean.ScoreListBean>)
                getArguments().getSerializable("response");
        response2 = (List<StudentArchivesScoreResponse.DataBean.ScoreRecordBeanXX._$1BeanX.ScoreRecordBean>)
                getArguments().getSerializable("response2");
    }

    /**
     * 0 builds one row per grade. Any other value builds two rows per grade, for semesters 1 and
     * 2.
     */
    private int semeIndex;
    @Override
    public void initView() {
        // Widths are zero until layout has run, so chart setup waits for the first global layout
        // of rl_max.
        rl_max.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first keeps initChart to a single run; each extra run
                // would append another full set of rows to statisticsBeanList.
                rl_max.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                initChart();
            }
        });
    }
    @Override
    public void initEvent() {
        ll_show_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectedNumber();
            }
        });
    }
    @Override
    public int getLayoutId() {
        return R.layout.content_academic_records;
    }

    private void initChart(){
        // Example: rl_max 420px wide with 20dp equal to 20px gives max_width 400.
        max_width = rl_max.getWidth()-DisplayUtil.dp2px(getContext(), 20);
        RelativeLayout.LayoutParams dLayoutParams = (RelativeLayout.LayoutParams)text_d.getLayoutParams();
        // text_d's width is used to centre all four labels on their marks. Example: max_width 400
        // and textW 40 put D at 80, C at 180, B at 280 and A at 380.
        int textW = text_d.getWidth();
        dLayoutParams.leftMargin = (int) ((max_width*0.25)-(textW/2d));
        RelativeLayout.LayoutParams cLayoutParams = (RelativeLayout.LayoutParams)text_c.getLayoutParams();
        cLayoutParams.leftMargin = (int) ((max_width*0.50)-(textW/2d));
        RelativeLayout.LayoutParams bLayoutParams = (RelativeLayout.LayoutParams)text_b.getLayoutParams();
        bLayoutParams.leftMargin = (int) ((max_width*0.75)-(textW/2d));
        RelativeLayout.LayoutParams aLayoutParams = (RelativeLayout.LayoutParams)text_a.getLayoutParams();
        aLayoutParams.leftMargin = (int) (max_width-(textW/2d));

        // The divider views sit exactly on the band boundaries: 100, 200, 300 and 400 for
        // max_width 400.
        RelativeLayout.LayoutParams vL_1 = (RelativeLayout.LayoutParams)v_1.getLayoutParams();
        vL_1.leftMargin = (int) (max_width*0.25);
        RelativeLayout.LayoutParams vL_2 = (RelativeLayout.LayoutParams)v_2.getLayoutParams();
        vL_2.leftMargin = (int) (max_width*0.50);
        RelativeLayout.LayoutParams vL_3 = (RelativeLayout.LayoutParams)v_3.getLayoutParams();
        vL_3.leftMargin = (int) (max_width*0.75);
        RelativeLayout.LayoutParams vL_4 = (RelativeLayout.LayoutParams)v_4.getLayoutParams();
        vL_4.leftMargin = max_width;

        // Editing LayoutParams fields in place does not relayout anything by itself. requestLayout
        // schedules a layout pass up through text_a's parents, so the new margins of its siblings
        // are applied as well.
        text_a.invalidate();
        text_a.requestLayout();

        // Only the first adapter gets max_width, matching the progress_width values computed in
        // getArchivesCallBack.
        adapter = new ScoreStatisticAdapter(getContext(), max_width, recordType);
        recyclerView.setLayoutManager(new NoScroolLinearManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        adapter2 = new ScoreStatistic2Adapter(getContext(), recordType);
        recyclerView2.setLayoutManager(new NoScroolLinearManager(getContext()));
        recyclerView2.setItemAnimator(new DefaultItemAnimator());
        recyclerView2.setAdapter(adapter2);

        // The grade number from the stored login decides which stages and rows exist. Rows are
        // appended in the order primary, junior, then high school or vocational, and the picker's
        // subList offsets rely on that order.
        int grade = StringUtils.getGradeInt(AppContext.getInstance().getLoginInfoFromDb().grade);
        grades.add("全部");
        // Example: grade 8 with semeIndex 0 adds primary and junior, giving 9 rows at indices 0–5
        // and 6–8.
        if (grade >= 1) {
            grades.add("小学");
            // Each row gets a label, an empty string, its grade number and a semester code: 0 for
            // whole-year rows, and 1 and 2 for the two semesters.
            if (semeIndex == 0) {
                statisticsBeanList.add(new ScoreStatisticsBean("一年级", "", 1, 0, 0));
                statisticsBeanList.add(new ScoreStatisticsBean("二年级", "", 2, 0, 0));
                statisticsBeanList.add(new ScoreStatisticsBean("三年级", "", 3, 0, 0));
                statisticsBeanList.add(new ScoreStatisticsBean("四年级", "", 4, 0, 0));
                statisticsBeanList.add(new ScoreStatisticsBean("五年级", "", 5, 0, 0));
                statisticsBeanList.add(new ScoreStatisticsBean("六年级", "", 6, 0, 0));
            } else {
                statisticsBeanList.add(new ScoreStatisticsBean("一年级上学期", "", 1, 1, 0));
                statisticsBeanList.add(new ScoreStatisticsBean("一年级下学期", "", 1, 2, 0));

                statisticsBeanList.add(new ScoreStatisticsBean("二年级上学期", "", 2, 1, 0));
                statisticsBeanList.add(new ScoreStatisticsBean("二年级下学期", "", 2, 2, 0));

                statisticsBeanList.add(new ScoreStatisticsBean("三年级上学期", "", 3, 1, 0));
                statisticsBeanList.add(new ScoreStatisticsBean("三年级下学期", "", 3, 2, 0));

                statisticsBeanList.add(new ScoreStatisticsBean("四年级上学期", "", 4, 1, 0));
                statisticsBeanList.add(new ScoreStatisticsBean("四年级下学期", "", 4, 2, 0));

                statisticsBeanList.add(new ScoreStatisticsBean("五年级上学期", "", 5, 1, 0));
                statisticsBeanList.add(new ScoreStatisticsBean("五年级下学期", "", 5, 2, 0));

                statisticsBeanList.add(new ScoreStatisticsBean("六年级上学期", "", 6, 1, 0));
                statisticsBeanList.add(new ScoreStatisticsBean("六年级下学期", "", 6, 2, 0));
            }
        }

        if (grade >= 7) {
            grades.add("初中");
            if (semeIndex == 0) {
                statisticsBeanList.add(new ScoreStatisticsBean("七年级", "", 7, 0, 0));
                statisticsBeanList.add(new ScoreStatisticsBean("八年级", "", 8, 0, 0));
                statisticsBeanList.add(new ScoreStatisticsBean("九年级", "", 9, 0, 0));
            } else {
                statisticsBeanList.add(new ScoreStatisticsBean("七年级上学期", "", 7, 1, 0));
                statisticsBeanList.add(new ScoreStatisticsBean("七年级下学期", "", 7, 2, 0));

                statisticsBeanList.add(new ScoreStatisticsBean("八年级上学期", "", 8, 1, 0));
                statisticsBeanList.add(new ScoreStatisticsBean("八年级下学期", "", 8, 2, 0));

                statisticsBeanList.add(new ScoreStatisticsBean("九年级上学期", "", 9, 1, 0));
                statisticsBeanList.add(new ScoreStatisticsBean("九年级下学期", "", 9, 2, 0));
            }
        }

        // High school needs a grade below 13 and vocational needs 13 or more, so at most one of
        // them is built, and it occupies positions 9–11 or 18–23.
        if (grade >= 10 && grade < 13) {
            grades.add("高中");
            if (semeIndex == 0) {
                statisticsBeanList.add(new ScoreStatisticsBean("高一", "", 10, 0, 0));
                statisticsBeanList.add(new ScoreStatisticsBean("高二", "", 11, 0, 0));
                statisticsBeanList.add(new ScoreStatisticsBean("高三", "", 12, 0, 0));
            } else {
                statisticsBeanList.add(new ScoreStatisticsBean("高一上学期", "", 10, 1, 0));
                statisticsBeanList.add(new ScoreStatisticsBean("高一下学期", "", 10, 2, 0));

                statisticsBeanList.add(new ScoreStatisticsBean("高二上学期", "", 11, 1, 0));
                statisticsBeanList.add(new ScoreStatisticsBean("高二下学期", "", 11, 2, 0));

                statisticsBeanList.add(new ScoreStatisticsBean("高三上学期", "", 12, 1, 0));
                statisticsBeanList.add(new ScoreStatisticsBean("高三下学期", "", 12, 2, 0));
            }
        }
        // A grade of 13 or more still gets the primary and junior rows, but no high school rows.
        if (grade >= 13) {
            grades.add("中职");
            if (semeIndex == 0) {
                statisticsBeanList.add(new ScoreStatisticsBean("专一", "", 13, 0, 0));
                statisticsBeanList.add(new ScoreStatisticsBean("专二", "", 14, 0, 0));
                statisticsBeanList.add(new ScoreStatisticsBean("专三", "", 15, 0, 0));
            } else {
                statisticsBeanList.add(new ScoreStatisticsBean("专一上学期", "", 13, 1, 0));
                statisticsBeanList.add(new ScoreStatisticsBean("专一下学期", "", 13, 2, 0));

                statisticsBeanList.add(new ScoreStatisticsBean("专二上学期", "", 14, 1, 0));
                statisticsBeanList.add(new ScoreStatisticsBean("专二下学期", "", 14, 2, 0));

                statisticsBeanList.add(new ScoreStatisticsBean("专三上学期", "", 15, 1, 0));
                statisticsBeanList.add(new ScoreStatisticsBean("专三下学期", "", 15, 2, 0));
            }
        }
        // Copies totals and the record count from the record whose grade and semester equal the
        // row's. If several records match, the last one wins, and rows with no match keep their
        // constructed values. An empty score string leaves that field unchanged.
        for (ScoreStatisticsBean scoreStatisticsBean : statisticsBeanList) {
            for (StudentArchivesScoreResponse.DataBean.ScoreRecordBeanXX._$1BeanX.ScoreRecordBean scoreRecordBean : response2) {
                if (scoreStatisticsBean.gradeIndex == scoreRecordBean.getGrade() &&
                        scoreStatisticsBean.semeIndex == scoreRecordBean.getSemester()) {
                    if (!StringUtils.isEmpty(scoreRecordBean.getMy_total_score()))
                    scoreStatisticsBean.my_score = StringUtils.parseInt(scoreRecordBean.getMy_total_score());
                    if (!StringUtils.isEmpty(scoreRecordBean.getFull_score()))
                    scoreStatisticsBean.totle_score = StringUtils.parseInt(scoreRecordBean.getFull_score());
                    scoreStatisticsBean.recode_num = scoreRecordBean.getRecord_count();
                }
            }
        }
        // Wheel entries for the stage picker, in the same order as grades.
        stageDatas = new String[grades.size()];
        grades.toArray(stageDatas);
        // Runs last because it needs the adapters, max_width and the rows built above.
        getArchivesCallBack(response);
    }

    /**
     * Gives each row a progress width and level from its matching score list entry, then loads
     * every row into both adapters. It must run after initChart, which creates the adapters and
     * sets max_width.
     */
    public void getArchivesCallBack(List<StudentArchivesScoreResponse.DataBean.ScoreListBeanXX._$1Bean.ScoreListBean> response){
        for (StudentArchivesScoreResponse.DataBean.ScoreListBeanXX._$1Bean.ScoreListBean scoreListBean: response){
            // Pads grade_conf in place to at least four entries with empty beans, so the index 0–3
            // lookups below stay in range. Lists already longer than four are left as they are.
            int size = scoreListBean.getGrade_conf().size();
            for (int i=0;i<4-size;i++){
                scoreListBean.getGrade_conf().add(new StudentArchivesScoreResponse.DataBean.ScoreListBeanXX._$1Bean.ScoreListBean.GradeConfBean());
            }
        }
        for (ScoreStatisticsBean scoreStatisticsBean:statisticsBeanList){
            for (StudentArchivesScoreResponse.DataBean.ScoreListBeanXX._$1Bean.ScoreListBean scoreListBean: response){
                List<StudentArchivesScoreResponse.DataBean.ScoreListBeanXX._$1Bean.ScoreListBean.GradeConfBean> gradeConfBeans = scoreListBean.getGrade_conf();
                if (scoreStatisticsBean.gradeIndex==scoreListBean.getGrade()&&
                        scoreStatisticsBean.semeIndex==scoreListBean.getSemester()) {
                    // Bands are checked from grade_conf index 3 down to 0, with inclusive bounds.
                    // Index 0 maps to A and full width, and index 3 maps to D and a quarter width.
                    // Every band is checked, so with overlapping ranges the lowest matching index
                    // wins.
                    int score = scoreListBean.getMy_total_score();
                    for (int i=0;i<4;i++){
                        int min = StringUtils.parseInt(gradeConfBeans.get(3-i).getMin());
                        int max = StringUtils.parseInt(gradeConfBeans.get(3-i).getMax());
                        if (score >= min && score <= max) {
                            // Example: max_width 400 and a score of 85 inside grade_conf[1] give i
                            // = 2, a width of 300 and level B.
                            scoreStatisticsBean.progress_width=(int)(max_width*0.25*(i+1));
                            switch (3-i){
                                case 0:{
                                    scoreStatisticsBean.score_level = A;
                                    break;
                                }
                                case 1:{
                                    scoreStatisticsBean.score_level = "B";
                                    break;
                                }
                                case 2:{
                                    scoreStatisticsBean.score_level = "C";
                                    break;
                                }
                                case 3:{
                                    scoreStatisticsBean.score_level = "D";
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Both adapters receive the same full row list; the stage picker narrows it later.
        adapter.clear();
        adapter.addAll(statisticsBeanList);

        adapter2.clear();
        adapter2.addAll(statisticsBeanList);
    }
    /**
     * Opens AcademicViewPagerActivity for the grade and semester carried by the event. A fragment
     * whose record type differs from the event's ignores it.
     */
    @Subscribe
    public void subscribeItemClick(ItemClickGradeEvent event){
        if (event.type == this.recordType) {
            boolean hasFind = false;
            boolean hasFind2 = false;
            Intent intent = new Intent(getContext(), AcademicViewPagerActivity.class);
            // The first score list entry matching grade and semester supplies the detail list and
            // both totals, which are sent as strings.
            for (StudentArchivesScoreResponse.DataBean.ScoreListBeanXX._$1Bean.ScoreListBean scoreListBean : response) {
                if (scoreListBean.getGrade() == event.grade && scoreListBean.getSemester() == event.seme) {
                    intent.putExtra("data", (Serializable) scoreListBean.getDetail());
                    intent.putExtra("mMytotal", scoreListBean.getMy_total_score()+"");
                    intent.putExtra("mSemetotal", scoreListBean.getFull_score()+"");
                    intent.putExtra("gradeS", event.gradeS);
                    hasFind = true;
                    break;
                }
            }

            // The first matching record supplies the type, the grade and a date range derived from
            // its year Y. Semester 1 runs from Y-09-01 to (Y+1)-03-01, and semester 2 from
            // (Y+1)-03-01 to (Y+1)-09-01. Any other value, such as 0 for whole-year rows, spans
            // Y-09-01 to (Y+1)-09-01.
            for (StudentArchivesScoreResponse.DataBean.ScoreRecordBeanXX._$1BeanX.ScoreRecordBean scoreRecordBean : response2) {
                if (scoreRecordBean.getGrade() == event.grade && scoreRecordBean.getSemester() == event.seme) {
                    String sTime;
                    String eTime;
                    intent.putExtra("mStype", this.recordType);
                    intent.putExtra("mGrade", scoreRecordBean.getGrade());
                    int nextYear = scoreRecordBean.getYear()+1;
                    if (scoreRecordBean.getSemester() == 1){
                        sTime = scoreRecordBean.getYear()+"-09-01";
                        eTime = nextYear+"-03-01";
                    }else if (scoreRecordBean.getSemester() == 2){
                        sTime = nextYear+"-03-01";
                        eTime = nextYear+"-09-01";
                    }else {
                        sTime = scoreRecordBean.getYear()+"-09-01";
                        eTime = nextYear+"-09-01";
                    }
                    intent.putExtra("mSTime", sTime);
                    intent.putExtra("mETime", eTime);
                    hasFind2 = true;
                    break;
                }
            }

            // The activity opens if either list matched, even with only part of the extras. An
            // error toast is shown instead only when neither list matched.
            if (!hasFind && !hasFind2){
                showErrorToast("暂无数据");
                return;
            }
            startActivity(intent);
        }
    }
    /**
     * Filled at the end of initChart from grades.
     */
    private String[] stageDatas;
    /**
     * Replaced with a new popup on every tap of ll_show_pop.
     */
    SelectPopupWindow1 selectStagePopupWindow;
    /**
     * Rows for every stage the student has reached, in construction order. They are shared by both
     * adapters and sliced by the stage picker.
     */
    List<ScoreStatisticsBean> statisticsBeanList = new ArrayList<>();
    /**
     * Index into stageDatas of the last confirmed stage. It starts at 0, the "全部" entry, and seeds
     * the wheel's initial position.
     */
    private int selectedStageIndex = 0;
    /**
     * 选择阶段
     */
    private void showSelectedNumber() {
        selectStagePopupWindow = new SelectPopupWindow1(mActivity);
        // The wheel is registered under the key "", which is also the key read back in the OK
        // callback.
        selectStagePopupWindow.addWheelView("", stageDatas, selectedStageIndex==-1?0:selectedStageIndex);
        selectStagePopupWindow.setType("选择阶段");
        selectStagePopupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        selectStagePopupWindow.setOnClickOk(new SelectPopupWindow1.OnClickOk() {
            @Override
            public void dismiss() {
                selectStagePopupWindow.dismiss();
                // The confirmed position indexes stageDatas directly, so it must stay within the
                // wheel's range.
                selectedStageIndex = selectStagePopupWindow.getValues().get("");
                tv_study_stage.setText(stageDatas[selectedStageIndex]);
                // Each stage shows a fixed, end-exclusive slice that depends on semeIndex: primary
                // 0–6 or 0–12, junior 6–9 or 12–18, and high school or vocational 9–12 or 18–24. A
                // stage is listed only when its rows were built, so its slice always exists. For
                // example, junior appears only for grade 7 or more, which gives at least 9 rows.
                if ("全部".equals(stageDatas[selectedStageIndex])) {
                    adapter.clear();
                    adapter.addAll(statisticsBeanList);

                    adapter2.clear();
                    adapter2.addAll(statisticsBeanList);
                } else if ("小学".equals(stageDatas[selectedStageIndex])) {
                    if (semeIndex == 0) {
                        adapter.clear();
                        adapter.addAll(statisticsBeanList.subList(0, 6));

                        adapter2.clear();
                        adapter2.addAll(statisticsBeanList.subList(0, 6));
                    } else {
                        adapter.clear();
                        adapter.addAll(statisticsBeanList.subList(0, 12));

                        adapter2.clear();
                        adapter2.addAll(statisticsBeanList.subList(0, 12));
                    }
                } else if ("初中".equals(stageDatas[selectedStageIndex])) {
                    if (semeIndex == 0) {
                        adapter.clear();
                        adapter.addAll(statisticsBeanList.subList(6, 9));

                        adapter2.clear();
                        adapter2.addAll(statisticsBeanList.subList(6, 9));
                    } else {
                        adapter.clear();
                        adapter.addAll(statisticsBeanList.subList(12, 18));

                        adapter2.clear();
                        adapter2.addAll(statisticsBeanList.subList(12, 18));
                    }
                } else if ("高中".equals(stageDatas[selectedStageIndex])) {
                    if (semeIndex == 0) {
                        adapter.clear();
                        adapter.addAll(statisticsBeanList.subList(9, 12));

                        adapter2.clear();
                        adapter2.addAll(statisticsBeanList.subList(9, 12));
                    } else {
                        adapter.clear();
                        adapter.addAll(statisticsBeanList.subList(18, 24));

                        adapter2.clear();
                        adapter2.addAll(statisticsBeanList.subList(18, 24));
                    }
                } else if ("中职".equals(stageDatas[selectedStageIndex])) {
                    if (semeIndex == 0) {
                        adapter.clear();
                        adapter.addAll(statisticsBeanList.subList(9, 12));

                        adapter2.clear();
                        adapter2.addAll(statisticsBeanList.subList(9, 12));
                    } else {
                        adapter.clear();
                        adapter.addAll(statisticsBeanList.subList(18, 24));

                        adapter2.clear();
                        adapter2.addAll(statisticsBeanList.subList(18, 24));
                    }
                }
            }
        });

        // Cancelling keeps the previous selection and the rows currently shown.
        selectStagePopupWindow.setOnClickCancel(new SelectPopupWindow1.OnClickCancel() {
            @Override
            public void dismiss() {
                selectStagePopupWindow.dismiss();
            }
        });
        // Runs on every dismissal, including after OK and cancel, and restores full window
        // opacity.
        selectStagePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }
    /**
     * Sets the alpha of the host activity's window; 1f makes it fully opaque.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getBaseActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getBaseActivity().getWindow().setAttributes(lp);
    }

}
