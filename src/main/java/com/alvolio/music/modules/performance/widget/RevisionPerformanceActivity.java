/*
 * Hosts one record list chosen by the launching intent: initData reads the type from the intent's
 * "bundle" extra, and initView uses it to set the toolbar title and place a RecordFragment in
 * fl_content. Type 1004 shows practice records and 1005 shows exam records; any other value leaves
 * both the content and the title unset.
 */
package com.alvolio.music.modules.performance.widget;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;

public class RevisionPerformanceActivity extends StudentBaseActivity {
    @Bind(R.id.toolbar_title)
    TextView toolbar_title;
    @Bind(R.id.al_main)
    AppBarLayout al_main;

    private int comeInType;

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        // Expects the intent to carry a Bundle under "bundle"; getInt returns 0 when "type" is
        // absent, and 0 falls through to the default branch.
        comeInType = bundle.getInt("type");
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_revision_performance);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        al_main.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground));
        super.initView();
        switch (comeInType) {
            case 1004:
                toolbar_title.setText(R.string.practice_record);
                fragmentManager.beginTransaction().replace(R.id.fl_content, RecordFragment.newInstance(1004, null)).commit();
                break;
            case 1005:
                toolbar_title.setText(R.string.exam_record);
                fragmentManager.beginTransaction().replace(R.id.fl_content, RecordFragment.newInstance(1005, null)).commit();
                break;
            default:
                break;
        }
    }
}
