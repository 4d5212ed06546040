/*
 * Supplies the cooperation-singing specifics to BaseTestingFragment: the practice type constant,
 * the layout, and the accompaniment and background file URLs. initData runs the base setup first,
 * then parses mAnswer from JSON in practiceBean with Gson. getBanzouUrl and getDownloadUrl read
 * the mAnswer that initData assigns.
 */
package com.alvolio.music.modules.practice.widget;

import com.squareup.otto.Subscribe;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseTestingFragment;
import com.alvolio.music.event.SubmitEvent;
import com.alvolio.music.modules.practice.beans.CooperationAnswer;
import com.alvolio.music.modules.practice.beans.DownloadBean;
import com.alvolio.music.modules.practice.beans.PracticeTypeConstants;
import com.alvolio.music.utils.CommonUtils;

public class CooperationFragment extends BaseTestingFragment<CooperationAnswer> {

    @Override
    protected int getPracticeTypeConstants() {
        return PracticeTypeConstants.COOPERATION_SING;
    }

    @Override
    protected void initPerformanceBySubClass() {

    }

    @Override
    protected String getBanzouUrl() {
        return mAnswer.banzou_file;
    }

    @Override
    protected String getDownloadUrl() {
        return mAnswer.background_file;
    }

    @Override
    protected void generateDownloadBean(String url) {
        // The download bean pairs the given url with the inherited fileName and tags it with the
        // cooperation type.
        downloadBean = new DownloadBean(url,fileName, PracticeTypeConstants.COOPERATION_SING);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cooperation;
    }

    @Override
    public void initData() {
        super.initData();
        // When the activity reports type 5, the JSON comes from question_answer; otherwise it
        // comes from answer. Both are parsed into the same CooperationAnswer shape.
        if (mActivity.getType() == 5){
            mAnswer = CommonUtils.getGson().fromJson(practiceBean.question_answer,CooperationAnswer.class);
        }else {
            mAnswer = CommonUtils.getGson().fromJson(practiceBean.answer,CooperationAnswer.class);
        }

    }

    @Override
    public void initView() {
        super.initView();
    }

    @Subscribe
    @Override
    public void subscribeSubmitEvent(SubmitEvent event) {
        super.subscribeSubmitEvent(event);
    }
}
