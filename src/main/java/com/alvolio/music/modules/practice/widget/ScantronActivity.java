/*
 * Shows the answer sheet at the end of a session. It takes the question data and session ids from
 * the launching Bundle and hosts ScantronFragment to list the questions. After the user confirms,
 * it serialises every answer into one string and submits it through the presenter, using the
 * request class chosen by type. Each presenter callback hides the progress indicator. On code 0 it
 * waits briefly, then opens the upload screen with the session ids. Tapping a question returns
 * that question's index to the caller, while leaving returns a result without one.
 */
package com.alvolio.music.modules.practice.widget;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.squareup.otto.Subscribe;
import com.alvolio.music.AppManager;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseFragmentActivity;
import com.alvolio.music.base.BaseTestingFragment;
import com.alvolio.music.common.constants.HomeWorkType;
import com.alvolio.music.common.views.DialogFragmentWithConfirm;
import com.alvolio.music.common.views.MyToolBar;
import com.alvolio.music.event.ScantronClickEvent;
import com.alvolio.music.interfaces.OnClickCancleListener;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.modules.practice.presenter.IScantronPresenter;
import com.alvolio.music.modules.practice.presenter.ScantronPresenterImpl;
import com.alvolio.music.modules.practice.view.IScantronView;
import com.alvolio.music.modules.practice.vo.request.ErrorRequest;
import com.alvolio.music.modules.practice.vo.request.HomeworkRequest;
import com.alvolio.music.modules.practice.vo.request.PracticeSubmitRequest;
import com.alvolio.music.modules.practice.vo.request.ReviewRequest;
import com.alvolio.music.modules.practice.vo.request.SelfExamSubmitRequest;
import com.alvolio.music.modules.practice.vo.request.SimulationSubmitRequest;
import com.alvolio.music.modules.practice.vo.request.WeekHomeworkRequest;
import com.alvolio.music.modules.practice.vo.response.ErrorResponse;
import com.alvolio.music.modules.practice.vo.response.HomeworkResponse;
import com.alvolio.music.modules.practice.vo.response.LoadPracticesResponse;
import com.alvolio.music.modules.practice.vo.response.PracticeSubmitResponse;
import com.alvolio.music.modules.practice.vo.response.ReviewResponse;
import com.alvolio.music.modules.practice.vo.response.SelfExamSubmitResponse;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.StringUtils;
import com.fenbevel.utils.MyLogUtil;

import java.util.List;
import java.util.Set;

/**
 * 答题卡
 */
public class ScantronActivity extends BaseFragmentActivity implements IScantronView,View.OnClickListener,OnClickOkListener,OnClickCancleListener,MyToolBar.OnBackNavigationIconClickListener {
    @Bind(R.id.al_main)
    AppBarLayout al_main;

    @Bind(R.id.tv_finish_for_result)
    TextView tv_finish_for_result;

    private DialogFragmentWithConfirm submitDialog;

    /**
     * questions maps a top-level key to a map of second-level keys, each holding a list of
     * PracticeBean. getResult walks every list, and ScantronFragment lists the same object.
     */
    private LoadPracticesResponse.Data data;

    private String homeworkId;
    private String recordId;
    private String practice_id;
    private int selfExam;
    /**
     * sum appears in the confirmation dialog as the number of questions still unanswered; zero
     * selects the plain wording.
     */
    private int sum;

    /**
     * type chooses both the button label in initView and the request in submit. homeWorkType
     * further splits the homework types 7 and 1002.
     */
    private int type;
    private int homeWorkType;

    Handler handler = new Handler();
    private IScantronPresenter iScantronPresenter;

    @Override
    protected void initEvent() {
        tv_finish_for_result.setOnClickListener(this);
        mToolbar.setOnBackNavigationIconClickListener(this);

    }

