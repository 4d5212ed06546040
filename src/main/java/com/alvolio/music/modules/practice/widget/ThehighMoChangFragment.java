/*
 * Sets up the shared testing base for the highest-score sing-along exercise. initData first lets
 * the base class run, then parses the exercise's JSON into mAnswer. The download URL and
 * accompaniment URL are read from that parsed answer, so they depend on initData having run first.
 * The rest of the recording and submit flow stays in BaseTestingFragment.
 */
package com.alvolio.music.modules.practice.widget;

import com.squareup.otto.Subscribe;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseTestingFragment;
import com.alvolio.music.event.SubmitEvent;
import com.alvolio.music.modules.practice.beans.DownloadBean;
import com.alvolio.music.modules.practice.beans.PracticeTypeConstants;
import com.alvolio.music.modules.practice.beans.TheHighAnswer;
import com.alvolio.music.utils.CommonUtils;

/**
 * Description: 最高分模唱页面
 */
public class ThehighMoChangFragment extends BaseTestingFragment<TheHighAnswer> {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_thehigh_mo_chang;
    }

    @Override
    protected int getPracticeTypeConstants() {
        return PracticeTypeConstants.THE_HIGH_MOCHANG;
    }

    @Override
    protected String getDownloadUrl() {
        return mAnswer.background_file;
    }

    @Override
    protected void initPerformanceBySubClass() {
    }

    @Override
    protected void generateDownloadBean(String pathTemp) {
        // Tags the download with the same practice type that getPracticeTypeConstants returns.
        downloadBean = new DownloadBean(pathTemp, fileName, PracticeTypeConstants.THE_HIGH_MOCHANG);
    }

    @Override
    public void initData() {
        super.initData();
        // Type 5 keeps its answer JSON in question_answer; every other type reads the answer
        // field.
        if(mActivity.getType() == 5){
            mAnswer = CommonUtils.getGson().fromJson(practiceBean.question_answer, TheHighAnswer.class);
        }else{
            mAnswer = CommonUtils.getGson().fromJson(practiceBean.answer, TheHighAnswer.class);
        }
    }

    @Override
    protected String getBanzouUrl() {
        return mAnswer.banzou_file;
    }

    @Override
    public void timeEnd() {
        // When time runs out, the only action is to clear the countdown timer.
        tb_time_remaining.clearTimer();
    }

    @Override
    @Subscribe
    public void subscribeSubmitEvent(SubmitEvent event) {
        super.subscribeSubmitEvent(event);
    }
}
