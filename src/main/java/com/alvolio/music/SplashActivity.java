/*
 * Shows a locally stored splash ad image under a three-second countdown, then opens the main
 * screen or the login screen according to the loginSuccess flag from the launch bundle. initData
 * reads that flag and the first ad row from the ad database. initView decodes the saved image file
 * and starts the countdown. initEvent wires up the skip label and taps on the ad. The left flag,
 * together with removing the countdown callback, means that whichever exit happens first
 * (countdown end, skip, back key or ad tap) is the only one that takes effect.
 */
package com.alvolio.music;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.alvolio.music.base.BaseActivity;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.modules.login.widget.LoginActivity;
import com.alvolio.music.modules.main.beans.SplashAdBean;
import com.alvolio.music.modules.main.widget.RevisionMainActivity;
import com.alvolio.music.modules.main.widget.SplashAdDetailActivity;
import com.alvolio.music.utils.StringUtils;

import butterknife.Bind;

/**
 * 开屏广告：显示已下载的广告图片几秒，可跳过；点击图片打开广告详情。
 * 之后按 "loginSuccess" 进入主界面或登录界面。
 */
public class SplashActivity extends BaseActivity {
    @Bind(R.id.iv_splash)
    ImageView iv_splash;
    @Bind(R.id.tv_skip)
    TextView tv_skip;

    /**
     * 广告显示的秒数
     */
    private static final int SHOW_SECONDS = 3;

    private DbUtils adDBUtils;
    private SplashAdBean mAdBean;
    private boolean loginSuccess;
    /**
     * Starts at SHOW_SECONDS and drops by one each second; the skip label shows the current value.
     */
    private int restSeconds = SHOW_SECONDS;
    /**
     * Set by the first exit so that later ticks, taps or back presses do nothing.
     */
    private boolean left = false;
    private Handler handler = new Handler();

    private Runnable countDown = new Runnable() {
        @Override
        public void run() {
            // Trace: the label starts at 3; after 1 s it becomes 2 and after 2 s it becomes 1;
            // after 3 s the value reaches 0 and toNextActivity runs instead of posting again.
            restSeconds--;
            if (restSeconds <= 0) {
                toNextActivity();
            } else {
                tv_skip.setText("跳过 " + restSeconds);
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_splash);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initData() {
        super.initData();
        // When the bundle or the key is missing the flag stays false, so the default route is the
        // login screen.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            loginSuccess = bundle.getBoolean("loginSuccess", false);
        }
        adDBUtils = DBUtil.init_AD_DB(this);
        try {
            // Only the first stored ad row is used; on a database error mAdBean stays null, no ad
            // image is set, and the countdown still runs.
            mAdBean = adDBUtils.findFirst(SplashAdBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        if (mAdBean != null && !StringUtils.isEmpty(mAdBean.image1)) {
            // The local file name is whatever follows the last slash of the ad URL, e.g.
            // ".../ads/a.jpg" gives "a.jpg", looked up under G.APP_SPLASH; without a slash
            // lastIndexOf gives -1 and the whole string is used.
            String fileName = mAdBean.image1.substring(mAdBean.image1.lastIndexOf("/") + 1);
            Bitmap bitmap = BitmapFactory.decodeFile(G.APP_SPLASH + fileName);
            // decodeFile returns null when the file is absent or cannot be decoded, and the
            // layout's own image then stays in place.
            if (bitmap != null) {
                iv_splash.setImageBitmap(bitmap);
            }
        }
        tv_skip.setText("跳过 " + restSeconds);
        // The full count is shown at once and the first tick is posted one second later.
        handler.postDelayed(countDown, 1000);
    }

    @Override
    protected void initEvent() {
        tv_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toNextActivity();
            }
        });
        iv_splash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 广告没有链接时点击无效
                if (mAdBean == null || StringUtils.isEmpty(mAdBean.url) || left) {
                    return;
                }
                // Marks the exit and cancels the pending tick before leaving, so the countdown
                // cannot also open the next screen.
                left = true;
                handler.removeCallbacks(countDown);
                Bundle bundle = new Bundle();
                bundle.putString("url", mAdBean.url);
                bundle.putString("id", mAdBean.id);
                // Passes the routing flag on so the ad detail screen receives the same login
                // state.
                bundle.putBoolean("loginSuccess", loginSuccess);
                toActivity(SplashAdDetailActivity.class, bundle);
                finish();
            }
        });
    }

    /**
     * 登录成功进入主界面，否则进入登录界面；只走一次
     */
    private void toNextActivity() {
        if (left) {
            return;
        }
        left = true;
        handler.removeCallbacks(countDown);
        if (loginSuccess) {
            toActivity(RevisionMainActivity.class);
        } else {
            toActivity(LoginActivity.class);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // 返回键与跳过相同
        toNextActivity();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending tick so toNextActivity cannot run after the activity is destroyed.
        handler.removeCallbacks(countDown);
        super.onDestroy();
    }
}
