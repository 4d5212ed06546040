/*
 * A fill-in practice page that only inflates fragment_fillin. Every hook the base testing fragment
 * needs returns 0 or null or does nothing, so no download, accompaniment or event wiring is set
 * up.
 */
package com.alvolio.music.modules.practice.widget;

import android.os.Bundle;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseTestingFragment;

public class FIllinFragment extends BaseTestingFragment {


    /**
     * The public no-argument constructor lets Android recreate the fragment by reflection.
     */
    public FIllinFragment() {
        // Required empty public constructor
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fillin;
    }

    @Override
    public void initEvent() {

    }


    @Override
    protected int getPracticeTypeConstants() {
        return 0;
    }

    @Override
    protected String getDownloadUrl() {
        // Returns null here, where NoSupportFragment returns an empty string.
        return null;
    }

    @Override
    protected void generateDownloadBean(String url) {

    }
    @Override
    protected String getBanzouUrl() {
        return null;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView() {

    }
    @Override
    protected void initPerformanceBySubClass() {

    }
}
