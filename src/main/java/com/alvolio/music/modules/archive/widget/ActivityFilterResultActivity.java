/*
 * Shows the results for the choices made on the filter screen. initData copies the four values
 * from the "bundle" extra, and initView passes them to a ZoneActivityFragment added into
 * fl_content. The fields must be filled before initView runs, because the fragment is built from
 * them.
 */
package com.alvolio.music.modules.archive.widget;

import android.os.Bundle;
import android.view.View;

import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;

public class ActivityFilterResultActivity extends StudentBaseActivity implements View.OnClickListener {

    private int stype;
    private int stage;
    private String level;
    private String keyword;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar.setFitsSystemWindows(false);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_activity_filter_result);
    }

    @Override
    protected void initData() {
        super.initData();
        // A missing "bundle" extra makes getBundleExtra return null and these calls fail. Missing
        // keys give stype and stage 0 and keyword "", while level has no default and is then null.
        stype = getIntent().getBundleExtra("bundle").getInt("stype", 0);
        stage = getIntent().getBundleExtra("bundle").getInt("stage", 0);
        level = getIntent().getBundleExtra("bundle").getString("level");
        keyword = getIntent().getBundleExtra("bundle").getString("keyword", "");
    }


    @Override
    protected void initView() {
        super.initView();
        ZoneActivityFragment zoneActivityFragment = ZoneActivityFragment.newInstance(true, stype, stage, level, keyword);
        // The fragment is added rather than replaced, and nothing checks whether one is already in
        // fl_content.
        fragmentManager.beginTransaction().add(R.id.fl_content, zoneActivityFragment).commit();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void initPresenter() {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {


            default:
                break;

        }
    }


}
