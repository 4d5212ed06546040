/*
 * Hosts the microphone check. It sets activity_check as the content view, colours the app bar, and
 * puts a new CheckMicrophoneFragment into fl_content, which then runs the whole check.
 */
package com.alvolio.music.modules.personal.widget;

import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;

/**
 * NewCheckActivity 的第二步：在 fl_content 中放入麦克风检测 CheckMicrophoneFragment（录音后回放）
 */
public class NewCheckMicrophoneActivity extends StudentBaseActivity {

    @Bind(R.id.al_main)
    AppBarLayout al_main;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_check);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        super.initView();
        al_main.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground));
        // fragmentManager is an inherited field; replace drops any fragment already in fl_content.
        fragmentManager.beginTransaction().replace(R.id.fl_content, new CheckMicrophoneFragment()).commit();
    }
}
