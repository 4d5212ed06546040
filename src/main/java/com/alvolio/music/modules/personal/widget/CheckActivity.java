/*
 * Hosts CheckTrumpetFragment inside fl_content under an app bar given the colorBackground color,
 * and closes when the toolbar's back icon is tapped.
 */
package com.alvolio.music.modules.personal.widget;

import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.views.MyToolBar;

public class CheckActivity extends StudentBaseActivity {
    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_check);
    }

    @Override
    public void initPresenter() {

    }

    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Override
    protected void initEvent() {
        // mToolbar is inherited, since it is not declared here; its back icon just finishes the
        // activity.
        mToolbar.setOnBackNavigationIconClickListener(new MyToolBar.OnBackNavigationIconClickListener() {
            @Override
            public void onBackNavigationIconClick() {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView() {
        super.initView();
        // al_main must already be bound here; replace drops any fragment that fl_content already
        // held.
        al_main.setBackgroundColor(ContextCompat.getColor(CheckActivity.this, R.color.colorBackground));
        fragmentManager.beginTransaction().replace(R.id.fl_content, new CheckTrumpetFragment()).commit();
    }
}
