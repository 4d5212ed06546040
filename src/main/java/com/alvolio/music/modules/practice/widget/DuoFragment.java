/*
 * Sets up the duo practice page: it supplies the layout and the DUO type constant, and initData
 * parses the practice JSON into a DuoAnswer with the shared Gson instance. getDownloadUrl and
 * getBanzouUrl return that answer's background_file and banzou_file, so initData must run before
 * either is called.
 */
package com.alvolio.music.modules.practice.widget;

import com.squareup.otto.Subscribe;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseTestingFragment;
import com.alvolio.music.event.SubmitEvent;
import com.alvolio.music.modules.practice.beans.DownloadBean;
import com.alvolio.music.modules.practice.beans.DuoAnswer;
import com.alvolio.music.modules.practice.beans.PracticeTypeConstants;
import com.alvolio.music.utils.CommonUtils;

public class DuoFragment extends BaseTestingFragment<DuoAnswer> {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_duo;
    }


    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    protected int getPracticeTypeConstants() {
        return PracticeTypeConstants.DUO;
    }

    @Override
    protected String getDownloadUrl() {
        return mAnswer.background_file;
    }

    @Override
    protected void generateDownloadBean(String url) {
        // Tags the download with the same DUO constant that getPracticeTypeConstants returns.
        downloadBean = new DownloadBean(url, fileName, PracticeTypeConstants.DUO);
    }

    @Override
    public void initData() {
        super.initData();
        // When the activity's type is 5 the answer is read from question_answer, otherwise from
        // answer.
        if (mActivity.getType() == 5) {
            mAnswer = CommonUtils.getGson().fromJson(practiceBean.question_answer, DuoAnswer.class);
        } else {
            mAnswer = CommonUtils.getGson().fromJson(practiceBean.answer, DuoAnswer.class);
        }

    }

    @Override
    public void initView() {
        super.initView();
    }



    @Override
    protected void initPerformanceBySubClass() {

    }

    @Override
    protected String getBanzouUrl() {
        return mAnswer.banzou_file;
    }

    @Override
    @Subscribe
    public void subscribeSubmitEvent(SubmitEvent event) {
        super.subscribeSubmitEvent(event);
    }
}
