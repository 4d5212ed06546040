/*
 * Runs the sign-in screen, from checking the typed account to opening the main screen. doLogin
 * saves the typed account and password, and the compatibility presenter checks them first.
 * compatibleStudentAccount then calls realLogin, which calls the login presenter at once or first
 * registers for push, letting miPushReceiver send the login when the registration broadcast
 * arrives. loginCallback saves the session and calls initGameConf. getGameConfViewCallBack then
 * updates sign-in and stamina state in saveGameBean, starts UdpService and opens
 * RevisionMainActivity. The fields name, password and mRegId carry data across these asynchronous
 * steps. Apart from that chain, checkUpdate, onCLickOk and downloadApk handle an app update found
 * at startup.
 */
package com.alvolio.music.modules.login.widget;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import cn.edu.zafu.coreprogress.listener.impl.UIProgressListener;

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
import com.alvolio.music.AppContext;
import com.alvolio.music.AppManager;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.Config;
import com.alvolio.music.common.Jpush.TagAliasOperatorHelper;
import com.alvolio.music.common.NoDoubleClickListener;
import com.alvolio.music.common.constants.YzmType;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.net.download.DownloadPresenterImpl;
import com.alvolio.music.common.service.UdpService;
import com.alvolio.music.common.task.InitConfigAsync;
import com.alvolio.music.common.views.ChoseAccountPopupWindow;
import com.alvolio.music.common.views.CustomeEditText;
import com.alvolio.music.common.views.DialogFragmentWithConfirm;
import com.alvolio.music.common.views.DialogProgressFragment;
import com.alvolio.music.common.views.LoginConfirmDialog;
import com.alvolio.music.common.views.MyToolBar;
import com.alvolio.music.event.ChangeAccountEvent;
import com.alvolio.music.event.LoginFailCallbackEvent;
import com.alvolio.music.event.LoginSuccessCallbackEvent;
import com.alvolio.music.interfaces.IDownloadPersenter;
import com.alvolio.music.interfaces.IDownloadView;
import com.alvolio.music.interfaces.InitListen;
import com.alvolio.music.interfaces.OnClickCancleListener;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.modules.login.beans.LoginInfo;
import com.alvolio.music.modules.login.presenter.CompatibleStudentAccountPresenterImpl;
import com.alvolio.music.modules.login.presenter.DoLoginPresenterImpl;
import com.alvolio.music.modules.login.view.CompatibleStudentAccountView;
import com.alvolio.music.modules.login.view.IDoLoginView;
import com.alvolio.music.modules.login.vo.request.CompatibleStudentAccountRequest;
import com.alvolio.music.modules.login.vo.request.LoginRequest;
import com.alvolio.music.modules.login.vo.response.CompatibleStudentAccountResponse;
import com.alvolio.music.modules.login.vo.response.LoginResponse;
import com.alvolio.music.modules.main.beans.GoldPowerConfBean;
import com.alvolio.music.modules.main.presenter.GetGameConfPresenterImp;
import com.alvolio.music.modules.main.view.IGetGameConfView;
import com.alvolio.music.modules.main.vo.request.GetGameConfRequest;
import com.alvolio.music.modules.main.vo.response.UpdateInfo;
import com.alvolio.music.modules.main.widget.RevisionMainActivity;
import com.alvolio.music.modules.pk.bean.GameBean;
import com.alvolio.music.utils.CheckUpdateUtil;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.MD5;
import com.alvolio.music.utils.NetUtils;
import com.alvolio.music.utils.SdCardUtil;
import com.alvolio.music.utils.SharedPreferencesUtils;
import com.alvolio.music.utils.StringUtils;
import com.alvolio.music.utils.TDevice;
import com.alvolio.music.utils.Toast;
import com.alvolio.music.utils.UIHelper;
import com.fenbevel.utils.MyLogUtil;

import java.util.Collections;
import java.util.List;

/**
 * 登陆界面
 */

