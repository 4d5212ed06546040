/*
 * Shows the start screen from activity_home, with its login and register text views bound by
 * HomeActivity$$ViewBinder. It hides the action bar title and logo and sends the back key to
 * AppManager's appExit. The event, data and presenter hooks are empty, so this class attaches no
 * click handlers.
 */
package com.alvolio.music.modules.login.widget;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.AppManager;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;

public class HomeActivity extends StudentBaseActivity {



    @Bind(R.id.tv_login)
    TextView tv_login;
    @Bind(R.id.tv_regist)
    TextView tv_regist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_home);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initActionBar(ActionBar actionBar) {
        //隐藏toolbar title
        actionBar.setDisplayShowTitleEnabled(false);
        //隐藏toolbar icon
        actionBar.setDisplayUseLogoEnabled(false);

    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so back is handled only by appExit.
        AppManager.getAppManager().appExit(this);
    }
}
