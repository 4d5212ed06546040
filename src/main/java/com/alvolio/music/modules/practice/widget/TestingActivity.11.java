package com.alvolio.music.modules.practice.widget;

import android.graphics.Color;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import com.github.paolorotolo.appintro.LastPageSwipeLeftCallback;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseTestingFragment;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.views.CustomToast;
import com.alvolio.music.common.views.DialogFragmentWithConfirm;
import com.alvolio.music.common.views.MyToolBar;
import com.alvolio.music.common.views.TestingViewPager;
import com.alvolio.music.common.views.TimeTextView;
import com.alvolio.music.event.CollectionEvent;
import com.alvolio.music.event.RemovePracticeEvent;
import com.alvolio.music.event.SubmitEvent;
import com.alvolio.music.event.UpdateReadRecordEvent;
import com.alvolio.music.event.UploadMultipleMusicEvent;
import com.alvolio.music.event.UploadMusicEvent;
import com.alvolio.music.interfaces.IUploadView;
import com.alvolio.music.interfaces.OnClickCancleListener;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.modules.eBook.bean.EBookReadingRecordBean;
import com.alvolio.music.modules.eBook.presenter.OperatingBookPresenterImpl;
import com.alvolio.music.modules.eBook.view.OperatingBookView;
import com.alvolio.music.modules.eBook.view.UploadAppreciationView;
import com.alvolio.music.modules.eBook.vo.OperatingBookRequest;
import com.alvolio.music.modules.myLibrary.vo.response.SingleTestResultResponse;
import com.alvolio.music.modules.performance.view.IReviewAnalysisView;
import com.alvolio.music.modules.personal.vo.response.UploadPhotoResponse;
import com.alvolio.music.modules.pk.view.GetGameLevelInfoView;
import com.alvolio.music.modules.practice.adapter.PracticeFragmentPagerAdapter;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.modules.practice.view.CheckVoiceView;
import com.alvolio.music.modules.practice.view.IEBookTestView;
import com.alvolio.music.modules.practice.view.IPracticeDownloadView;
import com.alvolio.music.modules.practice.view.IReviewSubmitView;
import com.alvolio.music.modules.practice.view.ITestingView;
import com.alvolio.music.modules.practice.view.IUploadGameView;
import com.alvolio.music.modules.practice.vo.response.CollectionResponse;
import com.alvolio.music.modules.practice.vo.response.DelErrorQuestionResponse;
import com.alvolio.music.modules.practice.vo.response.LoadPracticesResponse;
import com.alvolio.music.utils.StringUtils;
import com.alvolio.music.utils.audio.AudioRecordFunc;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class TestingActivity extends StudentBaseActivity implements IUploadView
        , OnClickCancleListener, OnClickOkListener, ITestingView, IUploadGameView
        , View.OnClickListener, LastPageSwipeLeftCallback
        , GetGameLevelInfoView, MyToolBar.OnBackNavigationIconClickListener
        , IReviewSubmitView, IPracticeDownloadView, TutorialFragment.OnTutorialClickListener
        , IReviewAnalysisView, IEBookTestView, CheckVoiceView, OperatingBookView, UploadAppreciationView {


    public BaseTestingFragment mBaseTestingFragment;
    /**
     * 开始练习传递过来的数据
     */
    private LoadPracticesResponse.Data data;
    private String homeworkId;
    private String practice_id;
    private String recordId;
    private int homeWorkType;
    private String fileName;
    private ArrayList<PracticeBean> practiceBeanArrayList;
    /**
     * 一页一道题目
     */
    private PracticeFragmentPagerAdapter adapter;
    private AudioRecordFunc audioRecordFunc;

    /**
     * 是否点击了快速作答
     */
    private boolean isClickQuick = false;

    public long startTime;
    public long endTime;
    @Bind(R.id.ll_collect)
    LinearLayout ll_collect;
    @Bind(R.id.ll_finish)
    LinearLayout ll_finish;
    @Bind(R.id.iv_finish)
    ImageView iv_finish;
    @Bind(R.id.tv_finish_or_scantron)
    TextView tv_finish_or_scantron;
    @Bind(R.id.tv_timer)
    TimeTextView tv_timer;
    @Bind(R.id.upload_red)
    View upload_red;
    @Bind(R.id.viewpager)
    TestingViewPager viewpager;
    private int lastItem = 0;
    private int currItem = 0;

    private DialogFragmentWithConfirm checkMusicFragment;
    private DialogFragmentWithConfirm pausePracticeDialogFragment;
    private DialogFragmentWithConfirm quitPracticeDialogFragment;
    private DialogFragmentWithConfirm uploadDialogFragment;
    OperatingBookPresenterImpl mOperatPresenter;
    Map<Integer, SubmitEvent> submitEventMap;

    private boolean isShowable = true;
    /**
     * 记录当前题目的答案选择
     */
    private String currentSelected = "-1";
    private boolean isClickFinish = false;
    private boolean isHomeKeyPressed = false;
    PowerManager.WakeLock wakeLock = null;

    /**
     * 0表示不是游戏，1表示游戏
     */
    public int isGame = 0;

    private boolean isServiceConnected = false;
    private boolean multiple = false;
    int index = 0;
    int i = 0;
    private boolean isUploaded = false;


    public enum UploadState {
        UPLOADFAILED(1), UPLOADED(2), UPLOADING(3), CHECKING(4), CHECKFAILED(5);

        public int value = 0;

        UploadState(int value) {
            this.value = value;
        }
    }

    public class Upload {
        public int index;//第几个题目
        public UploadState state;//上传状态
        public String wavPath;//音频路径
        public long contentLength;//音频大小
        public long currentBytes;//已经上传的大小
        public boolean isUploaded;//是否已经上传成功
        public String musicUrl;//音频在线地址
    }

    private Map<Integer, Upload> mUploadList = new TreeMap<>();

    @Override
    public void uploadWithTagCallback(UploadPhotoResponse uploadPhotoResponse, Object tag) {
        int index;
        String multipleID = null;
        // The tag is either "index" or "index-multipleID"; with a dash, the part before the first
        // dash is the question index and the part after it is the multiple-answer id.
        String tags = (String) tag;
        if (tags.contains("-")) {
            String[] stag = tags.split("-");
            index = StringUtils.parseInt(stag[0]);
            multipleID = stag[1];
        } else {
            index = StringUtils.parseInt(tags);
        }
        // When Home has been pressed and no recordings are tracked for upload, the result is
        // dropped, so the answer, upload state and voice check all stay as they were.
        if (mUploadList.size() == 0 && isHomeKeyPressed) {//已按Home键且没有待上传的录音时不处理
        } else {
            //如果是唱歌题
            if (StringUtils.isSing(practiceBeanArrayList.get(index), type)) {
                // For a singing question the uploaded URL becomes the answer, which moves select
                // away from "-1" and makes the question count as done in calcNumberHaveNotDone and
                // checkPractice.
                practiceBeanArrayList.get(index).select = uploadPhotoResponse.img_path;
                if (!StringUtils.isEmpty(multipleID)) {
                    practiceBeanArrayList.get(index).custom_select_id = multipleID;
                    sendEvent(new UploadMultipleMusicEvent(index, multipleID));
                }
            }

            if (StringUtils.isSingleUploadAnswer(isGame, type)) {
                showProgress(false, "正在检测录音文件");
            }

            //当是游戏，且题目答案不为空时，激活提交按钮
            if (isGame == 1) {
                // This checks the page now on screen, not the uploaded index, so the submit button
                // is enabled only when the visible question already holds an answer.
                PracticeBean curr = practiceBeanArrayList.get(viewpager.getCurrentItem());
                if (StringUtils.isSing(curr, type) && !curr.select.equals("-1")) {
                    gameSubmitEnable();
                }
            }
            if (8 == type || 9 == type) {
                gameSubmitEnable();
            }
            // currentSelected is updated only when the upload belongs to the question now shown; a
            // late callback for another page leaves it alone.
            if (currItem == index) {
                currentSelected = uploadPhotoResponse.img_path;
            }

            // A missing entry is skipped, but checkVoice below still runs for the index.
            Upload upload = mUploadList.get(index);
            if (upload != null) {
                upload.isUploaded = true;
                upload.state = UploadState.CHECKING;
                upload.musicUrl = uploadPhotoResponse.img_path;
            }

            checkVoice(uploadPhotoResponse.img_path, StringUtils.parseInt(practiceBeanArrayList.get(index).id), index);

            // The button and pause-state changes are posted to mHandler instead of being made
            // directly in this callback.
            if (type == 4 || type == 3 || type == 11) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setFinishEnable(true);
                        isPauseStatus = false;
                    }
                });
            }
        }
    }

    private void showUploadState() {
        // The red upload marker is only managed for types 7 and 2; for other types this method
        // changes nothing.
        if (7 == type || 2 == type) {
            boolean uploading = false;
            boolean uploadFailed = false;
            boolean checking = false;
            boolean checkFailed = false;
            for (Map.Entry<Integer, Upload> integerUploadEntry : mUploadList.entrySet()) {
                if (integerUploadEntry.getValue().state.value == UploadState.UPLOADING.value) {
                    uploading = true;
                }
                if (integerUploadEntry.getValue().state.value == UploadState.UPLOADFAILED.value) {
                    uploadFailed = true;
                }
                if (integerUploadEntry.getValue().state.value == UploadState.CHECKFAILED.value) {
                    checkFailed = true;
                }
                if (integerUploadEntry.getValue().state.value == UploadState.CHECKING.value) {
                    checking = true;
                }
            }
            // The marker is hidden only when every tracked upload is UPLOADED. Any upload in
            // progress, being checked or failed keeps it visible and restarts the animation.
            if (!uploading && !uploadFailed && !checking && !checkFailed) {
                upload_red.setVisibility(View.GONE);
            } else {
                initUploadAnimation();
                upload_red.setVisibility(View.VISIBLE);
            }
        }
    }

    private void gameSubmitEnable() {
        ll_finish.setEnabled(true);
        tv_finish_or_scantron.setTextColor(Color.parseColor("#4a4a4a"));
        iv_finish.setEnabled(true);
        iv_finish.setBackgroundResource(R.drawable.bg_practice_finish_selector);
    }

    @Override
    public void uploadWithTagCallbackError(Object tag) {
        dealUploadError(tag, true);
    }

    private void dealUploadError(Object tag, boolean showToast) {
        // Games and types 8, 9 and 12 show a re-upload control in the current fragment. Type 11
        // only shows a toast. Other types mark the entry as failed in the upload list.
        if (isGame == 1 || 8 == type || 9 == type || 12 == type) {
            hideProgress();
            isPauseStatus = false;
            if (showToast) {
                showErrorToast("录音上传失败");
            }
            mBaseTestingFragment.fl_music_reupload.setVisibility(View.VISIBLE);
            mBaseTestingFragment.iv_audio_record.setVisibility(View.GONE);
            mBaseTestingFragment.iv_start_exam.setVisibility(View.GONE);
            mBaseTestingFragment.tv_longclick.setVisibility(View.VISIBLE);
            mBaseTestingFragment.tv_longclick.setText("重新上传");
        } else if (11 == type) {
            showErrorToast("录音上传失败");
        } else {
            // With an empty upload list the marker is hidden and the tag is never parsed.
            if (mUploadList.size() == 0) {
                upload_red.setVisibility(View.GONE);
            } else {
                // Same tag format as in uploadWithTagCallback; the multiple-answer id is not
                // needed here.
                int index;
                String tags = (String) tag;
                if (tags.contains("-")) {
                    String[] stag = tags.split("-");
                    index = StringUtils.parseInt(stag[0]);
                } else {
                    index = StringUtils.parseInt(tags);
                }
                if (mUploadList.get(index) != null) {
                    mUploadList.get(index).isUploaded = false;
                    mUploadList.get(index).state = UploadState.UPLOADFAILED;
                }
                // The whole map is posted so subscribers can redraw every question's upload state,
                // not just the one that failed.
                sendEvent(new UploadMusicEvent(mUploadList));
                showUploadState();
            }
        }
    }

    /**
     * 收藏回调
     *
     * @param collectionResponse
     */
    @Override
    public void questionCollectionCallback(CollectionResponse collectionResponse) {
        if (collectionResponse.code == 0) {
            hideProgressSuccess("收藏成功");
            // The favourite flag is set on the page shown when the response arrives, which can
            // differ from the page that sent the request if the user swiped in between.
            practiceBeanArrayList.get(viewpager.getCurrentItem()).is_favorite = 1;
            setCollected(true, practiceBeanArrayList.get(viewpager.getCurrentItem()));
            sendEvent(new CollectionEvent(true));
        } else {
            hideProgressFailure(collectionResponse.msg);
        }
    }

    @Override
    public void questionCancleCollectionCallback(CollectionResponse collectionResponse) {
        if (collectionResponse.code == 0) {
            hideProgressSuccess("取消成功");
            practiceBeanArrayList.get(viewpager.getCurrentItem()).is_favorite = 0;
            setCollected(false, practiceBeanArrayList.get(viewpager.getCurrentItem()));
            sendEvent(new CollectionEvent(false));
        } else {
            hideProgressFailure("取消收藏失败");
        }
    }

    /**
     * 删除错题回调
     *
     * @param delErrorQuestionResponse
     */
    @Override
    public void delErrorQuestionCallback(DelErrorQuestionResponse delErrorQuestionResponse) {
        if (delErrorQuestionResponse.code == 0) {
            showToast("已经移除");
            // After removal the collect control is disabled, so the same question cannot be
            // removed a second time.
            ll_collect.setEnabled(false);
            sendEvent(new RemovePracticeEvent());
        }
    }

    /**
     * 单题提交结果回调
     */
    @Override
    public void singleTestResultCallback(SingleTestResultResponse singleTestResultResponse) {
        if (singleTestResultResponse.code == 0) {
            // The result is stored under currItem at callback time. The cached SubmitEvent in
            // submitEventMap is what getSubmitEvent hands out later.
            practiceBeanArrayList.get(currItem).isSubmit = 1;
            SubmitEvent submitEvent = new SubmitEvent(singleTestResultResponse.data, currItem);
            submitEventMap.put(currItem, submitEvent);
            mBaseTestingFragment.subscribeSubmitEvent(submitEvent);
            removeCallbacksAndMessages();
            realseMediaPlayer();
            setFinishEnable(false);
            setFl_bottomVisibility(practiceBeanArrayList.get(currItem));
            mBaseTestingFragment.singleDoneUI();
            // The growth toast appears only for type 11 with a positive growth value; otherwise
            // the plain success toast is shown.
            if (type == 11 && singleTestResultResponse.data.growth > 0) {
                CustomToast.showGrowUpToast(this, "成长值+" + singleTestResultResponse.data.growth);
            } else {
                showRightToast("提交成功");
            }
        }
    }

    public Map<Integer, SubmitEvent> getSubmitEvent() {
        return submitEventMap;
    }

    @Override
    public void singleTestResultError() {
        hideProgress();
        showErrorToast("上传失败");
    }

    private boolean renameToNewFile(String dest) {
        // Moves the recording named fileName from G.APP_RECORD to dest. File.renameTo returns
        // false instead of throwing on failure, so callers must check the result.
        File srcDir = new File(G.APP_RECORD + File.separator + fileName);
        boolean isOk = srcDir.renameTo(new File(dest));
        return isOk;
    }


    @Override
    public void lastUpload(UploadPhotoResponse uploadPhotoResponse, Object tag) {

    }

    @Override
    public void lastUploadErrorCallback(Object tag) {

    }

    String bookID, bookName, bookVersion, book_image;
    int isMineBook;
    DbUtils commonDB;
    public int selfExam, ttype, isAppreciation;

    @Override
    protected void onDestroy() {
        // For type 10 outside appreciation mode, the reading position is saved before teardown.
        // The key is uid + "_" + bookID, so each user keeps one record per book.
        if (10 == type && isAppreciation == 0) {
            try {
                EBookReadingRecordBean eBookReadingRecordBean = commonDB.findById(EBookReadingRecordBean.class, mLoginInfo.uid + "_" + bookID);
                if (eBookReadingRecordBean == null)
                    eBookReadingRecordBean = new EBookReadingRecordBean();
                eBookReadingRecordBean.setId(mLoginInfo.uid + "_" + bookID);
                eBookReadingRecordBean.setUid(mLoginInfo.uid);
                eBookReadingRecordBean.setBookID(bookID);
                eBookReadingRecordBean.setBookName(bookName);
                eBookReadingRecordBean.setBookVersion(bookVersion);
                eBookReadingRecordBean.setBookImage(book_image);
                eBookReadingRecordBean.setIsMineBook(isMineBook);
                eBookReadingRecordBean.setTtype(ttype);
                eBookReadingRecordBean.setReadTime(System.currentTimeMillis());
                // ttype 1 stores the unit number wrapped as "第N单元", and ttype 2 stores the
                // question name. Any other ttype leaves the unit name unchanged.
                if (ttype == 1) {
                    eBookReadingRecordBean.setUnitName("第" + practiceBeanArrayList.get(currItem).unit_name + "单元");
                } else if (ttype == 2) {
                    eBookReadingRecordBean.setUnitName(practiceBeanArrayList.get(currItem).name);
                }
                // The page index is stored as a string so reading can resume at the same question.
                eBookReadingRecordBean.setUnitIndex(String.valueOf(currItem));
                commonDB.saveOrUpdate(eBookReadingRecordBean);
                sendEvent(new UpdateReadRecordEvent(eBookReadingRecordBean, isMineBook, bookID));
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
        //不再播放音频
        canPlayAudio = false;
        // Audio playback is switched off before the rest of the teardown runs.
        cancelTags();
        wakeLock.release();
        speakerMode();
        tv_timer.onDestroy();
        tv_timer = null;
        unregisterReceiver(headsetPlugReceiver);
        audioRecordFunc = null;

        // isServiceConnected is cleared after unbinding so later code does not treat the service
        // as still connected.
        unbindService(mServiceConnection);
        isServiceConnected = false;
    }

    @Override
    public void swipeLeftCallback() {
        // A left swipe submits only from the last page, and only while isShowable is true.
        if (currItem == adapter.getCount() - 1 && isShowable) {//最后一道题的提交按钮
            finishPractice();
        }
    }

    private void toScantron() {
        if (isGame == 1) {
        } else if (isGame == 0 && 8 != type && 9 != type && 10 != type && 11 != type) {//单独的答题卡
            PracticeBean curr = practiceBeanArrayList.get(viewpager.getCurrentItem());

            endTime = System.currentTimeMillis();
            // Time spent is rounded up to whole seconds, so a 1200 ms stay records 2 and a 0 ms
            // stay records 0.
            curr.time = (int) Math.ceil((endTime - startTime) / 1000.0);

            // The answer sheet is not opened while the upload dialog is showing. lastItem
            // remembers the page to return to.
            if (uploadDialogFragment == null || !uploadDialogFragment.isVisible()) {
                lastItem = viewpager.getCurrentItem();
                Bundle bundle = new Bundle();
                bundle.putParcelable("data", data);
                bundle.putString("homeworkId", homeworkId);
                bundle.putString("recordId", recordId);
                bundle.putString("practice_id", practice_id);
                bundle.putInt("sum", calcNumberHaveNotDone());
                bundle.putInt("homeWorkType", homeWorkType);
                // In self-exam mode the answer sheet always gets type 3, whatever the current type
                // is.
                if (selfExam == 0) {
                    bundle.putInt("type", type);
                } else {
                    bundle.putInt("type", 3);
                }
                toActivityForResult(ScantronActivity.class, bundle, 1000);
            }
        }
    }

    /**
     * A question counts as not done while its select is still the "-1" default.
     */
    private int calcNumberHaveNotDone() {
        int sum = 0;
        for (PracticeBean bean : practiceBeanArrayList) {
            if ("-1".equals(bean.select)) {
                sum++;
            }
        }
        return sum;
    }

    private int notDoneIndex = -1;


    /**
     * Returns the indexes of all unanswered questions in ascending order. notDoneIndex is set to
     * the first of them and is left unchanged when every question is answered.
     */
    private List<Integer> checkPractice() {
        List<Integer> l = new ArrayList<>();
        for (int i = 0; i < practiceBeanArrayList.size(); i++) {
            if ("-1".equals(practiceBeanArrayList.get(i).select)) {
                l.add(i);
            }
        }
        if (l.size() > 0) {
            notDoneIndex = l.get(0);
        }
        return l;
    }

    public boolean cancelDownByHand = false;
    /**
     * 是否允许播放音频
     */
    private volatile boolean canPlayAudio = true;
    /**
     * 点击暂停键，true
     */
    private boolean isPauseStatus = false;

    @Override
    public void onClickCancle(String tag) {
        // Any dialog button resumes the session and allows audio again before the tag-specific
        // handling runs.
        isPauseStatus = false;
        canPlayAudio = true;
        switch (tag) {
            case "UPLOAD":
                hideProgress();
                uploadDialogFragment.dismiss();
                isClickFinish = false;
                canPlayAudio = true;
                cancelDownByHand = false;
                viewpager.setNoScroll(false);
                speakerMode();
                resetRecordStatus();
                descriptionAudio();
                // On upload cancel, the user is told there is nothing to upload once every
                // recording is uploaded and checked; otherwise the upload list is shown again.
                if (isAllUploadedAndChecked()) {
                    showErrorToast("无音频上传");
                } else {
                    showUploadMusic();
                }
                break;
            case "CHECK_VOICE":
                canPlayAudio = true;
                cancelDownByHand = false;
                checkMusicFragment.dismiss();
                speakerMode();
                resetRecordStatus();
                descriptionAudio();
                break;
            case "QUIT":
                // In appreciation mode the QUIT cancel does nothing beyond clearing the pause
                // flags at the top.
                if (isAppreciation != 1) {
                    if (type == 12) {
                        isPauseStatus = true;
                        cancelTags();
                        dealPauseStatus();
                        finish();
                    } else if (multiple) {
                        multiple = false;
                        startExam();
                    } else {
                        isClickQuick = true;
                        finishGame();
                        finishDelError();
                        finish();
                    }
                }
                break;
            case "PAUSE":
                finishGame();
                finishDelError();
                finish();
                break;
        }
    }

    @Override
    public void onCLickOk(String tag) {
        isPauseStatus = false;
        canPlayAudio = true;
        viewpager.setNoScroll(false);
        setReviewNoScroll();
        switch (tag) {
            case "UPLOAD":
                uploadDialogFragment.dismiss();
                toScantron();
                break;
            case "CHECK_VOICE":
                checkMusicFragment.dismiss();
                break;
            case "PAUSE":
                canPlayAudio = true;
                cancelDownByHand = false;
                pausePracticeDialogFragment.dismiss();
                speakerMode();
                resetRecordStatus();
                descriptionAudio();
                break;
            case "QUIT":
                // For type 10 the book is reported through mOperatPresenter before leaving.
                // Appreciation mode finishes straight away.
                if (type == 10) {
                    if (isAppreciation == 1) {
                        finish();
                    } else {
                        showProgress("请稍等");
                        OperatingBookRequest mOperatRequest = new OperatingBookRequest();
                        mOperatRequest.type = 0;
                        mOperatRequest.textbook_id = StringUtils.parseInt(bookID);
                        mOperatPresenter.OperatingBook(mOperatRequest);
                    }
                } else if (multiple) {
                    multiple = false;
                    examEnd();
                } else if (type == 12) {
                    quitPracticeDialogFragment.dismiss();
                } else {
                    canPlayAudio = true;
                    cancelDownByHand = false;
                    quitPracticeDialogFragment.dismiss();
                    speakerMode();
                    resetRecordStatus();
                    descriptionAudio();
                }
                break;
        }
    }

    private void resetRecordStatus() {
        // Performance types skip this, so their timer and recording state stay as they are after a
        // dialog closes.
        if (!StringUtils.isPerformance(type)) {//非展示作业，需要restart
            tv_timer.restart();
            resumeStatus(practiceBeanArrayList.get(viewpager.getCurrentItem()).question_type);
            // The current recording is stopped after the timer restarts and the question state is
            // restored.
            stopRecord(0, 0);
        }
    }

}