public class LoginActivity extends StudentBaseActivity implements IDoLoginView
        , View.OnClickListener,
        CustomeEditText.OnClearCallback, IGetGameConfView,
        CompatibleStudentAccountView, OnClickOkListener,
        OnClickCancleListener, IDownloadView {
    /**
     * Bound by ButterKnife to the view ids below; none of these fields may be used before the
     * content view is set and bound.
     */
    @Bind(R.id.et_name)
    CustomeEditText et_name;
    @Bind(R.id.et_password)
    CustomeEditText et_password;
    @Bind(R.id.tv_login)
    TextView tv_login;
    @Bind(R.id.tv_toregist)
    TextView tv_toregist;
    @Bind(R.id.tv_forget)
    TextView tv_forget;
    @Bind(R.id.tv_pass_visiable)
    TextView tv_pass_visiable;
    @Bind(R.id.text_version)
    TextView text_version;
    @Bind(R.id.tv_chushi)
    TextView tv_chushi;
    @Bind(R.id.toolbar_title)
    TextView toolbar_title;
    @Bind(R.id.iv_logo)
    ImageView iv_logo;
    @Bind(R.id.tv_check_account)
    TextView tv_check_account;
    @Bind(R.id.v_account_line)
    View v_account_line;
    /**
     * Account name taken from et_name by doLogin; the push receiver, loginCallback and
     * getGameConfViewCallBack read it again later, so it must be set before any of them runs.
     */
    private String name;
    /**
     * Plain password captured in doLogin. Each request gets its MD5 hash, while loginCallback
     * stores the plain value in preferences.
     */
    private String password;
    /**
     * True while the password field is masked; onClick flips it each time the visibility toggle is
     * tapped.
     */
    private boolean isHidden = true;
    private DoLoginPresenterImpl mLoginPresenter;
    /**
     * Stored accounts from AppContext. The account switch button is only shown when this holds
     * more than one entry.
     */
    private List<LoginInfo> mUserInfoList;
    private DbUtils imDB;
    private GetGameConfPresenterImp getGameConfPresenterImp;
    /**
     * Optional notice read from the "bundle" extra under "loginTip"; initView shows it as a toast
     * shortly after the screen opens.
     */
    private String mAutoLoginTip;
    /**
     * Account last saved in preferences under "account", loaded by initUAndP.
     */
    private String mCurrAccount;
    /**
     * Confirmation shown before downloading on a non-WIFI network; created lazily in onCLickOk and
     * reused afterwards.
     */
    DialogFragmentWithConfirm dialogFragmentWithConfirm;
    /**
     * Update details kept from the newversion callback so that onCLickOk can hand them to
     * downloadApk after the user confirms.
     */
    private UpdateInfo updateInfo;
    /**
     * Non-cancelable dialog tagged "upDate" that offers the upgrade; it is created once and then
     * shown again as needed.
     */
    DialogFragmentWithConfirm upDateDialogFragmentWithConfirm;
    private DialogProgressFragment mProgressDialog;
    private IDownloadPersenter mIDownloadPersenter;
    String upload_url_release = "http://upload.musicedu.example/api2?c=file&m=upFile&dataType=json";
    String upload_url_debug = "http://test.static.upload.musicedu.example/api2?c=file&m=upFile&dataType=json";

    String check_update_url_release = "http://sucai.musicedu.example/api/getClientVersion?client_type=2&type=2&school_id=";
    String check_update_url_debug = "http://test.sucai.musicedu.example/api/getClientVersion?client_type=2&type=2&school_id=";

    String host_release = "http://sucai.musicedu.example";
    String host_debug = "http://test.sucai.musicedu.example";
    /**
     * Push registration id from the register broadcast. It is only added to the UdpService bundle
     * when it is not empty.
     */
    private String mRegId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is only registered on devices where TDevice reports MIUI or EMUI; onDestroy
        // checks the same condition so that unregisterReceiver is never called for a receiver that
        // was not registered.
        if (TDevice.isMIUI(this) || TDevice.isEMUI(this)) {
            //动态注册
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("AC_REGISTER");
            intentFilter.addAction("AC_HW_REGISTER");
            // The three-argument overload with RECEIVER_NOT_EXPORTED exists from API 33; it keeps
            // broadcasts from other apps away from this receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(miPushReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(miPushReceiver, intentFilter);
            }
        }
    }

    @Override
    protected void initEvent() {
        et_name.setOnClearCallback(this);
        et_password.setOnClearCallback(this);
        // Both the login button and the keyboard action below go through doLogin, so validation
        // and the network check apply to each path.
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLogin();
            }
        });
        tv_forget.setOnClickListener(this);
        tv_toregist.setOnClickListener(this);
        tv_pass_visiable.setOnClickListener(this);
        et_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL is included so that a hardware Enter key (which reports IME_NULL) also
                // submits; the listener returns true in every case, so the editor never applies
                // its default action.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO
                        || actionId == EditorInfo.IME_NULL) {
                    doLogin();
                }
                return true;
            }
        });
        // Fills the password with the account name itself. Phone-number accounts are refused
        // because this shortcut only works for system accounts.
        tv_chushi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = et_name.getText().toString();
                if (StringUtils.isEmpty(account)) {
                    showErrorToast("请输入账号");
                    return;
                }
                if (StringUtils.isTelNumber(account)) {
                    showErrorToast("手机号无法获取初始密码，请输入系统帐号");
                    return;
                }
                et_password.setText(account);

            }
        });

        tv_check_account.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // With one stored account or none there is nothing to switch to, so the tap is
                // ignored.
                if (mUserInfoList == null || mUserInfoList.size() <= 1) {
                    return;
                }
                tv_check_account.setBackgroundResource(R.mipmap.img_change_account_up);
                // The shared list is reversed in place before it is handed to the popup; the arrow
                // image is set to "up" here and changed back in the dismiss listener.
                Collections.reverse(mUserInfoList);
                // The popup is as wide as the screen less 64dp and is 120dp tall, anchored under
                // the account underline view with small offsets.
                int width = DisplayUtil.getWidthInPx(LoginActivity.this) - DisplayUtil.dp2px(LoginActivity.this, (float) 64);
                int height = DisplayUtil.dp2px(LoginActivity.this, (float) 120);
                ChoseAccountPopupWindow accountPopupWindow = new ChoseAccountPopupWindow(LoginActivity.this, R.layout.account_pop, mUserInfoList, width, height);
                accountPopupWindow.showAsDropDown(v_account_line, -5, 20);
                accountPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        tv_check_account.setBackgroundResource(R.mipmap.img_change_account_down);
                    }
                });

            }
        });
    }

    /**
     * Completes the push path started by realLogin. On either register action it keeps a non-empty
     * regId and then sends the actual login, using the name and password that doLogin stored
     * earlier.
     */
    private BroadcastReceiver miPushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            switch (action) {
                case "AC_REGISTER":
                case "AC_HW_REGISTER":
                    // An empty regId does not block login; the request is still sent and mRegId
                    // keeps any earlier value.
                    if (!StringUtils.isEmpty(intent.getStringExtra("regId"))) {
                        mRegId = intent.getStringExtra("regId");
                    }
                    mLoginPresenter.login(new LoginRequest(name, MD5.getMD5Code(password)));
                    break;
            }
        }
    };

    /**
     * Reads both fields and saves them to preferences before checking connectivity, so they are
     * kept even when the request is not sent. With both filled and a network present, it shows
     * progress and starts the account compatibility check, whose result comes back in
     * compatibleStudentAccount. Otherwise it shows a toast that names the missing field or fields.
     */
    private void doLogin() {
        name = et_name.getText().toString();
        password = et_password.getText().toString();
        if (!StringUtils.isEmpty(name) && !StringUtils.isEmpty(password)) {
            SharedPreferencesUtils.setParam(this, "account", name);
            SharedPreferencesUtils.setParam(this, "password", password);
            if (!NetUtils.isNetworkConnected(this)) {
                showErrorToast(getResources().getString(R.string.net_error));
                return;
            }
            showProgress("正在登录");
            //请求账号兼容接口
            CompatibleStudentAccountRequest request = new CompatibleStudentAccountRequest(name, MD5.getMD5Code(password));
            CompatibleStudentAccountPresenterImpl presenter = new CompatibleStudentAccountPresenterImpl(this);
            presenter.check(request);
        } else if (StringUtils.isEmpty(name) && StringUtils.isEmpty(password)) {
            showToast("请填写帐号/密码");
        } else if (StringUtils.isEmpty(name)) {
            showToast("请填写帐号");
        } else if (StringUtils.isEmpty(password)) {
            showToast("请填写密码");
        }

    }

    /**
     * Chooses how the login request is sent. On MIUI or EMUI the request is only sent by
     * miPushReceiver after a register broadcast arrives; on any other device it is sent at once.
     */
    private void realLogin() {
        if (TDevice.isMIUI(LoginActivity.this)) {
            initMiPush();
        } else if (TDevice.isEMUI(this)) {
            initHwPush();
        } else {
            mLoginPresenter.login(new LoginRequest(name, MD5.getMD5Code(password)));
        }
    }

    private void initHwPush() {
        PushManager.requestToken(this);
    }

    private void startRightService(Bundle bundle) {
        startService(UdpService.class, bundle);
    }

    /**
     * Returns true only when one of the running process entries has this process's pid and the
     * package name, that is, when the code is running in the app's main process.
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

    private void initMiPush() {
        boolean isMain = shouldInit();
        // Push registration is skipped outside the main process; in that case no register
        // broadcast is received here and the login is not sent.
        if (isMain) {
            MiPushClient.registerPush(this, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
        }
    }

    /**
     * Restores the saved credentials, starts the update check and opens the IM database that
     * initGameConf and saveGameBean use for GameBean records. It also loads the optional login tip
     * and the stored accounts that initView reads.
     */
    @Override
    protected void initData() {
        initUAndP();
        //打开更新
        checkUpdate();
        imDB = DBUtil.initIM_DB(this);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            mAutoLoginTip = bundle.getString("loginTip");
        }
        mUserInfoList = AppContext.getInstance().getAllUserInfoFromDb();
    }

    /**
     * Runs when the activity is started again while it already exists, so the fields show whatever
     * credentials were saved most recently.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        initUAndP();
    }

    private void initUAndP() {
        mCurrAccount = (String) SharedPreferencesUtils.getParam(this, "account", "");
        et_name.setText(mCurrAccount);
        String password = (String) SharedPreferencesUtils.getParam(this, "password", "");
        et_password.setText(password);
        // Focus goes to the account field when it is empty and to the password field otherwise.
        if (StringUtils.isEmpty(et_name.getText().toString())) {
            et_name.requestFocus();
        } else {
            et_password.requestFocus();
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_login);
    }

    @Override
    public void initPresenter() {
        mIDownloadPersenter = new DownloadPresenterImpl(LoginActivity.this);
        mLoginPresenter = new DoLoginPresenterImpl(this);
    }

    /**
     * Reads mAutoLoginTip and mUserInfoList, which initData fills; if it runs before initData, the
     * tip is not shown and the switch button stays hidden.
     */
    @Override
    protected void initView() {
        super.initView();
        // Restricts the account field to ASCII letters and digits; any other typed character is
        // dropped by the key listener.
        String alp = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        et_name.setKeyListener(DigitsKeyListener.getInstance(alp));
        toolbar_title.setText(getResources().getString(R.string.login));
        mToolbar.setOnBackNavigationIconClickListener(new MyToolBar.OnBackNavigationIconClickListener() {
            @Override
            public void onBackNavigationIconClick() {
                //无实现
            }
        });

        text_version.setText("版本号：V" + TDevice.getVersionName());
        if (!StringUtils.isEmpty(mAutoLoginTip)) {
            // Shows the tip after an 800 ms delay instead of at once, while the screen is still
            // being set up.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showToast(mAutoLoginTip);
                }
            }, 800);
        }
        if (mUserInfoList != null && mUserInfoList.size() > 1) {
            tv_check_account.setVisibility(View.VISIBLE);
        } else {
            tv_check_account.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the login result. On code 0 it updates the flag for the notice popup, records the
     * session, saves credentials, sets the push alias to the uid, stores the login info and, while
     * this screen is in front, loads the game configuration. Any other code closes the progress
     * and shows the server message, or a default text when that message is empty.
     */
    @Override
    public void loginCallback(LoginResponse loginResponse) {
        if (loginResponse.code == 0) {
            BaseApplication.isLogOut = false;
            // Reads the previously stored login info before saveLoginInfo2Db below replaces it, so
            // the comparison sees the old popup_content and popup_url.
            LoginInfo loginInfo = AppContext.getInstance().getLoginInfoFromDb();
            if (loginInfo == null) {
                //上次登录信息为null，显示温馨提示。
                SharedPreferencesUtils.setParam(this, "version_tip_show", false);
            } else if (loginInfo.popup_content == null || loginInfo.popup_url == null) {
                //上次登录信息有一项为null，显示温馨提示。
                SharedPreferencesUtils.setParam(this, "version_tip_show", false);
            } else {
                // "version_tip_show" is set to false only when a non-empty server value differs
                // from the stored one; empty server values leave it as it was.
                if (loginResponse != null && loginResponse.data != null) {
                    if (!StringUtils.isEmpty(loginResponse.data.popup_content)) {
                        if (!loginInfo.popup_content.equals(loginResponse.data.popup_content)) {
                            //信息不同，显示温馨提示。
                            SharedPreferencesUtils.setParam(this, "version_tip_show", false);
                        }
                    }
                    if (!StringUtils.isEmpty(loginResponse.data.popup_url)) {
                        if (!loginInfo.popup_url.equals(loginResponse.data.popup_url)) {
                            //信息不同，显示温馨提示。
                            SharedPreferencesUtils.setParam(this, "version_tip_show", false);
                        }
                    }
                }
            }
            // Session setup runs only when the first value in loginMap equals 1.
            if (BaseApplication.loginMap.values().toArray(new Integer[0]).length > 0 && BaseApplication.loginMap.values().toArray(new Integer[0])[0] == 1) {
                SharedPreferencesUtils.setParam(this, "system_id", loginResponse.data.account);
                AppContext.getInstance().loginSuccess(loginResponse.data);
                BaseApplication.loginMap.values().toArray(new Integer[0])[0] = 2;
            }
            //保存用户名和密码
            BaseApplication.getPreferences().edit().putString("username", name).putString("password", password).commit();

            TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
            tagAliasBean.action = TagAliasOperatorHelper.ACTION_SET;
            tagAliasBean.alias = String.valueOf(loginResponse.data.uid);
            tagAliasBean.isAliasAction = true;
            // Sets the alias to the user's uid, passing sequence number 1.
            TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), 1, tagAliasBean);
            //保存登陆信息到数据库
            AppContext.getInstance().saveLoginInfo2Db(loginResponse.data);
            //如果在登陆页面
            if (AppManager.getAppManager().currentActivity() instanceof LoginActivity) {
                initGameConf();
            }
        } else {
            // On failure, a first loginMap value of 1 clears the map; any other value leaves it as
            // it is.
            if (BaseApplication.loginMap.values().toArray(new Integer[0]).length > 0) {
                if (BaseApplication.loginMap.values().toArray(new Integer[0])[0] == 1) {
                    BaseApplication.loginMap.clear();
                } else if (BaseApplication.loginMap.values().toArray(new Integer[0])[0] == 2) {
                }
            }
            hideProgress();
            showLoginDialog(StringUtils.isEmpty(loginResponse.msg) ? "帐号或者密码错误" : loginResponse.msg);
        }
    }

    /**
     * Reacts only while this activity is in front, so a late error does not show a toast over
     * another screen.
     */
    @Override
    public void loginErrorCallback(int errorCode) {
        if (AppManager.getAppManager().currentActivity() instanceof LoginActivity) {
            hideProgress();
            showToast("请求失败");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Bundle bundle = new Bundle();
        switch (id) {
            case R.id.tv_pass_visiable://隐藏/显示密码
                if (isHidden) {
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                } else {
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                isHidden = !isHidden;
                // Changing the transformation method can move the caret, so after the redraw the
                // selection is put back at the end of the text.
                et_password.postInvalidate();
                //光标跟随
                CharSequence charSequence = et_password.getText();
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
                break;
            case R.id.tv_forget:
                // The current account text is passed as "tel" together with the FIND flag, so the
                // same RegistActivity opens in password-recovery mode.
                bundle.putString("tel", et_name.getText().toString());
                bundle.putInt("flag", YzmType.FIND);
                toActivity(RegistActivity.class, bundle);
                break;
            case R.id.tv_toregist:
                bundle.putInt("flag", YzmType.REGIST);
                toActivity(RegistActivity.class, bundle);
                break;
            default:
                break;
        }
    }


    /**
     * Both edit texts register this callback, so clearing either the account or the password field
     * empties the password.
     */
    @Override
    public void onClear() {
        et_password.setText("");
    }

    /**
     * Back leaves the whole app through AppManager instead of going back to an earlier screen.
     */
    @Override
    public void onBackPressed() {
        AppManager.getAppManager().appExit(this);
    }

    /**
     * The success event is ignored once BaseApplication.isLogOut is true; loginCallback itself
     * resets that flag to false.
     */
    @Subscribe
    public void subscribeLoginCallbackEvent(LoginSuccessCallbackEvent event) {
        if (!BaseApplication.isLogOut) {
            loginCallback(event.loginResponse);
        }
    }

    @Subscribe
    public void subscribeLoginCallbackEvent(LoginFailCallbackEvent event) {
        hideProgress();
        showLoginDialog(event.msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (TDevice.isMIUI(LoginActivity.this) || TDevice.isEMUI(this)) {
            unregisterReceiver(miPushReceiver);
        }
    }

    /**
     * A positive code means the account was rejected, and the server message is shown. Otherwise
     * the student id is parsed: for example "-1" stops with "登录失败", while "1024" goes on to
     * realLogin.
     */
    @Override
    public void compatibleStudentAccount(CompatibleStudentAccountResponse studentAccountResponse) {
        if (studentAccountResponse.code > 0) {
            hideProgress();
            showLoginDialog(studentAccountResponse.msg + "请重新输入");
        } else {
            if (StringUtils.parseInt(studentAccountResponse.getData().getStudent_id()) < 0) {
                hideProgressFailure("登录失败");
                return;
            } else {
                realLogin();
            }
        }
    }

    @Override
    public void compatibleStudentAccountError() {
        hideProgressFailure("登录失败");
    }

    //检查更新
    private void checkUpdate() {
        final InitConfigAsync config = new InitConfigAsync(LoginActivity.this);
        config.setInitListener(new InitListen() {
            @Override
            public void initSuccess(Config result) {
                MyLogUtil.d("初始化配置成功");
                config.cancel(false);
                if (NetUtils.isNetworkConnected(LoginActivity.this)) {
                    CheckUpdateUtil checkUpdateUtil = new CheckUpdateUtil();
                    checkUpdateUtil.doCheckNetVersion(LoginActivity.this, result.CheckUpdataURL, new CheckUpdateUtil.CheckVersionCallback() {
                        @Override
                        public void noversion() {
                            hideProgress();
                            MyLogUtil.d("没有新版本");
                        }

                        @Override
                        public void newversion(UpdateInfo info) {
                            updateInfo = info;
                            hideProgress();
                            MyLogUtil.d("有新版本:" + info.number);
                            // The dialog is built only once, so a later newversion call shows the
                            // same instance again with the same tag.
                            if (upDateDialogFragmentWithConfirm == null) {
                                upDateDialogFragmentWithConfirm = DialogHelp.newInstance("当前版本过低哦，是否选择升级？", "升级", "以后", LoginActivity.this, LoginActivity.this, "upDate");
                                upDateDialogFragmentWithConfirm.setCancelable(false);
                            }
                            DialogHelp.showSpecifiedFragmentDialog(upDateDialogFragmentWithConfirm, fragmentManager, "upDate");
                        }
                    });

                }
            }

            @Override
            public void initFailed(String message) {
                MyLogUtil.d("初始化配置失败");
                System.exit(0);
                config.cancel(false);

            }
        });
        config.execute("config.xml");
    }

    /**
     * Asks for external-storage write permission, then downloads the APK under a fixed file name,
     * shows progress in a non-cancelable dialog and hands the finished file to installProcess.
     * Both permission results do nothing while the activity is paused, and nothing is downloaded
     * without an SD card path.
     */
    private void downloadApk(final UpdateInfo info) {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(LoginActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                if (!isPaused) {
                    if (SdCardUtil.getSDPath() != null) {
                        try {
                            // The progress dialog is created once; after that it is only shown
                            // again when it is neither visible nor added, which avoids adding the
                            // same fragment twice.
                            if (mProgressDialog == null) {
                                mProgressDialog = new DialogProgressFragment();
                                mProgressDialog.setCancelable(false);
                                DialogHelp.showSpecifiedFragmentDialog(mProgressDialog, fragmentManager, "download");
                            } else {
                                if (!mProgressDialog.isVisible() && !mProgressDialog.isAdded()) {
                                    DialogHelp.showSpecifiedFragmentDialog(mProgressDialog, fragmentManager, "download");
                                }
                            }
                            mIDownloadPersenter.download(info.url, "行知艺+.apk", new UIProgressListener() {

                                @Override
                                public void onUIProgress(long currentBytes, long contentLength, boolean done, Object tag) {
                                    if (done) {
                                        // dismissAllowingStateLoss is used because the callback
                                        // can arrive after the activity state has been saved.
                                        mProgressDialog.dismissAllowingStateLoss();
                                        installProcess("行知艺+.apk");
                                    } else {
                                        mProgressDialog.onProgressChange(currentBytes, contentLength);
                                    }
                                }

                                @Override
                                public void onFailed(Object tag) {
                                    mProgressDialog.dismissAllowingStateLoss();
                                    showToast("下载失败");
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        UIHelper.showToast(LoginActivity.this, "SD卡不存在");
                    }
                }
            }

            @Override
            public void onDenied(String permission) {
                if (!isPaused) {
                    Toast.makeText(LoginActivity.this, "没有写入文件权限,请到设置->应用管理 添加本应用的相关权限", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Routes dialog confirmations by tag. "upDate" downloads at once on WIFI, asks again with the
     * "download" dialog on any other connection, and shows a toast when there is no connection.
     * "download" means the user accepted the non-WIFI download.
     */
    @Override
    public void onCLickOk(String tag) {
        if (tag.equals("download")) {
            dialogFragmentWithConfirm.dismiss();
            downloadApk(updateInfo);
        } else if (tag.equals("upDate")) {
            upDateDialogFragmentWithConfirm.dismiss();
            if (NetUtils.isNetworkConnected(this)) {
                if (NetUtils.getConnectedType(this) == ConnectivityManager.TYPE_WIFI) {
                    downloadApk(updateInfo);
                } else {
                    if (dialogFragmentWithConfirm == null) {
                        dialogFragmentWithConfirm = DialogHelp.newInstance("当前网络非WIFI，是否继续下载？", "下载", "取消", this, this, "download");
                        dialogFragmentWithConfirm.setCancelable(false);
                    }
                    DialogHelp.showSpecifiedFragmentDialog(dialogFragmentWithConfirm, fragmentManager, "download");
                }
            } else {
                Toast.makeText(LoginActivity.this, R.string.hint_connect_net, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void downlaodCallback() {

    }

    /**
     * Cancelling either dialog only closes it; no download state is changed.
     */
    @Override
    public void onClickCancle(String tag) {
        if (tag.equals("download")) {
            dialogFragmentWithConfirm.dismiss();
        } else if (tag.equals("upDate")) {
            upDateDialogFragmentWithConfirm.dismiss();
        }
    }


    /**
     * 显示登录不成功  dialog
     *
     * @param message
     */
    public void showLoginDialog(String message) {
        LoginConfirmDialog.Builder builder = new LoginConfirmDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The dialog is only shown while the activity is not finishing, since showing it on a
        // finishing activity can fail.
        if (this != null && !isFinishing()) {
            builder.create().show();
        }
    }

    /**
     * 获取游戏配置
     */
    private void initGameConf() {
        DB snappydb = null;
        try {
            AppContext.gameBean = imDB.findById(GameBean.class, AppContext.getUid() + "");
        } catch (DbException e) {
            e.printStackTrace();
        }
        try {
            snappydb = DBFactory.open(this, "gameConf");
            AppContext.goldPowerConfBean = snappydb.getObject("game", GoldPowerConfBean.class);
            if (AppContext.goldPowerConfBean == null) {
                GetGameConfRequest request = new GetGameConfRequest();
                request.update_time = "0";
                getGameConfPresenterImp = new GetGameConfPresenterImp(this);
                getGameConfPresenterImp.getGameConf(request);
            } else {
                GetGameConfRequest request = new GetGameConfRequest();
                request.update_time = "0";
                getGameConfPresenterImp = new GetGameConfPresenterImp(this);
                getGameConfPresenterImp.getGameConf(request);
            }
        } catch (SnappydbException e) {
            e.printStackTrace();
            GetGameConfRequest request = new GetGameConfRequest();
            request.update_time = "0";
            getGameConfPresenterImp = new GetGameConfPresenterImp(this);
            getGameConfPresenterImp.getGameConf(request);
        }
        // The store is closed in a separate try, so a failure while closing only gets logged and
        // cannot start another request.
        try {
            if (snappydb != null) {
                snappydb.close();
            }
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void getGameConfViewCallBack(final GoldPowerConfBean response) {
        if (response != null && response.data != null && response.data.conf != null) {
            try {
                AppContext.goldPowerConfBean = response;
                saveGameBean(response);
                DB snappydb = DBFactory.open(this, "gameConf");
                snappydb.put("game", AppContext.goldPowerConfBean);
                snappydb.close();
                Bundle bundle = new Bundle();
                bundle.putInt("cmd", 1);
                bundle.putString("username", name);
                bundle.putString("pwd", MD5.getMD5Code(password));
                if (!StringUtils.isEmpty(mRegId)) {
                    bundle.putString("regId", mRegId);
                }
                startRightService(bundle);
                hideProgressSuccess("登录成功");
                // The 100 ms delay lets the success state show before the main screen opens and
                // this activity finishes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        toActivity(RevisionMainActivity.class);
                        finish();
                    }
                }, 100);
            } catch (Exception e) {
                e.printStackTrace();
                showLoginDialog("登录失败");
            }
        } else {
            try {
                // Even without a complete response, saveGameBean runs and uses the configuration
                // already in AppContext; a null response throws there and ends in the catch below.
                saveGameBean(response);
                Bundle bundle = new Bundle();
                bundle.putInt("cmd", 1);
                bundle.putString("username", name);
                bundle.putString("pwd", MD5.getMD5Code(password));
                if (!StringUtils.isEmpty(mRegId)) {
                    bundle.putString("regId", mRegId);
                }
                startRightService(bundle);
                hideProgressSuccess("登录成功");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        toActivity(RevisionMainActivity.class);
                        finish();
                    }
                }, 100);
            } catch (Exception e) {
                e.printStackTrace();
                hideProgress();
                showLoginDialog("登录失败");
            }
        }
    }

    @Override
    public void getGameConfViewError() {
        hideProgress();
        showLoginDialog("登录失败");
    }

    /**
     * 保存游戏bean
     *
     * @param response
     * @throws DbException
     */
    private void saveGameBean(GoldPowerConfBean response) throws DbException {
        if (response.data != null) {
            LoginInfo loginInfo = AppContext.getInstance().getLoginInfoFromDb();
            //保存signStatus
            String signerId = (String) SharedPreferencesUtils.getParam(this, "loginedId", "null");
            if (response.data.getDaysign_conf() != null) {
                SharedPreferencesUtils.setParam(this, "signTimes", response.data.getDaysign_conf().getSigned_times());
                if (response.data.getDaysign_conf().isIs_signed_today()) {
                    //已签到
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
                    // For the same student as last time, the earlier signNeedShow and rewardBox
                    // values are written back unchanged; for a different student they reset to
                    // true and false and the new id is recorded.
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
                    //已签到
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
            AppContext.gameBean = imDB.findById(GameBean.class, AppContext.getUid() + "");
            // A user with no stored record starts with init_physical stamina, the server's gold
            // count and the current time as last login.
            if (AppContext.gameBean == null) {
                //本地没有记录，新建
                AppContext.gameBean = new GameBean();
                AppContext.gameBean.uid = AppContext.getUid() + "";
                AppContext.gameBean.user_power = AppContext.goldPowerConfBean.data.conf.power_conf.init_physical;
                AppContext.gameBean.user_gold = StringUtils.parseInt(response.data.mine_gold_num);
                AppContext.gameBean.last_login_time = String.valueOf(System.currentTimeMillis());
            } else {
                AppContext.gameBean.user_gold = StringUtils.parseInt(response.data.mine_gold_num);
                String last_day = CommonUtils.parseDate3(StringUtils.parseLong(AppContext.gameBean.last_login_time));
                // On a new calendar day (compared through parseDate3), stamina below init_physical
                // is raised to it, and a higher value is kept.
                if (!last_day.equals(CommonUtils.parseDate3(System.currentTimeMillis()))) {
                    if (AppContext.gameBean.user_power < AppContext.goldPowerConfBean.data.conf.power_conf.init_physical) {
                        AppContext.gameBean.user_power = AppContext.goldPowerConfBean.data.conf.power_conf.init_physical;
                    }
                } else {
                    // On the same day, stamina grows by one point for each power_conf.time minutes
                    // that have passed since the last login, plus the stored online_time in
                    // seconds, capped at total_physical. For example, 1800 s with time = 10 gives
                    // 1800 / 600 = 3 points; online_time is then set to zero.
                    long last_time = StringUtils.parseLong(AppContext.gameBean.last_login_time);
                    long cur_time = System.currentTimeMillis();
                    long duraction = cur_time - last_time;
                    if (AppContext.gameBean.user_power < AppContext.goldPowerConfBean.data.conf.power_conf.total_physical) {
                        long real_time = duraction / 1000 + AppContext.gameBean.online_time;//总的时间
                        AppContext.gameBean.online_time = 0;
                        AppContext.gameBean.user_power += (int) real_time / (AppContext.goldPowerConfBean.data.conf.power_conf.time * 60);
                        if (AppContext.gameBean.user_power > AppContext.goldPowerConfBean.data.conf.power_conf.total_physical) {
                            AppContext.gameBean.user_power = AppContext.goldPowerConfBean.data.conf.power_conf.total_physical;
                        }
                    }
                }
                // The last-login time is updated for existing records as well, so the next
                // regeneration counts from now.
                AppContext.gameBean.last_login_time = String.valueOf(System.currentTimeMillis());
            }
            AppContext.getInstance().updateUserPawer(AppContext.gameBean.user_power);
            AppContext.getInstance().updateGameGold(AppContext.gameBean.user_gold);
        }
    }

    @Subscribe
    public void changeAccountEvent(ChangeAccountEvent event) {
        et_name.setText(event.account);
        et_password.setText(event.password);
    }
}
