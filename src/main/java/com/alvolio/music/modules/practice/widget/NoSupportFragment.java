/*
 * Shows the fragment_no_support layout as a testing page. It returns type 0 and empty download and
 * accompaniment URLs, builds no download bean, and otherwise defers to BaseTestingFragment.
 */
package com.alvolio.music.modules.practice.widget;

import com.squareup.otto.Subscribe;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseTestingFragment;
import com.alvolio.music.event.SubmitEvent;
import com.alvolio.music.modules.practice.beans.BaseAnswer;

public class NoSupportFragment extends BaseTestingFragment<BaseAnswer> {

    @Override
    protected int getPracticeTypeConstants() {
        return 0;
    }

    @Override
    protected String getDownloadUrl() {
        // Returns an empty string rather than null for both URLs.
        return "";
    }
    @Override
    protected String getBanzouUrl() {
        return "";
    }

    @Override
    protected void generateDownloadBean(String url) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_no_support;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void initPerformanceBySubClass() {

    }

    /**
     * Re-declares the Otto subscriber on this class and delegates to the base handler.
     */
    @Override
    @Subscribe
    public void subscribeSubmitEvent(SubmitEvent submitEvent) {
        super.subscribeSubmitEvent(submitEvent);
    }


}
