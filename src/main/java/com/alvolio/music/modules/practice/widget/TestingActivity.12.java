package com.alvolio.music.modules.practice.widget;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import com.github.paolorotolo.appintro.LastPageSwipeLeftCallback;
import com.squareup.otto.Subscribe;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseTestingFragment;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.net.BaseTag;
import com.alvolio.music.common.net.OkHttpNetCenter;
import com.alvolio.music.common.net.SingTag;
import com.alvolio.music.common.service.TestingService;
import com.alvolio.music.common.views.DialogFragmentWithConfirm;
import com.alvolio.music.common.views.MyToolBar;
import com.alvolio.music.common.views.TestingViewPager;
import com.alvolio.music.common.views.TimeTextView;
import com.alvolio.music.event.RhythmDataEvent;
import com.alvolio.music.event.functionEvent.RhythmFinishEvent;
import com.alvolio.music.interfaces.IUploadView;
import com.alvolio.music.interfaces.OnClickCancleListener;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.modules.eBook.presenter.UploadAppreciationPresenterImpl;
import com.alvolio.music.modules.eBook.view.OperatingBookView;
import com.alvolio.music.modules.eBook.view.UploadAppreciationView;
import com.alvolio.music.modules.eBook.vo.UploadAppreciationRequest;
import com.alvolio.music.modules.performance.view.IReviewAnalysisView;
import com.alvolio.music.modules.pk.view.GetGameLevelInfoView;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.modules.practice.presenter.IPracticeDownloadPresenter;
import com.alvolio.music.modules.practice.view.CheckVoiceView;
import com.alvolio.music.modules.practice.view.IEBookTestView;
import com.alvolio.music.modules.practice.view.IPracticeDownloadView;
import com.alvolio.music.modules.practice.view.IReviewSubmitView;
import com.alvolio.music.modules.practice.view.ITestingView;
import com.alvolio.music.modules.practice.view.IUploadGameView;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.StringUtils;
import com.alvolio.music.utils.audio.AudioRecordFunc;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TestingActivity extends StudentBaseActivity
        implements IUploadView, OnClickCancleListener, OnClickOkListener, ITestingView, IUploadGameView, View.OnClickListener, LastPageSwipeLeftCallback, GetGameLevelInfoView, MyToolBar.OnBackNavigationIconClickListener, IReviewSubmitView, IPracticeDownloadView, TutorialFragment.OnTutorialClickListener, IReviewAnalysisView, IEBookTestView, CheckVoiceView, OperatingBookView, UploadAppreciationView {

    private ArrayList<String> clickTimes;
    int isMineBook;
    private DialogBitFragmentByFeng mDialogBitFragment;
    private DialogFragmentWithConfirm quitPracticeDialogFragment;
    @Bind(R.id.tv_finish_or_scantron)
    TextView tv_finish_or_scantron;
    @Bind(R.id.tv_pause)
    TextView tv_pause;
    @Bind(R.id.tv_timer)
    TimeTextView tv_timer;
    UploadAppreciationPresenterImpl uploadAppreciationPresenter;
    UploadAppreciationRequest uploadAppreciationRequest;
    @Bind(R.id.viewpager)
    TestingViewPager viewpager;

    private boolean isAudioEnabled = true;

    private int currItem = 0;
    private String currentSelected = "-1";
    private boolean isRyhthm = false;
    public int isGame = 0;
    int index = 0;
    int i = 0;
    /**
     * 是否可以暂停
     */
    private boolean pauseable = true;

    /**
     * Picks which bottom controls the current page shows, from the screen-level type and the
     * current question's stype. Type 5 to 10 only act when stype is 1, and any unlisted type falls
     * back to initRecord.
     */
    private void resumeStatus(int type) {
        // The lookup follows the pager's live position, not currItem, so it matches the page the
        // user is on at that moment.
        PracticeBean curr = practiceBeanArrayList.get(viewpager.getCurrentItem());
        switch (type) {
            case 1:
                initSingle();
                break;
            case 2:
                initSingle();
                break;
            case 3:
                if (curr.stype == 2) {
                    initSingle();
                } else if (curr.stype == 1) {
                    initRecord();
                }
                break;
            case 4:
                if (curr.stype == 2) {
                    initLigature();
                } else if (curr.stype == 1) {
                    initRecord();
                }
                break;
            case 5:
                if (curr.stype != 2) {
                    if (curr.stype == 1)
                        initRecord();
                }
                break;
            case 6:
                if (curr.stype != 2) {
                    if (curr.stype == 1)
                        initRecord();
                }
                break;
            case 7:
                if (curr.stype != 2) {
                    if (curr.stype == 1)
                        initRecord();
                }
                break;
            case 8:
                if (curr.stype != 2) {
                    if (curr.stype == 1)
                        initRecord();
                }
                break;
            case 9:
                if (curr.stype != 2) {
                    if (curr.stype == 1)
                        initRecord();
                }
                break;
            case 10:
                if (curr.stype != 2) {
                    if (curr.stype == 1)
                        initSingle();
                }
                break;
            case 11:
                if (curr.stype == 2) {
                    initSingle();
                } else if (curr.stype == 1) {
                    initLigature();
                }
                break;
            default:
                initRecord();
                break;
        }
    }

    /**
     * 隐藏录音相关控件，重置按钮变为 icon_ligature_reset
     */
    private void initLigature() {
        // The guard checks tv_longclick because the fragment's views are only reachable after they
        // have been bound. Without it, a call made before that point would throw on the first view
        // used.
        if (mBaseTestingFragment != null && mBaseTestingFragment.tv_longclick != null) {
            mBaseTestingFragment.iv_audio_record.setVisibility(View.GONE);
            mBaseTestingFragment.iv_start_exam.setVisibility(View.GONE);
            mBaseTestingFragment.fl_bottom.setVisibility(View.GONE);
            mBaseTestingFragment.fl_record.setVisibility(View.GONE);
            mBaseTestingFragment.voiceLine.setVisibility(View.GONE);
            mBaseTestingFragment.v_bg.setVisibility(View.GONE);
            mBaseTestingFragment.iv_animation.setVisibility(View.GONE);
            // The icon is swapped even though the view was hidden just above, so it already shows
            // the reset image when something makes it visible again.
            mBaseTestingFragment.iv_animation.setImageResource(R.mipmap.icon_ligature_reset);
            mBaseTestingFragment.tv_longclick.setVisibility(View.INVISIBLE);
            mBaseTestingFragment.tv_longclick.setText("重置连线");
            mBaseTestingFragment.tv_longclick.setEnabled(true);
            // Line-matching pages need no recording before finishing, so the finish button is
            // enabled here directly.
            tv_finish_or_scantron.setEnabled(true);
        }
    }


    private void initSingle() {
        if (mBaseTestingFragment != null && mBaseTestingFragment.tv_longclick != null) {
            isAudioEnabled = true;
            mBaseTestingFragment.tv_longclick.setVisibility(View.INVISIBLE);
            mBaseTestingFragment.iv_audio_record.setVisibility(View.GONE);
            mBaseTestingFragment.iv_start_exam.setVisibility(View.GONE);
            mBaseTestingFragment.fl_record.setVisibility(View.GONE);
        }
    }

    /**
     * 对录音进行初始化
     */
    private void initRecord() {
        // This checks fl_bottom rather than tv_longclick, but both are used below, so they are
        // expected to be bound together.
        if (mBaseTestingFragment != null && mBaseTestingFragment.fl_bottom != null) {
            // For type 10, a question whose own type parses to 3 hides the bottom bar. Every other
            // question gets the start-practice button, already enabled.
            if (type == 10) {
                if (3 == StringUtils.parseInt(practiceBeanArrayList.get(currItem).type)) {
                    mBaseTestingFragment.fl_bottom.setVisibility(View.GONE);
                    mBaseTestingFragment.tv_longclick.setVisibility(View.INVISIBLE);
                } else {
                    mBaseTestingFragment.fl_bottom.setVisibility(View.VISIBLE);
                    isAudioEnabled = true;
                    mBaseTestingFragment.fl_record.setVisibility(View.GONE);
                    mBaseTestingFragment.iv_audio_record.setEnabled(true);
                    mBaseTestingFragment.iv_audio_record.setVisibility(View.GONE);
                    mBaseTestingFragment.iv_start_exam.setVisibility(View.VISIBLE);
                    mBaseTestingFragment.tv_longclick.setVisibility(View.VISIBLE);
                    setEBookStartTextColor();
                    mBaseTestingFragment.iv_start_exam.setEnabled(true);
                }
            } else if (!StringUtils.isPerformance(type)) {
                mBaseTestingFragment.fl_bottom.setVisibility(View.VISIBLE);
                isAudioEnabled = true;
                mBaseTestingFragment.fl_record.setVisibility(View.GONE);
                mBaseTestingFragment.iv_audio_record.setEnabled(true);
                mBaseTestingFragment.iv_audio_record.setVisibility(View.GONE);
                mBaseTestingFragment.iv_start_exam.setVisibility(View.VISIBLE);
                mBaseTestingFragment.tv_longclick.setVisibility(View.VISIBLE);
                setEBookStartTextColor();
                // Only type 12 starts with the start button enabled and relabelled for singing.
                // Other types leave it disabled until something else enables it.
                if (type == 12) {
                    mBaseTestingFragment.iv_start_exam.setEnabled(true);
                    mBaseTestingFragment.tv_longclick.setText("开始演唱");
                } else {
                    mBaseTestingFragment.iv_start_exam.setEnabled(false);
                }
            }
        }
    }

    private void setEBookStartTextColor() {
        if (mBaseTestingFragment != null && mBaseTestingFragment.fl_bottom != null) {
            if (type == 10) {
                // This only sets the label text, whatever the method name says. Type 10 reads
                // "start practice" and every other type reads "start answering".
                mBaseTestingFragment.tv_longclick.setText("开始练习");
            } else {
                mBaseTestingFragment.tv_longclick.setText("开始答题");
            }
        }
    }

    @Override
    public void onBackNavigationIconClick() {
        // Every type except 12 is paused first and has its pending downloads cancelled, before any
        // dialog shows or the screen finishes. This holds even for types that go on to finish at
        // once.
        if (type != 12) {
            isPauseStatus = true;
            cancelTags();
            dealPauseStatus();
        }
        // Only these types ask before leaving; every other type finishes straight away after the
        // pause above.
        if (type == 1 ||
                type == 2 ||
                type == 6 ||
                type == 7 ||
                type == 8 ||
                type == 9 ||
                type == 10 ||
                type == 12 ||
                type == 1002 ||
                type == 1006) {//都弹框

            // The exam wording is the default. Cases 1, 6, 7, 1002 and 1006 overwrite it with the
            // practice wording, and the game, type 10 and type 12 checks below override whatever
            // was chosen before them.
            String message = "您正在进行考试，点击“继续”恢复考试，点击“退出”退出考试";
            switch (type) {
                case 1:
                case 6:
                case 1006:
                    message = "您正在进行练习，点击“继续”恢复练习，点击“退出”退出练习";
                    break;
                case 7:
                case 1002:
                    message = "您正在进行练习，点击“继续”恢复练习，点击“退出”退出练习";
                    break;
                case 8:
                    message = "您正在进行复习，点击“继续”恢复复习，点击“退出”退出复习";
                    break;
                case 9:
                    message = "您正在进行扫除错题，点击“继续”恢复复习，点击“退出”退出扫除错题";
                    break;
            }

            if (isGame == 1) {
                message = "您正在进行闯关，点击“继续”恢复闯关，点击“退出”退出闯关";
            }
            if (type == 10) {
                if (isAppreciation == 0) {
                    message = "是否收藏该书籍，收藏后可记录学习记录哦~";
                } else if (isAppreciation == 1) {
                    message = "未达到最低阅读时长，退出将视为未完成，是否继续退出？";
                }
            }
            if (type == 12) {
                message = "退出将不保存本首歌曲演唱记录，是否继续退出？";
            }

            // For type 10, an isAppreciation value other than 0 or 1 leaves the dialog
            // unconfigured, and no dialog is shown for it either.
            if (type == 10) {
                if (isAppreciation == 0) {
                    setQuitPracticeDialogFragment(message, "收藏", "并不想");
                } else if (isAppreciation == 1) {
                    setQuitPracticeDialogFragment(message, "确定", "取消");
                }
            } else {
                setQuitPracticeDialogFragment(message, "继续", "退出");
            }

            if (type == 10) {
                if (isAppreciation == 0) {//收藏
                    // The collect prompt only appears when isMineBook is 0; any other value leaves
                    // at once.
                    if (isMineBook == 0) {
                        DialogHelp.showSpecifiedFragmentDialog(quitPracticeDialogFragment, fragmentManager, "QUIT");
                    } else {
                        finish();
                    }
                } else if (isAppreciation == 1) {//上传记录
                    // If a record already exists or shangxiRecord is 1, the screen leaves without
                    // uploading again.
                    if (appreciationState == 1 || appreciationState == 2 || shangxiRecord == 1) {
                        finish();
                    } else {
                        // Time spent is compared to appreciationDuration. For example, 90 read
                        // against a minimum of 120 shows the warning dialog, while 120 or more
                        // uploads the record.
                        int use_time = (int) tv_timer.getTotle_time();

                        if (use_time < appreciationDuration) {
                            DialogHelp.showSpecifiedFragmentDialog(quitPracticeDialogFragment, fragmentManager, "QUIT");
                        } else {//上传记录
                            // The presenter and request are created once and reused, so pressing
                            // back again after an upload sends the same request object again.
                            if (uploadAppreciationPresenter == null) {
                                uploadAppreciationPresenter = new UploadAppreciationPresenterImpl(this);
                            }
                            if (uploadAppreciationRequest == null) {
                                uploadAppreciationRequest = new UploadAppreciationRequest();
                            }
                            showProgress("请稍等");
                            uploadAppreciationRequest.item_id = appreciation_item_id;
                            uploadAppreciationRequest.use_time = use_time;
                            uploadAppreciationPresenter.uploadAppreciation(uploadAppreciationRequest);
                        }
                    }
                }
            } else {
                DialogHelp.showSpecifiedFragmentDialog(quitPracticeDialogFragment, fragmentManager, "QUIT");
            }

        } else {
            finish();
        }
    }


    /**
     * The dialog is built once and only its texts change on later calls. Its tag "QUIT" matches
     * the tag used when showing it, and it cannot be cancelled, so the user must pick one of the
     * two buttons.
     */
    private void setQuitPracticeDialogFragment(String message, String ok, String cancel) {
        if (quitPracticeDialogFragment == null) {
            quitPracticeDialogFragment = new DialogFragmentWithConfirm();
            quitPracticeDialogFragment.setOnClickCancleListener(this);
            quitPracticeDialogFragment.setOnClickOkListener(this);
            quitPracticeDialogFragment.setTag("QUIT");
            quitPracticeDialogFragment.setCancelable(false);
        }
        quitPracticeDialogFragment.setMessage(message);
        quitPracticeDialogFragment.setOk(ok);
        quitPracticeDialogFragment.setCancel(cancel);
    }

    @Override
    public void onBackPressed() {
        // While pausing is disabled, the back key does nothing at all; no dialog is shown and the
        // screen does not finish.
        if (pauseable) {
            onBackNavigationIconClick();
        }
    }

    /**
     * 注册插拔耳机监听
     */
    private void registerHeadsetPlugReceiver() {
        IntentFilter intentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headsetPlugReceiver, intentFilter);
    }


    private void handleHeadsetDisconnected() {
        // The sound is only moved to the speaker while nothing is being recorded, but the recorder
        // is told the headset is gone in every case.
        if (!audioRecordFunc.isRecording()) { //如果没有正在录音
            speakerMode();
        }
        audioRecordFunc.setHeadSetOn(false);

    }


    public void setSpeakerphoneOn(boolean on) {
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        // A plugged-in wired headset always wins over the requested speaker setting.
        if (mAudioManager.isWiredHeadsetOn()) {
            headSetMode();
        } else {
            if (on) {
                speakerMode();
            } else {
                headSetMode();
            }
        }
    }


    private void headSetMode() {
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        // The switch runs on a separate thread, and only when no wired headset is present.
        if (!mAudioManager.isWiredHeadsetOn()) {
            new Thread(headSetModeRunnable).start();
        }
    }

    private void speakerMode() {
        new Thread(speakerModeRunnable).start();
    }


    private AudioManager mAudioManager;


    public int getTotal() {
        return total;
    }

    private int total;

    @Subscribe
    public void subscribeRhythmDataEvent(RhythmDataEvent event) {
        // Events that arrive while paused are dropped. This includes clearing mDialogBitFragment,
        // so that reference stays set until an event arrives while not paused.
        if (!isPaused) {
            viewpager.setNoScroll(false);
            setReviewNoScroll();
            canPause(true);
            Bundle b = event.bundle;
            if (b != null) {
                isRyhthm = false;
                clickTimes = b.getStringArrayList("flag");
                // This local index shadows the field of the same name. The type and id values are
                // read and then discarded.
                int index = b.getInt("index");
                b.getInt("type");
                b.getInt("id");
                PracticeBean bean = practiceBeanArrayList.get(index);
                // The bean and currentSelected are both filled from getTimeList, which is separate
                // from the clickTimes just stored.
                bean.select = getTimeList();
                currentSelected = getTimeList();
                sendEvent(new RhythmFinishEvent(index));
                gameSubmitEnable();
            }
            mDialogBitFragment = null;
        }
    }


    public ArrayList<PracticeBean> getPracticeBeanArrayList() {
        return practiceBeanArrayList;
    }

    private ArrayList<PracticeBean> practiceBeanArrayList;


    public BaseTestingFragment mBaseTestingFragment;

    /**
     * This keeps the pause button, the toolbar back icon and the back key handling in the same
     * state.
     */
    public void canPause(boolean pauseable) {
        tv_pause.setEnabled(pauseable);
        mToolbar.setBackNavigationIconEnable(pauseable);
        this.pauseable = pauseable;
    }

    public TestingService mTestingService;
    private AudioRecordFunc audioRecordFunc;

    public void initMediaPlayer(int resId) {
        mTestingService.initMediaPlayer(resId);
    }

    /**
     * Returns false when the storage permissions are missing on API 23 or later. In that case no
     * player is set up and only a request with code 1002 is made.
     */
    public boolean initMediaPlayer(String fileName) {//6.0以上加入申请读写权限的方法
        boolean hasPermission;
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                hasPermission = true;
                mTestingService.initMediaPlayer(fileName);
            } else {
                hasPermission = false;
                requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 1002);
            }
        } else {
            hasPermission = true;
            mTestingService.initMediaPlayer(fileName);
        }
        return hasPermission;
    }

    public void initMediaPlayerByPath(String path) {
        mTestingService.initMediaPlayerByPath(path);
    }

    public void realseMediaPlayer() {
        if (mTestingService != null) {
            mTestingService.releaseMediaPlayer();
        }
    }


    /**
     * ==================================下载模块===========================================
     */

    protected List<BaseTag> urlRequests = new ArrayList<>();
    public boolean cancelDownByHand = false;
    private volatile BaseTag currTag;

    private IPracticeDownloadPresenter mIPracticeDownloadPresenter;

    public void downloadMusic(String url) {
        // A new download clears the manual-cancel flag left by an earlier cancelTags.
        cancelDownByHand = false;
        currTag = new SingTag(url);
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                urlRequests.add(currTag);
                mIPracticeDownloadPresenter.downloadMp3New(url, currTag);
            } else {
                // Without permission the tag is neither added to the list nor started; only a
                // request with code 1001 is made.
                requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 1001);
            }
        } else {
            urlRequests.add(currTag);
            mIPracticeDownloadPresenter.downloadMp3New(url, currTag);
        }
    }


    /**
     * cancelDownByHand is set before cancelling. Each cancelled tag's partial file is removed
     * through the callback, and then the list is emptied.
     */
    private void cancelTags() {
        cancelDownByHand = true;
        int count = urlRequests.size();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                mIPracticeDownloadPresenter.cancleTag(new OkHttpNetCenter.OnTagCalcelListener() {
                    @Override
                    public void onTagCalcel(Object tag) {
                        deleteDownloadedFile((BaseTag) tag);
                    }
                }, urlRequests.get(i));
            }
        }
        urlRequests.clear();
    }

    /**
     * 从下载请求列表中移除对应 url 的请求
     *
     * @param url
     */
    public void removeTags(String url) {
        if (!StringUtils.isEmpty(url)) {
            int count = urlRequests.size();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    // Only the first request with a matching url is removed. Returning right after
                    // the removal keeps the loop from running past the list, which is now shorter
                    // than count.
                    if (urlRequests.get(i).url.equals(url)) {
                        urlRequests.remove(i);
                        return;
                    }
                }
            }
        }
    }

    private void deleteDownloadedFile(BaseTag t) {
        // Only files that did not finish downloading are deleted, and the file name comes from the
        // tag's url inside the app's music folder.
        if (!t.isDownloaded) {
            File file = new File(G.APP_MUSIC + File.separator + StringUtils.getHttpFileName(t.url));
            if (file.exists()) {
                file.delete();
            }
        }
    }


    public int shangxiRecord;
    public int isAppreciation;
    public int appreciationState;
    public int appreciationDuration;
    public String appreciation_item_id;
    private boolean isPauseStatus = false;

}
