/*
 * Lets a logged-in student type a system account number and bind it to their profile, and also
 * carries a login and startup path that leads into the main screen. The confirm button is enabled
 * only while the input is non-empty; clicking it sends a modify request whose result arrives in
 * modifyCallback, which updates the stored login info, posts a UDP event, may rewrite the saved
 * account, broadcasts a bind event and finishes. Login goes through push registration or a direct
 * UdpService start; bus events then drive loginCallback. On success, loginCallback either opens
 * the name screen or loads game config. The config callback updates the player's power and gold
 * and then opens RevisionMainActivity.
 */
package com.alvolio.music.modules.login.widget;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.huawei.android.pushagent.api.PushManager;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;
import com.squareup.otto.Subscribe;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.alvolio.music.AppContext;
import com.alvolio.music.AppManager;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.UDPMessage;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.service.UdpService;
import com.alvolio.music.event.BindAccountEvent;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.LoginFailCallbackEvent;
import com.alvolio.music.event.LoginSuccessCallbackEvent;
import com.alvolio.music.event.UDPEvent;
import com.alvolio.music.modules.login.beans.LoginInfo;
import com.alvolio.music.modules.login.presenter.CompatibleStudentNoPresenterImpl;
import com.alvolio.music.modules.login.view.IBindStudentNoView;
import com.alvolio.music.modules.login.vo.request.CompatibleStudentNoRequest;
import com.alvolio.music.modules.login.vo.response.CompatibleStudentNoResponse;
import com.alvolio.music.modules.login.vo.response.LoginResponse;
import com.alvolio.music.modules.main.beans.GoldPowerConfBean;
import com.alvolio.music.modules.main.presenter.GetGameConfPresenterImp;
import com.alvolio.music.modules.main.view.IGetGameConfView;
import com.alvolio.music.modules.main.vo.request.GetGameConfRequest;
import com.alvolio.music.modules.main.widget.RevisionMainActivity;
import com.alvolio.music.modules.personal.presenter.IModifyInfoPresenter;
import com.alvolio.music.modules.personal.presenter.ModifyInfoPresenterImpl;
import com.alvolio.music.modules.personal.view.IModifyInfoView;
import com.alvolio.music.modules.personal.vo.request.ModifyInfo;
import com.alvolio.music.modules.personal.vo.response.ModifyInfoResponse;
import com.alvolio.music.modules.personal.widget.ModifyNameActivity;
import com.alvolio.music.modules.pk.bean.GameBean;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.MD5;
import com.alvolio.music.utils.SharedPreferencesUtils;
import com.alvolio.music.utils.StringUtils;
import com.alvolio.music.utils.TDevice;

import java.util.List;

public class CompatibleBindStudentIdActivity  extends StudentBaseActivity implements IBindStudentNoView, IGetGameConfView, IModifyInfoView {

