/*
 * Drives one question page inside TestingActivity. It binds the page's views and renders the
 * question text, pictures and videos parsed from tagged content. It runs the playback countdown (a
 * TimeButton plus a rotating icon) in step with audio that the host activity plays through its
 * testing service. initView reads practiceBean and mTActivity, which initData sets from the
 * fragment arguments, so initData has to run before initView, and initEvent wires the listeners
 * afterwards. Delayed steps go through mHandler with three runnables, and releaseRunnable removes
 * all three; the pause and stop callbacks call it. onDestroy cancels downloads tracked in
 * urlRequests, then drops view and data references, so later calls find several views null.
 * Subclasses supply mAnswer, the download URLs and the performance-mode layout through abstract
 * methods and empty hooks.
 */
package com.alvolio.music.base;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.transition.Fade;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.edu.zafu.coreprogress.listener.impl.UIProgressListener;

import com.alvolio.music.R;
import com.alvolio.music.common.NoDoubleClickListener;
import com.alvolio.music.common.animations.DetailsTransition;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.constants.UMengType;
import com.alvolio.music.common.net.BaseTag;
import com.alvolio.music.common.net.OkHttpNetCenter;
import com.alvolio.music.common.net.RecordTag;
import com.alvolio.music.common.net.download.DownloadProgressPresenterImpl;
import com.alvolio.music.common.views.DialogFragmentWithSingleConfirm;
import com.alvolio.music.common.views.DialogPreviewFragment;
import com.alvolio.music.common.views.FilterView;
import com.alvolio.music.common.views.FlowLayout;
import com.alvolio.music.common.views.MyGridView;
import com.alvolio.music.common.views.MyScrollView;
import com.alvolio.music.common.views.TimeButton;
import com.alvolio.music.common.views.VoiceLineView;
import com.alvolio.music.event.SubmitEvent;
import com.alvolio.music.interfaces.IDownloadProgressPersenter;
import com.alvolio.music.interfaces.IDownloadProgressView;
import com.alvolio.music.modules.archive.widget.VideoActivity;
import com.alvolio.music.modules.login.beans.LoginInfo;
import com.alvolio.music.modules.practice.adapter.MarkAdapter;
import com.alvolio.music.modules.practice.beans.AccompanimentAnswer;
import com.alvolio.music.modules.practice.beans.BaseAnswer;
import com.alvolio.music.modules.practice.beans.BaseSingAnswer;
import com.alvolio.music.modules.practice.beans.CooperationAnswer;
import com.alvolio.music.modules.practice.beans.DescriptionBean;
import com.alvolio.music.modules.practice.beans.DownloadBean;
import com.alvolio.music.modules.practice.beans.DuoAnswer;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.modules.practice.beans.PracticeMarkBean;
import com.alvolio.music.modules.practice.beans.SnippetAnswer;
import com.alvolio.music.modules.practice.beans.TheHighAnswer;
import com.alvolio.music.modules.practice.presenter.IPracticeDownloadPresenter;
import com.alvolio.music.modules.practice.presenter.PracticeDownloadPresenterImpl;
import com.alvolio.music.modules.practice.view.IPracticeDownloadView;
import com.alvolio.music.modules.practice.widget.PitchActivity;
import com.alvolio.music.modules.practice.widget.RepositoryActivity;
import com.alvolio.music.modules.practice.widget.TestingActivity;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.Functions;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.JsonUtils;
import com.alvolio.music.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The generic Answer is the type of mAnswer. Code here only reads mAnswer (reclaimMemory clears
 * it), and several methods cast it to BaseSingAnswer, so it must be set and of a matching type
 * before checkIfBackGroundFileExist, caculatorDaojishi, loadMp3Callback or the music icon retry
 * run.
 */
