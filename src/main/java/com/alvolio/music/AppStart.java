/*
 * Runs the app's startup screen: it fades in, asks for phone-state and microphone permissions,
 * records whether this is a first launch or the first launch after a version change, and then
 * decides where the user goes. With a saved account it first checks the account through the
 * compatibility presenter. It then logs in, either directly or, on MIUI or EMUI, after a push
 * registration broadcast reaches miPushReceiver. A successful login updates popup and alias state,
 * loads game configuration from a local store and the server, folds sign-in and stamina data into
 * preferences and AppContext, starts UdpService and moves on. Failures end in toLoginActivity,
 * which, like toMainActivity, chooses between the guide, splash ad and login or main screens.
 */
package com.alvolio.music;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.huawei.android.pushagent.api.PushManager;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;
import com.squareup.otto.Subscribe;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.alvolio.music.base.BaseActivity;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.common.Jpush.TagAliasOperatorHelper;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.service.UdpService;
import com.alvolio.music.event.LoginFailCallbackEvent;
import com.alvolio.music.event.LoginSuccessCallbackEvent;
import com.alvolio.music.modules.guide.widget.GuideActivity;
import com.alvolio.music.modules.login.beans.LoginInfo;
import com.alvolio.music.modules.login.presenter.CompatibleStudentAccountPresenterImpl;
import com.alvolio.music.modules.login.presenter.DoLoginPresenterImpl;
import com.alvolio.music.modules.login.view.CompatibleStudentAccountView;
import com.alvolio.music.modules.login.view.IDoLoginView;
import com.alvolio.music.modules.login.vo.request.CompatibleStudentAccountRequest;
import com.alvolio.music.modules.login.vo.request.LoginRequest;
import com.alvolio.music.modules.login.vo.response.CompatibleStudentAccountResponse;
import com.alvolio.music.modules.login.vo.response.LoginResponse;
import com.alvolio.music.modules.login.widget.LoginActivity;
import com.alvolio.music.modules.main.beans.GoldPowerConfBean;
import com.alvolio.music.modules.main.beans.SplashAdBean;
import com.alvolio.music.modules.main.presenter.GetGameConfPresenterImp;
import com.alvolio.music.modules.main.view.IGetGameConfView;
import com.alvolio.music.modules.main.vo.request.GetGameConfRequest;
import com.alvolio.music.modules.main.widget.RevisionMainActivity;
import com.alvolio.music.modules.pk.bean.GameBean;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.MD5;
import com.alvolio.music.utils.SharedPreferencesUtils;
import com.alvolio.music.utils.StringUtils;
import com.alvolio.music.utils.TDevice;
import com.fenbevel.utils.MyLogUtil;

import java.io.File;
import java.util.List;

/**
 * Implements the three presenter view interfaces so that each asynchronous step of the chain
 * (account check, login, game configuration) reports back here and picks the next step.
 */
public class AppStart extends BaseActivity implements IDoLoginView, CompatibleStudentAccountView, IGetGameConfView {
    @Bind(R.id.app_start_view)
    View app_start_view;
    /**
     * Set by firstStart before any navigation happens; true on a fresh install or after the stored
     * version changes, in which case the navigation methods open GuideActivity instead of the
     * login or main screen.
     */
    private boolean first = true;

    private DoLoginPresenterImpl mLoginPresenter;
    private GetGameConfPresenterImp getGameConfPresenterImp;
    /**
     * Read from preferences in initData; an empty account sends the user straight to the login
     * path, and the password goes through MD5.getMD5Code each time it is put into a request or the
     * service bundle.
     */
    String account;
    String password;
    /**
     * Database handle used to look up the GameBean stored under the current uid, both in
     * initGameConf and in saveGameBean.
     */
    private DbUtils imDB;
    private DbUtils adDBUtils;
    /**
     * Cached splash ad; null when none is stored or the lookup failed, and then both navigation
     * methods skip the splash screen.
     */
    private SplashAdBean mAdBean;

