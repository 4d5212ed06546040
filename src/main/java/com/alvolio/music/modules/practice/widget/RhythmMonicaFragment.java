/*
 * Handles a rhythm question inside the shared testing fragment. initData parses the question's
 * answer JSON into mAnswer, reading question_answer when the activity type is 5 and answer
 * otherwise. For type 5, initView then draws the uploaded answer. toBit stops everything that is
 * still playing, and checkIfFileExist then either opens the rhythm screen through realToBit or
 * starts downloading the background file. Rhythm-finish and submit events from the bus update the
 * same views afterward.
 */
package com.alvolio.music.modules.practice.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.google.gson.JsonSyntaxException;
import com.squareup.otto.Subscribe;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseTestingFragment;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.views.VisualBitView;
import com.alvolio.music.event.SubmitEvent;
import com.alvolio.music.event.functionEvent.RhythmFinishEvent;
import com.alvolio.music.modules.practice.beans.DownloadBean;
import com.alvolio.music.modules.practice.beans.PracticeTypeConstants;
import com.alvolio.music.modules.practice.beans.RhythmMonicaAnswer;
import com.alvolio.music.utils.JsonUtils;
import com.alvolio.music.utils.StringUtils;
import com.fenbevel.utils.MyLogUtil;

import java.io.File;

/**
 * 节奏口风琴
 */
public class RhythmMonicaFragment extends BaseTestingFragment<RhythmMonicaAnswer> {

    @Bind(R.id.visual_bit)
    VisualBitView visual_bit;
    @Bind(R.id.fl_visual_bit)
    LinearLayout fl_visual_bit;

    @Override
    protected String getBanzouUrl() {
        return null;
    }

    @Override
    protected int getPracticeTypeConstants() {
        return PracticeTypeConstants.RHYTHM_MONICA;
    }

    /**
     * 获取下载url
     */
    @Override
    protected String getDownloadUrl() {
        // Reads mAnswer without a null check, so it relies on initData having parsed the answer.
        return mAnswer.background_file;
    }

    @Override
    protected void generateDownloadBean(String downloadUrl) {
        // When parsing failed, downloadBean is left as it was. Otherwise the bean carries the
        // download URL, the rhythm file and the bpm together.
        if (mAnswer != null)
            downloadBean = new DownloadBean(downloadUrl, fileName,
                    mAnswer.rhythm_file, mAnswer.bpm, 9);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rhythm_monica;
    }


    @Override
    public void initData() {
        super.initData();
        try {
            // Type 5 uses question_answer instead of answer. The same check in initView decides
            // whether the visual view is drawn.
            if (mActivity.getType() == 5) {
                mAnswer = JsonUtils.deserialize(practiceBean.question_answer,
                        RhythmMonicaAnswer.class);
            } else {
                mAnswer = JsonUtils.deserialize(practiceBean.answer, RhythmMonicaAnswer.class);
            }
        } catch (JsonSyntaxException e) {
            // Malformed JSON is only logged, and mAnswer keeps its previous value.
            MyLogUtil.e(TAG, "initData: \n解析报错");
        }
    }

    @Override
    public void initView() {
        super.initView();
        if (mActivity.getType() == 5) {
            showVisualBitView(practiceBean.upload_answer);
        }
    }

    @Override
    protected void initPerformanceBySubClass() {
        // A collection value of 1 hides the analysis panel; any other value shows it.
        if (mTActivity.collection == 1) {
            ll_analysis.setVisibility(View.GONE);
        } else {
            ll_analysis.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 展示节奏作答的可视化视图
     */
    private void showVisualBitView(String answer) {
        // An empty answer or the string "-1" leaves the panel hidden. Otherwise it is drawn from
        // the given answer, the rhythm file and the question detail.
        if (!StringUtils.isEmpty(answer) && !"-1".equals(answer)) {
            fl_visual_bit.setVisibility(View.VISIBLE);
            visual_bit.setViewData(answer, mAnswer.rhythm_file, practiceBean.detail);
        }
    }

    /**
     * 检查离线音乐是否存在
     * 1.存在，则直接到下一个界面
     * 2。不存在，则进入等待界面
     */
    @Override
    public void toBit() {
        // Playback, the countdown, the rotation animation and pending runnables are stopped, and
        // paging is locked, before the file check. This keeps the current page from running on
        // while the rhythm screen opens or the download proceeds.
        mTActivity.realseMediaPlayer();
        mTActivity.viewpager.setNoScroll(true);
        tb_time_remaining.clearTimer();
        operatingAnim.end();
        releaseRunnable();
        checkIfFileExist();
    }

    /**
     * 判断文件是否存在
     */
    private void checkIfFileExist() {
        String path = mAnswer.background_file;
        // Only the file name taken from background_file is used, so two URLs ending in the same
        // file name map to the same local file.
        File file = new File(G.APP_MUSIC + File.separator
                + StringUtils.getHttpFileName(path));
        if (file.exists()) {    //直接跳到下一个界面
            // When the file is present, pausing is disabled and the rhythm screen opens
            // immediately.
            mTActivity.canPause(false);
            tb_time_remaining.setStaticText("答题中...");
            realToBit();
        } else {
            // When the file is absent, pausing is allowed, the wait text and state are shown and
            // the download starts. This method does not call realToBit itself in this branch.
            mTActivity.canPause(true);
            waitMoment();
            tb_time_remaining.setStaticText(getString(R.string.wait_moment));
            mTActivity.setCurrStateBit();
            mTActivity.downloadMusic(path);  //开始下载
        }
    }

    /**
     * 到节奏口风琴界面
     */
    private void realToBit() {
        Bundle bundle = new Bundle();
        // Packs the background file, rhythm file and bpm under "flag" in that order, together with
        // the page index, question type and numeric id.
        bundle.putStringArray("flag", new String[]{mAnswer.background_file, mAnswer.rhythm_file, mAnswer.bpm});
        bundle.putInt("index", getIndex());
        bundle.putInt("type", practiceBean.question_type);
        // Throws NumberFormatException if practiceBean.id is not a plain integer.
        bundle.putInt("id", Integer.parseInt(practiceBean.id));
        mTActivity.realToBit(bundle);
    }

    @Subscribe
    public void subscribeRhythmFinishEvent(RhythmFinishEvent event) {
        // Events carry a page index, so only the fragment for that page restores the replay button
        // and the play text.
        if (event.index == index) {
            ib_replay.setVisibility(View.VISIBLE);
            iv_rotate.setVisibility(View.GONE);
            setPlayTextStatus();
        }
    }

    /**
     * 点击提交会收到提交成功的通知
     */
    @Override
    @Subscribe
    public void subscribeSubmitEvent(SubmitEvent event) {
        // Runs the base submit handling first, then draws the view from the submitted selection
        // rather than from upload_answer.
        super.subscribeSubmitEvent(event);
        showVisualBitView(practiceBean.select);
    }


}