public abstract class BaseTestingFragment<Answer extends BaseAnswer> extends BaseFragment
        implements TimeButton.TimeCallback, View.OnClickListener,
        IPracticeDownloadView, IDownloadProgressView, DialogFragmentWithSingleConfirm.OnSingleConfirmClickListener {
    /**
     * Dismissed by onConfirmClick when non-null; code here never assigns it.
     */
    private DialogFragmentWithSingleConfirm dialogFragmentWithSingleConfirm;
    /**
     * JP and WX are the two values of currentXP: JP selects jp_music_pic and WX selects
     * wx_music_pic for the picture in iv_high.
     */
    protected static final int JP = 0;
    protected static final int WX = 1;
    protected static final int MUSIC_BACKGROUND = 1;
    protected static final int MUSIC_BANZOU = 2;
    /**
     * Page position from newInstance/setIndex. It numbers the page as index + 1, picks this page's
     * SubmitEvent in onResume and subscribeSubmitEvent, and limits firstEnterUI to the first page
     * (index 0).
     */
    protected int index;
    protected String sex;
    /**
     * Same object as mActivity, cast to TestingActivity in initData; null until then.
     */
    public TestingActivity mTActivity;
    protected ImageButton ib_replay;
    protected TextView tv_xiangguan;
    protected LinearLayout ll_analysis;
    protected TextView tv_practice_type;
    protected ImageView iv_arrow;
    protected LinearLayout ll_range;
    protected LinearLayout ll_test_jiexi;
    protected LinearLayout ll_result;
    protected LinearLayout ll_toggle;
    protected TextView tv_right_wrong;
    protected TextView tv_result;
    protected ImageView iv_no_data_1;
    protected TextView tv_range;
    protected ImageView iv_no_data;
    protected ImageView iv_music_icon;
    protected TextView tv_my_record;
    protected ImageView image_my_record;
    protected TextView tv_analysis;
    protected ImageView iv_high;
    protected LinearLayout ll_jp_exchange;
    protected TextView tv_jp_exchange;
    protected TimeButton tb_time_remaining;
    protected ImageView iv_rotate;
    protected TextView sdv_practice_type;
    protected FlowLayout fl_introduce;
    protected TextView tv_index;
    protected RelativeLayout rl_record;
    protected RadioButton rb_record;
    protected MyScrollView scrollView;
    protected RelativeLayout rl_music;
    protected TextView tv_no_record;
    protected Answer mAnswer;
    protected Functions mFunctions;
    protected boolean banzouLoaded = false;
    /**
     * Set to true by loadMp3Callback when the loaded tag equals the answer's background_file and
     * the file is on disk.
     */
    protected volatile boolean backgroundLoaded = false;
    /**
     * Rotation of iv_rotate from 0 to 359 degrees, built in initContent. Each countdown sets its
     * duration to the countdown length, so the icon turns once while the timer runs. Any countdown
     * call before initContent would dereference null.
     */
    protected ObjectAnimator operatingAnim;
    public FrameLayout fl_record;
    protected long startTime;
    protected long endTime;
    public FrameLayout fl_bottom;
    public ImageView iv_audio_record;
    public FrameLayout fl_music_reupload;
    public Button iv_start_exam;
    protected boolean isSelected;
    public VoiceLineView voiceLine;
    public View v_bg;
    public ImageView iv_animation;
    public TextView tv_longclick;
    protected FrameLayout fl_music;
    protected FrameLayout fl_music_flow;
    protected LinearLayout ll_pingfen;
    protected TextView tv_pipeilv;
    protected TextView tv_yindiao;
    protected TextView tv_koufen;
    protected MyGridView grid_koufen;
    protected View yinying;
    public boolean isEntered = false;
    /**
     * Starts at WX. The ll_jp_exchange listener flips it, and iv_high's reload and jpOrWxPreview
     * read it to pick the picture.
     */
    protected int currentXP = WX;

    /**
     * Countdown length comes from the service player's duration, rounded up to a whole second. The
     * first check returns early when the activity, service or player is missing, so no timer
     * starts without audio. The ib_replay check skips the UI work when views are not bound or were
     * cleared by reclaimMemory.
     */
    protected void initTimeAndAnimation() {
        if (mActivity == null || ((TestingActivity) mActivity).mTestingService == null || ((TestingActivity) mActivity).mTestingService.getmMediaPlayer() == null) {
            return;
        }
        long time = ((TestingActivity) mActivity).mTestingService.getmMediaPlayer().getDuration();
        // Worked example: a duration of 12345 ms leaves ntime 345, so time becomes 12345 + 655 =
        // 13000. The TimeButton then counts whole seconds and the rotation ends with it.
        long ntime = time % 1000;
        if (ntime > 0) {
            time = time + (1000 - ntime);
        }
        if (ib_replay != null) {
            ib_replay.setVisibility(View.GONE);
            iv_rotate.setVisibility(View.VISIBLE);
            // The old timer is cleared before the new length is set. Otherwise a previous
            // countdown would keep ticking over the new one.
            tb_time_remaining.clearTimer();
            if (mTActivity.mTestingService.getmMediaPlayer() == null) {
                tb_time_remaining.setStaticText("下载失败");
                releaseRunnable();
            } else {
                // setLength, then initText, then initTimer: the label shows the full length before
                // the first tick. The same value goes to operatingAnim so that rotation and
                // countdown end together.
                tb_time_remaining.setLength(time).initText();
                tb_time_remaining.initTimer();
                operatingAnim.setDuration(time).start();
            }
        }
    }

    public void hideMyRecord() {
        image_my_record.setVisibility(View.GONE);
        tv_my_record.setVisibility(View.GONE);
    }

    /**
     * Shared by the first pass, second pass and start-exam phases. It always uses a fixed 3000 ms
     * countdown, whatever the clip length. Unlike initTimeAndAnimation it does not check ib_replay
     * for null, so it is only usable while the views are bound.
     */
    public void initFirstAndSecondAndStartExamTimeAndAnimation() {
        ib_replay.setVisibility(View.GONE);
        iv_rotate.setVisibility(View.VISIBLE);
        tb_time_remaining.clearTimer();
        if (mTActivity.mTestingService.getmMediaPlayer() == null) {
            tb_time_remaining.setStaticText("下载失败");
            releaseRunnable();
        } else {
            tb_time_remaining.setLength(3000).initText();
            tb_time_remaining.initTimer();
            operatingAnim.setDuration(3000).start();
        }

    }

    /**
     * Stops the countdown and the rotation without changing button visibility; callers switch
     * ib_replay and iv_rotate themselves.
     */
    protected void clearTimeAndAnimation() {
        tb_time_remaining.clearTimer();
        operatingAnim.cancel();
        operatingAnim.end();
    }

    protected abstract int getPracticeTypeConstants();

    public int practiceTypeConstants;
    protected PracticeBean practiceBean;
    protected DownloadBean downloadBean;
    /**
     * Cache file name from the latest loadMp3Callback; volatile so that a read on another thread
     * sees the last write.
     */
    protected volatile String fileName;
    protected IPracticeDownloadPresenter iPracticeDownloadPresenter;
    protected IDownloadProgressPersenter mIDownloadPersenter;
    protected boolean isClickStart = false;
    /**
     * The single preview dialog. Each showPreviewDialog call removes the previous one before
     * adding a new one, and onPause dismisses it.
     */
    private DialogPreviewFragment mDialogPreviewFragment;
    /**
     * Label from initStr used as the title in initContent. It stays empty when initData found no
     * login info, because initStr is then skipped.
     */
    private String typeStr = "";


    /**
     * Empty hook for subclasses.
     */
    public void resetLineMap() {
    }

    /**
     * Empty hook. The music icon retry calls it when the host is in STATE_BIT.
     */
    public void toBit() {

    }


    /**
     * waitMoment first cancels pending runnables so that no earlier step fires while this one
     * starts. The background file is cached under G.APP_MUSIC by the name taken from its URL: if
     * that file exists, the host plays it at once through realMainAudio. Otherwise the label shows
     * the wait text and the host downloads it. An empty URL only shows a toast.
     */
    public void checkIfBackGroundFileExist() {
        waitMoment();
        // The cast throws ClassCastException when mAnswer is not a BaseSingAnswer.
        BaseSingAnswer baseSingAnswer = (BaseSingAnswer) mAnswer;
        String url = baseSingAnswer.background_file;
        if (!StringUtils.isEmpty(url)) {
            File uurl = new File(G.APP_MUSIC + File.separator + StringUtils.getHttpFileName(url));
            if (uurl.exists()) {
                mTActivity.realMainAudio(StringUtils.getHttpFileName(url));
            } else {
                tb_time_remaining.setStaticText(getString(R.string.wait_moment));
                mTActivity.downloadMusic(url);
            }
        } else {
            showToast("题目音乐为空");
        }
    }

    protected abstract String getDownloadUrl();

    protected abstract String getBanzouUrl();

    /**
     * The accompaniment URL is used when it is present, otherwise the question's download URL. A
     * cached file goes straight to caculatorDaojishi to schedule the countdown against the
     * accompaniment; a missing one is downloaded by the host. The wait text is set before the
     * check, so it shows even when the file is cached.
     */
    public void checkIfBanzouFileExist() {
        waitMoment();
        tb_time_remaining.setStaticText(getString(R.string.wait_moment));
        String url = "";
        if (StringUtils.isEmpty(getBanzouUrl())) {
            url = getDownloadUrl();
        } else {
            url = getBanzouUrl();
        }

        if (!StringUtils.isEmpty(url)) {
            File uurl = new File(G.APP_MUSIC + File.separator + StringUtils.getHttpFileName(url));
            if (uurl.exists()) {
                caculatorDaojishi(url);
            } else {
                mTActivity.downloadMusic(url);
            }
        } else {
            showToast("题目伴奏音乐为空");
        }
    }


    /**
     * stype 1 takes the music label for question_type; any other stype takes the paint label.
     */
    public void initStr() {
        if (practiceBean.stype == 1) {
            typeStr = StringUtils.getMusicPracticeStr(practiceBean.question_type);
        } else {
            typeStr = StringUtils.getPaintPracticeStr(practiceBean.question_type);
        }
    }

    public void descriptionAudioUI() {
        initTimeAndAnimation();
    }

    /**
     * Plays a fixed 3000 ms countdown, then posts waitFiveRunnable for the same 3000 ms, so
     * mTActivity.waitCallback runs as the timer reaches zero. Nothing happens when ib_replay is
     * null.
     */
    public void waitFiveUI() {
        if (ib_replay != null) {
            ib_replay.setVisibility(View.GONE);
            iv_rotate.setVisibility(View.VISIBLE);
            tb_time_remaining.clearTimer();
            tb_time_remaining.setLength(3000).initText();
            tb_time_remaining.initTimer();
            operatingAnim.setDuration(3000).start();
            mHandler.postDelayed(waitFiveRunnable, 3000);
        }
    }

    public void firstPassAudioUI() {
        initFirstAndSecondAndStartExamTimeAndAnimation();
    }

    public void realMainAudioUI() {
        initTimeAndAnimation();
    }

    public void secondPassAudioUI() {
        initFirstAndSecondAndStartExamTimeAndAnimation();
    }

    public void startExamAudioUI() {
        initFirstAndSecondAndStartExamTimeAndAnimation();
    }

    /**
     * start is the answer's start point in seconds, turned into milliseconds. In every branch the
     * start point falls at most 3500 ms after startCountdownAnimation begins: exactly 3500 ms when
     * the start is positive, earlier when it is 0 or below. Only the second and third branches
     * replace realPlayBanzouRunnable; any old one is removed first so the accompaniment cannot
     * start twice.
     */
    public void caculatorDaojishi(String url) {
        double startTime = StringUtils.parseDouble(((BaseSingAnswer) mAnswer).start) * 1000;
        // Late start, for example start "5.2": 5200 ms, so the accompaniment plays now and the
        // countdown animation is posted at 5200 - 3500 = 1700 ms.
        if (startTime > 3500) {
            double banzouTime = startTime - 3500;
            mHandler.postDelayed(startAnimationRunnable, (long) banzouTime);
            mTActivity.realBanzouAudio(StringUtils.getHttpFileName(url));
        } else if (startTime <= 0) {
            mTActivity.startCountdownAnimation();
            if (realPlayBanzouRunnable != null) {
                mHandler.removeCallbacks(realPlayBanzouRunnable);
            }
            realPlayBanzouRunnable = new BanzouRunnable(url);
            mHandler.postDelayed(realPlayBanzouRunnable, (long) (3500));
        } else {
            mTActivity.startCountdownAnimation();
            if (realPlayBanzouRunnable != null) {
                mHandler.removeCallbacks(realPlayBanzouRunnable);
            }
            realPlayBanzouRunnable = new BanzouRunnable(url);
            mHandler.postDelayed(realPlayBanzouRunnable, (long) (3500 - startTime));
        }
    }

    /**
     * The most recently scheduled BanzouRunnable, kept so releaseRunnable and caculatorDaojishi
     * can remove it; null until caculatorDaojishi first schedules one.
     */
    Runnable realPlayBanzouRunnable;

    public void startBitAnimation() {
        initTimeAndAnimation();
    }

    /**
     * Length of the sung span in milliseconds, from the answer's start and end seconds. Example:
     * start "2.5" and end "10" give (10 - 2.5) * 1000 = 7500. Answers that are not BaseSingAnswer
     * give 0.
     */
    public int getEndTime() {
        Double startTime = 0.0;
        Double endTime = 0.0;
        if (mAnswer instanceof BaseSingAnswer) {
            endTime = StringUtils.parseDouble(((BaseSingAnswer) mAnswer).end);
            startTime = StringUtils.parseDouble(((BaseSingAnswer) mAnswer).start);
        }
        double bt = (endTime - startTime) * 1000;
        return (int) bt;
    }


    /**
     * Releases the host's player, resets list item state and returns the "my recording" row and
     * label to idle.
     */
    public void clickFinish() {
        mTActivity.realseMediaPlayer();
        resetRecycleViewItemStatus();
        rb_record.setChecked(false);
        is_play_my_record = false;
        myRecordStatus();
    }


    /**
     * Swaps the play button for the rotating icon and clears the timer, but starts no new timer.
     */
    public void startExamAndWaitUI() {
        ib_replay.setVisibility(View.GONE);
        iv_rotate.setVisibility(View.VISIBLE);
        tb_time_remaining.clearTimer();
    }

    /**
     * Ends the rotation, puts back the finished or re-answer label from setPlayTextStatus, and
     * shows the play button again.
     */
    public void endExamUI() {
        iv_music_icon.setVisibility(View.GONE);
        operatingAnim.end();
        setPlayTextStatus();
        iv_rotate.setVisibility(View.GONE);
        ib_replay.setVisibility(View.VISIBLE);
    }

    /**
     * Set when the user taps replay. The upload-answer row in initPerformance only resets the
     * countdown label once playback has started at least once.
     */
    protected boolean isClickedReplay = false;

    public void setClickedReplay(boolean isClickedReplay) {
        this.isClickedReplay = isClickedReplay;
    }

    /**
     * Cancels scheduled steps, resets the player UI through pauseUI, then runs the subclass hook.
     */
    public void releaseHandler() {
        releaseRunnable();
        pauseUI();
        doSomethingAfaterLeaveBySubClass();
    }

    /**
     * Empty override with no super call, so this fragment writes nothing into outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Host types 10 and 12 and performance types show the play button with the play image; every
     * other type keeps the rotating icon visible. The whole UI reset is skipped when ib_replay is
     * null.
     */
    public void pauseUI() {
        releaseRunnable();
        if (ib_replay != null) {
            if (mActivity.getType() == 10) {
                ib_replay.setVisibility(View.VISIBLE);
                iv_rotate.setVisibility(View.GONE);
                ib_replay.setBackgroundResource(R.mipmap.image_new_play);
            } else if (mActivity != null && StringUtils.isPerformance(mActivity.getType())) {
                ib_replay.setVisibility(View.VISIBLE);
                iv_rotate.setVisibility(View.GONE);
                ib_replay.setBackgroundResource(R.mipmap.image_new_play);
            } else if (mActivity.getType() == 12) {
                ib_replay.setVisibility(View.VISIBLE);
                iv_rotate.setVisibility(View.GONE);
                ib_replay.setBackgroundResource(R.mipmap.image_new_play);
            } else {
                ib_replay.setVisibility(View.GONE);
                iv_rotate.setVisibility(View.VISIBLE);
            }
            iv_music_icon.setVisibility(View.GONE);
            setPlayTextStatus();
            operatingAnim.cancel();
            operatingAnim.end();
            resetRecycleViewItemStatus();
            resetSubClassStatus();
        }
    }

    public void resetRecycleViewItemStatus() {
    }

    /**
     * Created with the no-argument Handler constructor, so it posts to the Looper of the thread
     * that builds the fragment. All three runnables of this class and timeEnd's delayed step run
     * through it.
     */
    protected Handler mHandler = new Handler();

    /**
     * Unlike singleDoneUI it does not stop the rotation or reset the recording row.
     */
    public void performanceDoneUI() {
        ib_replay.setVisibility(View.VISIBLE);
        iv_rotate.setVisibility(View.GONE);
        iv_music_icon.setVisibility(View.GONE);
        setPlayTextStatus();
    }

    /**
     * Full reset to the finished state: it cancels pending steps, shows the play button, ends the
     * rotation and resets list and recording state. setFl_bottomVisibility uses it for questions
     * that were already submitted.
     */
    public void singleDoneUI() {
        releaseRunnable();
        ib_replay.setVisibility(View.VISIBLE);
        iv_rotate.setVisibility(View.GONE);
        setPlayTextStatus();
        ib_replay.setBackgroundResource(R.mipmap.image_new_play);
        iv_music_icon.setVisibility(View.GONE);
        operatingAnim.cancel();
        operatingAnim.end();
        resetRecycleViewItemStatus();
        resetSubClassStatus();

    }

    /**
     * Called when the user's recording finishes; it unchecks the record toggle and refreshes the
     * label. Nothing happens when rb_record is not bound.
     */
    public void recordAudioDoneUI() {
        if (rb_record != null) {
            rb_record.setChecked(false);
            is_play_my_record = false;
            myRecordStatus();
        }
    }

    /**
     * Reacts only when the failed URL is one of the current answer's audio files: the background
     * or the accompaniment for the listed answer types, and only the background for other
     * BaseSingAnswer types. Failures for other URLs, such as the upload-answer download, leave
     * this UI untouched.
     */
    public void downloadFailUI(String downloadUrl) {
        boolean isNeedDelay = false;
        if (mAnswer instanceof AccompanimentAnswer) {
            AccompanimentAnswer timeBianSelfSingAnswer = (AccompanimentAnswer) mAnswer;
            if (downloadUrl.equals(timeBianSelfSingAnswer.background_file) || downloadUrl.equals(timeBianSelfSingAnswer.banzou_file)) {
                isNeedDelay = true;
            }
        } else if (mAnswer instanceof CooperationAnswer) {
            CooperationAnswer cooperationAnswer = (CooperationAnswer) mAnswer;
            if (downloadUrl.equals(cooperationAnswer.background_file) || downloadUrl.equals(cooperationAnswer.banzou_file)) {
                isNeedDelay = true;
            }
        } else if (mAnswer instanceof TheHighAnswer) {
            TheHighAnswer theHighAnswer = (TheHighAnswer) mAnswer;
            if (downloadUrl.equals(theHighAnswer.background_file) || downloadUrl.equals(theHighAnswer.banzou_file)) {
                isNeedDelay = true;
            }
        } else if (mAnswer instanceof DuoAnswer) {
            DuoAnswer duoAnswer = (DuoAnswer) mAnswer;
            if (downloadUrl.equals(duoAnswer.background_file) || downloadUrl.equals(duoAnswer.banzou_file)) {
                isNeedDelay = true;
            }
        } else if (mAnswer instanceof SnippetAnswer) {
            SnippetAnswer snippetAnswer = (SnippetAnswer) mAnswer;
            if (downloadUrl.equals(snippetAnswer.background_file) || downloadUrl.equals(snippetAnswer.banzou_file)) {
                isNeedDelay = true;
            }
        } else if (mAnswer instanceof BaseSingAnswer) {
            BaseSingAnswer baseSingAnswer = (BaseSingAnswer) mAnswer;
            if (downloadUrl.equals(baseSingAnswer.background_file)) {
                isNeedDelay = true;
            }
        }

        if (isNeedDelay) {
            {
                releaseRunnable();
                // A cancel made by hand is not reported; the host's flag is cleared here, so the
                // next failure is reported normally.
                if (mTActivity.cancelDownByHand) {
                    mTActivity.cancelDownByHand = false;
                } else {
                    showToast("网络异常");
                    // The music_reload text doubles as state: the music icon's click listener in
                    // initEvent compares the label with it to decide whether to retry the
                    // download.
                    tb_time_remaining.setStaticText(getString(R.string.music_reload));
                    iv_music_icon.setVisibility(View.VISIBLE);
                    iv_rotate.setVisibility(View.GONE);
                    iv_music_icon.setImageResource(R.mipmap.image_main_music_reload);
                }

            }
        }
    }

    public void setFunctions(Functions functions) {
        this.mFunctions = functions;
    }

    /**
     * Returns null here, so there is no shared element unless a subclass overrides it.
     */
    public ImageView getNewSharedElement(int currentPosition) {
        return null;
    }

    /**
     * On Lollipop and later the host's enter transition is postponed; some other code has to start
     * it again.
     */
    public void rennter(int startPosition, int currentPosition) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().postponeEnterTransition();
        }
    }


    /**
     * Registers this fragment with the host under index. newInstance sets index before the
     * fragment is attached, so the right position is passed.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
            mActivity.setFunctionsForFragment(this, index);
        }
    }

    /**
     * Reads the PracticeBean under "data", which newInstance puts into the arguments. A fragment
     * made without newInstance has no arguments, and getArguments() then returns null here.
     */
    @Override
    public void initData() {
        is_play_my_record = false;
        mTActivity = (TestingActivity) mActivity;
        iPracticeDownloadPresenter = new PracticeDownloadPresenterImpl(this);
        mIDownloadPersenter = new DownloadProgressPresenterImpl(this);
        practiceBean = getArguments().getParcelable("data");
        // Without login info, sex stays null and initStr is skipped, so typeStr remains empty.
        LoginInfo loginInfo = mActivity.getLoginInfo();
        if (loginInfo != null) {
            sex = loginInfo.sex;
            initStr();
        }
    }

    /**
     * Configures the given instance rather than creating one, and returns that same object. The
     * question goes into the arguments under "data" and the position becomes index.
     */
    public static BaseTestingFragment newInstance(BaseTestingFragment baseTestingFragment, PracticeBean practiceBean, int id) {
        Bundle fargs = new Bundle();
        fargs.putParcelable("data", practiceBean);
        baseTestingFragment.setArguments(fargs);
        baseTestingFragment.setIndex(id);
        return baseTestingFragment;
    }


    /**
     * Binds every view first, because initContent and the type set-up below use them. The host
     * type then selects extra set-up: 1 practice, 2 simulation, 3 and 4 library, 5 and 1001
     * performance. Any other type gets no extra set-up.
     */
    @Override
    public void initView() {
        tv_xiangguan = (TextView) rootView.findViewById(R.id.tv_xiangguan);
        sdv_practice_type = (TextView) rootView.findViewById(R.id.sdv_practice_type);
        ib_replay = (ImageButton) rootView.findViewById(R.id.ib_replay);
        ll_analysis = (LinearLayout) rootView.findViewById(R.id.ll_analysis);
        iv_arrow = (ImageView) rootView.findViewById(R.id.iv_arrow);
        ll_range = (LinearLayout) rootView.findViewById(R.id.ll_range);
        ll_test_jiexi = (LinearLayout) rootView.findViewById(R.id.ll_test_jiexi);
        ll_result = (LinearLayout) rootView.findViewById(R.id.ll_result);
        ll_toggle = (LinearLayout) rootView.findViewById(R.id.ll_toggle);
        tv_right_wrong = (TextView) rootView.findViewById(R.id.tv_right_wrong);
        tv_result = (TextView) rootView.findViewById(R.id.tv_result);
        iv_no_data_1 = (ImageView) rootView.findViewById(R.id.iv_no_data_1);
        tv_range = (TextView) rootView.findViewById(R.id.tv_range);
        iv_no_data = (ImageView) rootView.findViewById(R.id.iv_no_data);
        iv_music_icon = (ImageView) rootView.findViewById(R.id.iv_music_icon);
        image_my_record = (ImageView) rootView.findViewById(R.id.image_my_record);
        tv_my_record = (TextView) rootView.findViewById(R.id.tv_record_state);
        tv_analysis = (TextView) rootView.findViewById(R.id.tv_analysis);
        iv_high = (ImageView) rootView.findViewById(R.id.iv_high);
        ll_jp_exchange = (LinearLayout) rootView.findViewById(R.id.ll_jp_exchange);
        tv_jp_exchange = (TextView) rootView.findViewById(R.id.tv_jp_exchange);
        tb_time_remaining = (TimeButton) rootView.findViewById(R.id.tb_time_remaining);
        iv_rotate = (ImageView) rootView.findViewById(R.id.iv_rotate);
        tv_practice_type = (TextView) rootView.findViewById(R.id.tv_practice_type);
        fl_introduce = (FlowLayout) rootView.findViewById(R.id.fl_introduce);
        tv_index = (TextView) rootView.findViewById(R.id.tv_index);
        rl_record = (RelativeLayout) rootView.findViewById(R.id.rl_record);
        rb_record = (RadioButton) rootView.findViewById(R.id.rb_record);
        tv_no_record = (TextView) rootView.findViewById(R.id.tv_no_record);
        fl_record = (FrameLayout) rootView.findViewById(R.id.fl_record);
        fl_bottom = (FrameLayout) rootView.findViewById(R.id.fl_bottom);
        iv_audio_record = (ImageView) rootView.findViewById(R.id.iv_audio_record);
        fl_music_reupload = (FrameLayout) rootView.findViewById(R.id.fl_music_reupload);
        iv_start_exam = (Button) rootView.findViewById(R.id.iv_start_exam);
        voiceLine = (VoiceLineView) rootView.findViewById(R.id.voiceLine);
        v_bg = rootView.findViewById(R.id.v_bg);
        iv_animation = (ImageView) rootView.findViewById(R.id.iv_animation);
        tv_longclick = (TextView) rootView.findViewById(R.id.tv_longclick);
        fl_music = (FrameLayout) rootView.findViewById(R.id.fl_music);
        fl_music_flow = (FrameLayout) rootView.findViewById(R.id.fl_music_flow);
        scrollView = (MyScrollView) rootView.findViewById(R.id.scrollView);
        rl_music = (RelativeLayout) rootView.findViewById(R.id.rl_music);
        yinying = rootView.findViewById(R.id.yinying);
        ll_pingfen = (LinearLayout) rootView.findViewById(R.id.ll_pingfen);
        tv_pipeilv = (TextView) rootView.findViewById(R.id.tv_pipeilv);
        tv_yindiao = (TextView) rootView.findViewById(R.id.tv_yindiao);
        tv_koufen = (TextView) rootView.findViewById(R.id.tv_koufen);
        grid_koufen = (MyGridView) rootView.findViewById(R.id.grid_koufen);
        initContent();
        switch (mActivity.getType()) {
            case 1:
                initPractice();
                break;
            case 2:
                initSimulation();
                break;
            case 3:
            case 4:
                initLibrary();
                break;
            case 1001:
            case 5:
                initPerformance();
                break;
        }
        // The bottom bar is configured here only when the question's index is 0.
        if (practiceBean.index == 0) {
            setFl_bottomVisibility(mActivity.getType());
        }

    }

    /**
     * Practice shares the simulation set-up, which is an empty hook here.
     */
    protected void initPractice() {
        initSimulation();
    }

    protected void initSimulation() {

    }

    /**
     * Opens the analysis area and hides the result. ll_toggle is routed to onClick, which expands
     * and collapses the analysis text.
     */
    protected void initLibrary() {
        ll_analysis.setVisibility(View.VISIBLE);
        iv_arrow.setVisibility(View.VISIBLE);
        ll_result.setVisibility(View.GONE);
        ll_toggle.setOnClickListener(this);
    }

    /**
     * Performance (review) mode shows the answer range, analysis and result. Sing and rhythm
     * questions are laid out here, with a score table and the uploaded recording for sing
     * questions; all other questions go to initPerformanceBySubClass.
     */
    private void initPerformance() {
        hideMyRecord();
        ll_analysis.setVisibility(View.VISIBLE);
        ll_range.setVisibility(View.VISIBLE);
        ll_test_jiexi.setVisibility(View.VISIBLE);
        ll_result.setVisibility(View.VISIBLE);

        // A knowledge_article of "1" shows the related-material link, which opens
        // RepositoryActivity with the question id.
        if ("1".equals(practiceBean.knowledge_article)) {
            tv_xiangguan.setVisibility(View.VISIBLE);
        } else {
            tv_xiangguan.setVisibility(View.GONE);
        }

        // The no-data picture appears only when there is neither an answer range nor a related
        // article.
        if (StringUtils.isEmpty(practiceBean.answer_range) && !"1".equals(practiceBean.knowledge_article)) {
            iv_no_data.setVisibility(View.VISIBLE);
        }

        if (!StringUtils.isEmpty(practiceBean.answer_range)) {
            tv_range.setText(practiceBean.answer_range);
            tv_range.setVisibility(View.VISIBLE);
        } else {
            tv_range.setVisibility(View.GONE);
        }
        if (StringUtils.isEmpty(practiceBean.answer_parse)) {
            iv_no_data_1.setVisibility(View.VISIBLE);
        } else {
            tv_analysis.setText(practiceBean.answer_parse);
        }

        tb_time_remaining.setStaticText("点击播放");
        ib_replay.setBackgroundResource(R.mipmap.image_new_play);
        ib_replay.setVisibility(View.VISIBLE);
        iv_rotate.setVisibility(View.GONE);

        if (StringUtils.isSing(practiceBean, mTActivity.type)
                || StringUtils.isRhythm(practiceBean.question_type, practiceBean.stype)) {
            // collection equal to 1 hides the analysis here and the score further down.
            if (mTActivity.collection == 1) {
                ll_analysis.setVisibility(View.GONE);
            } else {
                ll_analysis.setVisibility(View.VISIBLE);
            }

            if (StringUtils.isSing(practiceBean, mTActivity.type)) {
                //声乐类
                if (!StringUtils.isEmpty(practiceBean.making_explain) && !StringUtils.isEmpty(practiceBean.upload_answer)) {
                    //打分表
                    ll_pingfen.setVisibility(View.VISIBLE);
                    PracticeMarkBean practiceMarkBean = JsonUtils.deserialize(practiceBean.making_explain, PracticeMarkBean.class);
                    if (!StringUtils.isEmpty(practiceMarkBean.getPipei())) {
                        tv_pipeilv.setText("匹配率：" + practiceMarkBean.getPipei());
                    }
                    if (!StringUtils.isEmpty(practiceMarkBean.getYindiao())) {
                        tv_yindiao.setText("所用音调：" + practiceMarkBean.getYindiao());
                        tv_yindiao.setVisibility(View.VISIBLE);
                    } else {
                        tv_yindiao.setVisibility(View.GONE);
                    }
                    if (practiceMarkBean.getKoufen() != null && practiceMarkBean.getKoufen().size() > 0) {
                        tv_koufen.setText("扣分部分");
                        MarkAdapter adapter = new MarkAdapter(practiceMarkBean.getKoufen(), getContext());
                        grid_koufen.setAdapter(adapter);
                    } else {
                        tv_koufen.setText("暂无数据");
                    }
                } else {
                    ll_pingfen.setVisibility(View.GONE);
                }
                // A URL in upload_answer is the user's uploaded recording, cached under
                // G.APP_MUSIC by its URL file name. While it is missing, the row is disabled and a
                // progress label replaces the toggle until downlaodWithProgressCallback enables
                // it.
                if (StringUtils.isUrl(practiceBean.upload_answer)) {
                    rl_record.setVisibility(View.VISIBLE);
                    tv_no_record.setVisibility(View.GONE);
                    rb_record.setVisibility(View.VISIBLE);
                    final String url = practiceBean.upload_answer;
                    File file = new File(G.APP_MUSIC + File.separator + StringUtils.getHttpFileName(url));
                    if (!file.exists()) {
                        rl_record.setEnabled(false);
                        // currTag must be set before downloadWithProgress, which registers it in
                        // urlRequests. onRequestPermissionsResult also reads its url after the
                        // storage permission prompt.
                        currTag = new RecordTag(url);
                        tv_no_record.setVisibility(View.VISIBLE);
                        rb_record.setVisibility(View.GONE);
                        // On Android 6 and later, external storage access needs a runtime grant.
                        // Without both permissions the download waits for request code 1002.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                downloadWithProgress(url);
                            } else {
                                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1002);
                            }
                        } else {
                            downloadWithProgress(url);
                        }
                    }
                    // Tapping the row first stops whatever the host service is playing. A checked
                    // toggle is simply unchecked. Without pitch detail the cached file plays
                    // directly and the countdown stops; with detail the file name and JSON go to
                    // PitchActivity instead.
                    rl_record.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            mTActivity.mTestingService.releaseMediaPlayer();
                            if (rb_record.isChecked()) {
                                rb_record.setChecked(false);
                            } else {
                                if (StringUtils.isEmpty(practiceBean.detail)) {
                                    rb_record.setChecked(true);
                                    releaseRunnable();
                                    clearTimeAndAnimation();
                                    //播放过才会有文字提示生效
                                    if (isClickedReplay) {
                                        setPlayTextStatus();
                                    }
                                    ib_replay.setVisibility(View.VISIBLE);
                                    iv_rotate.setVisibility(View.GONE);
                                    mTActivity.realRecordAudio(StringUtils.getHttpFileName(practiceBean.upload_answer));
                                } else {
                                    Bundle args = new Bundle();
                                    args.putString("fileName", StringUtils.getHttpFileName(practiceBean.upload_answer));
                                    args.putString("json", practiceBean.detail);
                                    toActivity(PitchActivity.class, args);
                                }
                            }
                        }
                    });
                } else {
                    rl_record.setVisibility(View.VISIBLE);
                    tv_no_record.setVisibility(View.VISIBLE);
                    rb_record.setVisibility(View.GONE);
                }
            }
            tv_right_wrong.setVisibility(View.GONE);
            if (mTActivity.collection == 1) {
                tv_result.setVisibility(View.GONE);
            } else {
                tv_result.setVisibility(View.VISIBLE);
            }
            // real_score is parsed as a float and rounded, for example "87.6" shows as 88分.
            // Without it the accuracy percentage is shown.
            if (!StringUtils.isEmpty(practiceBean.real_score)) {
                float f = Float.parseFloat(practiceBean.real_score);
                tv_result.setText(Math.round(f) + "分");
            } else {
                tv_result.setText("正确率:  " + practiceBean.accuracy + "%");

            }
        } else {
            initPerformanceBySubClass();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1002 comes from initPerformance. The download resumes with the URL kept in
        // currTag; grantResults is not checked here.
        if (requestCode == 1002) {
            downloadWithProgress(currTag.url);
        }
    }

    protected abstract void initPerformanceBySubClass();

    /**
     * True while the analysis is collapsed: the next ll_toggle click expands it, and each click
     * flips the flag.
     */
    private boolean rotationFlag = true;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Expanding rotates the arrow to 180 degrees and fades in iv_no_data_1 over 500 ms.
            // Only when that fade ends does the analysis text appear, or the no-data picture when
            // answer_parse is empty.
            case R.id.ll_toggle:
                if (rotationFlag) {
                    ObjectAnimator.ofFloat(iv_arrow, "rotation", 0, 180).setDuration(200).start();
                    rotationFlag = false;
                    ObjectAnimator animator = ObjectAnimator.ofFloat(iv_no_data_1, "alpha", 0f, 1f).setDuration(500);
                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (StringUtils.isEmpty(practiceBean.answer_parse)) {
                                iv_no_data_1.setVisibility(View.VISIBLE);
                                tv_analysis.setVisibility(View.GONE);
                            } else {
                                tv_analysis.setVisibility(View.VISIBLE);
                                tv_analysis.setText(practiceBean.answer_parse);
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    animator.start();
                } else {
                    // Collapsing rotates the arrow back and fades iv_no_data_1 out, then hides
                    // both the picture and the analysis text.
                    ObjectAnimator.ofFloat(iv_arrow, "rotation", -180, 0).setDuration(200).start();
                    rotationFlag = true;
                    ObjectAnimator animator = ObjectAnimator.ofFloat(iv_no_data_1, "alpha", 1f, 0f).setDuration(500);
                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            iv_no_data_1.setVisibility(View.GONE);
                            tv_analysis.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    animator.start();
                }
                break;
            case R.id.fl_music_reupload:
                mTActivity.reupload();
                break;
            // A starting exam drops the "playing my recording" state. With a personalised choice
            // (custom_select "1" and select other than "-1") the host first shows its pause prompt
            // instead of starting.
            case R.id.iv_start_exam:
                is_play_my_record = false;
                if (!StringUtils.isEmpty(practiceBean.custom_select) && "1".equals(practiceBean.custom_select) &&
                        !StringUtils.isEmpty(practiceBean.select) && !"-1".equals(practiceBean.select)) {//个性化选择需要提示
                    mTActivity.showMultiplePause();
                } else {
                    mTActivity.startExam();
                }
                break;
        }
    }

    /**
     * True while the user's own local recording is playing; the image_my_record listener toggles
     * it, and resets of the recording row clear it.
     */
    protected boolean is_play_my_record = false;

    @Override
    public void initEvent() {
        iv_start_exam.setOnClickListener(this);
        fl_music_reupload.setOnClickListener(this);
        // While fl_music is shown, scrolling past its top moves rl_music into fl_music_flow and
        // shows the yinying view; scrolling back returns it. The parent checks make each move
        // happen once, since addView on a view that still has a parent throws
        // IllegalStateException.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (fl_music.getVisibility() == View.VISIBLE) {
                    if (scrollY > fl_music.getY()) {
                        if (rl_music.getParent() != fl_music_flow) {
                            fl_music.removeView(rl_music);
                            fl_music_flow.addView(rl_music);
                            if (yinying != null) {
                                yinying.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        if (rl_music.getParent() != fl_music) {
                            fl_music_flow.removeView(rl_music);
                            fl_music.addView(rl_music);
                            if (yinying != null) {
                                yinying.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        });

        tb_time_remaining.setTimeCallback(this);
        // Works only once a local recording exists. Stopping just releases the player and restores
        // the label. Starting also cancels the countdown steps, tells the host about the click,
        // turns on the speakerphone and plays local_wave_path.
        image_my_record.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (!StringUtils.isEmpty(practiceBean.local_wave_path)) {
                    mTActivity.mTestingService.releaseMediaPlayer();
                    mTActivity.removeCallbacksAndMessages();
                    if (is_play_my_record) {
                        is_play_my_record = false;
                        tv_my_record.setText("播放录音");
                    } else {
                        is_play_my_record = true;
                        tv_my_record.setText("正在播放");
                        releaseRunnable();
                        setPlayTextStatus();
                        clearTimeAndAnimation();
                        ib_replay.setVisibility(View.VISIBLE);
                        iv_rotate.setVisibility(View.GONE);
                        mTActivity.collectionErrorClickRecord();
                        if (!StringUtils.isEmpty(practiceBean.local_wave_path)) {
                            mTActivity.setSpeakerphoneOn(true);
                            mTActivity.realRecordAudioInPath(practiceBean.local_wave_path);
                        }
                    }
                }
            }
        });

        // Taps on the countdown label count as taps on the music icon, so the reload text works as
        // a retry button.
        tb_time_remaining.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_music_icon.performClick();
            }
        });
        // A retry happens only when the label shows the music_reload text set by downloadFailUI.
        // The host's currState picks what is retried: the background clip, the accompaniment (same
        // URL choice as checkIfBanzouFileExist) or the bit step. The host's record of the URL is
        // removed before checking again.
        iv_music_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_music_icon.setVisibility(View.GONE);
                if (tb_time_remaining.getText() != null && tb_time_remaining.getText().toString() != null &&
                        tb_time_remaining.getText().toString().equals(getString(R.string.music_reload))) {
                    iv_rotate.setVisibility(View.VISIBLE);
                    if (mTActivity.currState == TestingActivity.STATE_SINGLE_BG
                            || mTActivity.currState == TestingActivity.STATE_FISRT
                            || mTActivity.currState == TestingActivity.STATE_CLICK_PERFORMANCE_REPLAY) {
                        mTActivity.removeTags(((BaseSingAnswer) mAnswer).background_file);
                        checkIfBackGroundFileExist();
                    } else if (mTActivity.currState == TestingActivity.STATE_BANZOU) {
                        String bbUrl = StringUtils.isEmpty(getBanzouUrl()) ? getDownloadUrl() : getBanzouUrl();
                        mTActivity.removeTags(bbUrl);
                        checkIfBanzouFileExist();
                    } else if (mTActivity.currState == TestingActivity.STATE_BIT) {
                        toBit();
                    }
                }
            }
        });

        // In game mode or host types 8 and 9, replaying a sing or rhythm question clears its
        // selection to "-1" and greys the submit button, so the old answer cannot be submitted.
        // Every replay then stops current audio and resets the recording row before the host
        // restarts playback.
        ib_replay.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mTActivity.isGame == 1
                        || mTActivity.type == 8
                        || mTActivity.type == 9) {
                    if (StringUtils.isSing(practiceBean, mTActivity.type)) {
                        practiceBean.select = "-1";
                        mTActivity.gameSetSubmitGray();
                    }
                    if (StringUtils.isRhythm(practiceBean.question_type, practiceBean.stype)) {
                        practiceBean.select = "-1";
                        mTActivity.gameSetSubmitGray();
                    }
                }
                iv_rotate.setVisibility(View.VISIBLE);
                isClickedReplay = true;
                ib_replay.setVisibility(View.GONE);
                mTActivity.removeCallbacksAndMessages();
                mTActivity.realseMediaPlayer();
                resetRecycleViewItemStatus();
                rb_record.setChecked(false);
                is_play_my_record = false;
                myRecordStatus();
                // Host type 10 counts the tap through UMeng. Its type 3 questions replay the
                // current state, and other types restart from the first pass; all other host types
                // replay the current state.
                if (mTActivity.type == 10) {
                    CommonUtils.getCountByUmeng(getContext(), UMengType.GOTO_EBOOK_MUSIC);
                    if (3 == StringUtils.parseInt(practiceBean.type)) {
                        mTActivity.setCurrStateReplay();
                    } else {
                        mTActivity.firstPassAudio();
                    }
                } else {
                    mTActivity.setCurrStateReplay();
                }
            }
        });

        tv_xiangguan.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Bundle args = new Bundle();
                args.putString("qid", practiceBean.qid);
                toActivity(RepositoryActivity.class, args);
            }
        });

        iv_high.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tag of "1" on iv_high opens the preview. Any other tag reloads the picture
                // that currentXP selects, the retry path after a failed load.
                if (iv_high.getTag() != null && iv_high.getTag().toString().equals("1")) {
                    jpOrWxPreview();
                } else {
                    if (currentXP == WX) {
                        ImageLoaderUtils.displayWxJpByGlide(mActivity, mAnswer.wx_music_pic, iv_high, R.mipmap.image_loading_new, R.mipmap.image_practice_reload);
                    } else if (currentXP == JP) {
                        ImageLoaderUtils.displayWxJpByGlide(mActivity, mAnswer.jp_music_pic, iv_high, R.mipmap.image_loading_new, R.mipmap.image_practice_reload);
                    }
                }
            }
        });
        if (ll_jp_exchange != null) {
            ll_jp_exchange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The label is set before the swap and names the choice for the next tap. The
                    // picture and currentXP change in onAnimationStart, so the new picture fades
                    // in over 2 s.
                    final ObjectAnimator o = ObjectAnimator.ofFloat(iv_high, "alpha", 0f, 1f).setDuration(2000);
                    if (currentXP == WX) {
                        tv_jp_exchange.setText(R.string.exchange_wx);
                    } else if (currentXP == JP) {
                        tv_jp_exchange.setText(R.string.exchange_jp);
                    }
                    o.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            if (currentXP == WX) {
                                ImageLoaderUtils.displayWxJpByGlide(mActivity, mAnswer.jp_music_pic, iv_high, R.mipmap.image_loading_new, R.mipmap.image_practice_reload);
                                currentXP = JP;
                            } else if (currentXP == JP) {
                                currentXP = WX;
                                ImageLoaderUtils.displayWxJpByGlide(mActivity, mAnswer.wx_music_pic, iv_high, R.mipmap.image_loading_new, R.mipmap.image_practice_reload);
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                    o.start();
                }
            });
        }
    }

    /**
     * The picture on screen goes first, so the preview opens at position 0 on the image the user
     * sees; empty URLs are skipped. With no picture URLs the preview is opened with an empty list.
     */
    private void jpOrWxPreview() {
        ArrayList<String> imageUrls = new ArrayList<>();
        if (currentXP == WX) {
            if (!StringUtils.isEmpty(mAnswer.wx_music_pic)) {
                imageUrls.add(mAnswer.wx_music_pic);
            }
            if (!StringUtils.isEmpty(mAnswer.jp_music_pic)) {
                imageUrls.add(mAnswer.jp_music_pic);
            }
        } else if (currentXP == JP) {
            if (!StringUtils.isEmpty(mAnswer.jp_music_pic)) {
                imageUrls.add(mAnswer.jp_music_pic);
            }
            if (!StringUtils.isEmpty(mAnswer.wx_music_pic)) {
                imageUrls.add(mAnswer.wx_music_pic);
            }
        }
        showPreviewDialog(iv_high, imageUrls, 0);
    }

    /**
     * Sets the subject badge, countdown label parts, rotation animator and page title. It then
     * renders the content, the music pictures and the recording row. It runs from initView, so
     * practiceBean and mTActivity must already be set by initData.
     */
    private void initContent() {
        //音频or美术
        switch (practiceBean.stype) {
            case 1://音频
                // Host type 10 uses the green-bordered badge and labels question types 1, 2 and 3;
                // other type values leave the badge text unset.
                if (mTActivity.type == 10) {
                    sdv_practice_type.setBackgroundResource(R.drawable.border_ebook_green);
                    sdv_practice_type.setTextColor(getResources().getColor(R.color.test_item_option_bg));
                    switch (StringUtils.parseInt(practiceBean.type)) {
                        case 1:
                            sdv_practice_type.setText("演唱");
                            break;
                        case 2:
                            sdv_practice_type.setText("演奏");
                            break;
                        case 3:
                            sdv_practice_type.setText("欣赏");
                            break;
                    }
                } else {
                    sdv_practice_type.setBackgroundResource(R.drawable.test_round_music_blue);
                    sdv_practice_type.setTextColor(getResources().getColor(R.color.white));
                    sdv_practice_type.setText("音乐");
                }
                break;
            case 2://美术
                sdv_practice_type.setBackgroundResource(R.drawable.test_round_art_orange);
                sdv_practice_type.setTextColor(getResources().getColor(R.color.white));
                sdv_practice_type.setText("美术");
                break;
        }

        tb_time_remaining.setTimebefore("剩余");
        tb_time_remaining.setTimeafter("s");
        // Created here, before any countdown method can run.
        operatingAnim = ObjectAnimator.ofFloat(iv_rotate, "rotation", 0.0F, 359.0F);

        if (mTActivity.type == 10) {
            // Host ttype 2 shows the bare name, a 15 dp left margin on the title's layout params
            // and no badge. Other ttype values number the title as index + 1.
            if (mTActivity.ttype == 2) {
                tv_practice_type.setText(practiceBean.name);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv_practice_type.getLayoutParams();
                lp.leftMargin = DisplayUtil.dp2px(getContext(), 15);
                sdv_practice_type.setVisibility(View.GONE);
            } else {
                tv_practice_type.setText((getIndex() + 1) + "." + practiceBean.name);
                sdv_practice_type.setVisibility(View.VISIBLE);
            }
        } else {

            // set_score wins and question_score is the fallback. Example: set_score 0 and
            // question_score "5" give typeStr + "(每小题5分)"; if both are 0 the title is typeStr
            // alone.
            int score = practiceBean.set_score;
            if (score == 0) {
                score = StringUtils.parseInt(practiceBean.question_score);
            }
            if (score == 0) {
                tv_practice_type.setText(typeStr);
            } else {
                tv_practice_type.setText(typeStr + "(每小题" + score + "分" + ")");
            }


        }
        if (mTActivity.getType() == 4 || mTActivity.getType() == 3) {
            ll_test_jiexi.setVisibility(View.VISIBLE);
        }

        // The "n." label appears only outside game mode, and a question ttype of 2 hides it in any
        // case.
        if (mTActivity.isGame == 0) {
            String text = (getIndex() + 1) + ".";
            tv_index.setText(text);
        } else {
            tv_index.setVisibility(View.GONE);
        }

        if (StringUtils.parseInt(practiceBean.ttype) == 2) {
            tv_index.setVisibility(View.GONE);
        }
        setContent();
        setWXJP();
        if (image_my_record != null) {
            myRecordStatus();
        }
    }


    /**
     * Does nothing while mAnswer is null. The exchange toggle appears only when both pictures
     * exist. iv_high gets fixed 140 x 110 dp layout params and shows the wx picture when present,
     * otherwise the jp picture. tv_jp_exchange is used without a null check, unlike
     * ll_jp_exchange.
     */
    public void setWXJP() {
        if (mAnswer != null) {
            if (StringUtils.isEmpty(mAnswer.jp_music_pic) || StringUtils.isEmpty(mAnswer.wx_music_pic)) {
                if (ll_jp_exchange != null) {
                    ll_jp_exchange.setVisibility(View.GONE);
                }
            } else {
                if (ll_jp_exchange != null) {
                    ll_jp_exchange.setVisibility(View.VISIBLE);
                }
            }
            tv_jp_exchange.setText(R.string.exchange_jp);
            int width = DisplayUtil.dp2px(getContext(), 140);
            int height = DisplayUtil.dp2px(getContext(), 110);
            LinearLayout.LayoutParams temp = new LinearLayout.LayoutParams(width, height);
            temp.gravity = Gravity.CENTER_HORIZONTAL;
            iv_high.setLayoutParams(temp);
            iv_high.setImageResource(R.mipmap.image_loading_new);
            if (!StringUtils.isEmpty(mAnswer.wx_music_pic)) {
                iv_high.setVisibility(View.VISIBLE);
                ImageLoaderUtils.displayWxJpByGlide(mActivity, mAnswer.wx_music_pic, iv_high, R.mipmap.image_loading_new, R.mipmap.image_practice_reload);
            } else if (!StringUtils.isEmpty(mAnswer.jp_music_pic)) {
                iv_high.setVisibility(View.VISIBLE);
                ImageLoaderUtils.displayWxJpByGlide(mActivity, mAnswer.jp_music_pic, iv_high, R.mipmap.image_loading_new, R.mipmap.image_practice_reload);
            }
            // The transition name matches the one given to content images in setContent.
            ViewCompat.setTransitionName(iv_high, "image" + 0);
        }
    }


    // 加载题目内容(文字、图片和视频)
    //美术填空与普通内容不一样
    public void setContent() {
        // Host type 12 skips content rendering entirely.
        if (mTActivity.type != 12) {
            final ArrayList<String> imageUrls = new ArrayList<>();
            boolean hadAddInstrument = false;
            final ArrayList<DescriptionBean> content = analysisContent();
            LayoutInflater mInflater = LayoutInflater.from(mActivity);
            // Old views are cleared so that repeated calls do not duplicate content.
            fl_introduce.removeAllViews();
            for (int i = 0; i < content.size(); i++) {
                switch (content.get(i).type) {
                    case DescriptionBean.TV: //文字
                        // With an instrument name, only the first text part is shown, prefixed by
                        // the name in green; later text parts are skipped because hadAddInstrument
                        // stays true.
                        if (!StringUtils.isEmpty(practiceBean.instrument_type_name)) {
                            if (!hadAddInstrument) {
                                String instrument = practiceBean.instrument_type_name;
                                SpannableString spannableString = new SpannableString(instrument + content.get(i).content);
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green)), 0, instrument.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                final TextView tv = (TextView) mInflater.inflate(R.layout.practice_description_tv, fl_introduce, false);
                                if (mTActivity.type == 10) {
                                    tv.setTextColor(getResources().getColor(R.color.black_text));
                                }
                                tv.setText(spannableString);
                                fl_introduce.addView(tv);
                                hadAddInstrument = true;
                            }
                        } else {
                            final TextView tv = (TextView) mInflater.inflate(R.layout.practice_description_tv, fl_introduce, false);
                            if (mTActivity.type == 10) {
                                tv.setTextColor(getResources().getColor(R.color.black_text));
                            }
                            String nameContent = content.get(i).content;
                            // Paint fill-in questions turn # marks into brackets before display.
                            if (StringUtils.isPaintFillIn(practiceBean)) {
                                nameContent = setPaintFillInQName(nameContent);
                            }
                            tv.setText(nameContent);
                            fl_introduce.addView(tv);
                        }
                        break;
                    case DescriptionBean.IV://图片
                        final FilterView imageView = (FilterView) mInflater.inflate(R.layout.practice_description_iv, fl_introduce, false);
                        // Tag "0" marks the picture as not yet opened for preview. The click
                        // listener opens the preview only when the tag reads "1"; otherwise it
                        // reloads the 200x180 thumbnail.
                        imageView.setTag("0");
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        fl_introduce.addView(imageView);
                        final String url = content.get(i).content;
                        imageUrls.add(url);
                        ImageLoaderUtils.displayPHeaderByGlide(mActivity, url + "_" + 200 + "x" + 180 + ".jpg", imageView);
                        ViewCompat.setTransitionName(imageView, "image" + 0);
                        imageView.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                if (imageView.getTag() != null && imageView.getTag().toString().equals("1")) {
                                    // For art questions the user's uploaded http picture is
                                    // appended once to the shared imageUrls list used by every
                                    // picture on the page. The preview always opens at position 0,
                                    // whichever picture was tapped.
                                    if (practiceBean.stype == 2) {
                                        if (!imageUrls.contains(practiceBean.upload_answer) && !StringUtils.isEmpty(practiceBean.upload_answer)) {
                                            if (practiceBean.upload_answer.startsWith("http")) {
                                                imageUrls.add(practiceBean.upload_answer);
                                            }
                                        }
                                    }
                                    showPreviewDialog(imageView, imageUrls, 0);
                                } else {
                                    ImageLoaderUtils.displayPHeaderByGlide(mActivity, url + "_200x180.jpg", imageView);
                                }
                            }
                        });
                        break;
                    // Type 2 parts are videos: tapping opens VideoActivity with the video URL and
                    // an empty image URL.
                    case 2://视频
                        final String url_video = content.get(i).content;
                        FrameLayout videoImage = (FrameLayout) mInflater.inflate(R.layout.practice_description_vd, fl_introduce, false);
                        videoImage.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                Intent intent = new Intent(getContext(), VideoActivity.class);
                                intent.putExtra("image_url", "");
                                intent.putExtra("video_url", url_video);
                                getContext().startActivity(intent);
                            }
                        });
                        fl_introduce.addView(videoImage);
                        break;
                }
            }
        }
    }

    //美术填空 用全角括号替换#
    private String setPaintFillInQName(String name) {
        // # marks alternate between opening and closing full-width brackets by count. Example:
        // "a#b#c#d#" becomes "a（b）c（d）". An odd number of marks leaves the last bracket open.
        char[] strChar = name.toCharArray();
        int indexTime = 0;
        for (int i = 0; i < strChar.length; i++) {
            if (String.valueOf(strChar[i]).equals("#")) {
                if (indexTime % 2 == 0) {
                    strChar[i] = '（';
                } else {
                    strChar[i] = '）';
                }
                indexTime++;
            }
        }
        return new String(strChar);
    }

    /**
     * Returns the image URLs of the parsed content in order; text and video parts are skipped.
     */
    public ArrayList<String> getPaintOptionImage() {
        final ArrayList<String> imageUrls = new ArrayList<>();
        final ArrayList<DescriptionBean> content = analysisContent();
        for (int i = 0; i < content.size(); i++) {
            switch (content.get(i).type) {
                case DescriptionBean.TV: //文字
                    break;
                case DescriptionBean.IV://图片
                    final String url = content.get(i).content;
                    imageUrls.add(url);
                    break;
                case DescriptionBean.VD://视频
                    break;
            }
        }
        return imageUrls;
    }

    // 把题目内容拆成文字、图片、视频三类
    private ArrayList<DescriptionBean> analysisContent() {
        // Splits the content into parts, in order. Each match of the combined pattern is an img or
        // video tag around a URL. Text before a tag becomes a TV part, and the URL inside the tag
        // becomes an IV or VD part depending on which tag pattern matches.
        String res = practiceBean.content;
        String imageOrVideoStr = "(<img>|<video>)(http|ftp|https):\\/\\/[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&amp;:/~\\+#]*[\\w\\-\\@?^=%&amp;/~\\+#])?(</img>|</video>)";
        String videoStr = "<video>(http|ftp|https):\\/\\/[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&amp;:/~\\+#]*[\\w\\-\\@?^=%&amp;/~\\+#])?</video>";
        String imageStr = "<img>(http|ftp|https):\\/\\/[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&amp;:/~\\+#]*[\\w\\-\\@?^=%&amp;/~\\+#])?</img>";
        String reg = "(http|ftp|https):\\/\\/[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&amp;:/~\\+#]*[\\w\\-\\@?^=%&amp;/~\\+#])?";


        Pattern imageOrVideoP = Pattern.compile(imageOrVideoStr);
        Pattern videoP = Pattern.compile(videoStr);
        Pattern imageP = Pattern.compile(imageStr);
        Pattern httpP = Pattern.compile(reg);

        Matcher matcher = imageOrVideoP.matcher(res);
        ArrayList<DescriptionBean> strs = new ArrayList<>();
        int start = 0;

        while (matcher.find()) {

            // Text between the previous tag's end and this tag's start, skipped when empty, for
            // example two tags in a row.
            String s = res.substring(start, matcher.start());
            if (!StringUtils.isEmpty(s)) {
                strs.add(new DescriptionBean(DescriptionBean.TV, s));
            }
            start = matcher.end();
            String tmp = matcher.group();
            Matcher matcherImage = imageP.matcher(tmp);
            if (matcherImage.find()) {
                String imageS = matcherImage.group();
                Matcher matcherHttp = httpP.matcher(imageS);
                if (matcherHttp.find()) {
                    strs.add(new DescriptionBean(DescriptionBean.IV, matcherHttp.group()));
                }
            }

            Matcher matcherVideo = videoP.matcher(tmp);
            if (matcherVideo.find()) {
                String imageS = matcherVideo.group();
                Matcher matcherHttp = httpP.matcher(imageS);
                if (matcherHttp.find()) {
                    strs.add(new DescriptionBean(DescriptionBean.VD, matcherHttp.group()));
                }
            }

        }
        // Trailing text is kept only when at least two characters follow the last tag.
        if (start < res.length() - 1) {
            strs.add(new DescriptionBean(DescriptionBean.TV, res.substring(start, res.length())));
        }
        // Content with no recognised part, such as plain text with no tags, becomes one text part
        // of the whole string.
        if (strs.size() == 0) {
            strs.add(new DescriptionBean(DescriptionBean.TV, res));
        }
        return strs;
    }


    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public Answer getAnswer() {
        return mAnswer;
    }

    protected boolean isFisrtEnter = true;

    /**
     * Starts the countdown automatically only once, only on the first page and outside performance
     * types. The preference isfirstpractice must also be false; its default is true, so nothing
     * starts while the preference is unset.
     */
    public void firstEnterUI(int mtype) {
        boolean isfirstpractice = BaseApplication.getPreferences().getBoolean("isfirstpractice", true);
        if (index == 0 && isFisrtEnter && !StringUtils.isPerformance(mtype) && !isfirstpractice) {
            initTimeAndAnimation();
            isFisrtEnter = false;
        }
    }


    /**
     * Posted by waitFiveUI 3000 ms ahead; tells the host that the wait is over.
     */
    protected Runnable waitFiveRunnable = new Runnable() {
        @Override
        public void run() {
            mTActivity.waitCallback();
        }
    };

    /**
     * Removes the three scheduled steps: the wait, the countdown animation and the accompaniment
     * start. The delayed step posted by timeEnd and any playing audio are not affected.
     */
    protected void releaseRunnable() {
        mHandler.removeCallbacks(waitFiveRunnable);
        mHandler.removeCallbacks(startAnimationRunnable);
        mHandler.removeCallbacks(realPlayBanzouRunnable);
    }

    /**
     * Empty hook run at the end of releaseHandler.
     */
    protected void doSomethingAfaterLeaveBySubClass() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Host type 11 re-applies this page's result on each resume when the question was
        // submitted, using the activity's event list at index.
        if (mTActivity.type == 11 && practiceBean.isSubmit == 1) {
            subscribeSubmitEvent(mTActivity.getSubmitEvent().get(index));
        }
        isPaused = false;
        isStoped = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("BaseFragment", TAG + "-onStart");
        // Game mode has the host bind its service each time the fragment starts.
        if (mTActivity.isGame == 1) {
            mTActivity.bindServiceConnection();
        }
    }

    protected boolean isPaused = false;


    @Override
    public void onPause() {
        super.onPause();
        // A pause cancels scheduled steps, so nothing fires while the page is hidden. The preview
        // is dismissed allowing state loss, and only while the host is not finishing.
        isPaused = true;
        releaseRunnable();
        if (mDialogPreviewFragment != null && mDialogPreviewFragment.isVisible() && mTActivity != null && !mTActivity.isFinishing()) {
            mDialogPreviewFragment.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Downloads are cancelled before the views are dropped.
        cancelTags();
        reclaimMemory();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopMusicAndAnimator();
        isStoped = true;
    }

    protected boolean isStoped = false;

    /**
     * Tags of downloads started by downloadWithProgress; cancelTags cancels all of them on
     * destroy.
     */
    protected List<BaseTag> urlRequests = new ArrayList<BaseTag>();

    /**
     * Each cancel reports back through the listener, which deletes the file when its download had
     * not completed. The list is cleared afterwards whatever the outcome.
     */
    private void cancelTags() {
        int count = urlRequests.size(); // 集合长度
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                iPracticeDownloadPresenter.cancleTag(new OkHttpNetCenter.OnTagCalcelListener() {
                    @Override
                    public void onTagCalcel(Object t) {
                        deleteDownloadedFile((BaseTag) t);
                    }
                }, urlRequests.get(i));
            }
        }
        urlRequests.clear();
    }

    /**
     * Removes only the first tag with the same URL; the break stops the loop before removal shifts
     * later indexes.
     */
    public void removeTags(BaseTag tag) {
        int count = urlRequests.size(); // 集合长度
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                if (urlRequests.get(i).url.equals(tag.url)) {
                    urlRequests.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Resets the label, finishes the rotation and cancels scheduled steps; it does not call into
     * the media player.
     */
    protected void stopMusicAndAnimator() {
        setPlayTextStatus();
        operatingAnim.end();
        releaseRunnable();
    }

    @Override
    public void downloadMp3Callback(String url, Object t) {

    }

    @Override
    public void downloadMp3ErrorCallback(Object t) {
    }

    /**
     * Only files whose tag is not marked downloaded are deleted, so a finished cached file
     * survives cancellation.
     */
    private void deleteDownloadedFile(BaseTag t) {
        if (!t.isDownloaded) {
            File file = new File(G.APP_MUSIC + File.separator + StringUtils.getHttpFileName(t.url));
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * A server file name that already exists on disk is taken as is, and marks the background as
     * loaded when the tag equals the answer's background_file. Otherwise the name is derived from
     * the URL and written back into the bean. this.downloadBean and the parameter are the same
     * object, so both assignments set the same field.
     */
    @Override
    public void loadMp3Callback(DownloadBean downloadBean, String t) {
        this.downloadBean = downloadBean;
        if (!StringUtils.isEmpty(downloadBean.fileName) && new File(G.APP_MUSIC + File.separator + downloadBean.fileName).exists()) {
            fileName = downloadBean.fileName;
            BaseSingAnswer answer = (BaseSingAnswer) mAnswer;
            if (t.equals(answer.background_file)) {
                backgroundLoaded = true;
            }
        } else {
            fileName = StringUtils.getHttpFileName(downloadBean.url);
            this.downloadBean.fileName = fileName;
            downloadBean.fileName = fileName;
        }
    }

    /**
     * currTag goes into urlRequests before the download starts, so onDestroy can cancel it.
     * currTag must already be set, as initPerformance does. Progress is forwarded to
     * updateMusicOptionList; the listener's own onFailed does nothing.
     */
    protected void downloadWithProgress(final String url) {
        urlRequests.add(this.currTag);
        mIDownloadPersenter.downloadWithTag(url, new UIProgressListener() {
            @Override
            public void onFailed(Object t) {
            }

            @Override
            public void onUIProgress(long currentBytes, long contentLength, boolean done, Object t) {
                updateMusicOptionList(currentBytes, contentLength, done, t);
            }
        }, this.currTag);
    }

    protected abstract void generateDownloadBean(String tag);

    protected volatile BaseTag currTag;

    /**
     * Reacts only to the recording tag of this page's uploaded answer. Example: 512000 of 2048000
     * bytes gives 25%. With a contentLength of 0 the float division yields Infinity, which casts
     * to Integer.MAX_VALUE, or NaN when currentBytes is also 0, which casts to 0.
     */
    public void updateMusicOptionList(long currentBytes, long contentLength, boolean done, Object t) {
        if (t instanceof RecordTag) {
            RecordTag singTag = (RecordTag) t;
            if (practiceBean != null && !StringUtils.isEmpty(practiceBean.upload_answer) && singTag.url.equals(practiceBean.upload_answer)) {
                int progress = (int) (currentBytes * 100.0f / contentLength); //下载进度
                tv_no_record.setVisibility(View.VISIBLE);
                tv_no_record.setText(progress + "%");
            }
        }
    }

    /**
     * The finished download enables the recording row and swaps the progress label for the play
     * toggle.
     */
    @Override
    public void downlaodWithProgressCallback(Object t) {
        if (t instanceof RecordTag) {
            RecordTag singTag = (RecordTag) t;
            if (practiceBean != null && !StringUtils.isEmpty(practiceBean.upload_answer) && singTag.url.equals(practiceBean.upload_answer)) {
                rl_record.setEnabled(true);
                tv_no_record.setVisibility(View.GONE);
                rb_record.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A failure disables the row, shows the failure text and deletes any partial file for any
     * RecordTag, even one for another URL.
     */
    @Override
    public void downlaodWithProgressError(Object t) {
        if (t instanceof RecordTag) {
            RecordTag singTag = (RecordTag) t;
            if (practiceBean != null && !StringUtils.isEmpty(practiceBean.upload_answer) && singTag.url.equals(practiceBean.upload_answer)) {
                rl_record.setEnabled(false);
                tv_no_record.setVisibility(View.VISIBLE);
                rb_record.setVisibility(View.GONE);
                tv_no_record.setText("下载失败");
            }
            deleteDownloadedFile(singTag);
        }
    }

    @Override
    public void timeStart() {

    }

    /**
     * Once the countdown reaches zero, pausing is allowed again after a 500 ms delay through
     * mHandler. releaseRunnable does not remove this step.
     */
    @Override
    public void timeEnd() {
        tb_time_remaining.clearTimer();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((TestingActivity) mActivity).canPause(true);
            }
        }, 500);
    }

    @Override
    public void timeGo(long time) {

    }

    public void resetSubClassStatus() {
//        恢复播放录音
        if (rb_record != null) {
            rb_record.setChecked(false);
            is_play_my_record = false;
            myRecordStatus();
        }
    }


    /**
     * The "my recording" control shows for sing questions or host type 12, outside performance
     * types. Without a local recording it shows the disabled look and a prompt to answer first, or
     * to sing first for type 12.
     */
    public void myRecordStatus() {
        if (practiceBean != null && image_my_record != null) {
            if ((StringUtils.isSing(practiceBean, mTActivity.type)
                    || mTActivity.type == 12)
                    && !StringUtils.isPerformance(mTActivity.getType())) {
                image_my_record.setVisibility(View.VISIBLE);
                tv_my_record.setVisibility(View.VISIBLE);
                if (StringUtils.isEmpty(practiceBean.local_wave_path)) {
                    image_my_record.setBackgroundResource(R.drawable.selector_test_no_record);
                    if (mTActivity.type == 12) {
                        tv_my_record.setText("请先演唱");
                    } else {
                        tv_my_record.setText("请先答题");
                    }
                } else {
                    image_my_record.setBackgroundResource(R.drawable.selector_test_play_record);
                    tv_my_record.setText("播放录音");
                }
            } else {
                image_my_record.setVisibility(View.GONE);
                tv_my_record.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Ignores events for other pages. Single-answer questions show correct only for a score of
     * exactly 100. Other questions show the score as an accuracy percentage. For sing questions in
     * host types 3, 4 and 11 this also enables the recording row, which plays local_wave_path or
     * opens PitchActivity with the event's pitch detail. A null result only asks the user to
     * retry.
     */
    public void subscribeSubmitEvent(SubmitEvent event) {
        if (event.index == index) {
            initLibrary();
            ll_analysis.setVisibility(View.VISIBLE);
            ll_result.setVisibility(View.VISIBLE);
            if (event.data != null) {
                if (StringUtils.isSingleFragment(practiceBean)) {
                    if (event.data.score == 100) {
                        tv_right_wrong.setText("正确");
                        tv_right_wrong.setTextColor(getResources().getColor(R.color.green));
                        tv_result.setVisibility(View.GONE);
                    } else {
                        tv_right_wrong.setText("错误");
                        tv_right_wrong.setTextColor(getResources().getColor(R.color.orange));
                        tv_result.setVisibility(View.VISIBLE);
                    }
                } else {
                    tv_right_wrong.setVisibility(View.GONE);
                    tv_result.setVisibility(View.VISIBLE);
                    tv_result.setText("正确率:  " + event.data.score + "%");
                    if (mTActivity.getType() == 4 || mTActivity.getType() == 3 || mTActivity.getType() == 11) {
                        if (StringUtils.isSing(practiceBean, mTActivity.type)) {
                            rl_record.setVisibility(View.VISIBLE);
                            tv_no_record.setVisibility(View.GONE);
                            rb_record.setVisibility(View.VISIBLE);
                            practiceBean.detail = event.data.detail;
                            rl_record.setOnClickListener(new NoDoubleClickListener() {
                                @Override
                                public void onNoDoubleClick(View v) {
                                    mTActivity.mTestingService.releaseMediaPlayer();
                                    mTActivity.removeCallbacksAndMessages();
                                    if (rb_record.isChecked()) {
                                        rb_record.setChecked(false);
                                    } else {
                                        if (StringUtils.isEmpty(practiceBean.detail)) {
                                            rb_record.setChecked(true);
                                            releaseRunnable();
                                            setPlayTextStatus();
                                            clearTimeAndAnimation();
                                            mTActivity.collectionErrorClickRecord();
                                            mTActivity.realRecordAudioInPath(practiceBean.local_wave_path);
                                        } else {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("filePath", practiceBean.local_wave_path);
                                            bundle.putString("json", practiceBean.detail);
                                            toActivity(PitchActivity.class, bundle);
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            } else {
                showToast("请重试");
            }
        }
    }

    /**
     * Sing and rhythm questions that are not yet submitted show "重新答题" outside performance and
     * type 10. Every other case, including all type 12 pages, shows the play_done text.
     */
    public void setPlayTextStatus() {
        if (mTActivity.type == 12) {
            tb_time_remaining.setStaticText(R.string.play_done);
        } else {
            if ((StringUtils.isSing(practiceBean, mTActivity.getType()) || StringUtils.isRhythm(practiceBean.question_type, practiceBean.stype))
                    && practiceBean.isSubmit == 0 && !StringUtils.isPerformance(mTActivity.getType())
                    && mTActivity.getType() != 10) {
                tb_time_remaining.setStaticText("重新答题");
            } else {
                tb_time_remaining.setStaticText(R.string.play_done);
            }
        }
    }

    @Override
    public void onConfirmClick(String tag) {
        // Clears the application-wide headset reminder flag, so the reminder is not shown again.
        BaseApplication.isNeedRemindHeadset = false;
        if (dialogFragmentWithSingleConfirm != null) {
            dialogFragmentWithSingleConfirm.dismiss();
        }
    }

    //图片预览的Dialog 在View中
    protected void showPreviewDialog(ImageView imageView, ArrayList<String> imgList, int position) {
        if (position >= 0) {
            if (mDialogPreviewFragment != null) {
                getChildFragmentManager().beginTransaction().remove(mDialogPreviewFragment).commit();
            }
            mDialogPreviewFragment = DialogPreviewFragment.newInstance(imgList, position);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mDialogPreviewFragment.setSharedElementEnterTransition(new DetailsTransition());
                mDialogPreviewFragment.setEnterTransition(new Fade());
                setExitTransition(new Fade());
                mDialogPreviewFragment.setSharedElementReturnTransition(new DetailsTransition());
            }
            mDialogPreviewFragment.setOnDismissListener(new DialogPreviewFragment.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mDialogPreviewFragment.dismiss();
                }
            });
            getChildFragmentManager().beginTransaction().add(mDialogPreviewFragment, StringUtils.randomStr(5)).addToBackStack(null).commitAllowingStateLoss();
        }
    }

    protected void showPreviewDialog(final ImageView imageView,
                                     ArrayList<String> imgList, int position, String url) {
        // The start position is url's index in imgList; a URL not in the list opens nothing.
        int indexOf = imgList.indexOf(url);
        if (indexOf >= 0) {
            if (mDialogPreviewFragment != null) {
                getChildFragmentManager().beginTransaction().remove(mDialogPreviewFragment).commit();
            }

            mDialogPreviewFragment = DialogPreviewFragment.newInstance(imgList, indexOf);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mDialogPreviewFragment.setSharedElementEnterTransition(new DetailsTransition());
                mDialogPreviewFragment.setEnterTransition(new Fade());
                setExitTransition(new Fade());
                mDialogPreviewFragment.setSharedElementReturnTransition(new DetailsTransition());
            }
            mDialogPreviewFragment.setOnDismissListener(new DialogPreviewFragment.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mDialogPreviewFragment.dismiss();
                }
            });
            getChildFragmentManager().beginTransaction().add(mDialogPreviewFragment, StringUtils.randomStr(5)).addToBackStack(null).commitAllowingStateLoss();
        }
    }

    protected void showPreviewDialog(ArrayList<String> imgList, int position,
                                     String url) {
        // Same as the overload above, without the image view.
        int indexOf = imgList.indexOf(url);
        if (indexOf >= 0) {
            if (mDialogPreviewFragment != null) {
                getChildFragmentManager().beginTransaction().remove(mDialogPreviewFragment).commit();
            }

            mDialogPreviewFragment = DialogPreviewFragment.newInstance(imgList, indexOf);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mDialogPreviewFragment.setSharedElementEnterTransition(new DetailsTransition());
                mDialogPreviewFragment.setEnterTransition(new Fade());
                setExitTransition(new Fade());
                mDialogPreviewFragment.setSharedElementReturnTransition(new DetailsTransition());
            }
            mDialogPreviewFragment.setOnDismissListener(new DialogPreviewFragment.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mDialogPreviewFragment.dismiss();
                }
            });
            getChildFragmentManager().beginTransaction().add(mDialogPreviewFragment, StringUtils.randomStr(5)).addToBackStack(null).commitAllowingStateLoss();
        }
    }

    /**
     * Cancels scheduled steps before a new audio step starts.
     */
    public void waitMoment() {
        releaseRunnable();
    }

    /**
     * Posted by caculatorDaojishi so the countdown animation starts 3500 ms before the sung start
     * point.
     */
    Runnable startAnimationRunnable = new Runnable() {
        @Override
        public void run() {
            mTActivity.startCountdownAnimation();
        }
    };

    /**
     * Rules are tried in order. Submitted questions in host types 3, 4 and 11 get the finished UI
     * and no bottom bar. Type 10 type-3 questions and performance types get no bar either. Other
     * type 10 questions and ordinary questions go to initRecord. Single-answer, ligature, stype 2
     * with question_type 5, and paint test questions hide the bar; ligature questions also hide
     * the record controls.
     */
    public void setFl_bottomVisibility(int type) {
        if ((type == 11 || type == 3 || type == 4) && practiceBean.isSubmit == 1) {
            singleDoneUI();
            fl_bottom.setVisibility(View.GONE);
            tv_longclick.setVisibility(View.GONE);
        } else if (type == 10 && 3 == StringUtils.parseInt(practiceBean.type)) {
            fl_bottom.setVisibility(View.GONE);
            tv_longclick.setVisibility(View.GONE);
        } else if (type == 10 && 3 != StringUtils.parseInt(practiceBean.type)) {
            initRecord(type);
        } else if (StringUtils.isPerformance(type)) {
            fl_bottom.setVisibility(View.GONE);
            tv_longclick.setVisibility(View.GONE);
        } else {
            if (StringUtils.isSingleFragment(practiceBean)) {
                fl_bottom.setVisibility(View.GONE);
                tv_longclick.setVisibility(View.GONE);
            } else if (StringUtils.isLigature(practiceBean)) {
                iv_audio_record.setVisibility(View.GONE);
                iv_start_exam.setVisibility(View.GONE);
                fl_bottom.setVisibility(View.GONE);
                fl_record.setVisibility(View.GONE);
                voiceLine.setVisibility(View.GONE);
                v_bg.setVisibility(View.GONE);
                tv_longclick.setVisibility(View.GONE);
            } else if (practiceBean.stype == 2 && practiceBean.question_type == 5) {
                fl_bottom.setVisibility(View.GONE);
                tv_longclick.setVisibility(View.GONE);
            } else if (StringUtils.isPaintTest(practiceBean)) {
                fl_bottom.setVisibility(View.GONE);
                tv_longclick.setVisibility(View.GONE);
            } else {
                initRecord(type);
            }
        }
    }

    /**
     * Host type 10 enables the start button at once. Other non-performance types show it disabled.
     * Type 10 type-3 questions make the long-click hint INVISIBLE instead of GONE, so it keeps its
     * space.
     */
    private void initRecord(int type) {
        if (type == 10) {
            if (3 == StringUtils.parseInt(practiceBean.type)) {
                fl_bottom.setVisibility(View.GONE);
                tv_longclick.setVisibility(View.INVISIBLE);
            } else {
                fl_bottom.setVisibility(View.VISIBLE);
                fl_record.setVisibility(View.GONE);
                iv_audio_record.setEnabled(true);
                iv_audio_record.setVisibility(View.GONE);
                iv_start_exam.setVisibility(View.VISIBLE);
                tv_longclick.setVisibility(View.VISIBLE);
                iv_start_exam.setEnabled(true);
            }
        } else if (!StringUtils.isPerformance(type)) {
            fl_bottom.setVisibility(View.VISIBLE);
            fl_record.setVisibility(View.GONE);
            iv_audio_record.setEnabled(true);
            iv_audio_record.setVisibility(View.GONE);
            iv_start_exam.setVisibility(View.VISIBLE);
            tv_longclick.setVisibility(View.VISIBLE);
            iv_start_exam.setEnabled(false);
        }
    }

    /**
     * Containers are emptied, then references are set to null. Afterwards the methods that
     * null-check ib_replay, rb_record or image_my_record skip their work, and methods without such
     * checks must not be called. ll_jp_exchange is emptied without the null check that setWXJP
     * uses.
     */
    private void reclaimMemory() {
        tv_xiangguan = null;
        sdv_practice_type = null;
        ib_replay = null;
        ll_analysis.removeAllViews();
        ll_analysis = null;
        iv_arrow = null;
        ll_range.removeAllViews();
        ll_range = null;
        ll_test_jiexi.removeAllViews();
        ll_test_jiexi = null;
        ll_result.removeAllViews();
        ll_result = null;
        ll_toggle.removeAllViews();
        ll_toggle = null;
        tv_right_wrong = null;
        tv_result = null;
        iv_no_data_1 = null;
        tv_range = null;
        iv_no_data = null;
        iv_music_icon = null;
        tv_analysis = null;
        iv_high = null;
        ll_jp_exchange.removeAllViews();
        ll_jp_exchange = null;
        tv_jp_exchange = null;
        tb_time_remaining = null;
        iv_rotate = null;
        tv_practice_type = null;
        fl_introduce.removeAllViews();
        fl_introduce = null;
        tv_index = null;
        rl_record.removeAllViews();
        rl_record = null;
        rb_record = null;
        tv_no_record = null;


        practiceBean = null;
        mAnswer = null;
        mFunctions = null;
    }

    /**
     * Captures the accompaniment URL when it is scheduled. When it runs, the host plays the cached
     * file by its URL file name; an empty URL only shows a toast.
     */
    private class BanzouRunnable implements Runnable {
        public String url;

        public BanzouRunnable(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            if (!StringUtils.isEmpty(url)) {
                mTActivity.realBanzouAudio(StringUtils.getHttpFileName(url));
            } else {
                showToast("题目伴奏音为空");
            }
        }
    }
}
