/*
 * Screen that shows the app version and has a share button. The @Bind fields are filled from the
 * layout set in initContentView, so initView, which writes the version text, and initEvent, which
 * attaches the share click handler, both rely on that binding having happened first. initPresenter
 * creates no presenter.
 */
package com.alvolio.music.modules.personal.widget;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.utils.ShareUtil;
import com.alvolio.music.utils.TDevice;

public class AboutActivity extends StudentBaseActivity {

    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.tv_version)
    TextView tv_version;
    @Bind(R.id.share_btn)
    ImageButton share_btn;

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_about);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initView() {
        super.initView();
        // Appends the version name after a fixed label and a "v", so a version name of 2.1 is
        // shown as v2.1.
        tv_version.setText("当前版本号：v" + TDevice.getVersionName());
    }

    @Override
    protected void initEvent() {
        share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every share argument is a fixed string: two text labels, an image URL and a
                // download URL. Nothing here comes from user input.
                ShareUtil.shareImageAndUrlInAbout(AboutActivity.this,
                        "行知艺+最实用的中小学艺术学习平台",
                        "行知艺+学生版",
                        "http://test.demo-school.example/static/images/download/download_code.png",
                        "http://www.demo-school.example/download");
            }
        });
    }


}
