package com.alvolio.music.modules.practice.widget;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import butterknife.Bind;
import com.github.paolorotolo.appintro.LastPageSwipeLeftCallback;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseTestingFragment;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.net.BaseTag;
import com.alvolio.music.common.net.SingTag;
import com.alvolio.music.common.service.TestingService;
import com.alvolio.music.common.views.ChuangGuanFailureDialog;
import com.alvolio.music.common.views.ChuangGuanSuccessDialog;
import com.alvolio.music.common.views.MyToolBar;
import com.alvolio.music.common.views.TestingViewPager;
import com.alvolio.music.common.views.TimeTextView;
import com.alvolio.music.event.CurCGHonorEvent;
import com.alvolio.music.interfaces.IUploadView;
import com.alvolio.music.interfaces.OnClickCancleListener;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.modules.eBook.view.OperatingBookView;
import com.alvolio.music.modules.eBook.view.UploadAppreciationView;
import com.alvolio.music.modules.performance.view.IReviewAnalysisView;
import com.alvolio.music.modules.pk.view.GetGameLevelInfoView;
import com.alvolio.music.modules.pk.vo.response.GetGameLevelInfoResponse;
import com.alvolio.music.modules.pk.vo.response.UploadThroughResultResponse;
import com.alvolio.music.modules.practice.beans.DownloadBean;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.modules.practice.view.CheckVoiceView;
import com.alvolio.music.modules.practice.view.IEBookTestView;
import com.alvolio.music.modules.practice.view.IPracticeDownloadView;
import com.alvolio.music.modules.practice.view.IReviewSubmitView;
import com.alvolio.music.modules.practice.view.ITestingView;
import com.alvolio.music.modules.practice.view.IUploadGameView;
import com.alvolio.music.utils.StringUtils;
import com.alvolio.music.utils.audio.AudioRecordFunc;
import com.fenbevel.utils.MyLogUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * 练习页面的activity
 */
