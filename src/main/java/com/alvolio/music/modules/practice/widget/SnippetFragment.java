/*
 * Configures the shared testing fragment for the SNIPPET practice type. It supplies the layout,
 * uses that type number for both the practice type and the download bean, and returns the
 * background and accompaniment URLs from the parsed answer. initData chooses which JSON field of
 * practiceBean to parse, and the URL getters depend on that parsed mAnswer.
 */
package com.alvolio.music.modules.practice.widget;

import com.squareup.otto.Subscribe;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseTestingFragment;
import com.alvolio.music.event.SubmitEvent;
import com.alvolio.music.modules.practice.beans.DownloadBean;
import com.alvolio.music.modules.practice.beans.PracticeTypeConstants;
import com.alvolio.music.modules.practice.beans.SnippetAnswer;
import com.alvolio.music.utils.CommonUtils;

public class SnippetFragment extends BaseTestingFragment<SnippetAnswer> {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_snippet;
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    protected int getPracticeTypeConstants() {
        return PracticeTypeConstants.SNIPPET;
    }

    @Override
    protected String getDownloadUrl() {
        return mAnswer.background_file;
    }

    @Override
    protected void generateDownloadBean(String zipUrl) {
        downloadBean = new DownloadBean(zipUrl, fileName, PracticeTypeConstants.SNIPPET);
    }

    @Override
    protected String getBanzouUrl() {
        return mAnswer.banzou_file;
    }

    @Override
    public void initData() {
        super.initData();
        // Activity type 5 parses question_answer and any other type parses answer, both as
        // SnippetAnswer; getDownloadUrl and getBanzouUrl then dereference the result, so a null
        // parse makes them throw.
        if (mActivity.getType() == 5)
            mAnswer = CommonUtils.getGson().fromJson(practiceBean.question_answer, SnippetAnswer.class);
        else
            mAnswer = CommonUtils.getGson().fromJson(practiceBean.answer, SnippetAnswer.class);
    }

    @Override
    public void initView() {
        super.initView();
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
