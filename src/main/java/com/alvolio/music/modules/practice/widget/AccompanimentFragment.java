/*
 * Sets up the accompaniment practice page: it gives the layout and the ACCOMPANIMENT type
 * constant, initData parses the practice JSON into an AccompanimentAnswer, and the download and
 * banzou URL getters then read background_file and banzou_file from that parsed answer.
 */
package com.alvolio.music.modules.practice.widget;

import com.squareup.otto.Subscribe;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseTestingFragment;
import com.alvolio.music.event.SubmitEvent;
import com.alvolio.music.modules.practice.beans.AccompanimentAnswer;
import com.alvolio.music.modules.practice.beans.DownloadBean;
import com.alvolio.music.modules.practice.beans.PracticeTypeConstants;
import com.alvolio.music.utils.JsonUtils;

public class AccompanimentFragment extends BaseTestingFragment<AccompanimentAnswer> {


    @Override
    protected int getPracticeTypeConstants() {
        return PracticeTypeConstants.ACCOMPANIMENT;
    }

    @Override
    protected String getDownloadUrl() {
        return mAnswer.background_file;
    }

    @Override
    protected void generateDownloadBean(String url) {
        // Tags the download with the same ACCOMPANIMENT constant that getPracticeTypeConstants
        // returns, together with the inherited fileName.
        downloadBean = new DownloadBean(url, fileName, PracticeTypeConstants.ACCOMPANIMENT);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_accompaniment;
    }

    @Override
    protected String getBanzouUrl() {
        return mAnswer.banzou_file;
    }

    @Override
    public void initData() {
        super.initData();
        // The answer JSON comes from question_answer when the activity's type is 5 and from answer
        // otherwise; mAnswer has to be set here before getDownloadUrl or getBanzouUrl dereference
        // it.
        if (mActivity.getType() == 5) {
            mAnswer = JsonUtils.deserialize(practiceBean.question_answer, AccompanimentAnswer.class);
        } else {
            mAnswer = JsonUtils.deserialize(practiceBean.answer, AccompanimentAnswer.class);
        }

    }

    @Override
    protected void initPerformanceBySubClass() {
    }

    @Override
    @Subscribe
    public void subscribeSubmitEvent(SubmitEvent event) {
        super.subscribeSubmitEvent(event);
    }
}
