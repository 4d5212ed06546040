/*
 * Hosts the four bottom tabs of the logged-in main screen in one container, hiding and showing the
 * tab fragments rather than replacing them. Tab fragments are created lazily in showTab and found
 * again by tag after recreation, and currentIndex records which tab is showing. At startup it also
 * requests the splash ad through GetSplashAdPresenterImpl. The ad comes back in
 * getSplashAdCallback, which stores the first entry in the ad database and downloads its image for
 * a later launch. It also opens friend screens from notification intents, shows a one-time
 * device-check dialog, reacts to Otto events from the home tab and handles back presses for tab
 * return and exit.
 */
package com.alvolio.music.modules.main.widget;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseFragment;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.NewHomeMessageEvent;
import com.alvolio.music.event.OnMyTabClickEvent;
import com.alvolio.music.event.ShowHomeSignPopEvent;
import com.alvolio.music.interfaces.OnClickCancleListener;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.modules.im.widget.NewFriendActivity;
import com.alvolio.music.modules.main.beans.SplashAdBean;
import com.alvolio.music.modules.main.presenter.GetSplashAdPresenterImpl;
import com.alvolio.music.modules.main.view.IGetSplashAdView;
import com.alvolio.music.modules.main.vo.request.GetSplashAdRequest;
import com.alvolio.music.modules.main.vo.response.GetSplashAdResponse;
import com.alvolio.music.modules.personal.widget.CheckActivity;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.StringUtils;

import java.io.File;

/**
 * 登录后的主界面：底部四个页签——首页（HomeRevisionFragment）、趣学（StudyGameFragment）、
 * 我的学习（MyFragment）、我（PersonalFragment）。
 * 通知带来的 bundle "type"：3 为好友申请（打开新朋友），4 为好友通过（打开好友与聊天）。
 * 进入时取开屏广告（getLandingAd），存入 AD_DB 并把图片下载到 G.APP_SPLASH，供下次启动显示。
 */
public class RevisionMainActivity extends StudentBaseActivity implements OnClickOkListener, OnClickCancleListener, IGetSplashAdView {
    @Bind(R.id.fl_main)
    FrameLayout fl_main;
    @Bind(R.id.rb_home)
    RadioButton rb_home;
    @Bind(R.id.rb_game)
    RadioButton rb_game;
    @Bind(R.id.rb_my)
    RadioButton rb_my;
    @Bind(R.id.rb_personal)
    RadioButton rb_personal;
    @Bind(R.id.iv_home_red)
    View iv_home_red;

