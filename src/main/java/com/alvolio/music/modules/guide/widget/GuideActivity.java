/*
 * Runs a four-slide intro built on AppIntro, then sends the user to a splash ad, the main screen
 * or login. init reads the first stored SplashAdBean and the loginSuccess intent extra, and passes
 * that flag into every slide. Skip, Done and a left swipe past the last slide all call
 * loadMainActivity. That method shows SplashActivity only when the ad image is on disk and, unless
 * show_type is 1, the current time lies inside the ad's window. Every other case goes to
 * toNextActivity, which picks the main screen or login from loginSuccess.
 */
package com.alvolio.music.modules.guide.widget;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.LastPageSwipeLeftCallback;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.alvolio.music.R;
import com.alvolio.music.SplashActivity;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.modules.login.widget.LoginActivity;
import com.alvolio.music.modules.main.beans.SplashAdBean;
import com.alvolio.music.modules.main.widget.RevisionMainActivity;
import com.alvolio.music.utils.StringUtils;

import java.io.File;

public class GuideActivity extends AppIntro implements LastPageSwipeLeftCallback {

    private DbUtils adDBUtils;
    /**
     * First ad record, or null when the table is empty or the query threw; null sends
     * loadMainActivity straight to toNextActivity.
     */
    private SplashAdBean mAdBean;

    /**
     * Set from the intent extra in init; it decides main screen versus login and is forwarded to
     * the slides and to SplashActivity.
     */
    boolean loginSuccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        adDBUtils = DBUtil.init_AD_DB(this);
        try {
            mAdBean = adDBUtils.findFirst(SplashAdBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }

        loginSuccess = getIntent().getBooleanExtra("loginSuccess", false);

        addSlide(SampleSlide.newInstance(R.layout.intro, loginSuccess));
        addSlide(SampleSlide.newInstance(R.layout.intro2, loginSuccess));
        addSlide(SampleSlide.newInstance(R.layout.intro3, loginSuccess));
        addSlide(SampleSlide.newInstance(R.layout.intro4, loginSuccess));

        // Registers this activity so swipeLeftCallback fires on a left swipe at the last slide.
        setLastPageSwipeLeftCallback(this);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initContentView() {

    }

    @Override
    public void onSkipPressed() {

        loadMainActivity();
    }

    @Override
    public void onDonePressed() {

        loadMainActivity();

    }

    @Override
    public void onSlideChanged() {
    }

    @Override
    public void onNextPressed() {

    }


    /**
     * 跳转到下一个界面
     */
    private void loadMainActivity() {

        if (mAdBean == null || StringUtils.isEmpty(mAdBean.image1)) {

            toNextActivity();

        } else {

            // Keeps the text after the last slash as the local file name, e.g. img/ad.png gives
            // ad.png, looked up under G.APP_SPLASH; with no slash lastIndexOf is -1 and the whole
            // string is used.
            int lastStrIndex = mAdBean.image1.lastIndexOf("/");
            String fileName = mAdBean.image1.substring(lastStrIndex + 1);
            File file = new File(G.APP_SPLASH + fileName);
            Bundle bundle = new Bundle();
            bundle.putBoolean("loginSuccess", loginSuccess);

            // show_type 1 ignores the time window and shows the ad whenever its file exists.
            if (mAdBean.show_type == 1) {


                if (file.exists()) {//文件存在，显示

                    toActivity(SplashActivity.class, bundle);
                    finish();
                } else { //文件不存在，跳转到下一界面
                    toNextActivity();
                }

            } else {

                long currentTime = System.currentTimeMillis();

                if (file.exists()) {//文件存在， 根据时间判断，合理的显示
                    // start_time and end_time are in seconds and are scaled to milliseconds; both
                    // ends are inclusive, so start 100 and end 200 allow 100000 to 200000 ms.
                    if (currentTime <= mAdBean.end_time * 1000L &&
                            currentTime >= mAdBean.start_time * 1000L) {

                        toActivity(SplashActivity.class, bundle);

                        finish();
                    } else { //不在显示时间内，跳转到下一界面
                        toNextActivity();
                    }

                } else { //文件不存在，跳转到下一界面
                    toNextActivity();
                }
            }
        }
    }

    /**
     * Finishes the guide after starting either screen so Back does not return to it.
     */
    private void toNextActivity() {
        if (loginSuccess) {

            toActivity(RevisionMainActivity.class);


            finish();
        } else {
            Intent intent = new Intent(GuideActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void swipeLeftCallback() {

        loadMainActivity();
    }
}