    @Bind(R.id.et_modify)
    EditText et_modify;
    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.tv_ensure)
    TextView tv_ensure;

    CompatibleStudentNoPresenterImpl presenter;
    CompatibleStudentNoRequest request;
    private GetGameConfPresenterImp getGameConfPresenterImp;
    private DbUtils imDB;
    private IModifyInfoPresenter iModifyInfoPresenter;
    private String mSystemNo;

    /**
     * Listens for the AC_REGISTER and AC_HW_REGISTER broadcasts and, only when a non-empty regId
     * extra is present, starts UdpService with the same cmd 1 bundle realLogin builds, plus the
     * regId. The stored password is MD5-hashed before it goes into the bundle; an empty regId
     * starts nothing.
     */
    private BroadcastReceiver miPushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "AC_REGISTER":
                case "AC_HW_REGISTER":
                    if (!StringUtils.isEmpty(intent.getStringExtra("regId"))) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("cmd", 1);
                        bundle.putString("username", (String) SharedPreferencesUtils.getParam(CompatibleBindStudentIdActivity.this, "account", ""));
                        bundle.putString("pwd", MD5.getMD5Code((String) SharedPreferencesUtils.getParam(CompatibleBindStudentIdActivity.this, "password", "")));
                        bundle.putString("regId", intent.getStringExtra("regId"));
                        startRightService(bundle);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration is gated on MIUI or EMUI, the same test onDestroy uses before
        // unregistering; the two checks must stay identical because unregistering a receiver that
        // was never registered throws IllegalArgumentException.
        if (TDevice.isMIUI(this) || TDevice.isEMUI(this)) {
            IntentFilter intentFilter = new IntentFilter();
            //添加监听
            intentFilter.addAction("AC_REGISTER");
            intentFilter.addAction("AC_HW_REGISTER");
            // From API 33 a runtime-registered receiver must declare whether it is exported;
            // RECEIVER_NOT_EXPORTED keeps other apps from delivering these actions to it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(miPushReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(miPushReceiver, intentFilter);
            }
        }
    }
    @Override
    protected void initView() {
        super.initView();
        al_main.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        // The IM database opened here is read later by initGameConf and saveGameBean, so initView
        // must run before the login callbacks arrive.
        imDB = DBUtil.initIM_DB(this);
        tv_ensure.setBackgroundResource(R.drawable.bg_grey_angle_25);
        // The button starts disabled with the grey background; only the text watcher below turns
        // it on.
        tv_ensure.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (TDevice.isMIUI(this) || TDevice.isEMUI(this)) {
            unregisterReceiver(miPushReceiver);
        }
    }
    @Override
    protected void initEvent() {
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entered text is kept in a field because modifyCallback later writes it to
                // shared preferences as the saved account.
                mSystemNo = et_modify.getText().toString();
                if (StringUtils.isEmpty(mSystemNo)){
                    showToast("请输入系统帐号");
                }else {
                    // Sends the uid parsed as an int, field code 9 and the entered number; the
                    // server's answer is delivered to modifyCallback.
                    iModifyInfoPresenter.modify(new ModifyInfo(Integer.parseInt(mLoginInfo.uid), 9, mSystemNo));
                }
            }
        });
        et_modify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text enables the button with the active background, and clearing
                // the field greys and disables it again, so the click handler's empty check acts
                // only as a fallback.
                if (s.length() > 0) {
                    tv_ensure.setBackgroundResource(R.drawable.selector_btn_test_miss_answer);
                    tv_ensure.setEnabled(true);
                } else {
                    tv_ensure.setBackgroundResource(R.drawable.bg_grey_angle_25);
                    tv_ensure.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_compatible_bind_student_id);
    }

    @Override
    public void initPresenter() {
        presenter=new CompatibleStudentNoPresenterImpl(this);
        request=new CompatibleStudentNoRequest();
        iModifyInfoPresenter = new ModifyInfoPresenterImpl(this);
    }

    @Override
    public void bindStudentNoCallBack(CompatibleStudentNoResponse response) {

    }

    /**
     * Shows progress, then picks a start path by device: MIUI and EMUI only register for push, and
     * the service is started later by miPushReceiver once a regId arrives; other devices start
     * UdpService immediately without a regId.
     */
    private void realLogin() {
        showProgress("正在登录，请稍等...");
        if (TDevice.isMIUI(this)) {
            //小米机型初始化推送
            initMiPush();
        } else if (TDevice.isEMUI(this)) {
            //华为机型初始化推送
            initHwPush();
        } else {
            //其他机型直接启动服务长连接
            Bundle bundle = new Bundle();
            bundle.putInt("cmd", 1);
            bundle.putString("username", (String) SharedPreferencesUtils.getParam(this, "account", ""));
            bundle.putString("pwd", MD5.getMD5Code((String) SharedPreferencesUtils.getParam(this, "password", "")));
            startRightService(bundle);
        }
    }

    private void startRightService(Bundle bundle) {
        startService(UdpService.class, bundle);
    }

    private void initMiPush() {
        //小米推送
        if (shouldInit()) {
            MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        }
    }

    private void initHwPush() {
        //华为推送，请求 token
        PushManager.requestToken(this);
    }

    /**
     * Returns true only when a running process entry matches both this pid and the package name,
     * so MiPush registration happens only in the app's main process; an empty process list yields
     * false and skips registration.
     */
    private boolean shouldInit() {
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

    @Subscribe
    public void subscribeLoginCallbackEvent(LoginSuccessCallbackEvent event){
        // Success events are ignored while BaseApplication.isLogOut is set.
        if(!BaseApplication.isLogOut){
            loginCallback(event.loginResponse);
        }
    }
    @Subscribe
    public void subscribeLoginCallbackEvent(LoginFailCallbackEvent event){
        // The failure toast and hiding of progress happen only while this activity is the current
        // one in AppManager.
        if(AppManager.getAppManager().currentActivity() instanceof CompatibleBindStudentIdActivity){
            hideProgress();
            showToast(event.msg);
        }
    }

    public void loginCallback(LoginResponse loginResponse) {
        hideProgress();
        // Code 0 means success, and the login data is saved first. An empty student_no sends the
        // user to ModifyNameActivity with flag 2. Otherwise game config is loaded, but only if
        // this screen is still current. Any other code shows the server message, or a default
        // wrong-credentials text when the message is empty.
        if (loginResponse.code == 0) {
            AppContext.getInstance().saveLoginInfo2Db(loginResponse.data);
            //登录成功 保存登录信息
            if ( StringUtils.isEmpty(loginResponse.data.student_no) ){
                //未绑定 ,跳转到 绑定页面
                Bundle bundle = new Bundle();
                bundle.putInt("flag", 2);
                toActivity(ModifyNameActivity.class, bundle);
            } else {
                if(AppManager.getAppManager().currentActivity() instanceof CompatibleBindStudentIdActivity){
                    initGameConf();
                }
            }
        } else {
            showToast(StringUtils.isEmpty(loginResponse.msg) ? "帐号或者密码错误" : loginResponse.msg);
        }
    }

    /**
     * Loads the cached GameBean for the current uid, then reads the cached config under key "game"
     * from the "gameConf" store. It requests fresh config with the cached update_time, or "0" when
     * nothing is cached. If the store throws, the request still goes out with "0". The store is
     * closed afterwards whenever it was opened, including when getObject failed after the open.
     */
    private void initGameConf() {
        DB snappydb = null;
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
        // When the response has no data or conf, the in-memory config from initGameConf is left as
        // is and saveGameBean is still tried, with errors swallowed. Otherwise the response
        // replaces the in-memory config and is persisted under "game". Both branches then open
        // RevisionMainActivity.
        if (response == null || response.data == null || response.data.conf == null){
            try {
                saveGameBean(response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else{
            try {
                AppContext.goldPowerConfBean = response;
                saveGameBean(response);
                DB snappydb = DBFactory.open(this, "gameConf");
                snappydb.put("game", AppContext.goldPowerConfBean);
                snappydb.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        toActivity(RevisionMainActivity.class);
    }
    @Override
    public void getGameConfViewError() {
        // A config request error only shows a toast and does not navigate.
        showToast("登陆失败");
    }

    /**
     * A uid with no stored GameBean gets a new one with power set to init_physical, gold taken
     * from the response and last_login_time set to now. An existing bean takes the response gold
     * and is then adjusted by day, after which last_login_time is reset to now. Either way, the
     * final power and gold are pushed to AppContext.
     */
    private void saveGameBean(GoldPowerConfBean response) throws DbException {
        AppContext.gameBean = imDB.findById(GameBean.class, "" + AppContext.getUid());
        if (AppContext.gameBean == null) {
            AppContext.gameBean = new GameBean();
            AppContext.gameBean.uid = "" + AppContext.getUid();
            AppContext.gameBean.user_power = AppContext.goldPowerConfBean.data.conf.power_conf.init_physical;
            AppContext.gameBean.user_gold = StringUtils.parseInt(response.data.mine_gold_num);
            AppContext.gameBean.last_login_time = String.valueOf(System.currentTimeMillis());
        } else {
            AppContext.gameBean.user_gold = StringUtils.parseInt(response.data.mine_gold_num);
            String last_day = CommonUtils.parseDate3(StringUtils.parseLong(AppContext.gameBean.last_login_time));
            // Days are compared as parseDate3 strings; on a new day power is only raised up to
            // init_physical and never lowered.
            if (!last_day.equals(CommonUtils.parseDate3(System.currentTimeMillis()))) {
                //不属于同一天
                if (AppContext.gameBean.user_power < AppContext.goldPowerConfBean.data.conf.power_conf.init_physical) {
                    AppContext.gameBean.user_power = AppContext.goldPowerConfBean.data.conf.power_conf.init_physical;
                }
            } else {
                long last_time = StringUtils.parseLong(AppContext.gameBean.last_login_time);
                long cur_time = System.currentTimeMillis();
                long duraction = cur_time - last_time;
                // On the same day, power below 60 regains one point per power_conf.time minutes.
                // The gain is elapsed seconds plus saved online_time divided by time*60, and the
                // result is capped at 60. Example: time 5 gives 300 s per point; 1200 s elapsed
                // plus online_time 300 gives 1500/300 = 5; power 57 becomes 62 and is capped to
                // 60.
                if (AppContext.gameBean.user_power < 60) {
                    long real_time = (duraction / 1000) + AppContext.gameBean.online_time;
                    // online_time is cleared once it has been added in, so it is not counted again
                    // on the next login.
                    AppContext.gameBean.online_time = 0;
                    AppContext.gameBean.user_power += (int) real_time / (AppContext.goldPowerConfBean.data.conf.power_conf.time * 60);
                    if (AppContext.gameBean.user_power > 60) {
                        AppContext.gameBean.user_power = 60;
                    }
                }
            }
            AppContext.gameBean.last_login_time = String.valueOf(System.currentTimeMillis());
        }
        AppContext.getInstance().updateUserPawer(AppContext.gameBean.user_power);
        AppContext.getInstance().updateGameGold(AppContext.gameBean.user_gold);
    }

    @Override
    public void modifyCallback(ModifyInfoResponse response) {
        // On code 0, copies the bound profile fields from the response into the stored LoginInfo
        // and saves it. A new UDPMessage is then stored and posted on the bus.
        if (response.code == 0) {
            hideProgressSuccess("绑定成功");
            mLoginInfo.account = response.data.system_no;
            LoginInfo loginInfo = AppContext.getInstance().getLoginInfoFromDb();
            loginInfo.student_no = response.data.student_no;
            loginInfo.name = response.data.name;
            loginInfo.room_id = String.valueOf(response.data.room_id);
            loginInfo.room_name = response.data.room_name;
            loginInfo.art_teacher_name = response.data.art_teacher_name;
            loginInfo.teacher_name = response.data.teacher_name;
            loginInfo.admin_id = response.data.admin_id;
            loginInfo.art_admin_id = response.data.art_admin_id;
            loginInfo.school_id = response.data.school_id;
            loginInfo.school_name = response.data.school_name;
            loginInfo.grade = response.data.grade;
            loginInfo.sex = String.valueOf(response.data.sex);
            loginInfo.account = response.data.system_no;
            AppContext.getInstance().updateLoginInfo(loginInfo);
            UDPMessage udpMessage = new UDPMessage();
            UDPMessage.putUdpMessage(udpMessage);
            BusProvider.getBusInstance().post(new UDPEvent(udpMessage));
            //保存帐号
            String loginAccount = (String) SharedPreferencesUtils.getParam(this, "account", "");
            // The saved account is replaced with the entered number only when one is already
            // stored and it is not a legal China phone number; phone-number logins keep their
            // saved account.
            if (!StringUtils.isEmpty(loginAccount) && !StringUtils.isChinaPhoneLegal(loginAccount)) {
                SharedPreferencesUtils.setParam(this, "account", mSystemNo);
            }
            //修改系统上报通知
            sendEvent(new BindAccountEvent());
            // Finishing is delayed 700 ms after the success message is shown.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 700);
        } else {
            // Any non-zero code shows the server message as a failure.
            hideProgressFailure(response.msg);
        }
    }
}
