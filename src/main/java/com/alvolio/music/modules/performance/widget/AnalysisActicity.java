/*
 * Shows the result summary for a finished practice, mock exam, homework, self-exam or review.
 * Which of these it is comes from the integer `comeInType` in the intent's "bundle" extra.
 * `initData` reads the bundle, and `setType` then sends one presenter request for that type. The
 * summary callbacks fill the score dial, the evaluation lines, the reward row and two question
 * grids, and keep the summary in `scantro`. Tapping a grid item, the error button or the all
 * button sets `currentAnalysisType` and requests details. The reply is grouped by `stype` and
 * question type and sent to `TestingActivity`, together with a copy of `scantro` whose question
 * map is narrowed to match. Sharing captures the scroll view to a PNG on a worker thread, uploads
 * it through `handler`, and then opens a share link. `setType` needs the presenters from
 * `initPresenter`, and `initView` and `initEvent` use the adapters made in `initData`, so the
 * calls must run in that order.
 */
package com.alvolio.music.modules.performance.widget;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import cn.edu.zafu.coreprogress.listener.ProgressListener;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.lanlelix.manager.NoScroolLinearManager;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.enums.ComeInType;
import com.alvolio.music.common.enums.PracticeErrorAnalysisRequestType;
import com.alvolio.music.common.enums.PracticeType;
import com.alvolio.music.common.net.upload.UploadPresenterImpl;
import com.alvolio.music.common.views.MyEasyRecycleView;
import com.alvolio.music.common.views.MyScrollView;
import com.alvolio.music.common.views.MyToolBar;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.UpdateReviewAndExamEvent;
import com.alvolio.music.interfaces.IUploadPresenter;
import com.alvolio.music.interfaces.IUploadView;
import com.alvolio.music.interfaces.OnGridItemClickListener;
import com.alvolio.music.modules.main.widget.RevisionReviewActivity;
import com.alvolio.music.modules.myHomeWork.widget.MyHomeWorkViewPagerActivity;
import com.alvolio.music.modules.performance.adapter.PerformanceAnalysisPaintingRecycleAdapter;
import com.alvolio.music.modules.performance.adapter.PerformanceAnalysisRecycleAdapter;
import com.alvolio.music.modules.performance.beans.PracticeAnalysisBean;
import com.alvolio.music.modules.performance.beans.PracticePerformanceBean;
import com.alvolio.music.modules.performance.beans.ReviewAnanlysisBean;
import com.alvolio.music.modules.performance.presenter.HomeworkAnalysisPresenterImpl;
import com.alvolio.music.modules.performance.presenter.IHomeworkAnalysisPresenter;
import com.alvolio.music.modules.performance.presenter.IPerformanceAnalysisPresenter;
import com.alvolio.music.modules.performance.presenter.IReviewAnalysisPresenter;
import com.alvolio.music.modules.performance.presenter.PerformanceAnalysisPresenterImpl;
import com.alvolio.music.modules.performance.presenter.ReviewAnalysisPresenterImpl;
import com.alvolio.music.modules.performance.view.IHomeworkAnalyzeView;
import com.alvolio.music.modules.performance.view.IPerformanceAnalysisView;
import com.alvolio.music.modules.performance.view.IReviewAnalysisView;
import com.alvolio.music.modules.performance.vo.request.HomeworkAnalysisRequest;
import com.alvolio.music.modules.performance.vo.request.HomeworkErrorAnalysisRequest;
import com.alvolio.music.modules.performance.vo.request.PerformanceAnalysisRequest;
import com.alvolio.music.modules.performance.vo.request.PracticeErrorQuestionAnalyzeRequest;
import com.alvolio.music.modules.performance.vo.request.ReviewErrorAnalysisRequest;
import com.alvolio.music.modules.performance.vo.response.GetReviewResultResponse;
import com.alvolio.music.modules.performance.vo.response.HomeworkAllAnalysisResponse;
import com.alvolio.music.modules.performance.vo.response.HomeworkAnalysisResponse;
import com.alvolio.music.modules.performance.vo.response.HomeworkErrorAnalysisResponse;
import com.alvolio.music.modules.performance.vo.response.LoadPracticeRecordResponse;
import com.alvolio.music.modules.performance.vo.response.PerformanceAnalysisResponse;
import com.alvolio.music.modules.performance.vo.response.PracticeErrorQuestionAnalyzeResponse;
import com.alvolio.music.modules.performance.vo.response.ReviewErrorAnalysisResponse;
import com.alvolio.music.modules.performance.vo.response.SimulationAllQuestionAnalyzeResponse;
import com.alvolio.music.modules.performance.vo.response.WeekHomeWorkAnalysisResponse;
import com.alvolio.music.modules.personal.vo.response.UploadPhotoResponse;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.modules.practice.presenter.ErrorPracticePresenterImpl;
import com.alvolio.music.modules.practice.view.IErrorAnalysisView;
import com.alvolio.music.modules.practice.vo.request.ErrorPracticeResquest;
import com.alvolio.music.modules.practice.vo.response.LoadPracticesResponse;
import com.alvolio.music.modules.practice.vo.response.UploadDelErrorResponse;
import com.alvolio.music.modules.practice.widget.PrimaryPracticeActivity;
import com.alvolio.music.modules.practice.widget.TestingActivity;
import com.alvolio.music.modules.simulation.widget.RevisionExamActivity;
import com.alvolio.music.utils.ImageUtils;
import com.alvolio.music.utils.ShareUtil;
import com.alvolio.music.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class AnalysisActicity extends StudentBaseActivity implements IPerformanceAnalysisView, IHomeworkAnalyzeView,
        View.OnClickListener, OnGridItemClickListener<PracticeAnalysisBean>, IReviewAnalysisView, IUploadView, IErrorAnalysisView {
    /**
     * These three values are stored in `currentAnalysisType`. The homework requests also send them
     * as their `type`, so changing a value changes what the server receives.
     */
    private static final int SINGLE = 1;
    private static final int ERROR = 2;
    private static final int ALL = 3;
    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.msv_analysis)
    MyScrollView msv_analysis;
    @Bind(R.id.ll_footer)
    LinearLayout ll_footer;
    @Bind(R.id.recyclerView)
    MyEasyRecycleView recyclerView;
    @Bind(R.id.recyclerView_painting)
    MyEasyRecycleView recyclerView_painting;
    @Bind(R.id.sdv_analysis_music)
    TextView sdv_analysis_music;
    @Bind(R.id.sdv_analysis_painting)
    TextView sdv_analysis_painting;
    @Bind(R.id.v_divide)
    View v_divide;
    @Bind(R.id.fl_use_time)
    FrameLayout fl_use_time;
    @Bind(R.id.fl_review_gold)
    FrameLayout fl_review_gold;
    @Bind(R.id.tv_review)
    TextView tv_review;
    @Bind(R.id.tv_grow)
    TextView tv_grow;
    @Bind(R.id.iv_grow)
    ImageView iv_grow;
    @Bind(R.id.iv_review)
    ImageView iv_review;
    @Bind(R.id.tv_review_limit)
    TextView tv_review_limit;
    @Bind(R.id.text_type)
    TextView text_type;
    @Bind(R.id.dp_progress)
    DonutProgress dp_progress;
    @Bind(R.id.tv_time_used)
    TextView tv_time_used;
    @Bind(R.id.tv_continue)
    TextView tv_continue;
    @Bind(R.id.tv_score)
    TextView tv_score;
    @Bind(R.id.tv_evaluate)
    TextView tv_evaluate;
    @Bind(R.id.ll_evaluate)
    LinearLayout ll_evaluate;
    @Bind(R.id.tv_error)
    TextView tv_error;
    @Bind(R.id.tv_all)
    TextView tv_all;
    @Bind(R.id.image_share)
    ImageView image_share;
    @Bind(R.id.v_filling_bottom)
    View v_filling_bottom;
    /**
     * Both adapters are created empty in `initData`. The summary callbacks add rows: `stype` 1
     * goes to the music grid and `stype` 2 to the painting grid.
     */
    private PerformanceAnalysisRecycleAdapter adapter_music;
    private PerformanceAnalysisPaintingRecycleAdapter adapter_painting;
    private IPerformanceAnalysisPresenter iPerformanceAnalysisPresenter;
    private IHomeworkAnalysisPresenter iHomeworkAnalysisPresenter;
    private IReviewAnalysisPresenter iReviewAnalysisPresenter;
    private IUploadPresenter iUploadPresenter;
    private PracticePerformanceBean practicePerformanceBean;
    /**
     * The value the dial animation counts up to. It is a score for exam and homework types and an
     * accuracy for practice, self-exam and review types.
     */
    private int progress;
    /**
     * Created in `initData` before any request is sent. It is cancelled once the dial reaches
     * `progress`, or in `onDestroy`.
     */
    private Timer timer;
    /**
     * The id passed in as "practice_id". It is used wherever the "flag" parcelable is absent, and
     * the homework requests parse it as a number.
     */
    private String practiceId;
    /**
     * Set by `onGridItemClick` before the single-question request goes out. The reply handlers
     * read it to build a one-question map.
     */
    private PracticeAnalysisBean clickedPracticeAnalysisBean;
    /**
     * The last summary, saved only when it had questions. At that same point the error and all
     * buttons are enabled. The detail handlers copy its fields into the bundle for
     * `TestingActivity`.
     */
    private PerformanceAnalysisResponse.Data scantro;
    private ErrorPracticePresenterImpl errorPracticePresenter;

    /**
     * For entry type 1008 the review result arrives in the bundle, so it is shown without a
     * network call.
     */
    private GetReviewResultResponse.Data data;
    /**
     * Size in pixels of the last captured screenshot. It is written on the capture thread and sent
     * as `width` and `height` in the share link.
     */
    private int BitWidth;
    private int BitHeight;


    /**
     * This activity handles clicks on the continue, error, all and share views in `onClick`. The
     * toolbar back icon calls `onBackPressed`, so the update event is posted on that path as well.
     */
    @Override
    protected void initEvent() {
        tv_continue.setOnClickListener(this);
        tv_error.setOnClickListener(this);
        tv_all.setOnClickListener(this);
        adapter_music.setOnGridItemClickListener(this);
        adapter_painting.setOnGridItemClickListener(this);
        mToolbar.setOnBackNavigationIconClickListener(new MyToolBar.OnBackNavigationIconClickListener() {
            @Override
            public void onBackNavigationIconClick() {
                onBackPressed();
            }
        });
        image_share.setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        timer_cancel = false;
    }
    /**
     * Sent as `record_id` for self-exam type 3, and parsed to an int for the error-practice
     * requests.
     */
    String recordId;
    @Override
    protected void initData() {
        super.initData();
        // Every launch value below is read from the intent's "bundle" extra.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        comeInType = bundle.getInt("type");
        // The adapters start with no data and are filled only by `analysisCallback` or
        // `reviewAnalysisCallback`.
        adapter_music = new PerformanceAnalysisRecycleAdapter(this, null);
        adapter_painting = new PerformanceAnalysisPaintingRecycleAdapter(this, null);
        practicePerformanceBean = bundle.getParcelable("flag");
        practiceId = bundle.getString("practice_id");
        recordId=bundle.getString("recordId");
        // Only type 1005 reads testType. A 1005 launch without "testType" (the performance
        // screen's exam tab) leaves it null.
        if (comeInType == 1005) {
            mTestType = bundle.getString("testType");
        }
        if (comeInType == 1008) {
            data = (GetReviewResultResponse.Data) bundle.getSerializable("data");
        }
        // The timer must exist before `setType`, because type 1008 runs `reviewAnalysisCallback`
        // synchronously and that method schedules on it.
        timer = new Timer();
        int student_id = StringUtils.parseInt(mLoginInfo.uid);
        PerformanceAnalysisRequest request = new PerformanceAnalysisRequest();
        request.student_id = student_id;
        setType(student_id, request);
    }

    /**
     * Sends the one summary request that fits the entry type, and each reply arrives in a callback
     * below. For example, type 1000 with no "flag" parcelable and "practice_id" "57" sets
     * `practice_id` to "57" and calls `loadPracticeRecord`. Types 1004 and 1005 read the id from
     * the "flag" parcelable directly, so those launches must carry it. Type 1008 wraps the bundled
     * review data in a response and handles it at once. Types not listed here send nothing.
     */
    private void setType(int student_id, PerformanceAnalysisRequest request) {
        switch (comeInType) {
            case 3:
                request.record_id=recordId;
                iPerformanceAnalysisPresenter.selfExamResultAnalyze(request);
                break;
            case 7:
            case 1002:
            case 1007:
                // The homework types read their ids from the bundle again, using "homeworkId" and
                // "recordId".
                String homework_id = getIntent().getBundleExtra("bundle").getString("homeworkId");
                String homework_record_id = getIntent().getBundleExtra("bundle").getString("recordId");
                iHomeworkAnalysisPresenter.homeworkResultAnalyze(new HomeworkAnalysisRequest(homework_id, homework_record_id));
                break;
            case 1000:
            case 1006:
                // The parcelable's id takes precedence over the plain string. If both are absent,
                // `practice_id` is left unset.
                if (practicePerformanceBean != null) {
                    request.practice_id = practicePerformanceBean.id;
                } else if (practiceId != null) {
                    request.practice_id = practiceId;
                }
                iPerformanceAnalysisPresenter.loadPracticeRecord(request);
                break;
            case 1003:
                if (practicePerformanceBean != null) {
                    request.paper_id = practicePerformanceBean.id;
                } else if (practiceId != null) {
                    request.paper_id = practiceId;
                }
                iPerformanceAnalysisPresenter.testResultAnalyze(request);
                break;
            case 1004:
                request.practice_id = practicePerformanceBean.id;
                iPerformanceAnalysisPresenter.loadPracticeRecord(request);
                break;
            case 1005:
                request.paper_id = practicePerformanceBean.id;
                iPerformanceAnalysisPresenter.testResultAnalyze(request);
                break;
            case 1008:
                GetReviewResultResponse reviewResultResponse = new GetReviewResultResponse();
                reviewResultResponse.data = data;
                reviewAnalysisCallback(reviewResultResponse);
                break;
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_analysis_acticity);

    }

    @Override
    public void initPresenter() {
        iPerformanceAnalysisPresenter = new PerformanceAnalysisPresenterImpl(this);
        iHomeworkAnalysisPresenter = new HomeworkAnalysisPresenterImpl(this);
        iReviewAnalysisPresenter = new ReviewAnalysisPresenterImpl(this);
        iUploadPresenter = new UploadPresenterImpl(this);
        errorPracticePresenter = new ErrorPracticePresenterImpl(this);
    }


    @Override
    protected void initView() {
        super.initView();
        al_main.setBackgroundColor(ContextCompat.getColor(AnalysisActicity.this, R.color.analysis_color));
        // The adapters set here are the ones created in `initData`.
        recyclerView.setLayoutManager(new NoScroolLinearManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter_music);
        recyclerView_painting.setLayoutManager(new NoScroolLinearManager(this));
        recyclerView_painting.setItemAnimator(new DefaultItemAnimator());
        recyclerView_painting.setAdapter(adapter_painting);
        // Review and mock-exam entries show the reward row from the start. For other types it
        // appears only when a summary reports a growth score.
        if (1008 == comeInType
                || 1003 == comeInType
                ) {
            fl_review_gold.setVisibility(View.VISIBLE);
        }
        // A 1005 launch shows the reward row only when its "testType" is "2".
        if (comeInType == 1005 && "2".equals(mTestType)) {
            fl_review_gold.setVisibility(View.VISIBLE);
        }
        // Self-exam results hide the used-time block and show the bottom filler view instead.
        if (comeInType == 3) {
            v_filling_bottom.setVisibility(View.VISIBLE);
            fl_use_time.setVisibility(View.GONE);
        }
        // Sharing stays off until the dial animation reaches its target, because the capture draws
        // the finished dial.
        image_share.setEnabled(false);

    }

    @Override
    public void testResultAnalyzeCallback(PerformanceAnalysisResponse performanceAnalysisResponse) {
        analysisCallback(performanceAnalysisResponse);
    }

    /**
     * The score text shown in the middle of the dial and in the share title. It is assigned only
     * in the score branch of `analysisCallback`.
     */
    String score;

    /**
     * Renders a summary reply. If `code` is non-zero the server message is shown. If there are no
     * questions, a retry-later toast is shown instead. Otherwise it fills the evaluation, the
     * reward row, the grids and the dial, saves the reply as `scantro`, and starts the dial
     * animation. The practice, homework and error-practice loaders all funnel into this method.
     */
    private void analysisCallback(PerformanceAnalysisResponse performanceAnalysisResponse) {
        if (performanceAnalysisResponse.code == 0) {
            if (performanceAnalysisResponse.data != null && performanceAnalysisResponse.data.questions != null && performanceAnalysisResponse.data.questions.size() > 0) {
                adapter_music.setInstrument(performanceAnalysisResponse.data.instrument_type_name);
                showEvaluate(performanceAnalysisResponse.data.analytical);
                // A growth score above zero replaces the reward row's text and shows the growth
                // icon and number. The mock-exam branch below then overwrites the label with the
                // gold amount.
                int growth_score = StringUtils.parseInt(performanceAnalysisResponse.data.growth_score);
                if (growth_score > 0) {
                    fl_review_gold.setVisibility(View.VISIBLE);
                    tv_review.setText("获得奖励：");
                    iv_grow.setVisibility(View.VISIBLE);
                    tv_grow.setVisibility(View.VISIBLE);
                    tv_grow.setText("" + growth_score);
                }
                // Mock exams also update the app-wide gold count with `mine_gold_num`. When
                // `is_received` is 1 it overrides the limit label, because both conditions show
                // the same view.
                if (comeInType == 1003
                        || comeInType == 1005) {
                    tv_review.setText("获得奖励：" + performanceAnalysisResponse.data.add_gold_num);
                    iv_review.setVisibility(View.VISIBLE);
                    AppContext.getInstance().updateGameGold(performanceAnalysisResponse.data.mine_gold_num);
                    if (performanceAnalysisResponse.data.is_limit == 1) {
                        tv_review_limit.setVisibility(View.VISIBLE);
                    }
                    if (performanceAnalysisResponse.data.is_received == 1) {
                        tv_review_limit.setVisibility(View.VISIBLE);
                        tv_review_limit.setText("已获得当天奖励");
                    }
                }
                // `questions` is keyed by `stype`: key 1 fills the music grid and key 2 the
                // painting grid.
                if (performanceAnalysisResponse.data.questions.size() != 0) {
                    if (performanceAnalysisResponse.data.questions.get(1) != null) {
                        recyclerView.setVisibility(View.VISIBLE);
                        sdv_analysis_music.setVisibility(View.VISIBLE);
                        adapter_music.addItem(performanceAnalysisResponse.data.questions.get(1), 0);
                    }
                    if (performanceAnalysisResponse.data.questions.get(2) != null) {
                        recyclerView_painting.setVisibility(View.VISIBLE);
                        sdv_analysis_painting.setVisibility(View.VISIBLE);
                        // The painting adapter's start index is the number of items in the music
                        // adapter, for example 12 after twelve music items. For that reason this
                        // call must come after the music grid is filled.
                        adapter_painting.setStartIndex(adapter_music.getInnerItemCount());
                        adapter_painting.addItem(performanceAnalysisResponse.data.questions.get(2), 0);
                    }
                    if (performanceAnalysisResponse.data.questions.get(1) != null && performanceAnalysisResponse.data.questions.get(2) != null) {
                        v_divide.setVisibility(View.VISIBLE);
                    } else {
                        v_divide.setVisibility(View.VISIBLE);
                    }
                    // From here the error and all buttons can use `scantro`.
                    scantro = performanceAnalysisResponse.data;
                    tv_all.setEnabled(true);
                    tv_error.setEnabled(true);
                }

                dp_progress.setSuffixText("分");
                // Score types use the paper score as the dial maximum and the test score as the
                // target. They also build the `score` text for the dial centre.
                if (comeInType == 1003 || comeInType == 1005
                        || comeInType == 1002 || comeInType == 7
                        || comeInType == 1007
                        ) {
                    tv_score.setText("总分: " + StringUtils.getFloatToIntString(performanceAnalysisResponse.data.paper_score) + "分");
                    // paper_score is turned into a whole number first, so a value with a decimal
                    // part, such as "100.0", gives a maximum of 100.
                    dp_progress.setMax(Integer.parseInt(StringUtils.getFloatToIntString(performanceAnalysisResponse.data.paper_score)));
                    // The score is converted to a whole number with the same helper as the
                    // maximum, so the dial counts in whole points.
                    progress = Integer.parseInt(StringUtils.getFloatToIntString(performanceAnalysisResponse.data.test_score));
                    float score_float = StringUtils.parseFloat(performanceAnalysisResponse.data.test_score);
                    score= StringUtils.getIntFromFloat(score_float);
                    text_type.setText("得分");
                    tv_score.setVisibility(View.VISIBLE);
                } else if (comeInType == 1000 || comeInType == 1004|| comeInType == 1006) {
                    progress = StringUtils.parseInt(StringUtils.getFloatToIntString(performanceAnalysisResponse.data.practice_accuracy));
                }else if (comeInType==3){
                    progress = StringUtils.parseInt(StringUtils.getFloatToIntString(performanceAnalysisResponse.data.accuracy));
                    dp_progress.setSuffixText("%");
                }
                // The share type is "4" for mock exams and "3" for homework, and the review
                // callback uses "5". Other types keep the default title and a null share type.
                if (comeInType == 1003 || comeInType == 1005) {
                    shareTitle="我的艺术模考成绩——"+score+"分";
                    shareType="4";
                }
                if (comeInType == 1002 || comeInType == 7||comeInType == 1007) {
                    shareTitle="我的艺术练习成绩——"+score+"分";
                    shareType="3";

                }
                // `used_time` is parsed as a number of seconds before it is formatted.
                tv_time_used.setText("用时: " + StringUtils.new_friendly_time_second(StringUtils.parseLong(performanceAnalysisResponse.data.used_time)));
                // The flag is checked because a cancelled `Timer` rejects new tasks. After a 1000
                // ms delay, a task runs every 5 ms and raises the dial by 1 on the UI thread until
                // it reaches `progress`. For example, a target of 80 takes 80 ticks, about 400 ms.
                // On the tick where the dial has reached the target, it shows `score`, enables
                // sharing, and stops the timer for good. A target of 0 finishes on the first tick.
                if (!timer_cancel) {
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    int p = dp_progress.getProgress();
                                    if (p < progress) {
                                        p += 1;
                                        dp_progress.setProgress(p);
                                    } else {
                                        dp_progress.setContentText(score);
                                        image_share.setEnabled(true);
                                        timer.cancel();
                                        timer_cancel = true;
                                    }
                                }
                            });
                        }
                    }, 1000, 5);
                }
                // Self-exam results hide the footer buttons; every other type shows them.
                if (comeInType == 3) {
                    ll_footer.setVisibility(View.GONE);
                }else {
                    ll_footer.setVisibility(View.VISIBLE);
                }

            } else {
                showToast("暂时成绩还没有解析完成，请稍后再试");
            }

        } else {
            showToast(performanceAnalysisResponse.msg);
        }
    }

    /**
     * Splits the evaluation on newlines and appends one inflated row per part to `ll_evaluate`,
     * without removing rows already there. For example, "A\n\nB" adds three rows, and the empty
     * middle row keeps the text it was inflated with. An empty evaluation shows the `no_evaluate`
     * string in `tv_evaluate` instead.
     */
    private void showEvaluate(String evaluate) {
        if (!StringUtils.isEmpty(evaluate)) {
            ll_evaluate.setVisibility(View.VISIBLE);
            String[] evaList = evaluate.split("\n");
            for (int i = 0; i < evaList.length; i++) {
                View item = LayoutInflater.from(this).inflate(R.layout.layout_evaluate_item, null);
                TextView ev_eva = (TextView) item.findViewById(R.id.tv_evaluate);
                if (!StringUtils.isEmpty(evaList[i])) {
                    ev_eva.setText(evaList[i]);
                }
                ll_evaluate.addView(item);
            }
        } else {
            tv_evaluate.setText(R.string.no_evaluate);
            tv_evaluate.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getPracticeErrorQuestionAnalyzeCallback(PracticeErrorQuestionAnalyzeResponse practiceErrorQuestionAnalyzeResponse) {
        errorCallback(practiceErrorQuestionAnalyzeResponse);
    }

    /**
     * Converts a practice record into the summary shape and renders it through `analysisCallback`.
     * The record's question map is keyed by question type, so it is nested under the `stype` of
     * the first question in the first group. For example, {3:[q with stype 2]} becomes {2:{3:[…]}}
     * and is shown in the painting grid. An empty map is nested under key 1. The response's `code`
     * is not copied.
     */
    @Override
    public void loadPracticeRecordCallback(LoadPracticeRecordResponse loadPracticeRecordResponse) {
        PerformanceAnalysisResponse response = new PerformanceAnalysisResponse();
        response.data.used_time = loadPracticeRecordResponse.data.used_time;
        response.data.practice_accuracy = loadPracticeRecordResponse.data.practice_accuracy;
        response.data.analytical = loadPracticeRecordResponse.data.analytical;
        // A zero-length key array means the record's question map is empty.
        if (loadPracticeRecordResponse.data.questions.keySet().toArray(new Integer[0]).length == 0) {
            response.data.questions.put(1, loadPracticeRecordResponse.data.questions);
        } else {
            int q_type = loadPracticeRecordResponse.data.questions.keySet().toArray(new Integer[0])[0];
            int stype = loadPracticeRecordResponse.data.questions.get(q_type).get(0).stype;
            response.data.questions.put(stype, loadPracticeRecordResponse.data.questions);
        }
        analysisCallback(response);
    }

    @Override
    public void getPracticeAllQuestionAnalyzeCallback(PracticeErrorQuestionAnalyzeResponse practiceAllQuestionAnalyzeResponse) {
        errorCallback(practiceAllQuestionAnalyzeResponse);
    }

    /**
     * A mock-exam "all" reply goes through `practiceAllCallback` only when `code` is 0 and the map
     * has entries. Otherwise a toast is shown.
     */
    @Override
    public void getSimulationAllQuestionAnalyzeCallback(SimulationAllQuestionAnalyzeResponse simulationAllQuestionAnalyzeResponse) {
        if (simulationAllQuestionAnalyzeResponse.code == 0) {
            if (simulationAllQuestionAnalyzeResponse.data != null && simulationAllQuestionAnalyzeResponse.data.size() > 0) {
                practiceAllCallback(simulationAllQuestionAnalyzeResponse.data);
            } else {
                showToast("没有题目可以解析");
            }
        } else {
            showToast(simulationAllQuestionAnalyzeResponse.msg);
        }
    }

    @Override
    public void getPerformanceAnalysisError() {

    }

    /**
     * Does the same conversion as `loadPracticeRecordCallback`, so a change to one should be made
     * to both.
     */
    @Override
    public void getErrorAnalyzeCallback(LoadPracticeRecordResponse simulationAllQuestionAnalyzeResponse) {
        PerformanceAnalysisResponse response = new PerformanceAnalysisResponse();
        response.data.used_time = simulationAllQuestionAnalyzeResponse.data.used_time;
        response.data.practice_accuracy = simulationAllQuestionAnalyzeResponse.data.practice_accuracy;
        response.data.analytical = simulationAllQuestionAnalyzeResponse.data.analytical;
        if (simulationAllQuestionAnalyzeResponse.data.questions.keySet().toArray(new Integer[0]).length == 0) {
            response.data.questions.put(1, simulationAllQuestionAnalyzeResponse.data.questions);
        } else {
            int q_type = simulationAllQuestionAnalyzeResponse.data.questions.keySet().toArray(new Integer[0])[0];
            int stype = simulationAllQuestionAnalyzeResponse.data.questions.get(q_type).get(0).stype;
            response.data.questions.put(stype, simulationAllQuestionAnalyzeResponse.data.questions);
        }
        analysisCallback(response);

    }

    @Override
    public void getErrorAnalysisError() {

    }

    /**
     * Opens `TestingActivity` with the full question map of an "all" reply. `size` counts the
     * question-type groups under `stype` 1 and 2, not the questions themselves. For example,
     * {1:{3:[five items], 4:[two items]}} gives 2. If neither key is present, a toast is shown
     * instead. This method reads `scantro`, so a summary must have loaded first.
     */
    private void practiceAllCallback(LinkedHashMap<Integer, LinkedHashMap<Integer, ArrayList<PracticeBean>>> response) {
        int size = 0;
        if (response.get(1) != null) {
            size += response.get(1).size();
        }
        if (response.get(2) != null) {
            size += response.get(2).size();
        }
        if (size > 0) {
            Bundle bundle = new Bundle();
            LoadPracticesResponse.Data d = new LoadPracticesResponse.Data();
            if (practicePerformanceBean == null) {
                d.practice_id = practiceId;
            } else {
                d.practice_id = practicePerformanceBean.id;
            }
            d.questions = response;
            bundle.putInt("type", ComeInType.PERFORMANCE.getValue());
            bundle.putParcelable("questions", d);
            // A new summary object is built so that the saved `scantro` keeps its own question
            // map. The ALL case still passes that same map by reference.
            PerformanceAnalysisResponse.Data scatron1 = new PerformanceAnalysisResponse.Data();
            scatron1.analytical = scantro.analytical;
            scatron1.paper_score = scantro.paper_score;
            scatron1.practice_accuracy = scantro.practice_accuracy;
            scatron1.used_time = scantro.used_time;
            scatron1.test_score = scantro.test_score;
            scatron1.instrument_type_name = scantro.instrument_type_name;
            scatron1.questions = null;
            // `currentAnalysisType` still -1, meaning no click has happened, leaves the copied
            // questions null.
            switch (currentAnalysisType) {
                case SINGLE:
                    scatron1.questions = generateSingleAnalysis();
                    break;
                case ERROR:
                    scatron1.questions = analysisError(scantro.questions);
                    break;
                case ALL:
                    scatron1.questions = scantro.questions;
                    break;
                default:
                    break;
            }
            bundle.putParcelable("scantro", scatron1);
            toActivity(TestingActivity.class, bundle);
        } else {
            showToast("没有题目可以解析");
        }

    }


    /**
     * Handles an error, single or error-practice reply, which arrives as a flat list. It groups
     * the list with `grouping` and opens `TestingActivity` in the same way as
     * `practiceAllCallback`. An empty list or a non-zero `code` gives a toast.
     */
    private void errorCallback(PracticeErrorQuestionAnalyzeResponse practiceErrorQuestionAnalyzeResponse) {
        if (practiceErrorQuestionAnalyzeResponse.code == 0) {
            if (practiceErrorQuestionAnalyzeResponse.data != null && practiceErrorQuestionAnalyzeResponse.data.size() != 0) {
                Bundle bundle = new Bundle();
                LoadPracticesResponse.Data d = new LoadPracticesResponse.Data();
                if (practicePerformanceBean == null) {
                    d.practice_id = practiceId;
                } else {
                    d.practice_id = practicePerformanceBean.id;
                }
                d.questions = grouping(practiceErrorQuestionAnalyzeResponse.data);
                bundle.putInt("type", ComeInType.PERFORMANCE.getValue());
                bundle.putParcelable("questions", d);
                PerformanceAnalysisResponse.Data scatron1 = new PerformanceAnalysisResponse.Data();
                scatron1.analytical = scantro.analytical;
                scatron1.paper_score = scantro.paper_score;
                scatron1.practice_accuracy = scantro.practice_accuracy;
                scatron1.used_time = scantro.used_time;
                scatron1.test_score = scantro.test_score;
                scatron1.instrument_type_name = scantro.instrument_type_name;
                scatron1.questions = null;
                switch (currentAnalysisType) {
                    case SINGLE:
                        // The single-question map is keyed by `stype`, so the clicked bean takes
                        // it from the first question returned.
                        clickedPracticeAnalysisBean.stype = practiceErrorQuestionAnalyzeResponse.data.get(0).stype;
                        scatron1.questions = generateSingleAnalysis();
                        break;
                    case ERROR:
                        scatron1.questions = analysisError(scantro.questions);
                        break;
                    case ALL:
                        scatron1.questions = scantro.questions;
                        break;
                    default:
                        break;
                }

                bundle.putParcelable("scantro", scatron1);
                toActivity(TestingActivity.class, bundle);
            } else {
                showToast("没有题目可以解析");
            }
        } else {
            showToast(practiceErrorQuestionAnalyzeResponse.msg);
        }

    }

    /**
     * Builds a map holding only the clicked question, in the form {stype:{question_type:[bean]}}.
     * For example, `stype` 1 and `question_type` "3" give {1:{3:[bean]}}. `Integer.parseInt`
     * throws if `question_type` is not a whole number.
     */
    private LinkedHashMap<Integer, LinkedHashMap<Integer, ArrayList<PracticeAnalysisBean>>> generateSingleAnalysis() {
        LinkedHashMap<Integer, LinkedHashMap<Integer, ArrayList<PracticeAnalysisBean>>> data = new LinkedHashMap<>();
        LinkedHashMap<Integer, ArrayList<PracticeAnalysisBean>> map = new LinkedHashMap<>();
        ArrayList<PracticeAnalysisBean> a = new ArrayList<>();
        a.add(clickedPracticeAnalysisBean);
        map.put(Integer.parseInt(clickedPracticeAnalysisBean.question_type), a);
        data.put(clickedPracticeAnalysisBean.stype, map);
        return data;
    }

    /**
     * Keeps only the questions whose `answer` is "2" or "0", and keeps the key order. Every outer
     * key stays, even when it ends up empty. An inner key appears only if at least one of its
     * questions is kept. For example, {1:{3:[a answer "1", b answer "0"]}} becomes {1:{3:[b]}}.
     */
    private LinkedHashMap<Integer, LinkedHashMap<Integer, ArrayList<PracticeAnalysisBean>>> analysisError(LinkedHashMap<Integer, LinkedHashMap<Integer, ArrayList<PracticeAnalysisBean>>> res) {
        LinkedHashMap<Integer, LinkedHashMap<Integer, ArrayList<PracticeAnalysisBean>>> errorMap = new LinkedHashMap<>();
        Set<Integer> outKeys = res.keySet();
        for (Integer outKey : outKeys) {
            LinkedHashMap<Integer, ArrayList<PracticeAnalysisBean>> resultMap = new LinkedHashMap<>();
            LinkedHashMap<Integer, ArrayList<PracticeAnalysisBean>> map = res.get(outKey);
            Set<Integer> innerKeys = map.keySet();
            for (Integer innerKey : innerKeys) {
                ArrayList<PracticeAnalysisBean> pbs = map.get(innerKey);
                int count = pbs.size();
                for (int j = 0; j < count; ++j) {
                    if ("2".equals(pbs.get(j).answer) || "0".equals(pbs.get(j).answer)) {
                        if (resultMap.containsKey(innerKey)) {
                            resultMap.get(innerKey).add(pbs.get(j));
                        } else {
                            ArrayList a = new ArrayList<>();
                            a.add(pbs.get(j));
                            resultMap.put(innerKey, a);
                        }
                    }
                }
            }
            errorMap.put(outKey, resultMap);
        }
        return errorMap;
    }

    /**
     * 按 stype、question_type 对题目分组
     */
    private LinkedHashMap<Integer, LinkedHashMap<Integer, ArrayList<PracticeBean>>> grouping(ArrayList<PracticeBean> arr) {
        // Groups are created in order of first appearance. For example, [A(stype 1, type 3), B(2,
        // 1), C(1, 3)] gives {1:{3:[A,C]}, 2:{1:[B]}}.
        LinkedHashMap<Integer, LinkedHashMap<Integer, ArrayList<PracticeBean>>> groupedMap = new LinkedHashMap<>();
        int count = arr.size();
        for (int i = 0; i < count; ++i) {
            PracticeBean pb = arr.get(i);
            if (!groupedMap.containsKey(pb.stype)) {
                LinkedHashMap<Integer, ArrayList<PracticeBean>> innerMap = new LinkedHashMap<>();
                ArrayList<PracticeBean> pbs = new ArrayList<>();
                pbs.add(pb);
                innerMap.put(pb.question_type, pbs);
                groupedMap.put(pb.stype, innerMap);
            } else {
                if (!groupedMap.get(pb.stype).containsKey(pb.question_type)) {
                    ArrayList<PracticeBean> pbs = new ArrayList<>();
                    pbs.add(pb);
                    groupedMap.get(pb.stype).put(pb.question_type, pbs);
                } else {
                    groupedMap.get(pb.stype).get(pb.question_type).add(pb);
                }
            }
        }
        return groupedMap;
    }

    /**
     * 按 stype、question_type 对题目分组
     */
    private LinkedHashMap<Integer, LinkedHashMap<Integer, ArrayList<PracticeBean>>> groupingParent(ArrayList<PracticeBean> arr) {
        // Builds exactly the same nesting as `grouping`.
        LinkedHashMap<Integer, LinkedHashMap<Integer, ArrayList<PracticeBean>>> groupedMap = new LinkedHashMap<>();
        int count = arr.size();
        for (int i = 0; i < count; ++i) {
            PracticeBean pb = arr.get(i);
            if (!groupedMap.containsKey(pb.stype)) {
                LinkedHashMap<Integer, ArrayList<PracticeBean>> innerMap = new LinkedHashMap<>();
                ArrayList<PracticeBean> pbs = new ArrayList<>();
                pbs.add(pb);
                innerMap.put(pb.question_type, pbs);
                groupedMap.put(pb.stype, innerMap);
            } else {
                if (!groupedMap.get(pb.stype).containsKey(pb.question_type)) {
                    ArrayList<PracticeBean> pbs = new ArrayList<>();
                    pbs.add(pb);
                    groupedMap.get(pb.stype).put(pb.question_type, pbs);
                } else {
                    groupedMap.get(pb.stype).get(pb.question_type).add(pb);
                }
            }
        }
        return groupedMap;
    }

    /**
     * Stays -1 until the first grid-item, error or all click.
     */
    private int currentAnalysisType = -1;
    /**
     * Stays -1 until `initData` reads the "type" from the bundle.
     */
    private int comeInType = -1;
    /**
     * Default share text. The summary callbacks replace the title with one that includes the score
     * or the accuracy.
     */
    String shareTitle="我的艺术练习成绩";
    String shareContent="快来看看我的成绩吧";
    /**
     * The path of the captured PNG. It is set when a capture starts and is null until the first
     * share tap.
     */
    private String fileName;
    /**
     * The launcher icon is written here once and then used as the share thumbnail.
     */
    private String icLuancherfile=G.STORAGEPATH+"shareIcon.png";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_share:
                if (StringUtils.isEmpty(fileName)) {
                    startShareForPromisstion();
                } else if (StringUtils.isEmpty(shareImagePath)) {
                    File file = new File(fileName);
                    if (file.exists()) {
                        showProgress(getResources().getString(R.string.wait_moment));
                        upLoadFile(fileName);
                    }else {
                        startShareForPromisstion();
                    }
                } else {
                    showShareDialog(shareImagePath);
                }
                break;
            case R.id.tv_continue:
                // Opens the list screen for the entry type and closes this one. Types not matched
                // here only close.
                if (comeInType == 1000 || comeInType == 1004 || comeInType == 1) {
                    toActivity(PrimaryPracticeActivity.class);
                } else if(comeInType== 1006){
                    toActivity(PrimaryPracticeActivity.class);
                }else if (comeInType == 1005 || comeInType == 1003){
                    toActivity(RevisionExamActivity.class);
                }else if (comeInType == 1002 || comeInType == 7||comeInType==1007){
                    toActivity(MyHomeWorkViewPagerActivity.class);
                } else if(comeInType==1008){
                    toActivity(RevisionReviewActivity.class);
                }
                finish();
                break;
            case R.id.tv_error:
                // The chosen type is stored before the request, because the reply handlers pick
                // the question map to send from `currentAnalysisType`.
                currentAnalysisType = ERROR;
                if (comeInType == 7 || comeInType == 1002 || comeInType == 1007) {
                    analysisHomework();
                } else if (comeInType == 1001 || comeInType == 1004 || comeInType == 1000 || comeInType == 1005
                        || comeInType == 1003 || comeInType == 1006) {
                    analysis(PracticeErrorAnalysisRequestType.ERROR);
                } else if (comeInType == 1008) {
                    reviewErrorAnalysis(PracticeErrorAnalysisRequestType.ERROR);
                } else if (comeInType == 3) {
                    // Self-exam errors go through the error-practice presenter. Its literal type 2
                    // equals `ERROR`, just as 3 and 1 below equal `ALL` and `SINGLE`.
                    ErrorPracticeResquest errorPracticeResquest=new ErrorPracticeResquest();
                    errorPracticeResquest.type=2;
                    errorPracticeResquest.record_id=StringUtils.parseInt(recordId);
                    errorPracticePresenter.getErrorPractice(errorPracticeResquest);
                }
                break;
            case R.id.tv_all:
                currentAnalysisType = ALL;
                if (comeInType == 7 || comeInType == 1002 || comeInType == 1007) {
                    analysisHomework();
                } else if (comeInType == 1001 || comeInType == 1004 || comeInType == 1000 || comeInType == 1005
                        || comeInType == 1003 || comeInType == 1006) {
                    analysis(PracticeErrorAnalysisRequestType.ALL);
                } else if (comeInType == 1008) {
                    reviewErrorAnalysis(PracticeErrorAnalysisRequestType.ALL);
                } else if (comeInType == 3) {
                    ErrorPracticeResquest errorPracticeResquest=new ErrorPracticeResquest();
                    errorPracticeResquest.type=3;
                    errorPracticeResquest.record_id=StringUtils.parseInt(recordId);
                    errorPracticePresenter.getErrorPractice(errorPracticeResquest);
                }
                break;
        }
    }

    /**
     * Set only for entry type 1005. A value of "2" shows the reward row from the start.
     */
    private String mTestType;



    /**
     * Passes the system's permission result to the grant library, so that the callbacks given in
     * `startShareForPromisstion` run.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    /**
     * Captures the share image only once both storage permissions are granted. Otherwise it shows
     * a toast that points to the app settings.
     */
    public void startShareForPromisstion(){
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(AnalysisActicity.this, new
                String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                creatShareImage();
            }

            @Override
            public void onDenied(String permission) {
                Toast.makeText(AnalysisActicity.this,"没有读写文件权限,请到设置->应用管理 添加本应用的相关权限",Toast.LENGTH_SHORT).show();
            }
        });
    }




        /**
         * Shows a progress message, then after 100 ms picks a new file name from the current time
         * in milliseconds, so each capture writes a new file. The drawing and saving run on a new
         * thread.
         */
        private void creatShareImage(){
        showProgress("正在生成图片，请稍后...");
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fileName=G.STORAGEPATH+System.currentTimeMillis()+".png";


                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                generateShareBitmap();
                            }
                        }).start();
                    }
        }, 100);
    }



     /**
      * Runs on the worker thread. It draws the whole scroll view into a bitmap and writes the
      * launcher icon the first time it is needed. It records the bitmap size for the share link
      * and saves the PNG at quality 100, passing `handler` along. Below Lollipop the bitmap is
      * recycled after saving.
      */
     private void generateShareBitmap(){
             Bitmap bitmap = ImageUtils.getScrollViewBitmap(msv_analysis);
             File iconFile = new File(icLuancherfile);
             if (!iconFile.exists()) {
                 Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                 try {
                     ImageUtils.saveBackgroundImage(null, icLuancherfile, icon, 100);
                 } catch (IOException e) {
                     e.printStackTrace();
                 }
             }
         BitWidth = bitmap.getWidth();
         BitHeight = bitmap.getHeight();
         try {
             ImageUtils.saveImageToSD(AnalysisActicity.this,fileName,bitmap,100,handler);
         } catch (IOException e) {
             e.printStackTrace();
             // A failed save reports back as message 1, which `handler` treats as a failure.
             handler.sendEmptyMessage(1);
         }
         if (Build.VERSION.SDK_INT< Build.VERSION_CODES.LOLLIPOP) {
             bitmap.recycle();
         }
    }


    /**
     * Built when the activity is constructed on the main thread, so messages sent from the capture
     * thread are handled there. A message of 0 starts the upload; any other value ends the
     * progress dialog with a failure message.
     */
    public Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what != 0) {
                hideProgressFailure("分享失败");
                return;
            }
            upLoadFile(fileName);
        }
    };

    /**
     * Sends a practice or mock-exam detail request. The id comes from the "flag" parcelable for
     * 1004 and 1005, and from `practiceId` otherwise. `reqType` is simulation for 1003 and 1005
     * and practice for 1000, 1004 and 1006; for other types it is left unset. `SINGLE` must be
     * given one bean, whose `qid` is parsed. `ALL` uses the simulation or practice "all" call,
     * while `ERROR` and `SINGLE` share the error call.
     */
    private void analysis(PracticeErrorAnalysisRequestType type, PracticeAnalysisBean... practiceAnalysisBeens) {
        int student_id = Integer.parseInt(mLoginInfo.uid);
        PracticeErrorQuestionAnalyzeRequest request = new PracticeErrorQuestionAnalyzeRequest();
        request.student_id = student_id;
        request.type = type.getValue();
        if (comeInType == 1004 || comeInType == 1005) {
            request.id = practicePerformanceBean.id;
        } else {
            request.id = practiceId;
        }
        if (comeInType == 1003 || comeInType == 1005) {
            request.reqType = PracticeType.SIMULATION;
        } else if (comeInType == 1000 || comeInType == 1004 || comeInType == 1006) {
            request.reqType = PracticeType.PRACTICE;
        }
        if (type == PracticeErrorAnalysisRequestType.SINGLE) {
            request.qid=Integer.parseInt(practiceAnalysisBeens[0].qid);
        }
        if (type == PracticeErrorAnalysisRequestType.ALL) {
            if (comeInType == 1003 || comeInType == 1005) {
                iPerformanceAnalysisPresenter.getSimulationAllQuestionAnalyze(request);
            } else {
                iPerformanceAnalysisPresenter.getPracticeAllQuestionAnalyze(request);
            }
        } else {
            iPerformanceAnalysisPresenter.getPracticeErrorQuestionAnalyze(request);
        }
    }

    /**
     * True once the dial animation has finished or the activity is destroyed. While true, no new
     * animation is scheduled.
     */
    boolean timer_cancel = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops timer ticks from touching views after the activity is gone.
        timer.cancel();
        timer_cancel = true;
    }

    @Override
    public void onGridItemClick(PracticeAnalysisBean practiceAnalysisBean, int position) {
        currentAnalysisType = SINGLE;
        clickedPracticeAnalysisBean = practiceAnalysisBean;
        switch (comeInType) {
            case 3:
                ErrorPracticeResquest errorPracticeResquest=new ErrorPracticeResquest();
                errorPracticeResquest.type=1;
                errorPracticeResquest.record_id=StringUtils.parseInt(recordId);
                errorPracticeResquest.qid=StringUtils.parseInt(practiceAnalysisBean.qid);
                errorPracticePresenter.getErrorPractice(errorPracticeResquest);
                break;
            case 1000:
            case 1004:
            case 1005:
            case 1003:
            case 1006:
                analysis(PracticeErrorAnalysisRequestType.SINGLE, practiceAnalysisBean);
                break;
            case 7:
            case 1002:
            case 1007:
                analysisHomework(practiceAnalysisBean);
                break;
            case 1008:
                reviewErrorAnalysis(PracticeErrorAnalysisRequestType.SINGLE, practiceAnalysisBean);
                break;
        }


    }

    /**
     * With no bean, the varargs array is empty and the whole review is requested by `practiceId`.
     * With exactly one bean, that bean's `practice_id` and `qid` are used.
     */
    private void reviewErrorAnalysis(PracticeErrorAnalysisRequestType type, PracticeAnalysisBean... practiceAnalysisBean) {
        if (practiceAnalysisBean == null || practiceAnalysisBean.length != 1) {
            iReviewAnalysisPresenter.reviewErrorQuestionAnalyze(new ReviewErrorAnalysisRequest(type.getValue(), practiceId));
        } else {
            iReviewAnalysisPresenter.reviewErrorQuestionAnalyze(new ReviewErrorAnalysisRequest(type.getValue(), practiceAnalysisBean[0].practice_id, practiceAnalysisBean[0].qid));
        }
    }

    /**
     * The single-question homework request. `type` carries `SINGLE`'s value, and both `practiceId`
     * and the bean's `qid` must be whole numbers, because `Integer.parseInt` throws on anything
     * else.
     */
    private void analysisHomework(PracticeAnalysisBean practiceAnalysisBean) {
        HomeworkErrorAnalysisRequest homeworkErrorAnalysisRequest = new HomeworkErrorAnalysisRequest();
        homeworkErrorAnalysisRequest.homework_id = getIntent().getBundleExtra("bundle").getString("homeworkId");
        homeworkErrorAnalysisRequest.homework_record_id = getIntent().getBundleExtra("bundle").getString("recordId");
        homeworkErrorAnalysisRequest.id = Integer.parseInt(practiceId);
        homeworkErrorAnalysisRequest.type = currentAnalysisType;
        homeworkErrorAnalysisRequest.qid = Integer.parseInt(practiceAnalysisBean.qid);
        iHomeworkAnalysisPresenter.getHomeworkErrorQuestionAnalyze(homeworkErrorAnalysisRequest);
    }

    /**
     * Sends the all or error homework request. Here `practiceId` is parsed with
     * `StringUtils.parseInt`, unlike in the single overload.
     */
    private void analysisHomework() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        HomeworkErrorAnalysisRequest homeworkErrorAnalysisRequest = new HomeworkErrorAnalysisRequest();
        homeworkErrorAnalysisRequest.homework_id = bundle.getString("homeworkId");
        homeworkErrorAnalysisRequest.homework_record_id =bundle.getString("recordId");
        homeworkErrorAnalysisRequest.id = StringUtils.parseInt(practiceId);
        homeworkErrorAnalysisRequest.type = currentAnalysisType;
        if (currentAnalysisType == ALL) {
            iHomeworkAnalysisPresenter.getHomeworkAllQuestionAnalyze(homeworkErrorAnalysisRequest);
        } else {
            iHomeworkAnalysisPresenter.getHomeworkErrorQuestionAnalyze(homeworkErrorAnalysisRequest);
        }
    }

    @Override
    public void homeworkResultAnalyzeCallback(HomeworkAnalysisResponse homeworkAnalysisResponse) {
        // The homework summary is rendered by the same `analysisCallback` path as practice and
        // mock-exam results.
        analysisCallback(homeworkAnalysisResponse);
    }

    @Override
    public void weekHomeworkResultAnalyzeCallback(HomeworkAllAnalysisResponse homeworkAnalysisResponse, WeekHomeWorkAnalysisResponse.Data data) {

    }

    @Override
    public void getHomeworkErrorQuestionAnalyzeCallback(HomeworkErrorAnalysisResponse homeworkErrorAnalysisResponse) {
        // The homework error reply is handled as a practice error reply by `errorCallback`.
        errorCallback(homeworkErrorAnalysisResponse);
    }

    /**
     * A homework "all" reply is handled like the mock-exam one: it goes to `practiceAllCallback`
     * only when `code` is 0 and the map has entries.
     */
    @Override
    public void getHomeworkAllQuestionAnalyzeCallback(HomeworkAllAnalysisResponse homeworkAllAnalysisResponse) {
        if (homeworkAllAnalysisResponse.code == 0) {
            if (homeworkAllAnalysisResponse.data != null && homeworkAllAnalysisResponse.data.size() > 0) {
                practiceAllCallback(homeworkAllAnalysisResponse.data);
            } else {
                showToast("没有题目可以解析");
            }

        } else {
            showToast(homeworkAllAnalysisResponse.msg);
        }
    }

    @Override
    public void getHomeworkAnalyzeError() {

    }

    @Override
    public void onBackPressed() {
        // The event is posted before leaving, so any subscribers can refresh once this screen
        // closes.
        BusProvider.getBusInstance().post(new UpdateReviewAndExamEvent());
        super.onBackPressed();
    }

    @Override
    public void getReviewResultCallback(GetReviewResultResponse getReviewResultResponse) {
        reviewAnalysisCallback(getReviewResultResponse);
    }

    @Override
    public void getReviewResultCallback(ReviewErrorAnalysisResponse reviewErrorAnalysisResponse) {
        if (reviewErrorAnalysisResponse.code == 0) {
            if (reviewErrorAnalysisResponse.data != null && reviewErrorAnalysisResponse.data.size() != 0) {
                hideProgress();
                Bundle bundle = new Bundle();
                LoadPracticesResponse.Data d = new LoadPracticesResponse.Data();
                if (practicePerformanceBean == null) {
                    d.practice_id = practiceId;
                } else {
                    d.practice_id = practicePerformanceBean.id;
                }
                d.questions = grouping(mapper2PracticeBeanList(reviewErrorAnalysisResponse.data));
                bundle.putInt("type", ComeInType.PERFORMANCE.getValue());
                bundle.putParcelable("questions", d);
                PerformanceAnalysisResponse.Data scatron1 = new PerformanceAnalysisResponse.Data();
                scatron1.analytical = scantro.analytical;
                scatron1.paper_score = scantro.paper_score;
                scatron1.practice_accuracy = scantro.practice_accuracy;
                scatron1.used_time = scantro.used_time;
                scatron1.test_score = scantro.test_score;
                scatron1.instrument_type_name = scantro.instrument_type_name;
                scatron1.questions = null;
                switch (currentAnalysisType) {
                    case SINGLE:
                        clickedPracticeAnalysisBean.stype = reviewErrorAnalysisResponse.data.get(0).stype;
                        scatron1.questions = generateSingleAnalysis();
                        break;
                    case ERROR:
                        scatron1.questions = analysisError(scantro.questions);
                        break;
                    case ALL:
                        scatron1.questions = scantro.questions;
                        break;
                    default:
                        break;
                }
                bundle.putParcelable("scantro", scatron1);
                toActivity(TestingActivity.class, bundle);
            } else {
                showToast("没有题目可以解析");
            }
        } else {
            showToast(reviewErrorAnalysisResponse.msg);
        }

    }

    @Override
    public void getReviewAnalysisError() {

    }

    @Override
    public void uploadDelErrorCallback(UploadDelErrorResponse delErrorResponse) {

    }

    @Override
    public void uploadDelError() {

    }

    /**
     * Copies each review row into a `PracticeBean`, keeping the list order. `question_type` and
     * `review_id` are parsed to ints, and `review_id` becomes `practice_id`.
     */
    private ArrayList<PracticeBean> mapper2PracticeBeanList(ArrayList<ReviewErrorAnalysisResponse.ReviewAnalysis> data) {
        ArrayList<PracticeBean> arr = new ArrayList<>();
        for (ReviewErrorAnalysisResponse.ReviewAnalysis a : data) {
            PracticeBean p = new PracticeBean();
            p.accuracy = a.accuracy;
            p.answer = a.answer;
            p.answer_parse = a.answer_parse;
            p.answer_range = a.answer_range;
            p.content = a.content;
            p.correct = a.correct;
            p.knowledge_article = a.knowledge_article;
            p.question_type = StringUtils.parseInt(a.question_type);
            p.is_favorite = a.is_favorite;
            p.practice_id = StringUtils.parseInt(a.review_id);
            p.upload_answer = a.upload_answer;
            p.qid = a.qid;
            p.used_time = a.used_time;
            p.id = a.id;
            p.question_answer = a.question_answer;
            p.stype = a.stype;
            p.detail = a.detail;
            p.making_explain = a.making_explain;
            p.question_score = a.question_score;
            p.custom_select = a.custom_select;
            p.sub_id = a.sub_id;
            arr.add(p);
        }
        return arr;
    }

    /**
     * Renders a review result. It works like `analysisCallback`, but it builds `scantro` from the
     * review data and fills only one grid. The dial counts up to `review_accuracy` as a
     * percentage, and the used time is set and then hidden. When the animation ends it enables
     * sharing but sets no centre text.
     */
    private void reviewAnalysisCallback(GetReviewResultResponse getReviewResultResponse) {
        if (getReviewResultResponse.code == 0) {
            if (getReviewResultResponse.data != null && getReviewResultResponse.data.questions != null && getReviewResultResponse.data.questions.size() > 0) {
                showEvaluate(getReviewResultResponse.data.analytical);
                int growth_score = StringUtils.parseInt(getReviewResultResponse.data.growth_score);
                if (growth_score > 0) {
                    fl_review_gold.setVisibility(View.VISIBLE);
                    tv_review.setText("获得奖励：");
                    iv_grow.setVisibility(View.VISIBLE);
                    tv_grow.setVisibility(View.VISIBLE);
                    tv_grow.setText("" + growth_score);
                }
                if (comeInType == 1008) {
                    tv_review.setText("获得奖励：" + getReviewResultResponse.data.add_gold_num);
                    iv_review.setVisibility(View.VISIBLE);
                    AppContext.getInstance().updateGameGold(getReviewResultResponse.data.mine_gold_num);
                    if (getReviewResultResponse.data.is_limit == 1) {
                        tv_review_limit.setVisibility(View.VISIBLE);
                    }
                }
                if (getReviewResultResponse.data.questions.size() != 0) {
                    // `scantro` is rebuilt from the review data, so the error and all replies
                    // later copy review values. Its `paper_score` and `test_score` stay unset.
                    scantro = new PerformanceAnalysisResponse.Data();
                    scantro.analytical = getReviewResultResponse.data.analytical;
                    scantro.practice_accuracy = getReviewResultResponse.data.review_accuracy;
                    scantro.questions = mapper2Practice(getReviewResultResponse.data.questions);
                    scantro.used_time = getReviewResultResponse.data.used_time;
                    Set<Integer> key = scantro.questions.keySet();
                    // The converted map has one outer key, the `stype` of the first question. A 1
                    // fills the music grid, a 2 fills the painting grid, and any other value fills
                    // neither.
                    int type = key.toArray(new Integer[0])[0];
                    if (type == 1) {
                        adapter_music.addItem(scantro.questions.get(type), 0);
                        sdv_analysis_music.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else if (type == 2) {
                        adapter_painting.addItem(scantro.questions.get(type), 0);
                        sdv_analysis_painting.setVisibility(View.VISIBLE);
                        recyclerView_painting.setVisibility(View.VISIBLE);
                    }
                    tv_all.setEnabled(true);
                    tv_error.setEnabled(true);
                }
                dp_progress.setSuffixText("%");
                progress = StringUtils.parseInt(StringUtils.getFloatToIntString(getReviewResultResponse.data.review_accuracy));
                // For example, a `progress` of 85 gives a title ending in "正确率85%".
                shareTitle="我的艺术复习成绩——正确率"+progress+"%";
                shareType="5";
                // `Long.parseLong` throws if `used_time` is not a whole number.
                tv_time_used.setText(StringUtils.new_friendly_time_second(Long.parseLong(getReviewResultResponse.data.used_time)));
                tv_time_used.setVisibility(View.GONE);
                if (!timer_cancel) {
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    int p = dp_progress.getProgress();
                                    if (p < progress) {
                                        p += 1;
                                        dp_progress.setProgress(p);
                                    } else {
                                        image_share.setEnabled(true);
                                        timer.cancel();
                                        timer_cancel = true;
                                    }
                                }
                            });
                        }
                    }, 1000, 5);
                }
                ll_footer.setVisibility(View.VISIBLE);

            } else {
                showToast("暂时成绩还没有解析完成，请稍后再试");
            }
        } else {
            showToast(getReviewResultResponse.msg);
        }
    }

    /**
     * Nests every question group of a review under a single outer key, the `stype` of the first
     * item in the first group. For example, {3:[r with stype 2], 4:[…]} becomes {2:{3:[…],
     * 4:[…]}}. An empty source gives {-1:{}}.
     */
    private LinkedHashMap<Integer, LinkedHashMap<Integer, ArrayList<PracticeAnalysisBean>>> mapper2Practice(LinkedHashMap<Integer, ArrayList<ReviewAnanlysisBean>> src) {
        LinkedHashMap<Integer, LinkedHashMap<Integer, ArrayList<PracticeAnalysisBean>>> outMap = new LinkedHashMap<>();
        LinkedHashMap<Integer, ArrayList<PracticeAnalysisBean>> innerMap = new LinkedHashMap<>();
        Set<Integer> keys = src.keySet();
        int outKey = -1;
        for (Integer key : keys) {
            if (outKey == -1) {
                outKey = src.get(key).get(0).stype;
            }
            ArrayList<ReviewAnanlysisBean> list = src.get(key);
            innerMap.put(key, mapperList(list));
        }
        outMap.put(outKey, innerMap);
        return outMap;
    }

    private ArrayList<PracticeAnalysisBean> mapperList(ArrayList<ReviewAnanlysisBean> src) {
        ArrayList<PracticeAnalysisBean> arr = new ArrayList<>();
        for (ReviewAnanlysisBean b : src) {
            arr.add(mapper(b));
        }
        return arr;
    }

    /**
     * Copies only the fields the grids and the detail requests use. `id` is parsed, and the review
     * id becomes `practice_id`.
     */
    private PracticeAnalysisBean mapper(ReviewAnanlysisBean src) {
        PracticeAnalysisBean pb = new PracticeAnalysisBean();
        pb.accuracy = src.accuracy;
        pb.answer = src.answer;
        pb.id = StringUtils.parseInt(src.id);
        pb.practice_id = src.review_id;
        pb.qid = src.qid;
        pb.question_type = src.question_type;
        pb.used_time = src.used_time;
        return pb;
    }


    /**
     * Uploads only a file that exists; a missing file sends nothing. A failure ends the progress
     * dialog with a message. Success arrives in `uploadCallback`.
     */
    public void upLoadFile(String image_path) {
        File file = new File(image_path);
        if (file != null&&file.exists()) {
            iUploadPresenter.upload(file, new ProgressListener() {
                @Override
                public void onProgress(long currentBytes, long contentLength, boolean done, Object tag) {

                }

                @Override
                public void failed() {
                    hideProgressFailure("分享失败");
                }
            });
        }
    }

    /**
     * Cached after a successful upload, so later share taps skip capturing and uploading.
     */
    String shareImagePath;
    @Override
    public void uploadCallback(UploadPhotoResponse uploadPhotoResponse) {
        hideProgress();
        if (!StringUtils.isEmpty(uploadPhotoResponse.img_path)) {
            shareImagePath = uploadPhotoResponse.img_path;
            showShareDialog(uploadPhotoResponse.img_path);
        } else {
            com.alvolio.music.utils.Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
        }
    }

    String shareType;
    /**
     * Builds the share link from its query parameters: `type`, `img`, `width`, `height` and
     * `source`. For example, share type "4", image "a.png" and a 1080×3200 capture give
     * "type=4&img=a.png&width=1080&height=3200&source=1" after the base address. The cached
     * launcher icon is passed as the thumbnail.
     */
    private void showShareDialog(String imgPath) {
        String url = "http://mobile.scoreshare.example/share?";
        String shareUrl=url+"type="+shareType+"&img="+imgPath+"&width="+BitWidth+"&height="+BitHeight+"&source="+1;
        ShareUtil.shareAnalysisScore(AnalysisActicity.this,shareContent,shareTitle,icLuancherfile,shareUrl);

    }

    @Override
    public void uploadWithTagCallback(UploadPhotoResponse uploadPhotoResponse, Object tag) {

    }

    @Override
    public void uploadWithTagCallbackError(Object tag) {

    }

    @Override
    public void getErrorPracticeAnalysisCallBack(PracticeErrorQuestionAnalyzeResponse response) {
        // Self-exam (type 3) error, all and single replies are handled like practice replies, by
        // `errorCallback`.
        errorCallback(response);
    }

    @Override
    public void getErrorPracticeAnalysisError() {

    }
}
