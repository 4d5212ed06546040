package com.alvolio.music.modules.practice.widget;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.UDPMessage;
import com.alvolio.music.common.constants.HomeWorkType;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.enums.ComeInType;
import com.alvolio.music.common.views.MyToolBar;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.HideNotificaationEvent;
import com.alvolio.music.event.ReadEvent;
import com.alvolio.music.event.RefreshHomeWorkEvent;
import com.alvolio.music.event.RerWeekHomeWorkEvent;
import com.alvolio.music.modules.main.beans.DesktopRedBean;
import com.alvolio.music.modules.performance.beans.PracticePerformanceBean;
import com.alvolio.music.modules.performance.presenter.HomeworkAnalysisPresenterImpl;
import com.alvolio.music.modules.performance.presenter.IHomeworkAnalysisPresenter;
import com.alvolio.music.modules.performance.presenter.IPerformanceAnalysisPresenter;
import com.alvolio.music.modules.performance.presenter.IReviewAnalysisPresenter;
import com.alvolio.music.modules.performance.presenter.PerformanceAnalysisPresenterImpl;
import com.alvolio.music.modules.performance.presenter.ReviewAnalysisPresenterImpl;
import com.alvolio.music.modules.performance.view.IHomeworkAnalyzeView;
import com.alvolio.music.modules.performance.view.IPerformanceAnalysisView;
import com.alvolio.music.modules.performance.view.IReviewAnalysisView;
import com.alvolio.music.modules.performance.vo.request.GetReviewResultRequest;
import com.alvolio.music.modules.performance.vo.request.HomeworkAnalysisRequest;
import com.alvolio.music.modules.performance.vo.request.PerformanceAnalysisRequest;
import com.alvolio.music.modules.performance.vo.request.WeekHomeworkAnalysisRequest;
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
import com.alvolio.music.modules.performance.widget.AnalysisActicity;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.modules.practice.vo.response.LoadPracticesResponse;
import com.alvolio.music.modules.practice.vo.response.UploadDelErrorResponse;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 上传成绩成功的页面
 */
