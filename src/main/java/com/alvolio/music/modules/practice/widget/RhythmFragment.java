/*
 * Handles one rhythm-tapping question inside a practice test activity. initData parses the answer
 * JSON; review mode (type 5) uses question_answer and shows the uploaded attempt, while other
 * modes use answer. Starting the attempt (toBit) stops playback, paging and timers, then checks
 * for the background audio file on disk. If the file is there, the attempt starts through the host
 * activity; if not, the fragment waits and asks the host to download it. Bus events for a finished
 * rhythm or a submitted test update the views afterward.
 */
package com.alvolio.music.modules.practice.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.squareup.otto.Subscribe;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseTestingFragment;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.views.VisualBitView;
import com.alvolio.music.event.SubmitEvent;
import com.alvolio.music.event.functionEvent.RhythmFinishEvent;
import com.alvolio.music.modules.practice.beans.DownloadBean;
import com.alvolio.music.modules.practice.beans.PracticeTypeConstants;
import com.alvolio.music.modules.practice.beans.RhythmAnswer;
import com.alvolio.music.modules.practice.view.IPracticeDownloadView;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.StringUtils;

import java.io.File;

/**
 * 练习题类型：8   节奏题
 */
public class RhythmFragment extends BaseTestingFragment<RhythmAnswer> implements IPracticeDownloadView {


    @Bind(R.id.iv_high)
    ImageView iv_high;
    @Bind(R.id.visual_bit)
    VisualBitView visual_bit;
    @Bind(R.id.fl_visual_bit)
    LinearLayout fl_visual_bit;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_rhythm;
    }


    @Override
    protected int getPracticeTypeConstants() {
        return PracticeTypeConstants.RHYTHM;
    }

    @Override
    protected String getDownloadUrl() {
        // When no answer has been parsed yet, a fixed fallback file URL is returned.
        return mAnswer != null ? mAnswer.background_file : "http://test.static.file1.lessonhub.example/2016/04/20/ca5fe5d72abc.mp3";
    }

    @Override
    protected void generateDownloadBean(String filePath) {
        // Needs mAnswer set by initData; the final 8 matches the question type in the class
        // comment.
        downloadBean = new DownloadBean(filePath, fileName, mAnswer.rhythm_file, mAnswer.bpm, 8);
    }

    @Override
    protected String getBanzouUrl() {
        return null;
    }

    @Override
    public void initData() {
        super.initData();
        // Host type 5 shows a past answer, so the reference data comes from question_answer and
        // not from answer.
        if (mActivity.getType() == 5) {
            mAnswer = CommonUtils.getGson().fromJson(practiceBean.question_answer, RhythmAnswer.class);
        } else {
            mAnswer = CommonUtils.getGson().fromJson(practiceBean.answer, RhythmAnswer.class);
        }
    }

    @Override
    public void initView() {
        super.initView();
        if (mActivity.getType() == 5) {
            showVisualBitView(practiceBean.upload_answer);
        }

    }

    private void showVisualBitView(String upload_answer) {
        // An empty value or "-1" means nothing to draw, so the visual panel stays hidden.
        if (!StringUtils.isEmpty(upload_answer) && !"-1".equals(upload_answer)) {
            fl_visual_bit.setVisibility(View.VISIBLE);

            visual_bit.setViewData(upload_answer, mAnswer.rhythm_file, practiceBean.detail);
        }
    }


    @Override
    protected void initPerformanceBySubClass() {
        // Hides the analysis section when the host's collection flag is 1 and shows it for any
        // other value.
        if (mTActivity.collection == 1) {
            ll_analysis.setVisibility(View.GONE);
        } else {
            ll_analysis.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void timeEnd() {
        super.timeEnd();
        tb_time_remaining.clearTimer();
    }

    @Subscribe
    public void subscribeRhythmFinishEvent(RhythmFinishEvent event) {
        // The event reaches every registered rhythm fragment, so only the one whose index matches
        // restores its replay button and play text.
        if (index == event.index) {
            ib_replay.setVisibility(View.VISIBLE);
            iv_rotate.setVisibility(View.GONE);
            setPlayTextStatus();

        }
    }

    @Override
    @Subscribe
    public void subscribeSubmitEvent(SubmitEvent event) {
        super.subscribeSubmitEvent(event);
        // After the base class has handled the submit, the tapped result in practiceBean.select is
        // drawn in the visual panel.
        showVisualBitView(practiceBean.select);
    }

    @Override
    public void toBit() {
        // Everything that could run over the attempt is stopped first: media playback, page
        // swiping, the countdown, the rotation animation and pending runnables.
        mTActivity.realseMediaPlayer();
        mTActivity.viewpager.setNoScroll(true);
        tb_time_remaining.clearTimer();
        operatingAnim.end();
        releaseRunnable();
        checkIfFileExist();
    }

    private void checkIfFileExist() {
        String bgUrl = mAnswer.background_file;


        // Looks for the background audio in the app's music directory, under the file name taken
        // from its URL.
        File file = new File(G.APP_MUSIC + File.separator + StringUtils.getHttpFileName(bgUrl));
        if (file.exists()) {
            // The file is present, so pausing is disabled and the attempt starts at once.
            mTActivity.canPause(false);
            tb_time_remaining.setStaticText("答题中...");
            realToBit();
        } else {
            // The file is missing, so pausing stays allowed, the host is put into its bit state
            // and asked to download the file.
            mTActivity.canPause(true);
            waitMoment();
            tb_time_remaining.setStaticText(getString(R.string.wait_moment));
            mTActivity.setCurrStateBit();
            mTActivity.downloadMusic(bgUrl);
        }
    }

    private void realToBit() {
        Bundle bundle = new Bundle();
        // The array order is fixed at background file, rhythm file, then bpm, all under the key
        // "flag".
        String[] string = new String[3];
        string[0] = mAnswer.background_file;
        string[1] = mAnswer.rhythm_file;
        string[2] = mAnswer.bpm;

        bundle.putStringArray("flag", string);
        bundle.putInt("index", getIndex());
        bundle.putInt("type", practiceBean.question_type);
        // The question id must be a numeric string; Integer.parseInt throws NumberFormatException
        // otherwise.
        bundle.putInt("id", Integer.parseInt(practiceBean.id));
        mTActivity.realToBit(bundle);
    }

}
