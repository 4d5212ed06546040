package com.alvolio.music.modules.practice.widget;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import com.github.paolorotolo.appintro.LastPageSwipeLeftCallback;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseTestingFragment;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.enums.ComeInType;
import com.alvolio.music.common.views.DialogFragmentWithConfirm;
import com.alvolio.music.common.views.DialogFragmentWithUploadMusic;
import com.alvolio.music.common.views.DialogScantroFragment;
import com.alvolio.music.common.views.MyToolBar;
import com.alvolio.music.common.views.TestingViewPager;
import com.alvolio.music.event.LineDrawEvent;
import com.alvolio.music.event.OptionSelectedEvent;
import com.alvolio.music.event.RhythmEvent;
import com.alvolio.music.interfaces.IUploadView;
import com.alvolio.music.interfaces.OnClickCancleListener;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.modules.eBook.view.OperatingBookView;
import com.alvolio.music.modules.eBook.view.UploadAppreciationView;
import com.alvolio.music.modules.myLibrary.vo.request.SingleTestResultRequest;
import com.alvolio.music.modules.performance.presenter.IReviewAnalysisPresenter;
import com.alvolio.music.modules.performance.view.IReviewAnalysisView;
import com.alvolio.music.modules.performance.vo.response.PerformanceAnalysisResponse;
import com.alvolio.music.modules.personal.vo.response.UploadPhotoResponse;
import com.alvolio.music.modules.pk.presenter.UploadThroughResultPresentImp;
import com.alvolio.music.modules.pk.view.GetGameLevelInfoView;
import com.alvolio.music.modules.pk.vo.request.UploadThroughResultRequest;
import com.alvolio.music.modules.practice.adapter.PracticeFragmentPagerAdapter;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.modules.practice.presenter.ITestingPresenter;
import com.alvolio.music.modules.practice.presenter.ReviewSubmitPresenterImpl;
import com.alvolio.music.modules.practice.view.CheckVoiceView;
import com.alvolio.music.modules.practice.view.IEBookTestView;
import com.alvolio.music.modules.practice.view.IPracticeDownloadView;
import com.alvolio.music.modules.practice.view.IReviewSubmitView;
import com.alvolio.music.modules.practice.view.ITestingView;
import com.alvolio.music.modules.practice.view.IUploadGameView;
import com.alvolio.music.modules.practice.vo.request.ReviewRequest;
import com.alvolio.music.modules.practice.vo.request.UploadDelErrorRequest;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.Functions;
import com.alvolio.music.utils.StringUtils;
import com.alvolio.music.utils.audio.AudioRecordFunc;
import com.fenbevel.utils.MyLogUtil;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class TestingActivity extends StudentBaseActivity implements IUploadView,
        OnClickCancleListener, com.alvolio.music.interfaces.OnClickOkListener, ITestingView, IUploadGameView,
        View.OnClickListener, LastPageSwipeLeftCallback,
        GetGameLevelInfoView, MyToolBar.OnBackNavigationIconClickListener, IReviewSubmitView, IPracticeDownloadView,
        TutorialFragment.OnTutorialClickListener, IReviewAnalysisView, IEBookTestView, CheckVoiceView, OperatingBookView,
        UploadAppreciationView {

    private Map<Integer, Upload> mUploadList = new TreeMap<>();

    ReviewRequest reviewRequest;
    // 所有的练习题
    private PracticeFragmentPagerAdapter adapter;
    private boolean isAudioEnabled = true;
    // 上一题的索引
    private int lastItem = 0;
    // 当前题的索引
    private int currItem = 0;
    /**************************************
     * 统计用户选择结果和总共的做题时间
     *********************************************/
    // 当前题的选择结果
    private String currentSelected = "-1";
    // 单题考试开始时间和结束时间
    public long startTime;
    public long endTime;
    private boolean isRyhthm = false;
    private boolean isClickFinish = false;// 点击完成练习
    private boolean isHomeKeyPressed = false;// Home键
    public int collection;

    private ITestingPresenter iTestingPresenter;
    private IReviewAnalysisPresenter iReviewAnalysisPresenter;
    // 是否游戏
    public int isGame = 0;
    private UploadDelErrorRequest uploadDelErrorRequest;
    private int delTime;


    /**
     * 打点统计时间的list集合
     */
    private ArrayList<String> clickTimes;


    private AudioRecordFunc audioRecordFunc;
    private ArrayList<PracticeBean> practiceBeanArrayList;

    public BaseTestingFragment mBaseTestingFragment;

    @Bind(R.id.viewpager)
    TestingViewPager viewpager;

    public String qid;

    @Bind(R.id.ll_finish)
    LinearLayout ll_finish;

    protected int sort;

    protected int tid;
    private DialogScantroFragment dialogScantroFragment;
    private PerformanceAnalysisResponse.Data scantro;

    @Bind(R.id.tv_collect)
    TextView tv_collect;

    @Bind(R.id.iv_collect_or_remove)
    ImageView iv_collect_or_remove;

    @Bind(R.id.upload_red)
    View upload_red;
    private DialogFragmentWithConfirm uploadDialogFragment;
    ReviewSubmitPresenterImpl submitPresenter;

    //是否点击完成游戏
    boolean isClickFinishGame = false;
    //是否点击完成复习巩固
    boolean isClickFinishReview = false;
    //是否点击完成去掉练习
    boolean isClickFinishDelError = false;

    int i = 0;
    private DialogFragmentWithUploadMusic uploadMusicFragment;

    private boolean isAudioPlayDone = false;

    /**
     * Branches on type: 10 and 11 do nothing; a game (isGame == 1), type 8 and type 9 each submit
     * only the current question and only after their matching click flag was set; every other type
     * times the current question and then opens the scantron or checks uploads.
     */
    private void finishPractice() {
        if (type == 10 || type == 11) {

        } else {
            if (isGame == 1) {
                // The flag is read and then cleared, so one click submits at most once; a repeat
                // call without a new click returns before any upload.
                if (!isClickFinishGame) {
                    return;
                }
                realseMediaPlayer();
                isClickFinishGame = false;

                PracticeBean curr = practiceBeanArrayList.get(viewpager
                        .getCurrentItem());
                endTime = System.currentTimeMillis();
                // 防止最后一题答题时间小于1秒，计时器不走的情况
                curr.time = (int) Math.ceil((endTime - startTime) / 1000.0);
                String answer = curr.select;
                String qid;
                // When custom_select_id is set the question id becomes "id,custom", e.g. "12,5";
                // otherwise it is the bare id.
                if (StringUtils.isEmpty(curr.custom_select_id)) {
                    qid = curr.id;
                } else {
                    qid = curr.id + "," + curr.custom_select_id;
                }
                String used_time = curr.time + "";
                // Result string is "qid:seconds:answer", e.g. "12,5:3:1,2", or "12:3:-1" when
                // nothing was chosen.
                String result = qid + ":" + used_time + ":" + answer;
                UploadThroughResultRequest resultRequest = new UploadThroughResultRequest();
                resultRequest.result = result;
                resultRequest.tid = tid;
                resultRequest.sort = sort;
                UploadThroughResultPresentImp presentImp = new UploadThroughResultPresentImp(
                        this);
                showProgress("正在提交");
                presentImp.uploadThroughResult(resultRequest);
            } else if(8 == type){
                // Same single-submit guard as the game branch, using the review flag.
                if (!isClickFinishReview) {
                    return;
                }
                isClickFinishReview = false;
                PracticeBean curr = practiceBeanArrayList.get(viewpager
                        .getCurrentItem());
                endTime = System.currentTimeMillis();
                // 防止最后一题答题时间小于1秒，计时器不走的情况
                curr.time = (int) Math.ceil((endTime - startTime) / 1000.0);
                String answer = curr.select;

                String qid;
                if (StringUtils.isEmpty(curr.custom_select_id)) {
                    qid = curr.id;
                } else {
                    qid = curr.id + "," + curr.custom_select_id;
                }
                String used_time = curr.time + "";
                String result = qid + ":" + used_time + ":" + answer;

                // The prepared reviewRequest is reused and only its result is replaced, so it must
                // be built before this branch runs.
                reviewRequest.result = result;
                showProgress("正在提交");
                submitPresenter.reviewSubmit(reviewRequest);
            } else if(9 == type) {
                if(!isClickFinishDelError)return;
                isClickFinishDelError = false;
                PracticeBean curr = practiceBeanArrayList.get(viewpager
                        .getCurrentItem());
                endTime = System.currentTimeMillis();
                // 防止最后一题答题时间小于1秒，计时器不走的情况
                curr.time = (int) Math.ceil((endTime - startTime) / 1000.0);
                String answer = curr.select;

                String qid;
                if (StringUtils.isEmpty(curr.custom_select_id)) {
                    qid = curr.id;
                } else {
                    qid = curr.id + "," + curr.custom_select_id;
                }
                String used_time = curr.time + "";
                String result = qid + ":" + used_time + ":" + answer;

                uploadDelErrorRequest.result = result;
                // delTime goes out with the result as set_times.
                uploadDelErrorRequest.set_times = delTime;
                showProgress("正在提交");
                iReviewAnalysisPresenter.uploadDelError(uploadDelErrorRequest);
            }else {
                PracticeBean curr = practiceBeanArrayList.get(viewpager
                        .getCurrentItem());
                endTime = System.currentTimeMillis();
                // 防止最后一题答题时间小于1秒，计时器不走的情况
                curr.time = (int) Math.ceil((endTime - startTime) / 1000.0);
                // Performance-style types show the scantron dialog straight away; the dialog is
                // built once from scantro and reused on later calls.
                if (type == ComeInType.PERFORMANCE.getValue() || type == 1001 || type == 5) {
                    if (dialogScantroFragment == null) {
                        dialogScantroFragment = DialogScantroFragment.newInstance(scantro);
                    }
                    isClickFinish = true;
                    DialogHelp.showSpecifiedFragmentDialog(dialogScantroFragment, fragmentManager, "scantron");
                } else if (type == ComeInType.ERRORLIBRARY.getValue() || type == 3 || type == ComeInType
                        .PRACTICE.getValue() || type == 2 || type == 1002 || type == 1006 || type == 7
                        || type == 8 || type == 9) {
                    isClickFinish = true;
                    pauseStatus(curr.question_type, true);
                    realseMediaPlayer();
                    // Removing message 2000 stops pending handler work before the summary is
                    // shown.
                    mHandler.removeMessages(2000);
                    // 暂停录音
                    if (audioRecordFunc != null && audioRecordFunc.isRecording() && StringUtils.isSing(curr, type)) {
                        audioRecordFunc.setRecording(false);
                        isPauseStatus = true;
                        mBaseTestingFragment.tv_longclick.setText("演唱结束");
                        isAudioEnabled = false;
                        mBaseTestingFragment.voiceLine.setVisibility(View.GONE);
                        mBaseTestingFragment.voiceLine.setStarted(false);
                        mBaseTestingFragment.fl_record.setVisibility(View.GONE);
                        mBaseTestingFragment.iv_start_exam
                                .setVisibility(View.VISIBLE);
                        mBaseTestingFragment.iv_start_exam.setEnabled(false);
                        mBaseTestingFragment.iv_audio_record
                                .setVisibility(View.GONE);
                        adapter.getItem(currItem).onStop();
                        setSpeakerphoneOn(true);
                        stopRecord(2, currItem);
                        isAudioPlayDone = true;
                    }
                    // Runs whether or not a recording was stopped; it decides between the scantron
                    // and the upload prompt.
                    canToScantron();
                }
            }
        }
    }

    /**
     * Does nothing while the activity is paused. Otherwise it goes to the scantron only when no
     * uploads are pending. The "continue or view uploads" dialog appears only after an explicit
     * finish click, so automatic calls stay silent.
     */
    private void canToScantron() {
        if (!isPaused) {
            if (isAllUploadedAndChecked()) {
                this.toScantron();
            } else {
                // 上传或检测未完成
                if (isClickFinish) {
                    // The dialog is built once and made non-cancelable, so the user has to pick
                    // one of its two buttons; this activity is both listeners.
                    if (uploadDialogFragment == null) {
                        String message = "音频未上传或检测完成,是否继续提交?";
                        uploadDialogFragment = DialogHelp.newInstance(message, "继续提交", "查看上传", this, this, "UPLOAD");
                        uploadDialogFragment.setCancelable(false);
                    }
                    DialogHelp.showSpecifiedFragmentDialog(uploadDialogFragment, fragmentManager, "UPLOAD");
                }
            }
        }
    }

    /**
     * 显示上传音频列表
     **/
    public void showUploadMusic() {
        // The first call hands the map to a new dialog; later calls refresh the existing dialog
        // with the current map.
        if (uploadMusicFragment == null) {
            uploadMusicFragment = new DialogFragmentWithUploadMusic();
            uploadMusicFragment.initUploadData(mUploadList);
        } else {
            uploadMusicFragment.updateUI(mUploadList);
        }

        DialogHelp.showSpecifiedFragmentDialog(uploadMusicFragment, fragmentManager, "UPLOADMUSIC");
    }

    /**
     * @return true: 提交结果  false：不提交结果
     */
    private boolean isAllUploadedAndChecked() {
        // An entry left in mUploadList means some audio is still unuploaded or unchecked. The red
        // marker mirrors that state as a side effect of the check, so calling it also updates the
        // UI.
        if (mUploadList != null && mUploadList.size() > 0) {
            upload_red.setVisibility(View.VISIBLE);
            return false;
        }
        upload_red.setVisibility(View.GONE);
        return true;
    }

    private void showAnalysis() {
        // In types 3 and 4 the finish control is disabled while the analysis request runs.
        if(type == 3 || type == 4){
            ll_finish.setEnabled(false);
        }
        // uid must be a numeric string; any other value makes parseInt throw.
        int student_id = Integer.parseInt(mLoginInfo.uid);
        PracticeBean curr = practiceBeanArrayList.get(viewpager
                .getCurrentItem());
        String qid;
        if (StringUtils.isEmpty(curr.custom_select_id)) {
            qid = curr.id;
        } else {
            qid = curr.id + "," + curr.custom_select_id;
        }
        // The single-test result has no time part: "qid:selection", e.g. "12:2" or "12:-1".
        String result = qid
                + ":" + currentSelected;
        SingleTestResultRequest request = new SingleTestResultRequest(
                student_id, result);
        iTestingPresenter.singleTestResult(request);
        // For sing questions the user's own recording view is hidden before the UI is paused and
        // the finish step runs.
        if (StringUtils.isSing(practiceBeanArrayList.get(viewpager
                .getCurrentItem()), type)) {
            // 隐藏导唱播放时用户的录音
            mBaseTestingFragment.hideMyRecord();
            mBaseTestingFragment.pauseUI();
            mBaseTestingFragment.clickFinish();
        }
    }

    private boolean isPauseStatus = false;

    public void onClickDialogScantron(int index) {
        viewpager.setCurrentItem(index);
    }

    public int getCurrItem() {
        return currItem;
    }

    public int getLastItem() {
        return lastItem;
    }

    public boolean isHomeKeyPressed() {
        return isHomeKeyPressed;
    }

    /**
     * Linear scan returning the first bean whose id parses to the given number, or null when none
     * matches or the list is empty.
     */
    private PracticeBean find(List<PracticeBean> pracs, int id) {
        PracticeBean result = null;
        int count = pracs.size();
        for (int i = 0; i < count; i++) {
            if (StringUtils.parseInt(pracs.get(i).id) == id) {
                result = pracs.get(i);
                break;
            }
        }
        return result;
    }


    /**
     * 打点统计时间，以逗号连接，为空时返回"-1"
     */
    private String getTimeList() {
        StringBuilder s = new StringBuilder();
        Iterator<String> iterator = clickTimes.iterator();

        while (iterator.hasNext()) {
            String str = iterator.next(); // 得到每一个对象
            s.append(str).append(",");
        }
        if (s.length() != 0) {
            s.deleteCharAt(s.length() - 1);// 删除最后一个逗号
        }
        MyLogUtil.d("打击题答案：" + s.toString());
        return s.length() > 0 ? s.toString() : "-1";
    }

    /**
     * Joins the selected option indexes with commas in the set's iteration order, e.g. {0,2} gives
     * "0,2". An empty set returns "", which is why callers map an empty selection to "-1" first.
     */
    private String generateSelected(Set<Integer> selectedItems) {
        StringBuilder sb = new StringBuilder();
        for (Integer i : selectedItems) {
            sb.append(i).append(",");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.lastIndexOf(","));
        }
        return sb.toString();
    }

    @Override
    protected void setFunctionsForFragment(BaseTestingFragment fragment, int fragmentIndex) {
        // Each handler is keyed by the event's simple class name, so the fragment dispatches by
        // that exact string; renaming an event class changes the key.
        fragment.setFunctions(new Functions().addFunction(OptionSelectedEvent.class.getSimpleName(), new Functions.FunctionWithParamNoResult<OptionSelectedEvent>("FUNCTION_HAS_PARAM_NO_RESULT") {
            @Override
            public void function(OptionSelectedEvent event) {
                PracticeBean curr = practiceBeanArrayList.get(event.index);
                if (StringUtils.isSingleFragment(curr)) {
                    // An empty selection is stored as "-1", the same "no answer" marker used
                    // elsewhere, and greys the submit button in types 8 and 9.
                    if ((event.option_index.size() == 0)) {
                        curr.select = "-1";
                        if(TestingActivity.this.type == 8 || TestingActivity.this.type == 9){
                            gameSetSubmitGray();
                        }
                    } else {
                        curr.select = generateSelected(event.option_index);

                        if(TestingActivity.this.type == 8 || TestingActivity.this.type == 9){
                            gameSubmitEnable();
                        }
                    }
                    currentSelected = curr.select;
                    // Picking an answer on the last question finishes automatically, except in
                    // types 3 and 4 and for question_type 2.
                    if (event.index == practiceBeanArrayList.size() - 1) {
                        if (type != 4 && type != 3) {
                            // 非模拟考试
                            if (curr.question_type != 2
                                    && !(curr.question_type == 2 && curr.stype == 2)) {
                                // 最后一题且不是公开课单题配听才显示查看结果按钮
                                finishPractice();
                            }
                        }
                    }
                }
            }
        }).addFunction(LineDrawEvent.class.getSimpleName(), new Functions.FunctionWithParamNoResult<LineDrawEvent>("FUNCTION_HAS_PARAM_NO_RESULT") {
            @Override
            public void function(LineDrawEvent event) {
                if (StringUtils.isLigature(practiceBeanArrayList.get(event.index))) {
                    // A null or empty line map counts as "no answer" and is stored as "-1".
                    if (event.linesMap == null || event.linesMap.size() == 0) {
                        practiceBeanArrayList.get(event.index).select = "-1";
                    } else {
                        practiceBeanArrayList.get(event.index).select = generateDrawed(event.linesMap);
                    }
                    // Unlike option selection, any line change enables submit in types 8 and 9,
                    // even when it clears every line.
                    if(TestingActivity.this.type == 8 || TestingActivity.this.type == 9){
                        gameSubmitEnable();
                    }
                    currentSelected = practiceBeanArrayList.get(event.index).select;
                }
            }
        }).addFunction(PracticeBean.class.getSimpleName(), new Functions.FunctionWithParamNoResult<PracticeBean>("FUNCTION_HAS_PARAM_NO_RESULT") {
            @Override
            public void function(PracticeBean practiceBean) {
                // The error library type leaves the collect controls alone; other types sync the
                // icon and label with is_favorite.
                if (type != ComeInType.ERRORLIBRARY.getValue()) {
                    if (practiceBean.is_favorite == 1) {
                        iv_collect_or_remove.setImageResource(R.drawable.bg_collected_selector);
                        tv_collect.setText(getResources().getString(R.string.cancel_collection));
                    } else {
                        iv_collect_or_remove.setImageResource(R.drawable.bg_collect_selector);
                        tv_collect.setText(getResources().getString(R.string.collection));
                    }
                }

                // Non-choice questions outside type 5 show the start button, except for question
                // types 8 and 9 (audio record hidden), question type 11, and stype 2 with question
                // type 4. Those last two hide the bottom and record areas in performance types and
                // otherwise set up the line-drawing question.
                if (!StringUtils.isSingleFragment(practiceBean) && type != 5) {
                    if (practiceBean.question_type != 8 && practiceBean.question_type != 9) {
                        if (practiceBean.question_type != 11 && !(practiceBean.stype == 2 && (practiceBean.question_type == 4))) {
                            // 非公开课-唱歌
                            mBaseTestingFragment.iv_start_exam.setVisibility(View.VISIBLE);
                            setEBookStartTextColor();
                            mBaseTestingFragment.tv_longclick.setVisibility(View.VISIBLE);
                        } else {
                            if (StringUtils.isPerformance(type)) {
                                mBaseTestingFragment.fl_bottom.setVisibility(View.GONE);
                                mBaseTestingFragment.fl_record.setVisibility(View.GONE);
                            } else {
                                initLigature();
                            }

                        }
                    } else {
                        mBaseTestingFragment.iv_audio_record.setVisibility(View.GONE);
                        mBaseTestingFragment.iv_start_exam.setVisibility(View.VISIBLE);
                        mBaseTestingFragment.tv_longclick.setVisibility(View.VISIBLE);
                    }
                } else {
                    // 选择题
                    mBaseTestingFragment.iv_start_exam.setVisibility(View.GONE);
                    mBaseTestingFragment.tv_longclick.setVisibility(View.INVISIBLE);
                    if (practiceBean.question_type == 5) {
                        // 律动，隐藏
                        mBaseTestingFragment.iv_start_exam.setVisibility(View.GONE);
                    }
                }
            }
        }).addFunction(RhythmEvent.class.getSimpleName(), new Functions.FunctionWithParamNoResult<RhythmEvent>("FUNCTION_HAS_PARAM_NO_RESULT") {
            @Override
            public void function(RhythmEvent rhythmEvent) {
                // A rhythm event always hides the start button, the hint and the bottom bar,
                // whatever isRhythm says.
                isRyhthm = rhythmEvent.isRhythm;
                mBaseTestingFragment.iv_start_exam.setVisibility(View.GONE);
                mBaseTestingFragment.tv_longclick.setVisibility(View.INVISIBLE);
                mBaseTestingFragment.fl_bottom.setVisibility(View.GONE);
            }
        }));
    }

    /**
     * Each pair is written as "left-right" and the pairs are comma-joined, e.g. {1:[3,4], 2:[5]}
     * gives "1-3,1-4,2-5". The order follows the map's key order, and an empty result becomes
     * "-1". A null list for a key would throw.
     */
    private String generateDrawed(Map<Integer, List<Integer>> linesMap) {
        Set<Integer> keys = linesMap.keySet();
        StringBuilder stringBuilder = new StringBuilder();
        for (Integer key : keys) {
            List<Integer> rights = linesMap.get(key);
            for (Integer in : rights) {
                stringBuilder.append(String.valueOf(key)).append("-").append(String.valueOf(in)).append(",");
            }
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(","));
        } else {
            stringBuilder.append("-1");
        }

        return stringBuilder.toString();
    }

    @Override
    public void uploadCallback(UploadPhotoResponse uploadPhotoResponse) {
        hideProgress();
        MyLogUtil.e("上传完成");
        // The uploaded image path becomes the answer of the current question, and it auto-finishes
        // on the last question except in types 3 and 4.
        practiceBeanArrayList.get(viewpager.getCurrentItem()).select = uploadPhotoResponse.img_path;
        currentSelected = uploadPhotoResponse.img_path;
        if (viewpager.getCurrentItem() == practiceBeanArrayList.size() - 1) {
            if (type != 3 && type != 4) {
                finishPractice();
            }
        }
    }

    int index = 0;
}