public class UploadPerformanceActivity extends StudentBaseActivity implements IPerformanceAnalysisView, IHomeworkAnalyzeView, IReviewAnalysisView {
    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.tv_done)
    TextView tv_done;
    @Bind(R.id.tv_look_detail)
    TextView tv_look_detail;
    @Bind(R.id.tv_0)
    TextView tv_0;
    /**
     * Holds no value in the shown code; the analysis screens receive their answer-sheet data
     * through the bundle built in practiceAllCallback instead.
     */
    private PerformanceAnalysisResponse.Data scantro;
    /**
     * SINGLE and ERROR are never read here; only ALL (3) is compared, in initView, to hide the
     * done button.
     */
    private static final int SINGLE = 1;
    private static final int ERROR = 2;
    private static final int ALL = 3;
    private int type;
    private String homeworkId;
    private String recordId;
    private PracticePerformanceBean practicePerformanceBean;
    private IPerformanceAnalysisPresenter iPerformanceAnalysisPresenter;
    private IHomeworkAnalysisPresenter iHomeworkAnalysisPresenter;
    private IReviewAnalysisPresenter iReviewAnalysisPresenter;
    /**
     * 桌面消息小红点数据库
     */
    private DbUtils redDb;
    private String practice_id;
    private int homeWorkType;

    @Override
    protected void initEvent() {
        tv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Type 7 is a homework upload; before leaving, the homework list that the student
                // came from is told to refresh. homeWorkType 0 posts the ordinary homework
                // refresh, 1 the weekly one, and any other value posts nothing.
                if (type == 7) {
                    if (homeWorkType == HomeWorkType.GENERALHOMEWORK) {
                        BusProvider.getBusInstance().post(new RefreshHomeWorkEvent(3, 1));
                    } else if (homeWorkType == HomeWorkType.WEEKHOMEWORK) {
                        BusProvider.getBusInstance().post(new RerWeekHomeWorkEvent());
                    }
                }
                toMainActivity();
            }
        });
        tv_look_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PerformanceAnalysisRequest request = new PerformanceAnalysisRequest();
                // The type codes come from the launching bundle. The 1000-range codes are the ones
                // AnalysisActicity receives, so a type without a case here makes the button do
                // nothing.
                switch (type) {
                    //测试成绩分析
                    case 2:
                    case 1003:
                        request.paper_id = practice_id;
                        iPerformanceAnalysisPresenter.testResultAnalyze(request);
                        break;
                    //直接进入成绩分析
                    case 3:
                        toAnalysisActivity();
                        break;
                    //作业成绩分析
                    case 7:
                    case 1002:
                    case 1007:
                        // Repeats the done-button refresh, because the analysis request below may
                        // open another screen and this activity may finish without the done button
                        // ever being pressed.
                        if (type == 7) {
                            if (homeWorkType == HomeWorkType.GENERALHOMEWORK) {
                                BusProvider.getBusInstance().post(new RefreshHomeWorkEvent(3, 1));
                            } else if (homeWorkType == HomeWorkType.WEEKHOMEWORK) {
                                BusProvider.getBusInstance().post(new RerWeekHomeWorkEvent());
                            }
                        }
                        // The ids are read again from the intent rather than from the homeworkId
                        // and recordId fields; both come from the same bundle, so they hold the
                        // same values.
                        String homework_id = getIntent().getBundleExtra("bundle").getString("homeworkId");
                        String homework_record_id = getIntent().getBundleExtra("bundle").getString("recordId");
                        if (homeWorkType == HomeWorkType.GENERALHOMEWORK) {
                            iHomeworkAnalysisPresenter.homeworkResultAnalyze(new HomeworkAnalysisRequest(homework_id,homework_record_id));
                        } else if (homeWorkType == HomeWorkType.WEEKHOMEWORK) {
                            // The weekly request takes integer ids, so the string extras are
                            // parsed. The final 3 is a fixed argument passed as it stands.
                            iHomeworkAnalysisPresenter.weekHomeworkResultAnalyze(new WeekHomeworkAnalysisRequest(StringUtils.parseInt(homework_id),
                                    StringUtils.parseInt(homework_record_id), StringUtils.parseInt(practice_id),3));
                        }

                        break;
                    //复习成绩分析
                    case 8:
                    case 1008:
                        iReviewAnalysisPresenter.getReviewResult(new GetReviewResultRequest(StringUtils.parseInt(practice_id)));
                        break;
                    //练习成绩记录分析
                    case 1000:
                    case 1006:
                        request.practice_id = practice_id;
                        iPerformanceAnalysisPresenter.loadPracticeRecord(request);
                        break;
                }
            }
        });
        // The toolbar back arrow, like the hardware back key, goes through the done button, so the
        // homework refresh is posted however the screen is left.
        mToolbar.setOnBackNavigationIconClickListener(new MyToolBar.OnBackNavigationIconClickListener() {
            @Override
            public void onBackNavigationIconClick() {
                tv_done.performClick();
            }
        });

    }

    /**
     * Opens the analysis screen and then clears one desktop red-dot count for the category that
     * was viewed. Exam type 2 maps to 1003 and review type 8 to 1008; every other type passes
     * through unchanged.
     */
    private void toAnalysisActivity() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("practice_id", practice_id);
            bundle.putString("homeworkId", homeworkId);
            bundle.putString("recordId", recordId);
            switch (type) {
                case 2:
                    bundle.putInt("type", 1003);
                    break;
                case 8:
                    bundle.putInt("type", 1008);
                    break;
                default:
                    bundle.putInt("type", type);
                    break;
            }
            toActivity(AnalysisActicity.class, bundle);
            // 点击之后,就把消息小红点去掉
            DesktopRedBean desktopRedBean = redDb.findById(DesktopRedBean.class, "" + AppContext.getUid());
            if (desktopRedBean != null) {
                // Each category drops its pending UDP message and decrements its counter by one.
                // The counter has no lower bound, so viewing twice can drive it below zero. Types
                // without a case, such as 3 and 8, still save the row unchanged.
                switch (type) {
                    case 1:
                    case 1000:
                    case 1006:
                        UDPMessage.removeMessages(201);
                        desktopRedBean.practiceRed--;
                        break;
                    case 2:
                    case 1003:
                        UDPMessage.removeMessages(202);
                        desktopRedBean.examRed--;
                        break;
                    case 7:
                    case 1002:
                        UDPMessage.removeMessages(205);
                        desktopRedBean.homeworkRecordRed--;
                        break;
                }
                redDb.saveOrUpdate(desktopRedBean);
            }
            sendEvent(new ReadEvent());
            sendEvent(new HideNotificaationEvent(HideNotificaationEvent.TYPE_HOMEPAGE));
            finish();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * The main screen is reached only by finishing; nothing is started here.
     */
    private void toMainActivity() {
        finish();
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getIntent().getBundleExtra("bundle");
        homeworkId = bundle.getString("homeworkId");
        recordId = bundle.getString("recordId");
        practice_id = bundle.getString("practice_id");
        // getInt returns 0 when the extra is missing, so a missing homeWorkType counts as ordinary
        // homework.
        homeWorkType = bundle.getInt("homeWorkType");
        practicePerformanceBean = bundle.getParcelable("flag");
        type = bundle.getInt("type");
        // Types without a case keep the layout's default text for tv_0.
        switch (type) {
            case 2:
                tv_0.setText("考试成绩已提交，正在审卷\n稍后到考试记录中查看");
                break;
            case 3:
                tv_0.setText("考试成绩已提交，正在审卷");
                break;
            case 6:
            case 1006:
                tv_0.setText("练习成绩已提交，正在审卷\n稍后到练习记录中查看");
                break;
            case 7:
                tv_0.setText("练习成绩已提交，正在审卷\n稍后到练习记录中查看");
                break;
            case 8:
                tv_0.setText("复习成绩已提交，\n可点击“查看成绩”进入成绩分析");
                break;
            default:
                break;
        }
        // The presenters and the database are created here, so initEvent's listeners rely on
        // initData having run before any click.
        redDb = DBUtil.initHave_DESKTOPRED_DB(this);
        iPerformanceAnalysisPresenter = new PerformanceAnalysisPresenterImpl(this);
        iHomeworkAnalysisPresenter = new HomeworkAnalysisPresenterImpl(this);
        iReviewAnalysisPresenter = new ReviewAnalysisPresenterImpl(this);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_upload_performance);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        super.initView();
        al_main.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground));
        // For type 3 the screen offers only the detail button; back and the toolbar arrow still
        // call performClick on the hidden done button, which still runs its listener.
        if (type == ALL) {
            tv_done.setVisibility(View.GONE);
        }

    }

    @Override
    public void onBackPressed() {
        tv_done.performClick();
    }

    @Override
    public void homeworkResultAnalyzeCallback(HomeworkAnalysisResponse homeworkAnalysisResponse) {
        analysisCallback(homeworkAnalysisResponse);
    }

    @Override
    public void weekHomeworkResultAnalyzeCallback(HomeworkAllAnalysisResponse homeworkAnalysisResponse, WeekHomeWorkAnalysisResponse.Data analysisResponse) {
        practiceAllCallback(homeworkAnalysisResponse.data,analysisResponse);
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

    @Override
    public void testResultAnalyzeCallback(PerformanceAnalysisResponse performanceAnalysisResponse) {
        analysisCallback(performanceAnalysisResponse);

    }

    @Override
    public void getPracticeErrorQuestionAnalyzeCallback(PracticeErrorQuestionAnalyzeResponse practiceErrorQuestionAnalyzeResponse) {

    }

    @Override
    public void loadPracticeRecordCallback(LoadPracticeRecordResponse loadPracticeRecordResponse) {
        // A success code whose question list is empty means grading is not finished, so a "正在审卷"
        // (grading in progress) toast is shown instead of opening analysis.
        if (loadPracticeRecordResponse.code == 0) {
            if (loadPracticeRecordResponse.data != null && loadPracticeRecordResponse.data.questions.size() > 0) {
                toAnalysisActivity();
            } else {
                showToast("正在审卷");
            }

        } else {
            showToast(loadPracticeRecordResponse.msg);
        }
    }
    @Override
    public void getPracticeAllQuestionAnalyzeCallback(PracticeErrorQuestionAnalyzeResponse practiceAllQuestionAnalyzeResponse) {

    }

    @Override
    public void getSimulationAllQuestionAnalyzeCallback(SimulationAllQuestionAnalyzeResponse simulationAllQuestionAnalyzeResponse) {

    }

    @Override
    public void getPerformanceAnalysisError() {

    }

    @Override
    public void getErrorAnalyzeCallback(LoadPracticeRecordResponse simulationAllQuestionAnalyzeResponse) {
        // The code field is read before the null check on the next line, so a null response throws
        // here.
        if(simulationAllQuestionAnalyzeResponse.code==0){
            if (simulationAllQuestionAnalyzeResponse != null && simulationAllQuestionAnalyzeResponse.data != null && simulationAllQuestionAnalyzeResponse.data.questions != null && simulationAllQuestionAnalyzeResponse.data.questions.size() > 0) {
                toAnalysisActivity();
            } else {
                showToast("正在审卷");
            }
        }else{
            showToast(simulationAllQuestionAnalyzeResponse.msg);
        }
    }

    @Override
    public void getErrorAnalysisError() {

    }


    @Override
    public void getReviewResultCallback(GetReviewResultResponse getReviewResultResponse) {
        // Same order as above: code is read first, so the later null check never protects against
        // a null response.
        if(getReviewResultResponse.code==0){
            if (getReviewResultResponse != null && getReviewResultResponse.data != null && getReviewResultResponse.data.questions != null && getReviewResultResponse.data.questions.size() > 0) {
                toAnalysisActivity();
            } else {
                showToast("正在审卷");
            }
        }else{
            showToast(getReviewResultResponse.msg);
        }
    }

    @Override
    public void getReviewResultCallback(ReviewErrorAnalysisResponse reviewErrorAnalysisResponse) {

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

    private void analysisCallback(PerformanceAnalysisResponse performanceAnalysisResponse) {
        if (performanceAnalysisResponse.code == 0) {
            // Shared by the homework and test analysis results; a null response throws on the code
            // check above.
            if (performanceAnalysisResponse != null && performanceAnalysisResponse.data != null && performanceAnalysisResponse.data.questions != null && performanceAnalysisResponse.data.questions.size() > 0) {
                toAnalysisActivity();
            } else {
                showToast("正在审卷");
            }
        } else {
            showToast(performanceAnalysisResponse.msg);
        }
    }


    /**
     * Counts questions only under keys 1 and 2 of the outer map; entries under any other key are
     * passed along but do not make size non-zero. For example, key 1 holding 2 inner entries and
     * key 2 holding 3 gives size 5.
     */
    private void practiceAllCallback(LinkedHashMap<Integer, LinkedHashMap<Integer, ArrayList<PracticeBean>>> questions, WeekHomeWorkAnalysisResponse.Data response) {
        int size = 0;
        if (questions.get(1) != null) {
            size += questions.get(1).size();
        }
        if (questions.get(2) != null) {
            size += questions.get(2).size();
        }
        if (size > 0) {
            Bundle bundle = new Bundle();
            LoadPracticesResponse.Data d = new LoadPracticesResponse.Data();
            // The practice id in the bean passed in the bundle takes precedence; the bundle's
            // practice_id is used only when no bean was passed.
            if (practicePerformanceBean == null) {
                d.practice_id = practice_id;
            } else {
                d.practice_id = practicePerformanceBean.id;
            }
            d.questions = questions;
            bundle.putInt("type", ComeInType.PERFORMANCE.getValue());
            bundle.putParcelable("questions", d);
            PerformanceAnalysisResponse.Data scatron = new PerformanceAnalysisResponse.Data();
            scatron.questions = response.data;
            bundle.putParcelable("scantro", scatron);
            toActivity(TestingActivity.class, bundle);
        } else {
            showToast("练习成绩计算中");
        }
    }

}
