package com.alvolio.music.modules.practice.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.SharedElementCallback;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import com.github.paolorotolo.appintro.LastPageSwipeLeftCallback;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseTestingFragment;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.service.TestingService;
import com.alvolio.music.common.views.DialogFragmentWithConfirm;
import com.alvolio.music.common.views.MyToolBar;
import com.alvolio.music.common.views.TestingViewPager;
import com.alvolio.music.common.views.TimeTextView;
import com.alvolio.music.interfaces.IUploadView;
import com.alvolio.music.interfaces.OnClickCancleListener;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.modules.eBook.bean.EBookReadingRecordBean;
import com.alvolio.music.modules.eBook.view.OperatingBookView;
import com.alvolio.music.modules.eBook.view.UploadAppreciationView;
import com.alvolio.music.modules.performance.view.IReviewAnalysisView;
import com.alvolio.music.modules.pk.view.GetGameLevelInfoView;
import com.alvolio.music.modules.practice.adapter.PracticeFragmentPagerAdapter;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.modules.practice.view.CheckVoiceView;
import com.alvolio.music.modules.practice.view.IEBookTestView;
import com.alvolio.music.modules.practice.view.IPracticeDownloadView;
import com.alvolio.music.modules.practice.view.IReviewSubmitView;
import com.alvolio.music.modules.practice.view.ITestingView;
import com.alvolio.music.modules.practice.view.IUploadGameView;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.StringUtils;
import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class TestingActivity extends StudentBaseActivity implements IUploadView, OnClickCancleListener, OnClickOkListener, ITestingView, IUploadGameView, View.OnClickListener, LastPageSwipeLeftCallback, GetGameLevelInfoView, MyToolBar.OnBackNavigationIconClickListener, IReviewSubmitView, IPracticeDownloadView, TutorialFragment.OnTutorialClickListener, IReviewAnalysisView, IEBookTestView, CheckVoiceView, OperatingBookView, UploadAppreciationView{
    private PracticeFragmentPagerAdapter adapter;
    DbUtils commonDB;
    String bookID;
    ValueAnimator mAnimation_time;
    public BaseTestingFragment mBaseTestingFragment;
    protected SharedElementCallback mSharedElementCallback;
    private ArrayList<PracticeBean> practiceBeanArrayList;
    @Bind(R.id.practice_num)
    TextView practice_num;
    private int total;
    @Bind(R.id.tv_timer)
    TimeTextView tv_timer;
    @Bind(R.id.viewpager)
    TestingViewPager viewpager;

    public long startTime;
    private DialogFragmentWithConfirm pausePracticeDialogFragment;
    private DialogFragmentWithConfirm uploadDialogFragment;

    private boolean isClickQuick = false;
    private int currItem = 0;
    private int lastVisiableItem = 0;
    private boolean isShowable = true;
    private boolean isClickFinish = false;
    private boolean isHomeKeyPressed = false;
    private boolean isStoped = false;
    PowerManager powerManager = null;
    PowerManager.WakeLock wakeLock = null;
    public int isGame = 0;

    @Override
    protected void onResume() {
        super.onResume();
        canPlayAudio = true;
        // Acquired on every resume. The matching release has to happen on every pause or stop,
        // otherwise the screen lock is held.
        wakeLock.acquire();
        speakerMode();
        isClickQuick = false;
        // startTime is set only when it is zero, so resuming after a pause keeps the original
        // start. onCreate sets it unconditionally.
        if(startTime==0){
            startTime = System.currentTimeMillis();
        }
        if(isServiceConnected){
            resetRecordStatus();
            // Audio and swiping restart only when the resume is not a return from the scantron and
            // the page is not in a paused state. Both flags are cleared after this check.
            if(!isFromScantron && !isPauseStatus){
                viewpager.setNoScroll(false);
                descriptionAudio();
            }
        }
        isFromScantron = false;
        isClickFinish = false;
        isStoped = false;
        isHomeKeyPressed = false;
        cancelDownByHand = false;
        // Runs after the scroll state set above, so review types 8 and 9 always end up
        // non-swipeable.
        setReviewNoScroll();
    }

    private void setReviewNoScroll(){
        if(8 == type || 9 == type){
            viewpager.setNoScroll(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStoped = true;
        // Queued callbacks are dropped on stop so that none of them runs against a hidden
        // activity.
        removeCallbacksAndMessages();
    }

    @Override
    protected void onPause() {
        super.onPause();
        cancelTags();
        dealPauseStatus();
        if (mAnimation_time != null) {
            mAnimation_time.cancel();
            mBaseTestingFragment.iv_animation.clearAnimation();
        }
        if (uploadDialogFragment != null && uploadDialogFragment.isVisible()) {
            uploadDialogFragment.dismissAllowingStateLoss();
        }
        // Remembers the page that was showing at pause time.
        lastVisiableItem = viewpager.getCurrentItem();
    }

    private Runnable mStopRecordRunnable;


    private Runnable mDelayed2ScatronRunnable = new Runnable() {

        @Override
        public void run() {
            // The jump to the scantron is skipped if the activity was paused before the delay ran
            // out.
            if (!isPaused) {
                hideProgress();
                toScantron();
            }

        }
    };

    private Runnable mAnimationEndRunnable = new Runnable() {

        @Override
        public void run() {
            mHandler.sendEmptyMessage(2000);
        }
    };
    private Runnable mVoiceLineRunnable = new Runnable() {

        @Override
        public void run() {
            mBaseTestingFragment.voiceLine.setVisibility(View.VISIBLE);
        }
    };
    public void removeCallbacksAndMessages() {
        mHandler.removeCallbacks(mStopRecordRunnable);
        mHandler.removeCallbacks(mDelayed2ScatronRunnable);
        mHandler.removeCallbacks(mAnimationEndRunnable);
        mHandler.removeMessages(2000);
        mHandler.removeCallbacks(mVoiceLineRunnable);
        mHandler.removeMessages(611);
        mHandler.removeMessages(2001);
        mHandler.removeMessages(211);
        mHandler.removeMessages(311);
        mHandler.removeMessages(111);
        mHandler.removeMessages(711);
        mHandler.removeMessages(411);
        mHandler.removeMessages(811);
        mHandler.removeMessages(511);
        mHandler.removeMessages(1011);
        mHandler.removeMessages(911);
        mHandler.removeMessages(1111);
        mHandler.removeMessages(1311);
        mHandler.removeMessages(1411);
        mHandler.removeMessages(1511);
        mHandler.removeMessages(1611);
        mHandler.removeMessages(1211);

    }

    private boolean isServiceConnected = false;
    boolean musicError = false;
    // Resets the current question's UI depending on its question type and sub type (stype)
    private void pauseStatus(int question_type, boolean needSubmit){
        removeCallbacksAndMessages();
        switch (question_type) {
            case 1:
            case 2:
                pauseSingle();
                break;
            case 3:
                // Cleared before any reset so that no delayed step (stop-record, scantron jump,
                // animation end, voice line, or the numbered messages) fires against a page that
                // is being reset.
                if(practiceBeanArrayList.get(viewpager.getCurrentItem()).stype==2){
                    pauseSingle();
                }else if(practiceBeanArrayList.get(viewpager.getCurrentItem()).stype==1){
                    pauseRecord(needSubmit);
                }
                break;
            case 4:
                if(practiceBeanArrayList.get(viewpager.getCurrentItem()).stype==2){
                    pauseLigature();
                }else if(practiceBeanArrayList.get(viewpager.getCurrentItem()).stype==1){
                    pauseRecord(needSubmit);
                }
                break;
            case 5:
                if(practiceBeanArrayList.get(viewpager.getCurrentItem()).stype!=2){
                    if(practiceBeanArrayList.get(viewpager.getCurrentItem()).stype==1){
                        pauseRecord(needSubmit);
                    }
                }

                break;
            case 6:
                if(practiceBeanArrayList.get(viewpager.getCurrentItem()).stype!=2){
                    if(practiceBeanArrayList.get(viewpager.getCurrentItem()).stype==1){
                        pauseRecord(needSubmit);
                    }
                }
                break;
            case 7:
                if(practiceBeanArrayList.get(viewpager.getCurrentItem()).stype!=2){
                    if(practiceBeanArrayList.get(viewpager.getCurrentItem()).stype==1){
                        pauseRecord(needSubmit);
                    }
                }
                break;
            case 8:
                if(practiceBeanArrayList.get(viewpager.getCurrentItem()).stype!=2){
                    if(practiceBeanArrayList.get(viewpager.getCurrentItem()).stype==1){
                        pauseRhythm();
                    }
                }
                break;
            case 9:
                if(practiceBeanArrayList.get(viewpager.getCurrentItem()).stype!=2){
                    if(practiceBeanArrayList.get(viewpager.getCurrentItem()).stype==1){
                        pauseRhythm();
                    }
                }
                break;
            case 10:
                if(practiceBeanArrayList.get(viewpager.getCurrentItem()).stype!=2){
                    if(practiceBeanArrayList.get(viewpager.getCurrentItem()).stype==1){
                        pauseSingle();
                    }
                }
                break;
            case 11:
                if(practiceBeanArrayList.get(viewpager.getCurrentItem()).stype==1){
                    pauseLigature();
                }
                break;
            default:
                pauseRecord(needSubmit);
                break;
        }
    }
    private void pauseSingle(){
        mBaseTestingFragment.fl_bottom.setVisibility(View.GONE);
        mBaseTestingFragment.tv_longclick.setVisibility(View.INVISIBLE);
    }
    private void pauseLigature(){
        adapter.getItem(viewpager.getCurrentItem()).resetSubClassStatus();
    }
    private void pauseRecord(boolean needSubmit){
        if(!needSubmit){
            stopRecord(0, 0);
        }
        if (!StringUtils.isPerformance(type)) {
            mBaseTestingFragment.fl_bottom.setVisibility(View.VISIBLE);
            mBaseTestingFragment.fl_record.setVisibility(View.GONE);
            mBaseTestingFragment.iv_audio_record.setVisibility(View.GONE);
            mBaseTestingFragment.iv_start_exam.setVisibility(View.VISIBLE);
            mBaseTestingFragment.iv_start_exam.setEnabled(false);
            mBaseTestingFragment.tv_longclick.setVisibility(View.VISIBLE);
            // In e-book mode, question type 3 has no record controls, so the bottom bar is hidden
            // again after being shown above.
            if (type == 10 && 3 == StringUtils.parseInt(practiceBeanArrayList.get(currItem).type)) {
                mBaseTestingFragment.fl_bottom.setVisibility(View.GONE);
                mBaseTestingFragment.tv_longclick.setVisibility(View.INVISIBLE);
            }
            setEBookStartTextColor();
        }
    }
    private void pauseRhythm(){

    }
    private void pause(){
        dealPauseStatus();
        adapter.getItem(viewpager.getCurrentItem()).onPause();
        // Only the types listed here show the pause dialog and keep the activity alive. Any other
        // type finishes on pause, so a new type that should survive a pause must be added both
        // here and to the message switch below.
        if((type!=1006)&&(type!=2)&&(type!=1) &&(type!=6)&&(type!=8)&&(type!=9)&&(type!=7)&&(type!=1002)&&(type!=3) && (type!=4) && (type!=11)) {
            finish();
        } else {
            isShowable = false;
            // The dialog is built once and reused. Later pauses keep the first message except for
            // the audio-failure text set just below.
            if(pausePracticeDialogFragment==null) {
                String message = "当前考试处于暂停状态，点击“继续”继续考试，点击“退出”则退出考试";
                switch (type) {
                    case 1:
                    case 3:
                    case 4:
                    case 6:
                    case 1006:
                        message = "练习处于暂停状态，点击“继续”继续练习，点击“退出”退出练习";
                        break;
                    case 2:
                        break;
                    case 7:
                    case 1002:
                        message = "练习处于暂停状态，点击“继续”继续练习，点击“退出”退出练习";
                        break;
                    case 8:
                        message = "复习处于暂停状态，点击“继续”继续复习，点击“退出”退出复习";
                        break;
                    case 9:
                        message = "扫除错题处于暂停状态，点击“继续”继续复习，点击“退出”退出复习";
                        break;
                    default:
                        message = "练习处于暂停状态，点击“继续”继续练习，点击“退出”退出练习";
                        break;
                }
                if (isGame == 1) {
                    message = "您当前处于暂停状态，点击“继续”继续闯关，点击“退出”退出闯关";
                }
                setPausePracticeDialogFragment(message, "继续", "退出");
            }
            // The error text replaces the stored message on the reused dialog, and the flag is
            // cleared so it is shown only once. The dialog keeps this text on later pauses,
            // because the message is set only when the dialog is first created.
            if(musicError){
                pausePracticeDialogFragment.setMessage("音频加载失败，请点击“继续”重试");
                musicError = false;
            }
            // In game mode the dialog is not shown once the player has chosen to finish the game,
            // but the timer still pauses.
            if (isGame == 0) {
                DialogHelp.showSpecifiedFragmentDialog(pausePracticeDialogFragment, fragmentManager, "PAUSE");
            } else if (isGame == 1 && !isClickFinishGame) {
                DialogHelp.showSpecifiedFragmentDialog(pausePracticeDialogFragment, fragmentManager, "PAUSE");
            }
            tv_timer.pause();
        }
    }

    private void setPausePracticeDialogFragment(String message, String ok, String cancel){
        pausePracticeDialogFragment = new DialogFragmentWithConfirm();
        pausePracticeDialogFragment.setOnClickCancleListener(this);
        pausePracticeDialogFragment.setOnClickOkListener(this);
        pausePracticeDialogFragment.setMessage(message);
        pausePracticeDialogFragment.setTag("PAUSE");
        pausePracticeDialogFragment.setOk(ok);
        pausePracticeDialogFragment.setCancel(cancel);
        pausePracticeDialogFragment.setCancelable(false);
    }

    /**
     * super is deliberately not called, so no fragment or view state is saved. After the activity
     * is recreated the pages start fresh instead of restoring stale fragments.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    public void onSaveInstanceState(Bundle outState) {
    }

    private void dealPauseStatus(){
        // Returns early when the page views are not bound yet, for example on a pause that arrives
        // before the first page is laid out. Without this check the resets below would hit null
        // views.
        if(mBaseTestingFragment==null || mBaseTestingFragment.fl_music_reupload == null){
            return;
        }
        mBaseTestingFragment.fl_music_reupload.setVisibility(View.GONE);
        // Cleared before the player is released so that a completion callback or a queued message
        // cannot start audio again while the activity is paused. onResume sets it back to true.
        canPlayAudio = false;
        removeCallbacksAndMessages();
        realseMediaPlayer();
        mBaseTestingFragment.pauseUI();
        // needSubmit is false, so a recording in progress is stopped and discarded rather than
        // kept.
        pauseStatus(practiceBeanArrayList.get(viewpager.getCurrentItem()).question_type,false);
    }

    public void bindServiceConnection(){
        Intent intent = new Intent(this, TestingService.class);
        Log.d("BaseFragment", "Service-bindService");
        bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @SuppressLint("InvalidWakeLockTag")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar.setFitsSystemWindows(false);
        registerHeadsetPlugReceiver();
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
        initShareElementCallback();
        setExitSharedElementCallback(mSharedElementCallback);
        // adapter must already be populated here, because page 0 becomes the default current
        // fragment before the e-book position is restored.
        mBaseTestingFragment = adapter.getItem(0);
        // Resume an e-book practice at the unit last read
        if(10==type){
            try {
                EBookReadingRecordBean eBookReadingRecordBean = commonDB.findById(EBookReadingRecordBean.class, mLoginInfo.uid + "_" + bookID);
                // The stored unit index is used only when it falls inside the adapter's range.
                // With total 12 and a stored index of 4, the counter reads "(5/12)" and page 4 is
                // opened. A stored index of 12 or more is ignored and page 0 is kept.
                if(null!=eBookReadingRecordBean && StringUtils.parseInt(eBookReadingRecordBean.getUnitIndex())<adapter.getCount()){
                    practice_num.setText("("+(StringUtils.parseInt(eBookReadingRecordBean.getUnitIndex())+1)+"/"+total+")");
                    mBaseTestingFragment =adapter.getItem(StringUtils.parseInt(eBookReadingRecordBean.getUnitIndex()));
                    currItem = StringUtils.parseInt(eBookReadingRecordBean.getUnitIndex());
                    viewpager.setCurrentItem(StringUtils.parseInt(eBookReadingRecordBean.getUnitIndex()));
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        startTime = System.currentTimeMillis();
        Log.d("BaseFragment", "Activity-onCreate");
        // The testing service is bound only outside game mode. In game mode isServiceConnected
        // stays false, so onResume skips the audio start.
        if(isGame==0){
            bindServiceConnection();
        }
    }

    private boolean isFirstEnter = true;
    private boolean isFromScantron = false;
    boolean isClickFinishGame = false;
    public volatile int currState = 11;
    public boolean cancelDownByHand = false;
    private volatile boolean canPlayAudio = true;
    /**
     * Types 10 and 12 never play description audio or start the wait.
     */
    private void descriptionAudio() {
        if(type == 10||type==12){
            return;
        }
        // For types 11, 3 and 4, an already submitted question is shown in its done state with no
        // bottom controls and no audio.
        if (((11 == type)||(3 == type)||(4 == type)) && practiceBeanArrayList.get(currItem).isSubmit == 1) {
            mBaseTestingFragment.singleDoneUI();
            mBaseTestingFragment.fl_bottom.setVisibility(View.GONE);
            mBaseTestingFragment.tv_longclick.setVisibility(View.INVISIBLE);
            return;
        }

        if (isGame == 0 && 8 != type && 9 != type && !StringUtils.isPerformance(type)) {
            // The description audio is played for the first question and whenever the question
            // type changes. Otherwise currState becomes 91 and the wait UI is shown.
            boolean result = needPlayDescriptionAudio();
            if (result) {
                currState = 11;
                playDescriptionAudio();
                // The first entry skips the description-audio UI call and only clears the flag.
                // Later entries show it.
                if (!isFirstEnter)
                    mBaseTestingFragment.descriptionAudioUI();
                else
                    isFirstEnter = false;
            } else {
                waitFive();
            }
            return;
        }
        // Game mode and review types 8 and 9 always go straight to the wait UI and never play
        // description audio.
        if (isGame == 1 || 8 == type || 9 == type) {
            waitFive();
            return;
        }
    }

    private void waitFive() {
        currState = 91;
        mBaseTestingFragment.waitFiveUI();
    }

    private void playDescriptionAudio() {
        initMediaPlayerNew();
        // The player comes from the service, so this method must only run after the service is
        // connected.
        mTestingService.getmMediaPlayer().setScreenOnWhilePlaying(true);
        mTestingService.getmMediaPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                onCompletionCallback(mp);
            }
        });
        mTestingService.getmMediaPlayer().start();
    }

    // The description audio is played for the first question and whenever the question type changes
    private boolean needPlayDescriptionAudio() {
        PracticeBean curr = practiceBeanArrayList.get(currItem);
        boolean result = false;
        if (currItem == 0) {
            result = true;
        } else {
            // The comparison uses the previous page in list order, not the page that was last
            // visited, so jumping between pages can replay or skip the audio.
            int q1 = StringUtils.getQuestionType(practiceBeanArrayList.get(currItem - 1));
            int q2 = StringUtils.getQuestionType(curr);
            if (q1 != q2)
                result = true;
        }
        return result;
    }
    private boolean isPauseStatus = false;
}