    /**
     * Push registration id taken from the registration broadcast; it is added to the UdpService
     * bundle only when non-empty.
     */
    private String mRegId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If a LoginActivity is alive and not finishing, this start screen closes itself instead
        // of starting another login flow over it.
        Activity activity = AppManager.getActivity(LoginActivity.class);
        if (activity != null) {
            if (!activity.isFinishing()) {
                finish();
            }
        }
        // The receiver is registered only on MIUI or EMUI, the same check onDestroy uses before
        // unregistering; the two conditions must stay in step, since unregisterReceiver throws for
        // a receiver that was never registered.
        if (TDevice.isMIUI(this)||TDevice.isEMUI(this)) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("AC_REGISTER");
            intentFilter.addAction("AC_HW_REGISTER");
            // From Android 13 a dynamically registered receiver must state whether it is exported;
            // this one is not exported and receives broadcasts from within the app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(miPushReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(miPushReceiver, intentFilter);
            }
        }
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
        super.initData();
        // Both values default to an empty string when nothing is stored, which redirectTo treats
        // as no saved login.
        account = (String) SharedPreferencesUtils.getParam(this, "account", "");
        password = (String) SharedPreferencesUtils.getParam(this, "password", "");
        imDB = DBUtil.initIM_DB(this);
        adDBUtils = DBUtil.init_AD_DB(this);
        try {
            // findFirst gives the first stored ad row, or null if there is none; a DbException
            // also leaves mAdBean null.
            mAdBean = adDBUtils.findFirst(SplashAdBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.app_start);
    }

    @Override
    public void initPresenter() {
        // Only the login presenter is created here; the account-check and game-configuration
        // presenters are created when their steps run.
        mLoginPresenter = new DoLoginPresenterImpl(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fades the start view from half to full opacity over one second, and the permission
        // request waits for the fade to end. Because this runs on every resume, coming back to
        // this screen starts the fade and the whole chain again.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(app_start_view, "alpha", 0.5f, 1.0f);
        animator.setDuration(1000).start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Requests phone-state and microphone permissions only if they are not already
                // held; the system result comes back through onRequestPermissionsResult, which
                // hands it to PermissionsManager.
                PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(AppStart.this, new String[]{
                        Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO
                }, new PermissionsResultAction() {

                    @Override
                    public void onGranted() {
                        // While the screen is paused a grant is dropped, so no login or navigation
                        // starts from the background until a later resume asks again.
                        if (!isPaused) {
                            login();
                        }
                    }

                    @Override
                    public void onDenied(String permission) {
                        // A denied permission only shows a toast; the chain stops here and the
                        // user stays on this screen.
                        if (!isPaused) {
                            Toast.makeText(AppStart.this, "没有读取手机状态权限,请到设置->应用管理 添加本应用的相关权限", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

    private void login() {
        // firstStart must run before redirectTo, because every navigation method reads the first
        // flag that it sets.
        firstStart();
        redirectTo();
    }

    private void redirectTo() {
        // No saved account skips the network and goes to the login path. Otherwise the account and
        // hashed password are checked first, and the answer arrives in compatibleStudentAccount or
        // compatibleStudentAccountError.
        if (StringUtils.isEmpty(account)) {
            toLoginActivity();
        } else {
            CompatibleStudentAccountRequest request = new CompatibleStudentAccountRequest(account, MD5.getMD5Code(password));
            CompatibleStudentAccountPresenterImpl presenter = new CompatibleStudentAccountPresenterImpl(this);
            presenter.check(request);
        }
    }


    private void realLogin() {
        // Without mLoginInfo the user goes to login. On MIUI or EMUI the login request is not sent
        // here: push registration starts, and miPushReceiver sends the login when a registration
        // broadcast arrives. On other devices the login is sent at once.
        if (mLoginInfo != null) {
            if (TDevice.isMIUI(this)) {
                initMiPush();
            } else if (TDevice.isEMUI(this)) {
                initHwPush();
            } else {
                mLoginPresenter.login(new LoginRequest(
                        account,
                        MD5.getMD5Code(password)));
            }
        }else{
            toLoginActivity();
        }
    }

    private void startRightService(Bundle bundle) {
        // Starts UdpService with the bundle built in getGameConfViewCallBack: command 1, user
        // name, hashed password and an optional regId.
        startService(UdpService.class, bundle);
    }

    private boolean shouldInit() {
        // Returns true when a running process with the current pid is named exactly like the
        // package, which is the app's main process; a process whose name adds a suffix to the
        // package name returns false.
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    private void initMiPush() {
        // Registers with MiPush only in the main process; the login itself is then sent from
        // miPushReceiver.
        if (shouldInit()) {
            MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        }
    }

    private void initHwPush() {
        // Requests an EMUI push token; as with MiPush, the login continues from miPushReceiver.
        PushManager.requestToken(this);
    }

    /**
     * Classifies the launch with two keys in the AppSP preferences: FIRST, default true, and
     * VERSION, default 1.0. A fresh install reads FIRST true and stores false plus the current
     * version. A later launch with an older stored VERSION stores the current one. Both cases set
     * first and reset version_tip_show to false; a launch with an unchanged version sets first
     * false.
     */
    private void firstStart() {
        SharedPreferences setting = BaseApplication.getPreferences("AppSP");
        MyLogUtil.d(setting.getBoolean("FIRST", true) + "");
        MyLogUtil.d(BaseApplication.getVersion().equals(setting.getString("VERSION", "1.0")) + "");
        if (setting.getBoolean("FIRST", true)) {
            // 第一次
            first = true;
            // commit writes synchronously, so both keys are on disk before any later step finishes
            // this activity.
            setting.edit().putBoolean("FIRST", false).commit();
            setting.edit().putString("VERSION", BaseApplication.getVersion()).commit();
            MyLogUtil.i("安装：第一次启动");
            SharedPreferencesUtils.setParam(this, "version_tip_show", false);
        } else if (!BaseApplication.getVersion().equals(setting.getString("VERSION", "1.0"))) {
            first = true;
            setting.edit().putString("VERSION", BaseApplication.getVersion()).commit();
            MyLogUtil.i("更新版本：第一次启动");
            SharedPreferencesUtils.setParam(this, "version_tip_show", false);
        } else {
            first = false;
            MyLogUtil.i("不是第一次启动");
        }
    }

    @Override
    public void loginCallback(LoginResponse loginResponse) {
        doLoginCallback(loginResponse);
    }

    @Override
    public void loginErrorCallback(int errorCode) {
        // Any error code leads to the login path; the code itself is not looked at.
        toLoginActivity();
    }

    /**
     * Otto bus subscribers: a login result posted as an event is handled the same way as a direct
     * presenter callback, and a failure shows its message before going to login.
     */
    @Subscribe
    public void subscribeLoginCallbackEvent(LoginSuccessCallbackEvent event) {
        loginCallback(event.loginResponse);
    }

    @Subscribe
    public void subscribeLoginCallbackEvent(LoginFailCallbackEvent event) {
        showToast(event.msg);
        toLoginActivity();
    }

    private void doLoginCallback(LoginResponse loginResponse) {
        // A response code of 0 means success; any other code goes to the login path.
        if (loginResponse.code == 0) {
            BaseApplication.isLogOut = false;
            LoginInfo loginInfo = AppContext.getInstance().getLoginInfoFromDb();
            // version_tip_show is reset to false when there is no stored login info, when the
            // stored popup content or URL is null, or when the server sends a non-empty popup
            // content or URL that differs from the stored one; matching values leave the stored
            // flag as it is.
            if (loginInfo == null) {
                SharedPreferencesUtils.setParam(this, "version_tip_show", false);
            } else {
                if (loginInfo.popup_content == null || loginInfo.popup_url == null) {
                    SharedPreferencesUtils.setParam(this, "version_tip_show", false);
                } else {
                    if (loginResponse != null && loginResponse.data != null) {
                        //判断保存在本地的和登录成功时的信息是否匹配如果不匹配SharedPreferencesUtils的version_tip_show重置为false
                        if (!StringUtils.isEmpty(loginResponse.data.popup_content)) {
                            if (!loginInfo.popup_content.equals(loginResponse.data.popup_content)) {
                                SharedPreferencesUtils.setParam(this, "version_tip_show", false);
                            }
                        }
                        if (!StringUtils.isEmpty(loginResponse.data.popup_url)) {
                            if (!loginInfo.popup_url.equals(loginResponse.data.popup_url)) {
                                SharedPreferencesUtils.setParam(this, "version_tip_show", false);
                            }
                        }
                    }

                }
            }
            // Looks at the first value of BaseApplication.loginMap: when it is 1, the account is
            // saved as system_id and AppContext.loginSuccess runs with the response data. An empty
            // map skips this step.
            if(BaseApplication.loginMap.values().toArray(new Integer[]{}).length>0){
                if(BaseApplication.loginMap.values().toArray(new Integer[]{})[0]==1){
                    SharedPreferencesUtils.setParam(this,"system_id",loginResponse.data.account);
                    AppContext.getInstance().loginSuccess(loginResponse.data);
                    BaseApplication.loginMap.values().toArray(new Integer[]{})[0]=2;
                }
            }

            // Sets the push alias to the user's uid, then saves the login data to the local
            // database before game configuration is loaded.
            TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
            tagAliasBean.action = TagAliasOperatorHelper.ACTION_SET;
            tagAliasBean.alias = String.valueOf(loginResponse.data.uid);
            tagAliasBean.isAliasAction = true;
            TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), 1, tagAliasBean);
            AppContext.getInstance().saveLoginInfo2Db(loginResponse.data);

            // The game configuration result decides between the main screen and the login path.
            initGameConf();
        } else {
            toLoginActivity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (TDevice.isMIUI(this)||TDevice.isEMUI(this)) {
            unregisterReceiver(miPushReceiver);
        }
    }

    private BroadcastReceiver miPushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both registration actions are handled alike: the regId extra replaces mRegId only
            // when non-empty, and the login request is sent whether or not an id came with the
            // broadcast.
            String action = intent.getAction();
            switch (action) {
                case "AC_REGISTER":
                case "AC_HW_REGISTER":
                    if (!StringUtils.isEmpty(intent.getStringExtra("regId"))) {
                        mRegId = intent.getStringExtra("regId");
                    }
                    mLoginPresenter.login(new LoginRequest(
                            account,
                            MD5.getMD5Code(password)));
                    break;
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the system result to PermissionsManager so that the action passed in onResume gets
        // onGranted or onDenied.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    public void compatibleStudentAccount(CompatibleStudentAccountResponse studentAccountResponse) {
        // A positive code means the account check failed: a first launch goes to the guide screen
        // with loginSuccess false, any other launch to LoginActivity with the server message as
        // loginTip. A code of zero or less reads student_id, where a value of 0 or more continues
        // with realLogin and a negative one goes to login.
        if (studentAccountResponse.code > 0) {
            if (first) {
                Intent intent = new Intent(this, GuideActivity.class);
                intent.putExtra("loginSuccess", false);
                AppContext.getInstance().isFirst = true;
                startActivity(intent);
                finish();
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("loginTip", studentAccountResponse.msg);
                toActivity(LoginActivity.class, bundle);
                finish();
            }
        } else {
            if (StringUtils.parseInt(studentAccountResponse.getData().getStudent_id()) >= 0) {
                realLogin();
            } else {
                toLoginActivity();
            }
        }
    }

    @Override
    public void compatibleStudentAccountError() {
        toLoginActivity();
    }

    private void initGameConf() {
        DB snappydb = null;
        // Loads the GameBean for the current uid, then the cached configuration under key game in
        // the gameConf store, and asks the server for configuration using the cached update_time.
        // With no cache update_time is 0, and if the store cannot be opened or read the request
        // still goes out with 0.
        try {
            AppContext.gameBean = imDB.findById(GameBean.class, "" + AppContext.getUid());
        } catch (DbException e) {
            e.printStackTrace();
        }
        try {
            snappydb = DBFactory.open(this, "gameConf");
            AppContext.goldPowerConfBean = snappydb.getObject("game", GoldPowerConfBean.class);
            GetGameConfRequest request = new GetGameConfRequest();
            if (AppContext.goldPowerConfBean == null) {
                request.update_time = "0";
            } else {
                request.update_time = AppContext.goldPowerConfBean.data.conf.update_time;
            }
            getGameConfPresenterImp = new GetGameConfPresenterImp(this);
            getGameConfPresenterImp.getGameConf(request);
        } catch (SnappydbException e) {
            e.printStackTrace();
            GetGameConfRequest request = new GetGameConfRequest();
            request.update_time = "0";
            getGameConfPresenterImp = new GetGameConfPresenterImp(this);
            getGameConfPresenterImp.getGameConf(request);
        }
        // The store is closed after the request is sent, including when opening succeeded but the
        // read threw.
        if (snappydb != null) {
            try {
                snappydb.close();
            } catch (SnappydbException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getGameConfViewCallBack(GoldPowerConfBean response) {
        // A null response, or one without data or conf, keeps the cached configuration;
        // saveGameBean still updates the stored user values, and the service and main screen still
        // start. A complete response replaces AppContext.goldPowerConfBean and is written to the
        // gameConf store under key game.
        if (response == null || response.data == null || response.data.conf == null) {
            try {
                saveGameBean(response);
                Bundle bundle = new Bundle();
                bundle.putInt("cmd", 1);
                bundle.putString("username", account);
                bundle.putString("pwd", MD5.getMD5Code(password));
                if (!StringUtils.isEmpty(mRegId)) {
                    bundle.putString("regId", mRegId);
                }
                startRightService(bundle);
                toMainActivity();
            } catch (DbException e) {
                // A database failure while saving the user values sends the user to login instead
                // of the main screen.
                e.printStackTrace();
                toLoginActivity();
            }
        } else {
            try {
                // The new configuration must be on AppContext before saveGameBean runs, because
                // that method reads its power_conf values.
                AppContext.goldPowerConfBean = response;
                saveGameBean(response);
                DB snappydb = DBFactory.open(this, "gameConf");
                snappydb.put("game", AppContext.goldPowerConfBean);
                snappydb.close();
                Bundle bundle = new Bundle();
                bundle.putInt("cmd", 1);
                bundle.putString("username", account);
                bundle.putString("pwd", MD5.getMD5Code(password));
                if (!StringUtils.isEmpty(mRegId)) {
                    bundle.putString("regId", mRegId);
                }
                startRightService(bundle);
                toMainActivity();
            } catch (Exception e) {
                // Any failure in this branch, including a failed write to the store, ends on the
                // login path.
                e.printStackTrace();
                toLoginActivity();
            }
        }
    }

    private void toLoginActivity() {
        // A first launch opens the guide screen with loginSuccess false; otherwise a cached ad
        // with an image may show SplashActivity before login, and every remaining case opens
        // LoginActivity.
        if (first) {
            Intent intent = new Intent(this, GuideActivity.class);
            intent.putExtra("loginSuccess", false);
            AppContext.getInstance().isFirst = true;
            startActivity(intent);
            finish();
        } else {
            if (mAdBean != null && !StringUtils.isEmpty(mAdBean.image1)) {
                // The file name is what follows the last slash of image1, looked up under
                // G.APP_SPLASH. Example: img/2/ad.png gives ad.png; with no slash lastIndexOf
                // returns -1 and the whole string is used.
                int lastStrIndex = mAdBean.image1.lastIndexOf("/");
                String fileName = mAdBean.image1.substring(lastStrIndex + 1);
                File file = new File(G.APP_SPLASH + fileName);
                Bundle bundle = new Bundle();
                bundle.putBoolean("loginSuccess", false);
                // show_type 1 shows the splash whenever the image file exists; any other type also
                // needs the current time inside the ad's window.
                if (mAdBean.show_type == 1) {
                    if (file.exists()) {
                        toActivity(SplashActivity.class, bundle);
                        finish();
                    } else {
                        nextLoginActivity();
                    }
                } else {
                    long currentTime = System.currentTimeMillis();
                    if (file.exists()) {
                        // start_time and end_time are multiplied by 1000 before comparing with
                        // milliseconds, so they are in seconds; both ends of the window count as
                        // inside.
                        if (currentTime <= mAdBean.end_time * 1000 && currentTime >= mAdBean.start_time * 1000) {
                            toActivity(SplashActivity.class, bundle);
                            finish();
                        } else {
                            nextLoginActivity();
                        }
                    } else {
                        nextLoginActivity();
                    }
                }
            } else {
                nextLoginActivity();
            }
        }
    }

    private void nextLoginActivity() {
        // finish removes this start screen from the back stack once the next screen is opened.
        toActivity(LoginActivity.class);
        finish();
    }

    private void toMainActivity() {

        // Follows the same decision tree as toLoginActivity, but passes loginSuccess true and
        // falls back to RevisionMainActivity; changes to the ad rules must be made in both
        // methods.
        if (first) {
            Intent intent = new Intent(this, GuideActivity.class);
            intent.putExtra("loginSuccess", true);
            AppContext.getInstance().isFirst = true;
            startActivity(intent);
            finish();
        } else {
            if (mAdBean != null && !StringUtils.isEmpty(mAdBean.image1)) {
                int lastStrIndex = mAdBean.image1.lastIndexOf("/");
                String fileName = mAdBean.image1.substring(lastStrIndex + 1);
                File file = new File(G.APP_SPLASH + fileName);
                Bundle bundle = new Bundle();
                bundle.putBoolean("loginSuccess", true);
                if (mAdBean.show_type == 1) {
                    if (file.exists()) {
                        toActivity(SplashActivity.class, bundle);
                        finish();
                    } else {
                        nextMainActivity();
                    }
                } else {
                    long currentTime = System.currentTimeMillis();
                    if (file.exists()) {
                        if (currentTime <= mAdBean.end_time * 1000 && currentTime >= mAdBean.start_time * 1000) {
                            toActivity(SplashActivity.class, bundle);
                            finish();
                        } else {
                            nextMainActivity();
                        }
                    } else {
                        nextMainActivity();
                    }
                }
            } else {
                nextMainActivity();
            }
        }

    }

    private void nextMainActivity() {
        toActivity(RevisionMainActivity.class);
        finish();
    }

    @Override
    public void getGameConfViewError() {
        toLoginActivity();
    }

    private void saveGameBean(GoldPowerConfBean response) throws DbException {
        // Copies the server's day-sign data into preferences and brings the local GameBean's gold
        // and stamina up to date. Sign data may sit on data or on data.conf; the first one found
        // is used, and both branches do the same work.
        if (response == null || response.data == null)
            return;

        LoginInfo loginInfo = AppContext.getInstance().getLoginInfoFromDb();
        String signerId = (String) SharedPreferencesUtils.getParam(this, "loginedId", "null");
        //签到数据
        if (response.data.getDaysign_conf() != null) {
            SharedPreferencesUtils.setParam(this, "signTimes", response.data.getDaysign_conf().getSigned_times());

            // Signed today: this student is stored as loginedId, the sign dialog is marked as not
            // needed, the reward box flag is cleared and the day and week are recorded.
            if (response.data.getDaysign_conf().isIs_signed_today()) {
                SharedPreferencesUtils.setParam(this, "loginedId", loginInfo.student_id);
                SharedPreferencesUtils.setParam(this, "signStatus", true);
                SharedPreferencesUtils.setParam(this, "signNeedShow", false);
                SharedPreferencesUtils.setParam(this, "signShowDay", CommonUtils.parseDate(System.currentTimeMillis()));
                SharedPreferencesUtils.setParam(this, "weekIndex", CommonUtils.weekIndexInYear());
                SharedPreferencesUtils.setParam(this, "rewardBox", false);
            } else {
                SharedPreferencesUtils.setParam(this, "signStatus", false);
                boolean signNeedShow = (boolean) SharedPreferencesUtils.getParam(this, "signNeedShow", true);
                boolean boxReward = (boolean) SharedPreferencesUtils.getParam(this, "rewardBox", false);
                // Not signed yet: the earlier signNeedShow and rewardBox values are kept when the
                // same student was last stored, otherwise they are reset (dialog shown, no box)
                // and loginedId changes. signerId defaults to the string null, so a first run
                // counts as a new student.
                if (signerId.equals(loginInfo.student_id)) {
                    SharedPreferencesUtils.setParam(this, "signNeedShow", signNeedShow);
                    SharedPreferencesUtils.setParam(this, "rewardBox", boxReward);
                } else {
                    SharedPreferencesUtils.setParam(this, "loginedId", loginInfo.student_id);
                    SharedPreferencesUtils.setParam(this, "signNeedShow", true);
                    SharedPreferencesUtils.setParam(this, "rewardBox", false);
                }
                SharedPreferencesUtils.setParam(this, "signShowDay", CommonUtils.parseDate(System.currentTimeMillis()));
                SharedPreferencesUtils.setParam(this, "weekIndex", CommonUtils.weekIndexInYear());
            }
        } else if (response.data.getConf() != null && response.data.getConf().getDaysign_conf() != null) {
            SharedPreferencesUtils.setParam(this, "signTimes", response.data.getConf().getDaysign_conf().getSigned_times());

            if (response.data.getConf().getDaysign_conf().isIs_signed_today()) {
                SharedPreferencesUtils.setParam(this, "loginedId", loginInfo.student_id);
                SharedPreferencesUtils.setParam(this, "signStatus", true);
                SharedPreferencesUtils.setParam(this, "signNeedShow", false);
                SharedPreferencesUtils.setParam(this, "signShowDay", CommonUtils.parseDate(System.currentTimeMillis()));
                SharedPreferencesUtils.setParam(this, "weekIndex", CommonUtils.weekIndexInYear());
                SharedPreferencesUtils.setParam(this, "rewardBox", false);
            } else {
                SharedPreferencesUtils.setParam(this, "signStatus", false);
                boolean signNeedShow = (boolean) SharedPreferencesUtils.getParam(this, "signNeedShow", true);
                boolean boxReward = (boolean) SharedPreferencesUtils.getParam(this, "rewardBox", false);
                if (signerId.equals(loginInfo.student_id)) {
                    SharedPreferencesUtils.setParam(this, "signNeedShow", signNeedShow);
                    SharedPreferencesUtils.setParam(this, "rewardBox", boxReward);
                } else {
                    SharedPreferencesUtils.setParam(this, "loginedId", loginInfo.student_id);
                    SharedPreferencesUtils.setParam(this, "signNeedShow", true);
                    SharedPreferencesUtils.setParam(this, "rewardBox", false);
                }
                SharedPreferencesUtils.setParam(this, "signShowDay", CommonUtils.parseDate(System.currentTimeMillis()));
                SharedPreferencesUtils.setParam(this, "weekIndex", CommonUtils.weekIndexInYear());
            }
        }
        //游戏数据
        AppContext.gameBean = imDB.findById(GameBean.class, "" + AppContext.getUid());
        // With no stored GameBean, a new one starts with init_physical stamina when configuration
        // is loaded, the server's gold and the current time as last login.
        if (AppContext.gameBean == null) {
            AppContext.gameBean = new GameBean();
            AppContext.gameBean.uid = "" + AppContext.getUid();
            if (AppContext.goldPowerConfBean != null && AppContext.goldPowerConfBean.data != null && AppContext.goldPowerConfBean.data.conf != null)
                AppContext.gameBean.user_power = AppContext.goldPowerConfBean.data.conf.power_conf.init_physical;
            AppContext.gameBean.user_gold = StringUtils.parseInt(response.data.mine_gold_num);
            AppContext.gameBean.last_login_time = String.valueOf(System.currentTimeMillis());
        } else {
            // Gold is taken from the server in both branches.
            AppContext.gameBean.user_gold = StringUtils.parseInt(response.data.mine_gold_num);
            String last_day = CommonUtils.parseDate3(StringUtils.parseLong(AppContext.gameBean.last_login_time));
            // On a new calendar day, as compared through parseDate3, stamina below init_physical
            // is raised to it; stamina above it is kept.
            if (!last_day.equals(CommonUtils.parseDate3(System.currentTimeMillis()))) {
                if (AppContext.gameBean.user_power < AppContext.goldPowerConfBean.data.conf.power_conf.init_physical)
                    AppContext.gameBean.user_power = AppContext.goldPowerConfBean.data.conf.power_conf.init_physical;
            } else {
                long last_time = StringUtils.parseLong(AppContext.gameBean.last_login_time);
                long cur_time = System.currentTimeMillis();
                // Same day: seconds since the last login plus stored online_time are divided by
                // the interval of time minutes × 60 and added, capped at total_physical, and
                // online_time is zeroed. Example: 1500 s elapsed plus 300 s online with time 5
                // gives 1800 / 300 = 6 points, so stamina 20 with a total of 25 ends at 25.
                // Seconds short of a full interval are dropped.
                long duraction = cur_time - last_time;
                if (AppContext.gameBean.user_power < AppContext.goldPowerConfBean.data.conf.power_conf.total_physical) {
                    long real_time = duraction / 1000 + AppContext.gameBean.online_time;
                    AppContext.gameBean.online_time = 0;
                    AppContext.gameBean.user_power += (int) real_time / (AppContext.goldPowerConfBean.data.conf.power_conf.time * 60);
                    if (AppContext.gameBean.user_power > AppContext.goldPowerConfBean.data.conf.power_conf.total_physical)
                        AppContext.gameBean.user_power = AppContext.goldPowerConfBean.data.conf.power_conf.total_physical;
                }
            }
            // The login time is reset after regeneration, so the next count starts from now.
            AppContext.gameBean.last_login_time = String.valueOf(System.currentTimeMillis());
        }
        // Pushes the final stamina and gold into AppContext for the rest of the app.
        AppContext.getInstance().updateUserPawer(AppContext.gameBean.user_power);
        AppContext.getInstance().updateGameGold(AppContext.gameBean.user_gold);
    }

}