public class TestingActivity extends StudentBaseActivity implements IUploadView, OnClickCancleListener, OnClickOkListener,
        ITestingView,IUploadGameView, View.OnClickListener, LastPageSwipeLeftCallback,GetGameLevelInfoView,MyToolBar.OnBackNavigationIconClickListener,IReviewSubmitView,IPracticeDownloadView,
        TutorialFragment.OnTutorialClickListener,IReviewAnalysisView,IEBookTestView,CheckVoiceView,OperatingBookView,UploadAppreciationView {
    /**
     * 练习界面左右滑页面
     */
    @Bind(R.id.viewpager)
    TestingViewPager viewpager;
    /**子页面*/
    public BaseTestingFragment mBaseTestingFragment;
    /**倒数计时器*/
    @Bind(R.id.tv_timer)
    TimeTextView tv_timer;

    ChuangGuanSuccessDialog.Builder successDialog;
    ChuangGuanFailureDialog.Builder failureDialog;

    private AudioRecordFunc audioRecordFunc;

    public TestingService mTestingService;

    /**
     * 录音到时自动停止的任务
     */
    private Runnable mStopRecordRunnable;


    /**
     * 整个页面执行逻辑的总入口
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message reads the current item first, so currItem must index a valid entry of
            // practiceBeanArrayList before any message is sent here, even for codes that do not
            // use it.
            PracticeBean curr = practiceBeanArrayList.get(currItem);

            switch (msg.what) {
                case 911:
                    waitFiveAudio();
                    break;
                case 111:
                    afterDescriptionDone();
                    break;
                case 211:
                    mainAudio();
                    break;
                case 311:
                    mainAudio();
                    break;
                case 411:
                    // Message 411 depends on currState: 21 plays the second pass, 31 starts the
                    // exam; any other state makes 411 do nothing.
                    if(currState == 21) {
                        secondPassAudio();
                    } else if (currState == 31) {
                        if(StringUtils.isSing(curr,type)){
                            initRecordAnimation();
                        } else {
                            setRhtStartExamStatus();
                        }
                        // The exam audio starts at once only when needHeadOnHint is false;
                        // otherwise the headset hint is shown first.
                        if (needHeadOnHint) {
                            showHeadsetHint();
                        } else {
                            startExamAudio();
                        }
                    }
                    break;
                case 511://考试结束，进入评价环节
                    examEnd();
                    break;
                case 611:
                    // When message 611 arrives, single-fragment items and type 12 finish the
                    // backing track; all other items end the exam.
                    if (StringUtils.isSingleFragment(curr) || type == 12) {
                        singleBgEnd();
                    } else {
                        examEnd();
                    }
                    break;
                case 711:
                    isClickStartExam = false;
                    banzouAudio();
                    break;
                case 811:
                    singleBgEnd();
                    break;
                case 1311:
                    mBaseTestingFragment.checkIfBackGroundFileExist();
                    break;
                case 1511:
                    mBaseTestingFragment.checkIfBackGroundFileExist();
                    break;
                case 1011:
                    mBaseTestingFragment.resetRecycleViewItemStatus();
                    break;
                case 1111:
                    mBaseTestingFragment.performanceDoneUI();
                    break;
                case 1411:
                    // The state is set to 31 before either branch, so the 411 sent below, or one
                    // sent after the multiple-choice pause, always takes the exam-start path.
                    currState = 31;
                    PracticeBean practiceBean = practiceBeanArrayList.get(currItem);
                    // The pause is shown only when custom_select is "1" and select is non-empty
                    // and not "-1"; all other combinations, including null fields, go straight to
                    // 411.
                    if (!StringUtils.isEmpty(practiceBean.custom_select) && "1".equals(practiceBean.custom_select) && !StringUtils.isEmpty(practiceBean.select) && !"-1".equals(practiceBean.select)) {
                        showMultiplePause();
                    } else {
                        mHandler.obtainMessage(411).sendToTarget();
                    }
                    break;
                case 1611:
                    mBaseTestingFragment.recordAudioDoneUI();
                    break;
                case 2000:
                    mBaseTestingFragment.tv_longclick.setText("演唱中");
                    mBaseTestingFragment.voiceLine.setVisibility(View.VISIBLE);
                    mBaseTestingFragment.voiceLine.start();
                    mBaseTestingFragment.iv_animation.setVisibility(View.GONE);
                    mBaseTestingFragment.v_bg.setVisibility(View.GONE);

                    // Recording uses the earpiece, so the speakerphone is turned off before the
                    // recorder starts.
                    setSpeakerphoneOn(false);//采用听筒录音
                    int durarion = mBaseTestingFragment.getEndTime();
                    if (durarion > 0){
                        mStopRecordRunnable = new Runnable() {
                            @Override
                            public void run() {
                                stopRecord(2,currItem);
                            }
                        };
                        // Each 2000 message makes a new Runnable, so this removal only clears the
                        // new instance; a stop task queued by an earlier 2000 message stays
                        // pending under its old reference.
                        mHandler.removeCallbacks(mStopRecordRunnable);
                        // The stop task is queued before startRecord(), so recording ends on its
                        // own after getEndTime() milliseconds; when that is 0 or less no task is
                        // queued and recording runs until stopped elsewhere.
                        mHandler.postDelayed(mStopRecordRunnable,durarion);
                    }

                    startRecord();
                    break;
                case 2001:
                    // For 2001, obj must be the byte buffer and arg1 the number of valid bytes in
                    // it; the peak amplitude of those bytes drives the voice line.
                    byte[] bytes = (byte[]) msg.obj;
                    int length = (int)msg.arg1;
                    int volume = (int) getMaxAmplitude(bytes,length);
                    mBaseTestingFragment.voiceLine.setVolume(volume);
                    break;
                default:
                    break;
            }

        }
    };

    ValueAnimator mAnimation_time;

    int index = 0;

    boolean isClickFinishGame = false;
    boolean isClickFinishReview = false;
    boolean isClickFinishDelError = false;
    Handler reviewHandle = new Handler();

    protected boolean startNext = false;

    /**
     * 是否可以点击上一个的标志
     */
    public volatile int currStatus = 1;

    /**
     * 当前所处状态
     */
    public volatile int currState = 11;

    protected int cg_type;//小关类型
    protected int tid;//题目id
    protected int sort;//题目序号
    protected int consume_power;//消耗体力
    protected int rewards;
    protected int mine_unlock_level;//我的解锁等级
    protected int max_level;//解锁最大等级

    /**
     * 练习数据
     */
    private ArrayList<PracticeBean> practiceBeanArrayList;
    /**
     * 当前播放的句子的url
     */
    private volatile BaseTag currTag;

    boolean isPlayEBookRecord = false;

    boolean isPauseEBookRecord = false;
    /**
     * 时间处理
     */
    Handler recordTimeHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            if (what == 1) {
                try {
                    int currentPosition = mTestingService.getmMediaPlayer().getCurrentPosition() / 1000;
                    int duration = mTestingService.getmMediaPlayer().getDuration() / 1000;
                    recordTimeHandle.sendEmptyMessageDelayed(1, 300);
                } catch (Exception e) {
                    MyLogUtil.e("recordTimeHandle:  " + e.getMessage());
                }
            }
        }
    };




    @Override
    public void downloadMp3Callback(String url, Object tag) {
        // Downloads that finish after the user has started the exam are dropped, except in type
        // 12, and so is every download in state 101; removeTags is then skipped as well.
        if ((isClickStartExam && type != 12) || currState == 101) {
            return;
        }
        removeTags(url);

        SingTag singTag = (SingTag) tag;
        // Only the file for the current sentence is played, and only while canPlayAudio is true;
        // older downloads that finish late are ignored.
        if (singTag.url.equals(currTag.url) && canPlayAudio) {
            // State 51 starts the countdown and state 121 starts the beat; every other state plays
            // the downloaded file as the main audio.
            switch (currState) {
                case 51:
                    mBaseTestingFragment.caculatorDaojishi(url);
                    break;
                case 121:
                    mBaseTestingFragment.toBit();
                    break;
                default:
                    realMainAudio(StringUtils.getHttpFileName(url));
                    break;
            }
        }
    }

    @Override
    public void downloadMp3ErrorCallback(Object tag) {
        // After a failed download, paging is enabled again for rhythm questions unless type is 8
        // or 9.
        if(StringUtils.isRhythm(practiceBeanArrayList.get(currItem).question_type,practiceBeanArrayList.get(currItem).stype)&&8!=type&&9!=type){
            viewpager.setNoScroll(false);
        }

        BaseTag t = (BaseTag) tag;
        //资源没有下载成功，删除已经下载的文件
        deleteDownloadedFile(t);
        mBaseTestingFragment.downloadFailUI(t.url);
    }

    @Override
    public void loadMp3Callback(DownloadBean downloadBean, String tag) {

    }

    public void realBanzouAudio(String fileName) {
        // When initMediaPlayer returns false, the UI goes to paused and no listeners are attached.
        boolean hasPermission = initMediaPlayer(fileName);
        if (!hasPermission) {
            mBaseTestingFragment.pauseUI();
            return;
        }
        // Listeners are attached only when neither reBind() nor reload() handled the file;
        // playback starts in onPrepared.
        if (hasPermission && !reBind() && !reload(fileName)) {
            mTestingService.getmMediaPlayer().setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mBaseTestingFragment.realMainAudioUI();
                    canStartPlay();
                }
            });
            mTestingService.getmMediaPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    onCompletionCallback(mediaPlayer);
                }
            });
        }
    }


    private volatile boolean canPlayAudio = true;
    private String fileName;


    public void waitCallback() {
        mHandler.obtainMessage(911).sendToTarget();
    }
    public String getFileName() {
        return fileName;
    }

    public void collectionErrorClickRecord() {
        isAudioEnabled = false;
        mBaseTestingFragment.voiceLine.setVisibility(View.GONE);
        mBaseTestingFragment.voiceLine.setStarted(false);
        mBaseTestingFragment.fl_record.setVisibility(View.GONE);

        if (type == 12) {
            mBaseTestingFragment.tv_longclick.setText("开始演唱");
            mBaseTestingFragment.iv_start_exam.setVisibility(View.VISIBLE);
            mBaseTestingFragment.iv_audio_record.setVisibility(View.GONE);
            mBaseTestingFragment.iv_audio_record.setEnabled(false);
            if(mAnimation_time != null){
                mAnimation_time.cancel();
                mBaseTestingFragment.iv_animation.clearAnimation();
            }
        } else {
            mBaseTestingFragment.tv_longclick.setText("演唱结束");
            mBaseTestingFragment.iv_start_exam.setVisibility(View.GONE);
            mBaseTestingFragment.iv_audio_record.setVisibility(View.VISIBLE);
            mBaseTestingFragment.iv_audio_record.setEnabled(false);
        }
        // stopRecord(0, 0) stops the recording that was cancelled because of the collection error.
        stopRecord(0, 0);
    }


    @Override
    public void upLoadGameCallback(UploadThroughResultResponse resultResponse) {
        hideProgress();
        // A null response, a non-zero code or missing data shows no dialog at all.
        if (resultResponse != null && resultResponse.code == 0 && resultResponse.getData() != null) {
            if (resultResponse.getData().getCorrect() == 1) {
                // On a pass the level number moves forward by one, and the success dialog shows
                // the new value.
                sort++;
                successDialog.sort = sort;
                successDialog.honorType = cg_type;
                successDialog.honorCode = resultResponse.getData().getFame_unique_code();
                // The gold row is hidden when the server total equals the local one; otherwise the
                // local gold total is updated to the server value.
                if (AppContext.getInstance().getGameBean().user_gold == resultResponse.getData().getMine_gold_num()) {
                    successDialog.isGone = true;
                } else {
                    successDialog.isGone = false;
                    AppContext.getInstance().updateGameGold(resultResponse.getData().getMine_gold_num());
                }
                if (StringUtils.isSingleFragment(practiceBeanArrayList.get(currItem))) {
                    successDialog.isShowPass = false;
                } else {
                    successDialog.isShowPass = true;
                    successDialog.pass_accuracy = resultResponse.getData().getPass_accuracy();
                    successDialog.accuracy = resultResponse.getData().getAccuracy();
                }
                successDialog.starNum = resultResponse.getData().getFame_star_num();

            } else {
                failureDialog.honorType = cg_type;
                failureDialog.honorCode = resultResponse.getData().getFame_unique_code();
                if (StringUtils.isSingleFragment(practiceBeanArrayList.get(currItem))) {
                    failureDialog.isShowPass = false;
                } else {
                    failureDialog.isShowPass = true;
                    failureDialog.pass_accuracy = resultResponse.getData().getPass_accuracy();
                    failureDialog.accuracy = resultResponse.getData().getAccuracy();
                }
                failureDialog.starNum = resultResponse.getData().getFame_star_num();
            }
            // Type 0 shows the plain pass or fail dialog; type 1 shows a level-up dialog and type
            // 2 a level-down dialog, each posting the new honor. Any other type shows nothing.
            if (resultResponse.getData().getType() == 0) {
                if (resultResponse.getData().getCorrect() == 1) {
                    successDialog.create().show();
                } else {
                    failureDialog.create().show();
                }

            } else if (resultResponse.getData().getType() == 1) {                                                     //升级
                showUpLevelDialog(resultResponse.getData().getPre_fame_name(), resultResponse.getData().getCurr_fame_name());
                sendEvent(new CurCGHonorEvent(cg_type, resultResponse.getData().getCurr_fame_name(), resultResponse.getData().getFame_unique_code()));

            } else if (resultResponse.getData().getType() == 2) {                                                       //降级
                showDrapLevelDialog(resultResponse.getData().getPre_fame_name(), resultResponse.getData().getCurr_fame_name());
                sendEvent(new CurCGHonorEvent(cg_type, resultResponse.getData().getCurr_fame_name(), resultResponse.getData().getFame_unique_code()));
            }
        }

    }

    @Override
    public void upLoadGameError() {
        hideProgress();
        // When the upload fails, audio, pause state, speaker output and the timer are reset so the
        // user can try the level again.
        canPlayAudio = true;
        isPauseStatus = false;
        speakerMode();
        if (tv_timer != null) {
            tv_timer.restart();
        }
        stopRecord(0, 0);
        mBaseTestingFragment.endExamUI();
        showErrorToast("上传失败");

    }

    @Override
    public void getGameLevelInfoCallBack(final GetGameLevelInfoResponse response) {
        successDialog.dismiss();
        startNext = true;
        // The next level opens after a 700 ms delay, once the success dialog has been dismissed.
        reviewHandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (response.code == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("question",response.getData().getQuestion());
                    bundle.putInt("type", 1006);
                    bundle.putInt("isGame", 1);
                    bundle.putInt("tid", tid);
                    bundle.putInt("sort", sort);
                    bundle.putInt("max_level", max_level);
                    bundle.putBoolean("showStart", false);
                    bundle.putBoolean("needHeadOnHint", false);
                    bundle.putInt("mine_unlock_level", mine_unlock_level);
                    bundle.putInt("consume_power", consume_power);
                    bundle.putInt("rewards", rewards);
                    // Stamina is taken off on the client as well, so the local count matches the
                    // cost of the new level.
                    AppContext.getInstance().removeUserPawer(consume_power);  //客户端也要跟进体力
                    Intent intent = new Intent(TestingActivity.this, TestingActivity.class);
                    intent.putExtra("bundle", bundle);
                    TestingActivity.this.startActivity(intent);
                    // This activity finishes after starting the next level, so the back stack
                    // holds only one level screen.
                    finish();
                } else {
                    showErrorToast(response.msg);
                }
            }
        }, 700);

    }

    @Override
    public void getGameLevelInfoError() {
        successDialog.dismiss();

    }


    private int notDoneIndex = -1;


    /**************************耳机****************************************************/


    private volatile boolean isClickStartExam = false;

    int i = 0;

    public boolean needHeadOnHint = true;


    private AudioManager mAudioManager;

    private Runnable headSetModeRunnable = new Runnable() {
        @Override
        public void run() {
            // MODE_IN_COMMUNICATION is used on API 21 and above, and MODE_IN_CALL on older
            // versions.
            if (Build.VERSION.SDK_INT >= 21) {
                mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            } else {
                mAudioManager.setMode(AudioManager.MODE_IN_CALL);//修改为通话模式
            }

            mAudioManager.setSpeakerphoneOn(false);
            setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);//设置音量键控制听筒音量
        }
    };

    private Runnable speakerModeRunnable = new Runnable() {
        @Override
        public void run() {
            // The AudioManager is fetched here if it is still null; headSetModeRunnable does not
            // fetch it, so speaker mode must have run at least once before headset mode.
            if (mAudioManager == null) {
                mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            }
            mAudioManager.setSpeakerphoneOn(true);
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
            setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
        }
    };

    private boolean isUploaded = false;
    private boolean isAudioPlayDone = false;

    /**
     * 处理耳机插拔广播事件
     */
    private BroadcastReceiver headsetPlugReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            // The becoming-noisy broadcast counts as a headset disconnect. A plug broadcast with
            // state 1 counts as insertion; any other state, including an unplug, is only logged.
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
                handleHeadsetDisconnected();
            } else if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
                //通过广播判断耳机的插入、拔出；
                int state = intent.getIntExtra("state", -1);

                switch (state) {
                    case 1:                                                //耳机插入了
                        Log.d(TAG, "state:" + state);
                        audioRecordFunc.setHeadSetOn(true);
                        headSetMode();
                        break;
                    default:
                        Log.d(TAG, "未知状态");
                }
            }

        }
    };

    private boolean pauseable = true;

    /**
     * 当前格子的下标
     */
    private int currItem = 0;


    protected List<BaseTag> urlRequests = new ArrayList<>();

    public boolean cancelDownByHand = false;


    private boolean isAudioEnabled = true;


    private boolean isPauseStatus = false;
}