    /**
     * Fragment tags by tab index; they must stay in the same order as fragments, newTab and the
     * radio buttons.
     */
    private static final String[] TAGS = {"home", "game", "my", "personal"};
    private final Fragment[] fragments = new Fragment[4];
    /**
     * -1 means no tab shown yet, so the first showTab(0) always runs a transaction.
     */
    private int currentIndex = -1;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; onBackPressed
     * compares it against a two-second window.
     */
    private long lastBackTime;
    private BaseFragment checkDeviceFragment;
    private GetSplashAdPresenterImpl getSplashAdPresenter;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_revision_main);
    }

    @Override
    public void initPresenter() {
        getSplashAdPresenter = new GetSplashAdPresenterImpl(this);
    }

    @Override
    protected void initData() {
        super.initData();
        getSplashAdPresenter.getSplashAdsData(new GetSplashAdRequest());
    }

    @Override
    protected void initView() {
        super.initView();
        rb_home.setText("首页");
        rb_game.setText("趣学");
        rb_my.setText("我的学习");
        rb_personal.setText("我");
        // 重建时取回已添加的页面
        for (int i = 0; i < TAGS.length; i++) {
            // After recreation the fragment manager already holds the added tabs; without this
            // lookup showTab would add a second copy of each tab.
            fragments[i] = fragmentManager.findFragmentByTag(TAGS[i]);
        }
        showTab(0);
        // The launching intent may come from a friend notification, so it is handled here as well
        // as in onNewIntent.
        dealNotification(getIntent());
    }

    @Override
    protected void initEvent() {
        final RadioButton[] tabs = {rb_home, rb_game, rb_my, rb_personal};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                    // The event is posted on every click of this tab, even when it is already
                    // showing, because showTab returns early without any notice to the tab.
                    if (index == 2) {
                        BusProvider.getBusInstance().post(new OnMyTabClickEvent());
                    }
                }
            });
        }
    }

    /**
     * Any index other than 1 to 3, including 0, yields the home fragment.
     */
    private Fragment newTab(int index) {
        switch (index) {
            case 1:
                return new StudyGameFragment();
            case 2:
                return new MyFragment();
            case 3:
                return new PersonalFragment();
            default:
                return new HomeRevisionFragment();
        }
    }

    /**
     * 显示第 index 个页签，第一次显示时才创建；其余页签隐藏
     */
    private void showTab(int index) {
        // Radio states are set before the early return so a click on the current tab still leaves
        // exactly one button checked.
        RadioButton[] tabs = {rb_home, rb_game, rb_my, rb_personal};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setChecked(i == index);
        }
        if (index == currentIndex) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i != index && fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
        }
        // Only the first visit creates the fragment; later visits show the existing instance, so
        // each tab keeps its state while hidden.
        if (fragments[index] == null) {
            fragments[index] = newTab(index);
            transaction.add(R.id.fl_main, fragments[index], TAGS[index]);
        } else {
            transaction.show(fragments[index]);
        }
        // commitAllowingStateLoss lets the switch go through even after the state has been saved,
        // for example when onBackPressed calls showTab late in the lifecycle.
        transaction.commitAllowingStateLoss();
        currentIndex = index;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent() calls see the newest notification
        // rather than the one that first launched the screen.
        setIntent(intent);
        dealNotification(intent);
    }

    /**
     * 好友通知点开后进入对应界面
     */
    private void dealNotification(Intent intent) {
        Bundle bundle = intent.getBundleExtra("bundle");
        if (bundle == null) {
            return;
        }
        // A missing "type" reads as 0, which opens nothing; 3 opens the new-friend screen and 4
        // opens the chat screen.
        int type = bundle.getInt("type", 0);
        if (type == 3) {
            toActivity(NewFriendActivity.class);
        } else if (type == 4) {
            toActivity(StudentChatActivity.class);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 第一次使用时提示检测设备
        if (AppContext.getInstance().isFirst) {
            // The flag is cleared before the delayed post, so the dialog is scheduled at most once
            // even if onResume runs again within the second.
            AppContext.getInstance().isFirst = false;
            fl_main.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delay lets the screen settle first; the finishing check keeps the dialog
                    // from being shown on an activity that is closing.
                    if (!isFinishing()) {
                        checkDeviceFragment = DialogHelp.showFragmentDialog(null, RevisionMainActivity.this, RevisionMainActivity.this, "first");
                    }
                }
            }, 1000);
        }
    }

    @Override
    public void onCLickOk(String tag) {
        if (checkDeviceFragment != null) {
            checkDeviceFragment.dismiss();
        }
        // Confirming opens the device-check screen; cancelling in onClickCancle only closes the
        // dialog.
        toActivity(CheckActivity.class);
    }

    @Override
    public void onClickCancle(String tag) {
        if (checkDeviceFragment != null) {
            checkDeviceFragment.dismiss();
        }
    }

    /**
     * 只保留第一条广告；图片不在本地时下载，下载失败删除残留文件
     */
    @Override
    public void getSplashAdCallback(GetSplashAdResponse response) {
        // A null or failed response leaves the stored ad untouched; only a successful response
        // replaces it.
        if (response == null || response.code != 0) {
            return;
        }
        DbUtils adDBUtils = DBUtil.init_AD_DB(this);
        try {
            // Old ads are removed before the empty-data check, so a successful reply with no ads
            // clears the splash ad for the next launch.
            adDBUtils.deleteAll(SplashAdBean.class);
            if (response.data == null || response.data.isEmpty()) {
                return;
            }
            SplashAdBean adBean = response.data.get(0);
            adDBUtils.save(adBean);
            if (StringUtils.isEmpty(adBean.image1)) {
                return;
            }
            // The local file is named after the last path segment of image1; for example
            // ".../ad/spring.jpg" becomes G.APP_SPLASH + "spring.jpg".
            final File file = new File(G.APP_SPLASH + adBean.image1.substring(adBean.image1.lastIndexOf("/") + 1));
            // An image already on disk is reused, so the same ad is downloaded only once.
            if (file.exists()) {
                return;
            }
            file.getParentFile().mkdirs();
            new HttpUtils().download(adBean.image1, file.getAbsolutePath(), true, new RequestCallBack<File>() {
                @Override
                public void onSuccess(ResponseInfo<File> responseInfo) {
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // Deleting a partial file matters because the exists check above would
                    // otherwise treat it as a finished download next time.
                    if (file.exists()) {
                        file.delete();
                    }
                }
            });
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getSplashAdError() {

    }

    /**
     * 首页点击签到
     */
    @Subscribe
    public void subscribeShowHomeSignPopEvent(ShowHomeSignPopEvent event) {
        showSignDialog();
    }

    /**
     * 首页有未处理的提醒时，首页页签显示红点
     */
    @Subscribe
    public void subscribeNewHomeMessageEvent(NewHomeMessageEvent event) {
        iv_home_red.setVisibility(event.showRedDot ? View.VISIBLE : View.GONE);
    }

    /**
     * 不在首页时先回首页；在首页时 2 秒内再按一次退出
     */
    @Override
    public void onBackPressed() {
        // From any other tab, back first returns to home and does not count toward the exit
        // gesture.
        if (currentIndex != 0) {
            showTab(0);
            return;
        }
        long now = System.currentTimeMillis();
        // Example: a first press at 10 000 ms shows the hint; a second press at 11 500 ms is
        // within 2000 ms and sends the task to the background, while one at 12 500 ms only shows
        // the hint again.
        if (now - lastBackTime > 2000) {
            lastBackTime = now;
            showToast("再按一次退出程序");
        } else {
            // The task is moved to the background rather than finished, so the activity and its
            // tabs stay alive.
            moveTaskToBack(true);
        }
    }

    @Override
    protected void onDestroy() {
        checkDeviceFragment = null;
        super.onDestroy();
    }
}
