package com.alvolio.music.modules.practice.widget;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import com.github.paolorotolo.appintro.LastPageSwipeLeftCallback;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseTestingFragment;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.constants.UMengType;
import com.alvolio.music.common.enums.ComeInType;
import com.alvolio.music.common.views.DialogAppreciationFragment;
import com.alvolio.music.common.views.DialogEBookFragment;
import com.alvolio.music.common.views.DialogFragmentWithConfirm;
import com.alvolio.music.common.views.MyToolBar;
import com.alvolio.music.common.views.TestingViewPager;
import com.alvolio.music.interfaces.IUploadView;
import com.alvolio.music.interfaces.OnClickCancleListener;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.modules.eBook.view.OperatingBookView;
import com.alvolio.music.modules.eBook.view.UploadAppreciationView;
import com.alvolio.music.modules.myLibrary.vo.request.SingleTestResultRequest;
import com.alvolio.music.modules.performance.view.IReviewAnalysisView;
import com.alvolio.music.modules.pk.view.GetGameLevelInfoView;
import com.alvolio.music.modules.practice.beans.EBookUnitBean;
import com.alvolio.music.modules.practice.beans.EBookUnitMusicBean;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.modules.practice.presenter.EBookTestPresenterImpl;
import com.alvolio.music.modules.practice.presenter.ITestingPresenter;
import com.alvolio.music.modules.practice.view.CheckVoiceView;
import com.alvolio.music.modules.practice.view.IEBookTestView;
import com.alvolio.music.modules.practice.view.IPracticeDownloadView;
import com.alvolio.music.modules.practice.view.IReviewSubmitView;
import com.alvolio.music.modules.practice.view.ITestingView;
import com.alvolio.music.modules.practice.view.IUploadGameView;
import com.alvolio.music.modules.practice.vo.request.CollectionRequest;
import com.alvolio.music.modules.practice.vo.request.GetEBookTestRequest;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.NetUtils;
import com.alvolio.music.utils.StringUtils;
import com.alvolio.music.utils.audio.AudioRecordFunc;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class TestingActivity extends StudentBaseActivity implements IUploadView, OnClickCancleListener,
        OnClickOkListener, ITestingView, IUploadGameView, View.OnClickListener, LastPageSwipeLeftCallback,
        GetGameLevelInfoView, MyToolBar.OnBackNavigationIconClickListener, IReviewSubmitView, IPracticeDownloadView,
        TutorialFragment.OnTutorialClickListener, IReviewAnalysisView, IEBookTestView, CheckVoiceView,
        OperatingBookView, UploadAppreciationView {
    private DialogAppreciationFragment dialogAppreciationFragment;
    private DialogEBookFragment dialogEBookFragment;
    EBookTestPresenterImpl eBookTestPresenter;
    GetEBookTestRequest eBookTestRequest;
    private ArrayList<EBookUnitBean> eBookUnitList;
    private ArrayList<EBookUnitMusicBean> eBookUnitMusicBean;
    private String fileName;
    private ITestingPresenter iTestingPresenter;
    public BaseTestingFragment mBaseTestingFragment;
    private ArrayList<PracticeBean> practiceBeanArrayList;
    private DialogFragmentWithConfirm quitPracticeDialogFragment;
    public int ttype;
    @Bind(R.id.viewpager)
    TestingViewPager viewpager;
    private boolean multiple = false;
    boolean isClickFinishGame = false;
    boolean isClickFinishReview = false;
    boolean isClickFinishDelError = false;
    public volatile int currState = 11;
    private volatile boolean canPlayAudio = true;
    private boolean isPauseStatus = false;

    private boolean isAudioEnabled = true;
    private AudioRecordFunc audioRecordFunc;
    /** 当前Item从0开始 */
    private int currItem = 0;

    public int collection;
    public int isGame = 0;
    // Map 可以自动根据key排序。
    private Map<Integer, Upload> mUploadList = new TreeMap<>();

    private volatile boolean isClickStartExam = false;

    private void setFl_bottomVisibility(PracticeBean practiceBean) {
        if (mBaseTestingFragment != null && mBaseTestingFragment.tv_longclick != null) {
            // && binds tighter than ||. The bottom bar is set up unless the type is 11, 3 or 4 and
            // the current question has isSubmit == 1; only that case falls to the done UI.
            if (type != 11 && type != 3 && type != 4 || practiceBeanArrayList.get(currItem).isSubmit != 1) {
                if (type == 10 && 3 == StringUtils.parseInt(practiceBean.type)) {
                    mBaseTestingFragment.fl_bottom.setVisibility(View.GONE);
                    mBaseTestingFragment.tv_longclick.setVisibility(View.INVISIBLE);
                } else if (type == 10 && 3 != StringUtils.parseInt(practiceBean.type)) {
                    initRecord();
                } else if (StringUtils.isPerformance(type)) {
                    mBaseTestingFragment.fl_bottom.setVisibility(View.GONE);
                    mBaseTestingFragment.tv_longclick.setVisibility(View.INVISIBLE);
                } else if (StringUtils.isSingleFragment(practiceBean)) {
                    mBaseTestingFragment.fl_bottom.setVisibility(View.GONE);
                    mBaseTestingFragment.tv_longclick.setVisibility(View.INVISIBLE);
                } else if (StringUtils.isLigature(practiceBean)) {
                    initLigature();
                } else if (practiceBean.stype == 2 && practiceBean.question_type == 5) {
                    mBaseTestingFragment.fl_bottom.setVisibility(View.GONE);
                    mBaseTestingFragment.tv_longclick.setVisibility(View.INVISIBLE);
                } else if (StringUtils.isPaintTest(practiceBean)) {
                    mBaseTestingFragment.fl_bottom.setVisibility(View.GONE);
                    mBaseTestingFragment.tv_longclick.setVisibility(View.INVISIBLE);
                } else {
                    initRecord();
                }
            } else {
                // 已提交的题只显示完成状态
                mBaseTestingFragment.singleDoneUI();
                mBaseTestingFragment.fl_bottom.setVisibility(View.GONE);
                mBaseTestingFragment.tv_longclick.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void showMultiplePause() {
        // multiple marks that the pause came from a re-answer prompt rather than the pause button.
        multiple = true;
        isPauseStatus = true;
        // Tags are cancelled and the pause handled before the confirm dialog opens, so nothing
        // keeps running behind it.
        cancelTags();
        dealPauseStatus();
        String message = "该题已有曲目作答，重新作答将会清除已有曲目答案，确定要重新作答吗？";
        setQuitPracticeDialogFragment(message, "取消", "确定");
        DialogHelp.showSpecifiedFragmentDialog(quitPracticeDialogFragment, fragmentManager, "QUIT");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pause:
                isPauseStatus = true;
                cancelTags();
                pause();
                break;
            case R.id.tv_e_book_mulu:
                // ttype 1 shows the e-book directory and ttype 2 the appreciation list; any other
                // value does nothing.
                if (ttype == 1) {
                    // Each directory dialog is built once from the list held at that time and
                    // reused on later clicks.
                    if (dialogEBookFragment == null) {
                        dialogEBookFragment = DialogEBookFragment.newInstance(eBookUnitList);
                    }
                    DialogHelp.showSpecifiedFragmentDialog(dialogEBookFragment, fragmentManager, "ebookMulu");
                } else if (ttype == 2) {
                    if (dialogAppreciationFragment == null) {
                        dialogAppreciationFragment = DialogAppreciationFragment.newInstance(eBookUnitMusicBean);
                    }
                    DialogHelp.showSpecifiedFragmentDialog(dialogAppreciationFragment, fragmentManager, "appreciationMulu");
                }
                break;
            case R.id.ll_collect:
                collect();
                break;
            case R.id.ll_finish:
                if (type == 11) {
                    // An empty select or "-1" means the question is unanswered, so nothing is
                    // submitted.
                    if (StringUtils.isEmpty(practiceBeanArrayList.get(currItem).select)
                            || "-1".equals(practiceBeanArrayList.get(currItem).select)) {
                        showToast("请先答题");
                        return;
                    }
                    submitEBookPractice();
                    break;
                } else if (type == 10) {
                    showProgress("请稍等");
                    CommonUtils.getCountByUmeng(this, UMengType.GOTO_EBOOK_PRACTICE);
                    // Type 10 does not finish here; it asks the presenter for the tests of the
                    // current item and leaves this method.
                    eBookTestRequest.item_id = StringUtils.parseInt(practiceBeanArrayList.get(currItem).id);
                    eBookTestPresenter.getEBookTests(eBookTestRequest);
                    break;
                } else if (isGame == 1) {
                    PracticeBean curr = practiceBeanArrayList.get(viewpager.getCurrentItem());
                    if (curr.select.equals("-1")) {
                        showToast("请先答题");
                        return;
                    }
                    // Pausing before finishPractice() stops any running timers and audio first.
                    isClickFinishGame = true;
                    isPauseStatus = true;
                    cancelTags();
                    pause();
                }
                // Game mode and every type other than 10 and 11 reach finishPractice(). The flags
                // set first tell later callbacks which finish was clicked.
                if (8 == type) {
                    isClickFinishReview = true;
                } else if (9 == type) {
                    isClickFinishDelError = true;
                }
                finishPractice();
                break;
            default:
                break;
        }
    }

    public void startExam() {
        cancelTags();
        // Audio may play again once a new exam starts.
        canPlayAudio = true;
        if (type == 12) {
            mBaseTestingFragment.myRecordStatus();
        }
        // 默认隐藏
        mBaseTestingFragment.fl_music_reupload.setVisibility(View.GONE);

        if (StringUtils.isRhythm(practiceBeanArrayList.get(viewpager.getCurrentItem()).question_type,
                practiceBeanArrayList.get(viewpager.getCurrentItem()).stype)) {
            // 节奏题禁止滑动
            viewpager.setNoScroll(true);
            mBaseTestingFragment.fl_bottom.setVisibility(View.GONE);
            mBaseTestingFragment.tv_longclick.setVisibility(View.INVISIBLE);
        } else {
            // 加载录音等待界面
            initRecordAnimation();
            mBaseTestingFragment.iv_animation.clearAnimation();
            // Shown 100 ms later, after the cleared animation, so the ready image is not cut off.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mBaseTestingFragment.v_bg.setVisibility(View.VISIBLE);
                    initReadyDaojishiAnimation();
                }
            }, 100);
        }
        // 进入等待界面
        isClickStartExam = true;
        // 移除handler messages
        removeCallbacksAndMessages();
        realseMediaPlayer();
        // The state is set to 31 before message 411 is sent, so its handler already sees the
        // waiting state.
        currState = 31;
        mHandler.obtainMessage(411).sendToTarget();
    }

    /**
     * 设置倒计时准备样式
     */
    private void initReadyDaojishiAnimation() {
        mBaseTestingFragment.iv_animation.setVisibility(View.VISIBLE);
        mBaseTestingFragment.iv_animation.setImageResource(R.mipmap.record_animation_ready);
        // Resets the scale that the countdown left at the end of its last run.
        mBaseTestingFragment.iv_animation.setScaleX(1);
        mBaseTestingFragment.iv_animation.setScaleY(1);
    }

    public void reupload() {
        // 默认隐藏
        mBaseTestingFragment.fl_music_reupload.setVisibility(View.GONE);
        mBaseTestingFragment.iv_audio_record.setVisibility(View.VISIBLE);
        mBaseTestingFragment.tv_longclick.setVisibility(View.VISIBLE);
        mBaseTestingFragment.tv_longclick.setText("演唱结束");
        // A retry only happens if a wav path was kept for this item; otherwise only the UI is
        // reset.
        if(mUploadList.get(currItem) != null) {
            uploadWithTag(currItem,mUploadList.get(currItem).wavPath);
        }
    }

    private void submitEBookPractice() {
        showProgress("正在提交");
        // Integer.parseInt throws on a non-numeric uid, while collect() uses StringUtils.parseInt
        // for the same field.
        int student_id = Integer.parseInt(mLoginInfo.uid);
        PracticeBean curr = practiceBeanArrayList.get(viewpager.getCurrentItem());
        // Builds "qid:select", or "qid,custom_select_id:select" when a custom id exists. For
        // example, qid 12, custom id 3 and select A give "12,3:A".
        String result = (StringUtils.isEmpty(curr.custom_select_id) ? curr.qid : curr.qid + "," + curr.custom_select_id)
                + ":" + curr.select;
        iTestingPresenter.singleTestResult(new SingleTestResultRequest(student_id, result));
        if (StringUtils.isSing(practiceBeanArrayList.get(viewpager.getCurrentItem()), type)) {
            mBaseTestingFragment.hideMyRecord();
            mBaseTestingFragment.pauseUI();
            mBaseTestingFragment.clickFinish();
        }
    }

    public void setRhtStartExamStatus() {
        mBaseTestingFragment.fl_bottom.setVisibility(View.GONE);
        mBaseTestingFragment.tv_longclick.setVisibility(View.INVISIBLE);
    }

    public void initRecordAnimation() {
        // 录音图标不可见
        mBaseTestingFragment.iv_audio_record.setVisibility(View.GONE);
        mBaseTestingFragment.iv_start_exam.setVisibility(View.GONE);
        // 录音布局可见-动画布局
        mBaseTestingFragment.fl_record.setVisibility(View.VISIBLE);
        mBaseTestingFragment.v_bg.setVisibility(View.VISIBLE);
        mBaseTestingFragment.voiceLine.setVisibility(View.GONE);
        initReadyDaojishiAnimation();
        // Singing questions show a ready prompt on the long-press label while waiting.
        if (StringUtils.isSing(practiceBeanArrayList.get(currItem), type)) {
            mBaseTestingFragment.tv_longclick.setVisibility(View.VISIBLE);
            mBaseTestingFragment.tv_longclick.setText(R.string.ready_sing);
        }
        mBaseTestingFragment.startExamAndWaitUI();
    }

    ValueAnimator mAnimation_time;
    int i = 0;

    /** 倒计时动画 */
    private void startRecordAnimation() {
        // Reset so a restarted countdown begins again at the third frame.
        i = 0;
        mAnimation_time = ValueAnimator.ofFloat(1.0f, 0.0f);
        // 每次重复时反向变化
        mAnimation_time.setRepeatMode(ValueAnimator.REVERSE);
        // Each run lasts 500 ms and setRepeatCount(6) adds six repeats, so there are seven runs
        // and the countdown takes 3.5 s in all.
        mAnimation_time.setDuration(500);
        mAnimation_time.setRepeatCount(6);
        mAnimation_time.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                mBaseTestingFragment.iv_animation.setScaleX(value);
                mBaseTestingFragment.iv_animation.setScaleY(value);
            }
        });
        mAnimation_time.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mBaseTestingFragment.iv_animation.setVisibility(View.VISIBLE);
                mBaseTestingFragment.v_bg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mBaseTestingFragment.iv_animation.setVisibility(View.GONE);
                mBaseTestingFragment.v_bg.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mBaseTestingFragment.iv_animation.setVisibility(View.GONE);
                mBaseTestingFragment.v_bg.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // i counts repeats, 1 to 6. The image is swapped at repeats 1, 3 and 5, when it
                // has just shrunk to zero, so the third, second and first frames each appear as it
                // grows again.
                i++;
                if (i == 1) {
                    mBaseTestingFragment.iv_animation.setImageResource(R.mipmap.record_animation_third);
                } else if (i == 3) {
                    mBaseTestingFragment.iv_animation.setImageResource(R.mipmap.record_animation_second);
                } else if (i == 5) {
                    mBaseTestingFragment.iv_animation.setImageResource(R.mipmap.record_animation_first);
                }
            }
        });
        mAnimation_time.start();
    }

    List<Float> tempVolumeList;

    /**
     * 开始录音
     */
    private void startRecord() {
        // Reused between takes, so volume samples from an earlier recording never carry over.
        if (tempVolumeList == null) {
            tempVolumeList = new ArrayList<>();
        } else {
            tempVolumeList.clear();
        }
        PracticeBean curr = practiceBeanArrayList.get(viewpager.getCurrentItem());
        // The file name joins practice id, question id, the current time in milliseconds and the
        // user id, so each recording gets a new file.
        fileName = curr.practice_id + "_" + curr.id + System.currentTimeMillis() + AppContext.getUserId() + "_record.wav";
        // Below API 23, permissions are granted at install, so recording starts at once.
        if (Build.VERSION.SDK_INT < 23) {
            audioRecordFunc.startRecordAndFile(G.APP_RECORD, fileName);
        } else {
            Set<String> ps = new HashSet<>();
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ps.add(Manifest.permission.RECORD_AUDIO);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ps.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ps.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ps.size() > 0) {
                // Code 1000 sends the result to doNext, which calls startRecord again after a
                // grant. Only the first grant result is checked there.
                requestPermissions(ps.toArray(new String[]{}), 1000);
            } else {
                audioRecordFunc.startRecordAndFile(G.APP_RECORD, fileName);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode, grantResults);
    }

    private void doNext(int requestCode, int[] grantResults) {
        if (requestCode == 1000) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Type 5 skips resuming the question state before recording starts.
                if (type != 5) {
                    resumeStatus(practiceBeanArrayList.get(viewpager.getCurrentItem()).question_type);
                }
                startRecord();
            } else {
                Toast.makeText(this, "已取消应用录音授权，请到设置->权限管理中开启权限", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 1001) {
            if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                showToast("已取消应用读取/写入本地存储授权");
            }
        }
    }

    private void stopRecord(int type, int index) {
        if (audioRecordFunc != null) {
            audioRecordFunc.stopRecordAndFile(type, index);
            // Type 0 only stops the recorder and leaves the UI as it is.
            if (type != 0) {
                // The recorder is already stopped; this return only skips the UI update when the
                // fragment view is gone.
                if (mBaseTestingFragment.tv_longclick == null) {
                    return;
                }
                mBaseTestingFragment.tv_longclick.setText("演唱结束");

                // After a take, the record button stays visible but disabled so the same question
                // cannot be recorded twice.
                isAudioEnabled = false;
                mBaseTestingFragment.voiceLine.setVisibility(View.GONE);
                mBaseTestingFragment.voiceLine.setStarted(false);
                mBaseTestingFragment.fl_record.setVisibility(View.GONE);
                mBaseTestingFragment.iv_start_exam.setVisibility(View.GONE);
                mBaseTestingFragment.iv_audio_record.setVisibility(View.VISIBLE);
                mBaseTestingFragment.iv_audio_record.setEnabled(false);
            }
        }
    }

    private void collect() {
        String questionId;
        // For type 5, the favorite key depends on collection: 1 uses the item id, any other value
        // uses qid. Type 11 always uses qid.
        if(type == 5) {
            if(collection == 1) {
                questionId =  practiceBeanArrayList.get(viewpager.getCurrentItem()).id;
            }else {
                questionId =  practiceBeanArrayList.get(viewpager.getCurrentItem()).qid;
            }
        }else if(type == 11) {
            questionId =  practiceBeanArrayList.get(viewpager.getCurrentItem()).qid;
        }else {
            questionId =  practiceBeanArrayList.get(viewpager.getCurrentItem()).id;
        }

        int student_id = StringUtils.parseInt(mLoginInfo.uid);
        // Questions opened from the error library cannot be favorited, so nothing happens for
        // them.
        if (type != ComeInType.ERRORLIBRARY.getValue()) {
            if (!NetUtils.isNetworkConnected(this)) {
                showErrorToast(getResources().getString(R.string.net_error));
            } else {
                // is_favorite == 1 means the question is already a favorite, so the click removes
                // it; any other value adds it.
                if (practiceBeanArrayList.get(viewpager.getCurrentItem()).is_favorite != 1) {
                    showProgress("正在收藏");
                    iTestingPresenter.questionCollection(new CollectionRequest(student_id, questionId));
                } else {
                    showProgress("正在取消");
                    iTestingPresenter.questionCancelCollecction(new CollectionRequest(student_id, questionId));
                }
            }
        }
    }
}