    /**
     * Walks every question in map iteration order. Each entry is written as id:time:select, or as
     * id,custom_select_id:time:select when a custom select id is set, and entries are joined by
     * "|". For example, ids 5 and 6 with times 12 and 8 and selections A and B give 5:12:A|6:8:B.
     */
    private String getResult() {
        StringBuilder stringBuilder = new StringBuilder();
        Set<Integer> keys = data.questions.keySet();//一级
        for (Integer key : keys) {
            Set<Integer> keys2 = data.questions.get(key).keySet();//二级
            for (Integer key2 : keys2) {
                List<PracticeBean> lists = data.questions.get(key).get(key2);
                for (int i = 0; i < lists.size(); i++) {
                    if (StringUtils.isEmpty(lists.get(i).custom_select_id)) {
                        stringBuilder.append(lists.get(i).id).append(":").append(lists.get(i).time).append(":").append(lists.get(i).select);
                    } else {
                        stringBuilder.append(lists.get(i).id).append(",").append(lists.get(i).custom_select_id).append(":").append(lists.get(i).time).append(":").append(lists.get(i).select);
                    }
                    stringBuilder.append("|");
                }
            }
        }
        // Requires at least one question, because on an empty builder deleteCharAt(-1) throws
        // StringIndexOutOfBoundsException.
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);//去掉末尾的分隔符
        MyLogUtil.d("ScantronActivity", stringBuilder.toString());
        return stringBuilder.toString();
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getIntent().getBundleExtra("bundle");
        data = bundle.getParcelable("data");
        type = bundle.getInt("type");
        homeworkId = bundle.getString("homeworkId");
        recordId = bundle.getString("recordId");
        practice_id = bundle.getString("practice_id");
        // When the extras are absent, homeWorkType falls back to GENERALHOMEWORK and selfExam to
        // 0. The other ints fall back to 0 and the strings to null.
        homeWorkType = bundle.getInt("homeWorkType", HomeWorkType.GENERALHOMEWORK);
        sum = bundle.getInt("sum");
        selfExam = bundle.getInt("selfExam", 0);//默认0

    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_scantron);
    }

    @Override
    public void initPresenter() {
        iScantronPresenter = new ScantronPresenterImpl(this);
    }

    @Override
    protected void initView() {
        super.initView();
        al_main.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground));
        // The fragment receives the same data object, so it lists exactly the questions this
        // activity later serialises.
        fragmentManager.beginTransaction().add(R.id.fl_scantron, ScantronFragment.newInstance(data)).commit();

        // Types 1, 3 and 1006 share the generic label. Any unlisted type keeps the text set in the
        // layout.
        switch (type) {
            case 1:
            case 3:
            case 1006:
                tv_finish_for_result.setText(R.string.finish_for_result);
                break;
            case 2://模拟提交
                tv_finish_for_result.setText(R.string.finish_simulation_for_result);
                break;
            case 8: //复习
                tv_finish_for_result.setText(R.string.finish_review_for_result);
                break;
            case 7:
            case 1002:
                tv_finish_for_result.setText(R.string.finish_homework_for_result);
                break;
            default:
                break;
        }
    }

    @Override
    protected void setFunctionsForFragment(BaseTestingFragment baseTestingFragment, int index) {
    }

    /**
     * 练习提交回掉
     */
    @Override
    public void practiceSubmitCallback(PracticeSubmitResponse homeworkResponse) {
        // Every submit callback here treats code 0 as success. Any other code shows the server's
        // msg and leaves the user on this screen.
        if (homeworkResponse.code == 0) {
            hideProgressSuccess("提交成功");
            toUploadActivity();
        } else {
            hideProgressFailure(homeworkResponse.msg);
        }
    }


    /**
     * 练习提交失败
     */
    @Override
    public void practiceSubmitError() {
        hideProgressFailure(getResources().getString(R.string.net_error));
    }

    /**
     * After 600 ms, closes the open TestingActivity, starts UploadPerformanceActivity with the
     * session ids and finishes this screen. Back navigation from the upload screen therefore does
     * not come back here.
     */
    private void toUploadActivity() {
        //延迟一段时间，然后跳到上传界面
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppManager.getAppManager().finishActivity(TestingActivity.class);   //关闭已经存在的答题界面
                Bundle bundle = new Bundle();
                bundle.putString("practice_id", data.practice_id);
                bundle.putString("homeworkId", homeworkId);
                bundle.putString("recordId", recordId);
                // This second put under the same key replaces data.practice_id with the
                // practice_id from the launching Bundle.
                bundle.putString("practice_id", practice_id);
                bundle.putInt("type", type);
                bundle.putInt("homeWorkType", homeWorkType);
                toActivity(UploadPerformanceActivity.class, bundle);
                finish();
            }
        }, 600);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_finish_for_result:
                // The dialog is built only on the first click, so its message shows the value sum
                // had at that moment. sum is not changed anywhere in this class.
                if (sum == 0) {
                    if (submitDialog == null)
                        submitDialog = DialogHelp.newInstance("是否确定提交当前成绩？", "确定", "取消", this, this, "yes");
                } else {
                    if (submitDialog == null)
                        submitDialog = DialogHelp.newInstance("你还有" + sum + "题未答，确定要提交成绩吗？", "确定", "取消", this, this, "yes");
                }
                DialogHelp.showSpecifiedFragmentDialog(submitDialog, fragmentManager, "yes");
                break;
            default:
                break;
        }
    }

    @Override
    public void onCLickOk(String tag) {
        submit();
    }

    private void submit() {
        // uid must parse as an integer; otherwise NumberFormatException is thrown before the
        // progress indicator appears.
        int std_id = Integer.parseInt(mLoginInfo.uid);
        showProgress("正在提交");
        switch (type) {
            //提交练习
            case 1:
            case 1006:
                iScantronPresenter.practiceSubmit(new PracticeSubmitRequest(std_id, Integer.parseInt(data.practice_id), getResult()));
                break;
            //模拟提交
            case 2:
                // A nonzero selfExam sends a self-exam request carrying only the answer string.
                // Zero sends a simulation request with the student id and practice_id.
                if (selfExam != 0) {//自由考试提交
                    iScantronPresenter.selfExamSubmit(new SelfExamSubmitRequest(getResult()));
                } else {//考试模块的模拟考试提交
                    iScantronPresenter.practiceSubmit(new SimulationSubmitRequest(std_id, Integer.parseInt(practice_id), getResult()));
                }
                break;
            //错题本提交
            case 3:
                iScantronPresenter.errorSubmit(new ErrorRequest(getResult()));
                break;
            //作业
            case 1002:
            case 7:
                // A homeWorkType that is neither general nor weekly sends no request.
                if (homeWorkType == HomeWorkType.GENERALHOMEWORK) {
                    iScantronPresenter.homeworkSubmit(new HomeworkRequest(Integer.parseInt(mLoginInfo.school_id), homeworkId, recordId, getResult()));
                } else if (homeWorkType == HomeWorkType.WEEKHOMEWORK) {
                    iScantronPresenter.weekHomeworkSubmit(new WeekHomeworkRequest(StringUtils.parseInt(homeworkId), StringUtils.parseInt(recordId), StringUtils.parseInt(practice_id), getResult()));
                }
                break;
            case 8:
                //复习
                iScantronPresenter.reviewSubmit(new ReviewRequest(StringUtils.parseInt(practice_id), getResult()));
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickCancle(String tag) {
    }


    /**
     * 作业提交回掉
     */
    @Override
    public void homeworkSubmitCallback(HomeworkResponse homeworkResponse) {
        if (homeworkResponse.code == 0) {
            hideProgressSuccess("提交成功");
            toUploadActivity();
        } else {
            hideProgressFailure(homeworkResponse.msg);
        }
    }

    /**
     * 作业提交失败
     */
    @Override
    public void homeworkSubmitError() {
        hideProgressFailure(getResources().getString(R.string.net_error));
    }

    /**
     * 复习提交回掉
     */
    @Override
    public void reviewSubmitCallback(ReviewResponse reviewResponse) {
        if (reviewResponse.code == 0) {
            hideProgressSuccess("提交成功");
            toUploadActivity();
        } else {
            hideProgressFailure(reviewResponse.msg);
        }
    }

    /**
     * 复习提交失败
     */
    @Override
    public void reviewSubmitError() {
        hideProgressFailure(getResources().getString(R.string.net_error));
    }

    /**
     * 周周练提交回掉
     */
    @Override
    public void weekHomeworkSubmitCallback(HomeworkResponse homeworkResponse) {
        if (homeworkResponse.code == 0) {
            hideProgressSuccess("提交成功");
            toUploadActivity();
        } else {
            hideProgressFailure(homeworkResponse.msg);
        }
    }

    /**
     * 周周练失败
     */
    @Override
    public void weekHomeworkSubmitError() {
        hideProgressFailure(getResources().getString(R.string.net_error));


    }

    /**
     * 错题本提交回掉
     */
    @Override
    public void errorSubmitCallback(ErrorResponse response) {
        if (response.code == 0) {
            // The error-book and self-exam callbacks store the server's new record id in recordId
            // before navigating, so the upload screen receives that id instead of the launch
            // value.
            recordId = String.valueOf(response.getData().getRecord_id());
            hideProgressSuccess("提交成功");
            toUploadActivity();
        } else {
            hideProgressFailure(response.msg);
        }
    }

    /**
     * 错题本提交失败
     */
    @Override
    public void errorSubmitError() {
        hideProgressFailure(getResources().getString(R.string.net_error));
    }

    @Override
    public void selfExamSubmitCallback(SelfExamSubmitResponse response) {
        if (response.code == 0) {
            hideProgressSuccess("提交成功");
            recordId = response.data.getRecord_id();
            toUploadActivity();
        } else {
            hideProgressFailure(response.msg);
        }
    }

    @Override
    public void selfExamSubmitError() {
        hideProgressFailure(getResources().getString(R.string.net_error));


    }

    /**
     * Returns the tapped question's index under "index" and closes the sheet.
     */
    @Subscribe
    public void subscribeScantronClickEvent(ScantronClickEvent scantronClickEvent) {
        Intent intent = new Intent();
        intent.putExtra("index", scantronClickEvent.index);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back also returns RESULT_OK, but without the index extra. The result code alone
        // therefore does not tell a back press from a question tap.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackNavigationIconClick() {
        onBackPressed();
    }
}
