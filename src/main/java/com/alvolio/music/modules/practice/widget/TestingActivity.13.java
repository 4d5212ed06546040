package com.alvolio.music.modules.practice.widget;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import com.github.paolorotolo.appintro.LastPageSwipeLeftCallback;
import com.squareup.otto.Subscribe;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.base.BaseTestingFragment;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.views.DialogFragmentWithSingleConfirm;
import com.alvolio.music.common.views.MyGridView;
import com.alvolio.music.common.views.MyToolBar;
import com.alvolio.music.common.views.RedLine;
import com.alvolio.music.common.views.TestingViewPager;
import com.alvolio.music.event.ChooseColorEnent;
import com.alvolio.music.event.EBookChangeEnjoyMusicEvent;
import com.alvolio.music.event.FillColorEvent;
import com.alvolio.music.event.MultipleMusicEvent;
import com.alvolio.music.event.PaintDragLineEvent;
import com.alvolio.music.event.PaintFillInAnswEvent;
import com.alvolio.music.event.PaintPuzzleEvent;
import com.alvolio.music.event.PaintSortEvent;
import com.alvolio.music.event.RecheckMusicEvent;
import com.alvolio.music.event.ReuploadMusicEvent;
import com.alvolio.music.event.ShowMatchColorOptionEvent;
import com.alvolio.music.event.UploadMusicEvent;
import com.alvolio.music.interfaces.IUploadView;
import com.alvolio.music.interfaces.OnClickCancleListener;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.modules.eBook.view.OperatingBookView;
import com.alvolio.music.modules.eBook.view.UploadAppreciationView;
import com.alvolio.music.modules.performance.view.IReviewAnalysisView;
import com.alvolio.music.modules.pk.view.GetGameLevelInfoView;
import com.alvolio.music.modules.practice.adapter.PaintMatchColorOptionGridAdapter;
import com.alvolio.music.modules.practice.beans.FillInAnswer;
import com.alvolio.music.modules.practice.beans.MatchAnswerColorBean;
import com.alvolio.music.modules.practice.beans.PaintFillColorAnswer;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.modules.practice.view.CheckVoiceView;
import com.alvolio.music.modules.practice.view.IEBookTestView;
import com.alvolio.music.modules.practice.view.IPracticeDownloadView;
import com.alvolio.music.modules.practice.view.IReviewSubmitView;
import com.alvolio.music.modules.practice.view.ITestingView;
import com.alvolio.music.modules.practice.view.IUploadGameView;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.StringUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class TestingActivity extends StudentBaseActivity implements IUploadView, OnClickCancleListener, OnClickOkListener, ITestingView,
        IUploadGameView, View.OnClickListener, LastPageSwipeLeftCallback, GetGameLevelInfoView, MyToolBar.OnBackNavigationIconClickListener, IReviewSubmitView,
        IPracticeDownloadView, TutorialFragment.OnTutorialClickListener, IReviewAnalysisView, IEBookTestView, CheckVoiceView, OperatingBookView,UploadAppreciationView {
    public BaseTestingFragment mBaseTestingFragment;
    @Bind(R.id.viewpager)
    TestingViewPager viewpager;


    public int collection;
    private DialogFragmentWithSingleConfirm dialogFragmentWithSingleConfirm;
    private int currItem = 0;
    private String currentSelected = "-1";
    public int isGame = 0;
    List<MatchAnswerColorBean> colorOptionsBeanList;
    PaintMatchColorOptionGridAdapter colorOptionGridAdapter;
    @Bind(R.id.ll_color_option)
    LinearLayout ll_color_option;
    @Bind(R.id.gridview_color)
    MyGridView gridview_color;

    public enum UploadState {
        UPLOADFAILED(1),
        UPLOADED(2),
        UPLOADING(3),
        CHECKING(4),
        CHECKFAILED(5);
        public int value;

        UploadState(int value) {
            this.value = value;
        }
    }

    public class Upload {
        public UploadState state;
        public String wavPath;
        public String musicUrl;
        public long currentBytes;
        public long contentLength;
        public boolean isUploaded;
        public int index;

    }

    /**
     * A TreeMap keyed by question index keeps uploads and volumes in question order.
     */
    private Map<Integer, Upload> mUploadList = new TreeMap<Integer, Upload>();
    private Map<Integer, Float> volumeList = new TreeMap<Integer, Float>();

    /**
     * 重新上传
     */
    @Subscribe
    public void subscribeReuploadMusicEvent(ReuploadMusicEvent event) {
        // Only an entry still tracked in the map is retried; its state is set to UPLOADING before
        // the upload restarts.
        Upload upload = mUploadList.get(event.upload.index);
        if (upload != null) {
            upload.state = UploadState.UPLOADING;
            uploadWithTag(upload.index, upload.wavPath);
        }
    }

    /**
     * 重新分析音频
     */
    @Subscribe
    public void subscribeRecheckMusicEvent(RecheckMusicEvent event) {
        Upload upload = mUploadList.get(event.upload.index);
        if (upload != null) {
            upload.state = UploadState.CHECKING;
            // The question id is taken from the bean at the same index as the upload, so the map
            // keys and the bean list positions must stay aligned.
            checkVoice(event.upload.musicUrl,
                    StringUtils.parseInt(practiceBeanArrayList
                            .get(event.upload.index).id),
                    event.upload.index);
            sendEvent(new UploadMusicEvent(mUploadList));
        }

    }

    // 录音音量检查
    public void checkVoice(final String music_url, final int q_id,
                           final int index) {
        // The volume recorded for this index must already be present; unboxing a missing entry
        // throws. A ratio of 0.1 or below is flagged as low voice (voice_low = 1).
        final float ratio = volumeList.get(index);
        // In single-upload mode a low volume shows the check-voice popup instead of refreshing the
        // upload state. Either way the entry is removed from the upload map.
        if (StringUtils.isSingleUploadAnswer(isGame, type)) {
            if (ratio > .1) {
                mUploadList.remove(index);
                practiceBeanArrayList.get(index).voice_low = 0;
            } else {
                mUploadList.remove(index);
                practiceBeanArrayList.get(index).voice_low = 1;
                showCheckVoicePop();
            }
        } else {
            if (ratio > .1) {
                mUploadList.remove(index);
                practiceBeanArrayList.get(index).voice_low = 0;
            } else {
                mUploadList.remove(index);
                practiceBeanArrayList.get(index).voice_low = 1;
            }
            showUploadState();
            sendEvent(new UploadMusicEvent(mUploadList));
        }
        hideProgress();
    }


    @Subscribe
    public void subscribeEBookChangeEnjoyMusicEvent(EBookChangeEnjoyMusicEvent event) {
        cancelTags();
        dealPauseStatus();
    }

    @Subscribe
    public void subscribeMultipleMusicEvent(MultipleMusicEvent event) {
        // Pause handling runs with isPauseStatus forced to true, then it is cleared. When
        // collection is 1 playback is not restarted.
        isPauseStatus = true;
        cancelTags();
        dealPauseStatus();
        isPauseStatus = false;
        if (collection != 1) {
            canPlayAudio = true;
            cancelDownByHand = false;

            speakerMode();
            resetRecordStatus();
            waitFive();
        }
    }

    @Subscribe
    public void subscribeShowMatchColorOptionEvent(ShowMatchColorOptionEvent event){
        if (null==colorOptionsBeanList){
            colorOptionsBeanList=new ArrayList<>();
        }
        if (null==colorOptionGridAdapter){
            // The adapter is created once and keeps the test_index of the first event; later
            // events only refresh its list.
            colorOptionGridAdapter=new PaintMatchColorOptionGridAdapter(colorOptionsBeanList,TestingActivity.this,event.test_index);
            gridview_color.setAdapter(colorOptionGridAdapter);
        }
        // The shared list is cleared and refilled, so the adapter sees only the options for the
        // current event. A paint_type other than 1 or 2 leaves it empty.
        colorOptionsBeanList.clear();
        if (event.paint_type==1){
            for (int i = 1; i <= 6; i++) {
                MatchAnswerColorBean colorOptionsBean = new MatchAnswerColorBean();
                colorOptionsBean.paint_type=event.paint_type;
                colorOptionsBean.test_index=event.test_index;
                colorOptionsBean.image_size=event.size;
                colorOptionsBean.image_index=event.image_index;
                colorOptionsBean.color = Color.parseColor(StringUtils.getMatchColorByIndex(i) );
                colorOptionsBean.index = i;
                if (event.color_index==i){
                    colorOptionsBean.isChoosed=true;
                }
                colorOptionsBeanList.add(colorOptionsBean);
            }
            // The second row runs the match colours backwards, 12 down to 7 (19 - i for i =
            // 7..12), so the grid shows 1-6 then 12-7. The stored index is the reversed value so
            // that the selection check stays consistent.
            for (int i = 7; i <=12; i++) {
                MatchAnswerColorBean colorOptionsBean = new MatchAnswerColorBean();
                colorOptionsBean.paint_type=event.paint_type;
                colorOptionsBean.test_index=event.test_index;
                colorOptionsBean.image_size=event.size;
                colorOptionsBean.image_index=event.image_index;
                colorOptionsBean.color = Color.parseColor(StringUtils.getMatchColorByIndex(19 - i));
                colorOptionsBean.index = 19 - i;
                if (event.color_index==19-i){
                    colorOptionsBean.isChoosed=true;
                }
                colorOptionsBeanList.add(colorOptionsBean);
            }
            colorOptionGridAdapter.updateList(colorOptionsBeanList);
        }else {
            if (event.paint_type==2){
                int i=0;
                // Paint type 2 takes its palette from the options of the current image. The index
                // here is the position in that list, not a fixed colour number.
                for (PaintFillColorAnswer.OptionsBean.ColorsBean colorsBean :event.optionsBeans.get(event.image_index).getColors()) {
                    MatchAnswerColorBean colorOptionsBean = new MatchAnswerColorBean();
                    colorOptionsBean.paint_type=event.paint_type;
                    colorOptionsBean.test_index=event.test_index;
                    colorOptionsBean.image_size=event.size;
                    colorOptionsBean.image_index=event.image_index;
                    colorOptionsBean.index = i;
                    colorOptionsBean.color = Color.parseColor("#"+colorsBean.getRgb()) ;
                    colorOptionsBean.colors = colorsBean.getRgb();
                    if (i==event.color_index){
                        colorOptionsBean.isChoosed=true;
                    }
                    colorOptionsBeanList.add(colorOptionsBean);
                    i++;
                }
                colorOptionGridAdapter.updateList(colorOptionsBeanList);
            }
        }

        // The show animation runs only when the panel is going from hidden to visible, not on
        // every refresh.
        if (ll_color_option.getVisibility()==View.GONE){
            ll_color_option.setVisibility(View.VISIBLE);
            showColorBanAnimation();
        }
    }

    public void hideColorBan(){
        ll_color_option.setVisibility(View.GONE);
    }
    @Subscribe
    public void subscribeSortEvent(PaintSortEvent event) {
        if (!isPaused) {
            PracticeBean bean = practiceBeanArrayList.get(event.testIndex);
            if (bean.stype == 2 && bean.question_type == 6) {
                StringBuilder select = new StringBuilder();
                int count = 0;
                // Positions are joined by commas. If every position is -1 the whole answer
                // collapses to "-1", the unanswered marker that greys out submit in game types 8
                // and 9.
                for (int i = 0, len = event.sortList.size(); i < len; i++) {
                    if (event.sortList.get(i) == -1) {
                        count++;
                    }
                    if (i == len - 1) {
                        select.append(event.sortList.get(i));
                    } else {
                        select.append(event.sortList.get(i)).append(",");
                    }
                }
                if (count == event.sortList.size()) {
                    bean.select = "-1";
                } else {
                    bean.select = select.toString();
                }
                currentSelected = bean.select;
                if (8 == type || 9 == type) {
                    if ("-1".equals(bean.select)) {
                        gameSetSubmitGray();
                    } else {
                        gameSubmitEnable();
                    }
                }
            }

        }
    }

    @Subscribe
    public void subscribePaintPuzzleLineEvent(PaintPuzzleEvent event) {
        if (!isPaused) {
            PracticeBean bean = practiceBeanArrayList.get(event.testIndex);
            if (bean.stype == 2 && bean.question_type == 7) {
                // An empty or null list leaves the previous select untouched.
                if (null != event.sortList && event.sortList.size() > 0) {
                    int count = 0;
                    StringBuilder select = new StringBuilder();
                    for (int i = 0, len = event.sortList.size(); i < len; i++) {
                        if (event.sortList.get(i) == -1) {
                            count++;
                        }
                        select.append(event.sortList.get(i))
                                .append(",");
                    }
                    if (count == event.sortList.size()) {
                        bean.select = "-1";
                    } else {
                        // This strips the trailing comma left by the loop.
                        bean.select = select.toString().substring(0,
                                select.length() - 1);
                    }
                    currentSelected = bean.select;
                    if (8 == type || 9 == type) {
                        if ("-1".equals(bean.select)) {
                            gameSetSubmitGray();
                        } else {
                            gameSubmitEnable();
                        }
                    }
                }
            }
        }
    }

    @Subscribe
    public void subscribePaintDragLineEvent(PaintDragLineEvent event) {
        if (!isPaused) {
            PracticeBean bean = practiceBeanArrayList.get(event.test_index);
            if (bean.stype == 2 && bean.question_type == 8) {
                StringBuilder select = new StringBuilder();
                int startX, stopX;
                int startY, stopY;
                for (RedLine redLine : event.redLines) {
                    // Line ends are rescaled from canvas pixels to a fixed 600 by 400 grid.
                    // Example: stopX 300 on a 1200 wide canvas becomes 150.
                    stopX = (int) (redLine.stopX * 600.0F / event.canvasW);
                    stopY = (int) (redLine.stopY * 400.0F / event.canvasH);
                    startX = (int) (redLine.startX * 600.0F / event.canvasW);
                    startY = (int) (redLine.startY * 400.0F / event.canvasH);
                    // Types 1 and 2 are stored as "x^y,x^y;" segments and type 3 as a single
                    // "x^y;" point. Other types add nothing.
                    if (redLine.type == 1
                            || redLine.type == 2) {
                        select.append(startX).append("^")
                                .append(startY).append(",")
                                .append(stopX).append("^")
                                .append(stopY).append(";");
                    } else if (redLine.type == 3) {
                        select.append(startX).append("^")
                                .append(startY).append(";");
                    }
                }
                // This drops the trailing ";". If no line produced a segment the builder is empty
                // and substring(0, -1) throws.
                bean.select = select.toString().substring(0,
                        select.length() - 1);
                currentSelected = bean.select;
                if (8 == type || 9 == type) {
                    gameSubmitEnable();
                }

            }
        }
    }

    @Subscribe
    public void subscribeFillColorEvent(FillColorEvent event) {
        if (!isPaused) {
            PracticeBean bean = practiceBeanArrayList.get(event.test_index);
            if (bean.stype == 2 && bean.question_type == 9) {
                // On the first pick the "-1" placeholder is widened to one "-1" per image (size 3
                // gives "-1,-1,-1"), so that the split below has a slot for each index. With size
                // 1 the select stays "-1" and index 0 is overwritten.
                if ("-1".equals(bean.select)) {
                    if (event.size > 1) {
                        StringBuilder sb = new StringBuilder();
                        for (int j = 0; j < event.size; j++) {

                            if (j == event.size - 1) {
                                sb.append("-1");
                            } else {
                                sb.append("-1,");
                            }
                        }
                        bean.select = sb.toString();
                    }
                }
                // Only the slot at the event index changes; all other picks are kept. An index at
                // or beyond the slot count throws.
                String selects[] = bean.select.split(",");
                selects[event.index] = String.valueOf(event.answer_index);
                StringBuilder sb = new StringBuilder();
                for (int j = 0; j < selects.length; j++) {
                    if (j == selects.length - 1) {
                        sb.append(selects[j]);
                    } else {
                        sb.append(selects[j]).append(",");
                    }
                }
                bean.select = sb.toString();
                currentSelected = bean.select;
                if (8 == type || 9 == type) {
                    gameSubmitEnable();
                }
            }
        }
    }

    @Subscribe
    public void subscribeChooseColorEnent(ChooseColorEnent event) {
        if (!isPaused) {
            PracticeBean bean = practiceBeanArrayList.get(event.test_index);
            if (bean.stype == 2 && bean.question_type == 10) {
                // The same widening as the fill colour handler, here keyed by image_index. Each
                // slot holds the chosen colour index.
                if ("-1".equals(bean.select)) {
                    if (event.size > 1) {
                        StringBuilder sb = new StringBuilder();
                        for (int j = 0; j < event.size; j++) {
                            if (j == event.size - 1) {
                                sb.append("-1");
                            } else {
                                sb.append("-1,");
                            }
                        }
                        bean.select = sb.toString();
                    }
                }
                String[] selects = bean.select.split(",");
                selects[event.image_index] = String.valueOf(event.color_index);
                StringBuilder sb = new StringBuilder();
                for (int j = 0; j < selects.length; j++) {
                    if (j == selects.length - 1) {
                        sb.append(selects[j]);
                    } else {
                        sb.append(selects[j]).append(",");
                    }
                }
                bean.select = sb.toString();
                currentSelected = bean.select;
                if (8 == type || 9 == type) {
                    gameSubmitEnable();
                }
            }
        }
    }

    @Subscribe
    public void subscribePaintFillInEvent(PaintFillInAnswEvent event) {
        if (!isPaused) {
            PracticeBean bean = practiceBeanArrayList.get(event.testIndex);
            if (bean.stype == 2 && bean.question_type == 11) {
                FillInAnswer fillInAnswer = CommonUtils.getGson().fromJson(bean.answer, FillInAnswer.class);
                // There is one slot per option in the stored answer, and every slot starts empty
                // so that unanswered positions still join to "".
                String answerStr[] = new String[fillInAnswer.options.size()];
                for (int j = 0; j < answerStr.length; j++) {
                    answerStr[j] = "";
                }
                // A previous answer is split on "@" and copied slot by slot. A select with no "@"
                // is a single-slot answer and goes into slot 0.
                if (!"-1".equals(bean.select)) {
                    if (bean.select.contains("@")) {
                        String answerEdStr[] = bean.select.split("@");
                        for (int j = 0; j < answerEdStr.length; j++) {
                            answerStr[j] = answerEdStr[j];
                        }
                    } else {
                        answerStr[0] = bean.select;
                    }
                }
                String noairStr = event.answer;
                // URL-safe Base64 without padding
                String base64Str = Base64.encodeToString(noairStr.getBytes(), Base64.NO_WRAP)
                        .replace('+', '-').replace('/', '_');
                base64Str = base64Str.replaceAll("=", "");
                answerStr[event.position] = base64Str;

                StringBuilder sb = new StringBuilder();
                for (int j = 0; j < answerStr.length; j++) {
                    sb.append(answerStr[j]).append("@");
                }
                // The loop appends a trailing "@" after every slot; dropping the last character
                // leaves exactly one separator between slots. Empty slots stay as empty strings,
                // so "a@@c" keeps positions.
                bean.select = sb.toString().substring(0, sb.length() - 1);
                currentSelected = bean.select;
                if (8 == type || 9 == type) {
                    if ("-1".equals(bean.select)) {
                        gameSetSubmitGray();
                    } else {
                        gameSubmitEnable();
                    }
                }
            }
        }
    }

    private ArrayList<PracticeBean> practiceBeanArrayList;
    public boolean cancelDownByHand = false;
    int i=0;
    public volatile int currState=11;
    private volatile boolean canPlayAudio = true;
    public boolean needHeadOnHint = true;
    private boolean isPauseStatus = false;

    protected void stopMusicAndAnimator() {
        mBaseTestingFragment.releaseHandler();
    }

    private TutorialFragment tutorialFragment;

    private void showHeadsetHint() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        boolean hasHeadOn = audioManager.isWiredHeadsetOn();
        // The headset dialog appears at most once per activity, because needHeadOnHint is cleared
        // at the end either way. While it shows, audio is blocked until the confirm click sets
        // canPlayAudio back to true.
        if (!hasHeadOn && needHeadOnHint) {
            if (dialogFragmentWithSingleConfirm == null) {
                dialogFragmentWithSingleConfirm = DialogFragmentWithSingleConfirm.newInstance
                        ("检测到你没有插入耳机进行测试，不插入耳机将会影响听取音乐伴奏");
                dialogFragmentWithSingleConfirm.setOnSingleConfirmClickListener(this);
                dialogFragmentWithSingleConfirm.setCancelable(false);

                stopMusicAndAnimator();
            }
            DialogHelp.showSpecifiedFragmentDialog(dialogFragmentWithSingleConfirm,
                    fragmentManager, "headset");
            isPauseStatus = true;
            cancelTags();
            canPlayAudio = false;
        }
        else {
            PracticeBean currentPracticeBean = practiceBeanArrayList.get(currItem);
            // A question already answered with a custom track (custom_select "1" and a real
            // select) only gets a warning toast; the exam audio does not start.
            if (!StringUtils.isEmpty(currentPracticeBean.custom_select) && "1".equals(currentPracticeBean.custom_select)&& !StringUtils.isEmpty(currentPracticeBean.select)&&!"-1".equals(currentPracticeBean.select)){
                showToast("该题已有曲目作答，重新作答将会清除已有曲目答案，确定要重新作答吗？");
            }else{
                startExamAudio();
            }
        }
        needHeadOnHint = false;
    }

    private void showTHint() {
        if (tutorialFragment == null) {
            tutorialFragment = new TutorialFragment();
            tutorialFragment.setOnTutorialClickListener(TestingActivity.this);
            tutorialFragment.setCancelable(false);
        }
        DialogHelp.showSpecifiedFragmentDialog(tutorialFragment, fragmentManager,
                "tutorial");
    }

    @Override
    public void onTutorialClick() {
        // The tutorial is marked as seen before it is dismissed, so it is not shown again on later
        // practice sessions.
        BaseApplication.getPreferences().edit()
                .putBoolean("isfirstpractice", false).commit();


        tutorialFragment.dismiss();
        descriptionAudio();
        // Game types 8 and 9 skip the fragment's description UI; only the audio plays.
        if (type != 8 && type != 9) {
            mBaseTestingFragment.descriptionAudioUI();
        }
    }

    @Override
    public void onConfirmClick(String tag) {
        super.onConfirmClick(tag);
        isPauseStatus = false;
        // Only the "headset" tag resumes the flow. Its branch re-enables paging and audio, sets
        // currState 31 and posts message 411 to the handler.
        switch (tag) {
            case "headset":
                BaseApplication.isNeedRemindHeadset = false;
                dialogFragmentWithSingleConfirm.dismiss();
                viewpager.setNoScroll(false);
                canPlayAudio = true;
                currState = 31;
                cancelDownByHand = false;
                mHandler.obtainMessage(411).sendToTarget();
                break;
            default:
                break;
        }
        setReviewNoScroll();
    }

}
