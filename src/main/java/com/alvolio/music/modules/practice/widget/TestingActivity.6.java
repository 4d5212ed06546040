package com.alvolio.music.modules.practice.widget;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.edu.zafu.coreprogress.listener.impl.UIProgressListener;
import com.github.paolorotolo.appintro.LastPageSwipeLeftCallback;
import com.alvolio.music.AppManager;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseTestingFragment;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.net.OkHttpNetCenter;
import com.alvolio.music.common.service.TestingService;
import com.alvolio.music.common.views.MyToolBar;
import com.alvolio.music.common.views.TestingViewPager;
import com.alvolio.music.event.UploadMusicEvent;
import com.alvolio.music.interfaces.IUploadPresenter;
import com.alvolio.music.interfaces.IUploadView;
import com.alvolio.music.interfaces.OnClickCancleListener;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.modules.eBook.view.OperatingBookView;
import com.alvolio.music.modules.eBook.view.UploadAppreciationView;
import com.alvolio.music.modules.performance.view.IReviewAnalysisView;
import com.alvolio.music.modules.pk.view.GetGameLevelInfoView;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.modules.practice.view.CheckVoiceView;
import com.alvolio.music.modules.practice.view.IEBookTestView;
import com.alvolio.music.modules.practice.view.IPracticeDownloadView;
import com.alvolio.music.modules.practice.view.IReviewSubmitView;
import com.alvolio.music.modules.practice.view.ITestingView;
import com.alvolio.music.modules.practice.view.IUploadGameView;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.MediaUtils;
import com.alvolio.music.utils.StringUtils;
import com.alvolio.music.utils.audio.AudioRecordFunc;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class TestingActivity extends StudentBaseActivity implements IUploadView, OnClickCancleListener, OnClickOkListener
        , ITestingView, IUploadGameView
        , View.OnClickListener
        , LastPageSwipeLeftCallback
        , GetGameLevelInfoView, MyToolBar.OnBackNavigationIconClickListener
        , IReviewSubmitView
        , IPracticeDownloadView
        , TutorialFragment.OnTutorialClickListener
        , IReviewAnalysisView
        , IEBookTestView
        , CheckVoiceView, OperatingBookView, UploadAppreciationView {
    private IUploadPresenter iUploadPresenter;


    /**
     * viewPager
     */
    @Bind(R.id.viewpager)
    TestingViewPager viewpager;
    List<Float> tempVolumeList;
    private ArrayList<PracticeBean> practiceBeanArrayList;
    private AudioRecordFunc audioRecordFunc;
    public BaseTestingFragment mBaseTestingFragment;
    @Bind(R.id.tv_finish_or_scantron)
    TextView tv_finish_or_scantron;
    @Bind(R.id.tv_pause)
    TextView tv_pause;
    @Bind(R.id.iv_finish)
    ImageView iv_finish;
    @Bind(R.id.ll_finish)
    LinearLayout ll_finish;
    /**
     * 新的测试题主题服务
     */
    public TestingService mTestingService;
    private boolean isAudioEnabled = true;
    private int currItem = 0;
    public int isGame = 0;

    public class Upload {
        public int index;
        public String musicUrl, wavPath;
        public long contentLength, currentBytes;
        public UploadState state;
        public boolean isUploaded;
    }

    /**
     * TreeMap keeps uploads ordered by question index for UploadMusicEvent consumers.
     */
    private Map<Integer, Upload> mUploadList = new TreeMap<>();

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
    private DialogBitFragmentByFeng mDialogBitFragment;
    boolean musicError = false;

    // 是否允许禁止页面滑动
    private boolean canSetScroll = true;
    // 上传乐曲
    private boolean isUploaded = false;

    private boolean isAudioPlayDone = false;

    /**
     * Playback state code read from player callbacks and the handler, hence volatile. Each
     * two-digit code maps to handler message code+"1" in onCompletionCallback.
     */
    public volatile int currState = 11;

    private volatile boolean canPlayAudio = true;


    private boolean isPauseStatus = false;


    /**
     * Only eBook-style types 11, 4 and 3 are affected: a submitted item disables finishing and
     * hides the long-press controls.
     */
    private void eBookPractictEnable(PracticeBean curr) {
        if (type == 11 || type == 4 || type == 3) {
            if (curr.isSubmit == 1) {
                setFinishEnable(false);

                //禁止长按监听
                mBaseTestingFragment.fl_bottom.setVisibility(View.GONE);
                mBaseTestingFragment.tv_longclick.setVisibility(View.INVISIBLE);
            } else {
                setFinishEnable(true);

            }
        }
    }

    private void setFinishEnable(boolean flag) {
        tv_finish_or_scantron.setEnabled(flag);
        iv_finish.setEnabled(flag);
        ll_finish.setEnabled(flag);
    }



    /**
     * Ligature and paint-test items do nothing here, unlike afterDescriptionDone, which sends them
     * to the background step.
     */
    private void waitFiveAudio() {
        PracticeBean curr = practiceBeanArrayList.get(currItem);
        if (StringUtils.isSingleFragment(curr)) {
            currState = 81;
            mBaseTestingFragment.checkIfBackGroundFileExist();//指示不可以点击,跳到背景
        } else if (!StringUtils.isLigature(curr) && !StringUtils.isPaintTest(curr)) {
            firstPassAudio();
        }
    }

    /**
     * 当听取音乐播放一结束的时候
     */
    private void afterDescriptionDone() {
        PracticeBean curr = practiceBeanArrayList.get(currItem);
        if (StringUtils.isSingleFragment(curr) || StringUtils.isLigature(curr) || StringUtils.isPaintExpression(curr) || StringUtils.isPaintTest(curr)) {
            currState = 81;
            mBaseTestingFragment.checkIfBackGroundFileExist();//指示不可以点击,跳到背景
        } else {
            firstPassAudio();
        }
    }





    /**
     * For non-performance types it stops any active recording, restores the speaker, and marks
     * audio as done. It moves on to the scantron only if the upload already finished; otherwise
     * the upload path is expected to move on.
     */
    private void examEnd() {
        if (StringUtils.isPerformance(type)) {
            mBaseTestingFragment.fl_record.setVisibility(View.GONE);
            mBaseTestingFragment.endExamUI();
        } else {

            isAudioEnabled = false;
            mBaseTestingFragment.voiceLine.setVisibility(View.GONE);
            mBaseTestingFragment.voiceLine.setStarted(false);
            mBaseTestingFragment.fl_record.setVisibility(View.GONE);
            if (type == 10) {
                if (audioRecordFunc.isRecording()) {
                    stopRecord(2, viewpager.getCurrentItem());
                }
                mBaseTestingFragment.tv_longclick.setText("开始练习");
                mBaseTestingFragment.iv_start_exam.setVisibility(View.VISIBLE);
            } else if (type == 12) {

                if (audioRecordFunc.isRecording()) {
                    stopRecord(2, viewpager.getCurrentItem());
                }
                mBaseTestingFragment.tv_longclick.setText("开始演唱");
                mBaseTestingFragment.iv_start_exam.setVisibility(View.VISIBLE);
            } else {
                mBaseTestingFragment.iv_start_exam.setVisibility(View.GONE);
                mBaseTestingFragment.iv_audio_record.setVisibility(View.VISIBLE);
                mBaseTestingFragment.iv_audio_record.setEnabled(false);
                if (audioRecordFunc.isRecording()) {
                    mBaseTestingFragment.tv_longclick.setText("演唱结束");
                    stopRecord(2, viewpager.getCurrentItem());//录音中结束考试时停止录音
                }
            }


            setSpeakerphoneOn(true);
            mBaseTestingFragment.endExamUI();
            isAudioPlayDone = true;
            if (isUploaded) {
                isPauseStatus = false;
                toScantron();
            }
        }
    }



    private void singleBgEnd() {
        mBaseTestingFragment.endExamUI();
    }



    private void banzouAudio() {
        if (StringUtils.isPerformance(type)) {
            currState = 111;
            mBaseTestingFragment.checkIfBackGroundFileExist();
        } else {
            currState = 51;
            PracticeBean curr = practiceBeanArrayList.get(currItem);
            if (StringUtils.isSing(curr, type)) {
                headSetMode();
                initRecordAnimation();
                mBaseTestingFragment.checkIfBanzouFileExist();
            } else if (StringUtils.isSingleFragment(curr)) {
                mBaseTestingFragment.checkIfBackGroundFileExist();
            } else {
                mBaseTestingFragment.toBit();
            }
        }
    }

    public void realToBit(Bundle bundle) {
        mDialogBitFragment = DialogBitFragmentByFeng.newInstance(bundle);
        DialogHelp.showSpecifiedFragmentDialog(mDialogBitFragment, fragmentManager, "bit");
    }

    public void startBitAnimation() {
        mBaseTestingFragment.startBitAnimation();
    }

    /**
     * For rhythm questions paging is locked while answering, but only when canSetScroll allows it.
     */
    private void startExamAudio() {
        if (type == 12) {
            banzouAudio();
        } else {
            if (StringUtils.isRhythm(practiceBeanArrayList.get(currItem).question_type, practiceBeanArrayList.get(currItem).stype)) {
                if (canSetScroll)
                    viewpager.setNoScroll(true);
            }

            currState = 71;//指定状态的码
            int resId = R.raw.start_anwser_femail;
            initMediaPlayer(resId);
            mBaseTestingFragment.startExamAudioUI();
            mTestingService.getmMediaPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {//答题时：准备答题之后的回调函数
                    onCompletionCallback(mp);
                }
            });
            canStartPlay();
        }
    }

    //试唱时的第二遍音乐
    private void secondPassAudio() {
        currState = 31;
        int resId = R.raw.second_pass_femail;
        initMediaPlayer(resId);
        mBaseTestingFragment.secondPassAudioUI();
        mTestingService.getmMediaPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {//试唱(第二遍)：准备答题之后的回调函数
                mHandler.obtainMessage(311).sendToTarget();
            }
        });

        canStartPlay();
    }


    private void mainAudio() {
        mBaseTestingFragment.checkIfBackGroundFileExist();
    }


    /**
     * Playback only starts in onPrepared, since this player path prepares asynchronously. If the
     * file is missing, the UI only pauses.
     */
    public void realMainAudio(String fileName) { //（主旋）音乐播放的准备工作
        boolean result = initMediaPlayer(fileName);
        if (!result) {//文件不存在的情况下的处理
            mBaseTestingFragment.pauseUI();
        } else {
            if (!reBind()) {//重新绑定以服务
                if (!reload(fileName)) {//重新加载
                    mTestingService.getmMediaPlayer().setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {//音乐数据缓冲完毕时的回调函数
                            mBaseTestingFragment.realMainAudioUI();
                            canStartPlay();
                        }

                    });
                    mTestingService.getmMediaPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) { //音乐播放完毕时的回调函数
                            onCompletionCallback(mp);
                        }
                    });
                }
            }
        }
    }

    public void realItemAudio(String fileName) {
        currState = 101;
        boolean reult = initMediaPlayer(fileName);
        if (reult) {
            if (!reBind()) {//重新绑定以服务
                if (!reload(fileName)) {
                    mTestingService.getmMediaPlayer().setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            canStartPlay();
                        }
                    });
                    mTestingService.getmMediaPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            onCompletionCallback(mp);
                        }
                    });
                }
            }
        }

    }

    /**
     * Unlike realMainAudio, this starts immediately without waiting for an onPrepared callback.
     */
    public void realRecordAudio(String fileName) {//听说考的处理(提交录音点击事件的处理的一种)

        currState = 161;//听说课指定某一状态的编码
        boolean result = initMediaPlayer(fileName);
        if (result) {
            if (!reBind()) {//重新绑定以服务
                if (!reload(fileName)) {
                    mTestingService.getmMediaPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) { //音乐播放完毕时的回调函数
                            onCompletionCallback(mp);
                        }
                    });
                    canStartPlay();
                }
            }
        }
    }

    /**
     * Returns true when there is no player. In that case it deletes the local music file and
     * simulates a pause click to end the step as if it finished normally. Callers attach listeners
     * only when this returns false.
     */
    private boolean reload(String fileName) {
        boolean result = true;//播放器不存在，需要重新加载
        if (mTestingService.getmMediaPlayer() == null) {
            File temp = new File(G.APP_MUSIC + File.separator + fileName);
            if (temp.exists()) {//播放器不存在的话，同时删除本存在的音乐文件
                temp.delete();
            }
            musicError = true;
            tv_pause.performClick(); //相当于演唱结束，回答结束，正常结束，当作正常结束就行了
        } else {
            result = false;//播放器存在，无需重新加载
        }

        return result;
    }

    /**
     * Mirrors realRecordAudio for an absolute path, with reload's player check written inline
     * because the file to delete is the given path, not one under G.APP_MUSIC.
     */
    public void realRecordAudioInPath(String path) {//听说模块播放录音

        currState = 161;//听说课指定某一状态的编码
        initMediaPlayerByPath(path);
        if (!reBind()) {//重新绑定以服务
            if (mTestingService.getmMediaPlayer() == null) {
                File temp = new File(path);
                if (temp.exists()) {//播放器不存在的话，同时删除本存在的音乐文件
                    temp.delete();
                }
                musicError = true;
                tv_pause.performClick(); //相当于演唱结束，回答结束，正常结束，当作正常结束就行了
            } else {

                mTestingService.getmMediaPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) { //音乐播放完毕时的回调函数
                        onCompletionCallback(mp);
                    }
                });
                canStartPlay();
            }
        }
    }

    /**
     * Returns true when the service is not bound. In that case it starts a new binding and ends
     * the current step through a simulated pause click; the caller then skips playback for this
     * round.
     */
    private boolean reBind() {
        boolean result = true; //服务不存在，需要重新绑定
        if (mTestingService == null) {
            bindServiceConnection();
            musicError = true;
            tv_pause.performClick(); //相当于演唱结束，回答结束，正常结束，当作正常结束就行了
        } else {
            result = false;//服务存在，无需重新绑定
        }
        return result;
    }

    /**
     * 设置反复播放的状态
     */
    public void setCurrStateReplay() {
        canPlayAudio = true;
        setSpeakerphoneOn(true);
        PracticeBean curr = practiceBeanArrayList.get(currItem);
        if (type == 11 || type == 3 || type == 4) {
            if (curr.isSubmit == 1) {//已提交过，直接跳转到播放结束后的状态
                currState = 151;
                mHandler.obtainMessage(1511).sendToTarget();
                return;
            }
        }


        if (StringUtils.isPerformance(type)) {
            currState = 151;
            mHandler.obtainMessage(1511).sendToTarget();
        } else {// 单乐器歌曲，视唱考试流程
            if (StringUtils.isSingleFragment(curr) || 12 == type) {
                currState = 131;
                mHandler.obtainMessage(1311).sendToTarget();
            } else {
                if (type == 10 && 3 == StringUtils.parseInt(curr.type)) {
                    currState = 131;
                    mHandler.obtainMessage(1311).sendToTarget();
                } else {
                    currState = 141;
                    if ((type == 4 || type == 3) && !StringUtils.isRhythm(curr.question_type, curr.stype)) {
                        setFinishEnable(false);

                    }
                    mBaseTestingFragment.fl_music_reupload.setVisibility(View.GONE);
                    mHandler.obtainMessage(1411).sendToTarget();

                    initRecordAnimation();
                    mBaseTestingFragment.iv_animation.clearAnimation();//结束录音后的处理，动画清除

                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mBaseTestingFragment.v_bg.setVisibility(View.VISIBLE);//让录音的动画出来
                            initReadyDaojishiAnimation();//准备倒计时动画
                        }
                    }, 100);
                }

            }
        }
    }

    public void setCurrStateBit() {
        currState = 121;
    }

    /**
     * 播放完成后的回调函数
     *
     * @param mp
     */
    private void onCompletionCallback(MediaPlayer mp) {
        MediaUtils.release(mp);
        switch (currState) {
            case 11://音乐正常在每个小结开始的时候，处理的方式
                canPlayAudio = true;
                mHandler.obtainMessage(111).sendToTarget();
                break;
            case 21://视唱第一遍播放完毕
            case 31://视唱第二遍播放完毕
                //视唱单音流程
                PracticeBean practiceBean = practiceBeanArrayList.get(currItem);
                // The single-note path is taken unless custom_select is exactly "1" and select is
                // non-empty and not "-1"; only then does the multi-note pause apply.
                if (StringUtils.isEmpty(practiceBean.custom_select) || !"1".equals(practiceBean.custom_select) || StringUtils.isEmpty(practiceBean.select) || "-1".equals(practiceBean.select)) {
                    mHandler.obtainMessage(411).sendToTarget();
                } else {
                    //视唱多音流程，暂停
                    showMultiplePause();
                }
                break;
            case 51://演唱答题时：准备答题之后的回调函数
                mHandler.obtainMessage(511).sendToTarget();
                break;
            case 61://答题时：音乐播放完毕时的回调函数
                mHandler.obtainMessage(611).sendToTarget();
                break;
            case 71://答题时：准备答题之后的回调函数
                mHandler.obtainMessage(711).sendToTarget();
                break;
            case 81://（主旋）（和声）答题完毕时的回调函数
                mHandler.obtainMessage(811).sendToTarget();
                break;
            case 101:// 伴奏音乐结束，单音流程
                mHandler.obtainMessage(1011).sendToTarget();
                break;
            case 111://背景演唱播放完毕的回调函数
                mHandler.obtainMessage(1111).sendToTarget();
                break;
            case 131://第一段播放完毕
                mHandler.obtainMessage(611).sendToTarget();
                break;

            case 141:// 录音状态，不做处理
                break;
            case 151:// 演唱播放结束以后
                mHandler.obtainMessage(611).sendToTarget();
                break;
            case 161://听说课指定某一状态的编码
                mHandler.obtainMessage(1611).sendToTarget();
                break;
        }
    }

    /**
     * Both runnables fire 3500 ms later, matching the countdown animation: the voice line appears
     * and message 2000 marks the end of the animation.
     */
    public void startCountdownAnimation() {
        startRecordAnimation();
        mHandler.postDelayed(mVoiceLineRunnable, 3500);
        mHandler.postDelayed(mAnimationEndRunnable, 3500);
    }

    public void firstPassAudio() {
        mBaseTestingFragment.iv_start_exam.setVisibility(View.VISIBLE);
        mBaseTestingFragment.iv_start_exam.setEnabled(true);
        setEBookStartTextColor();
        currState = 21;
        int resId = R.raw.first_pass_femail;
        initMediaPlayer(resId);
        mBaseTestingFragment.firstPassAudioUI();
        mTestingService.getmMediaPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {//视唱(第一遍)：准备答题之后的回调函数
                mHandler.obtainMessage(211).sendToTarget();
            }
        });
        canStartPlay();
    }

    /**
     * Playback starts only while canPlayAudio is set; otherwise the prepared player is left idle.
     * isAudioPlayDone is cleared so end-of-exam logic knows audio is running again.
     */
    private void canStartPlay() {
        if (canPlayAudio) {
            isAudioPlayDone = false;
            mTestingService.getmMediaPlayer().start();
        }
    }




    /**
     * Work is posted to the handler so the list access and UI calls run on the handler's thread.
     * An index outside practiceBeanArrayList is ignored without any upload.
     */
    private void uploadWithTag(final int index, final String wavPath) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (index >= 0 && index < practiceBeanArrayList.size()) {
                    practiceBeanArrayList.get(index).local_wave_path = wavPath;

                    if (StringUtils.isSingleUploadAnswer(isGame, type)) {
                        showProgress(false, "正在上传录音文件");
                    } else {
                        sendEvent(new UploadMusicEvent(mUploadList));
                    }
                    String tag;
                    //多选界面
                    PracticeBean upP = practiceBeanArrayList.get(index);
                    // In the multi-select layout the tag is "index-custom_select_id2", so each
                    // selection of one question uploads under its own tag. When the selection
                    // changed since the last upload, the previous selection's upload is cancelled
                    // before the new one starts, and the current id is remembered for next time.
                    if (!StringUtils.isEmpty(upP.custom_select) && "1".equals(upP.custom_select)) {
                        tag = index + "-" + upP.custom_select_id2;
                        if (!StringUtils.isEmpty(upP.custom_select_last_id2) && !upP.custom_select_last_id2.equals(upP.custom_select_id2)) {
                            String last_tag = index + "-" + upP.custom_select_last_id2;
                            iUploadPresenter.cancleUploadTag(new OkHttpNetCenter.OnTagCalcelListener() {
                                @Override
                                public void onTagCalcel(Object tag) {
                                }
                            }, last_tag);
                        }
                        upP.custom_select_last_id2 = upP.custom_select_id2;
                    } else
                        tag = "" + index;

                    iUploadPresenter.uploadWithTag(new File(wavPath), new UIProgressListener(tag) {
                        @Override
                        public void onUIStart(long currentBytes, long contentLength, boolean done) {
                            super.onUIStart(currentBytes, contentLength, done);
                        }

                        @Override
                        public void onFailed(final Object tag) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    dealUploadError(tag, false);

                                }
                            });

                        }

                        @Override
                        public void onUIProgress(long currentBytes, long contentLength, boolean done, Object tag3) {
                            // Recovers the question index from the tag: the part before "-" for
                            // multi-select tags, the whole tag otherwise. This must stay in step
                            // with how the tag is built above. Progress is only stored when
                            // mUploadList already has an entry for that index, but the event is
                            // sent either way.
                            String tags = (String) tag3;
                            int index;
                            if (tags.contains("-")) {
                                index = StringUtils.parseInt(tags.split("-")[0]);
                            } else {
                                index = StringUtils.parseInt(tags);
                            }
                            if (mUploadList.get(index) != null) {
                                mUploadList.get(index).contentLength = contentLength;
                                mUploadList.get(index).currentBytes = currentBytes;
                            }
                            sendEvent(new UploadMusicEvent(mUploadList));
                        }

                        @Override
                        public void onUIFinish(long currentBytes, long contentLength, boolean done) {
                            super.onUIFinish(currentBytes, contentLength, done);
                        }
                    }, tag);

                }
            }
        });
    }

    /**
     * Computes a level in decibels from 16-bit little-endian PCM samples. bufferReadSize is not
     * used; every full sample pair in the whole array is read, and an odd trailing byte is dropped
     * by the length / 2. Only positive samples can raise the peak, so a buffer whose samples are
     * all zero or negative leaves nMaxAmp at 0 and yields log10(0), negative infinity, which the
     * final int cast turns into Integer.MIN_VALUE. Worked example: a peak of 6000 gives 20 *
     * log10(6000 / 0.6) = 20 * 4 = 80.
     */
    private double getMaxAmplitude(byte[] bufferReadResult, int bufferReadSize) {
        double sum = 0;
        short[] shorts = new short[bufferReadResult.length / 2];

        ByteBuffer.wrap(bufferReadResult).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(shorts);

        int nMaxAmp = 0;
        for (short s : shorts) {
            if (s >= nMaxAmp) {
                nMaxAmp = s;
            }
            // Normalises each sample to roughly -1..1 by dividing by 32767, so -32768 maps just
            // past -1. The absolute value is appended to tempVolumeList on every call, so the list
            // keeps growing until something else clears or replaces it.
            float v = s / 32767f;
            if (tempVolumeList == null) {
                tempVolumeList = new ArrayList<Float>();
            }
            tempVolumeList.add(Math.abs(v));
        }
        // nMaxAmp / 0.6 is floating division because 0.6 is a double, so no integer truncation
        // happens before the logarithm.
        sum = 20 * Math.log10((double) (nMaxAmp / 0.6));

        return (int) sum;

    }


    @Override
    protected void onProgressDismiss() {

    }

    @Override
    public void finish() {
        AppManager.getAppManager().removeActivity(this);
        super.finish();
    }
}
