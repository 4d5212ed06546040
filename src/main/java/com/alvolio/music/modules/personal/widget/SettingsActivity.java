/*
 * Runs the student settings screen: two toggles stored in shared preferences, rows that open the
 * self-check, password and memory-clear screens, logout, account cancellation and a version-update
 * check. Every click goes through onClick, which drops rapid repeats and then dispatches on the
 * view id. Logout runs locally after a confirm dialog, while cancellation goes through the
 * settings presenter and finishes in unsubscribeCallback. Both end in the same teardown through
 * afterLogout and then open LoginActivity. The update path runs checkUpdate, then the "upDate"
 * dialog, then onCLickOk, which either downloads at once on Wi-Fi or asks first through the
 * "download" dialog; downloadApk then reports progress into a shared progress dialog.
 */
package com.alvolio.music.modules.personal.widget;

import android.Manifest;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import cn.edu.zafu.coreprogress.listener.impl.UIProgressListener;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.alvolio.music.AppContext;
import com.alvolio.music.AppManager;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.Config;
import com.alvolio.music.common.Jpush.TagAliasOperatorHelper;
import com.alvolio.music.common.constants.UMengType;
import com.alvolio.music.common.net.OkHttpNetCenter;
import com.alvolio.music.common.net.download.DownloadPresenterImpl;
import com.alvolio.music.common.net.udpAPI.UDPProxy;
import com.alvolio.music.common.service.UdpService;
import com.alvolio.music.common.task.InitConfigAsync;
import com.alvolio.music.common.views.DialogFragmentWithConfirm;
import com.alvolio.music.common.views.DialogProgressFragment;
import com.alvolio.music.event.StopAddPowerEvent;
import com.alvolio.music.interfaces.IDownloadPersenter;
import com.alvolio.music.interfaces.IDownloadView;
import com.alvolio.music.interfaces.InitListen;
import com.alvolio.music.interfaces.OnClickCancleListener;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.modules.login.widget.LoginActivity;
import com.alvolio.music.modules.main.vo.response.UpdateInfo;
import com.alvolio.music.modules.personal.presenter.ISettingsPresenter;
import com.alvolio.music.modules.personal.presenter.SettingsPresenterImpl;
import com.alvolio.music.modules.personal.view.ISettingsView;
import com.alvolio.music.modules.personal.vo.request.UnsubscribeRequest;
import com.alvolio.music.modules.personal.vo.response.LogoutResponse;
import com.alvolio.music.modules.personal.vo.response.UnsubscribeResponse;
import com.alvolio.music.utils.CheckUpdateUtil;
import com.alvolio.music.utils.ClickUtil;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.NetUtils;
import com.alvolio.music.utils.SdCardUtil;
import com.alvolio.music.utils.SharedPreferencesUtils;
import com.alvolio.music.utils.StringUtils;
import com.alvolio.music.utils.UIHelper;
import com.fenbevel.utils.MyLogUtil;

import widget.togglebutton.ToggleButton;

/**
 * Implements click handling, the settings and download view callbacks, and tag-based OK/cancel
 * dialog callbacks, so one instance is the listener for every dialog it opens.
 */
public class SettingsActivity extends StudentBaseActivity implements View.OnClickListener,ISettingsView,OnClickOkListener,OnClickCancleListener,IDownloadView {


    /**
     * Sends the account-cancellation request; its result comes back through unsubscribeCallback.
     */
    private ISettingsPresenter iSettingsPresenter;
    /**
     * Built once in initPresenter with no fields set here, and the same object is sent on every
     * cancellation attempt.
     */
    private UnsubscribeRequest mRequest;
    private IDownloadPersenter mIDownloadPersenter;
    /**
     * Created on the first download and then reused, so repeated downloads show the same fragment.
     */
    private DialogProgressFragment mProgressDialog;


    @Bind(R.id.al_main)
    AppBarLayout al_main;

    @Bind(R.id.tv_logout)            //退出登录
    TextView tv_logout;

    @Bind(R.id.rl_mod_password)      //修改密码
    RelativeLayout rl_mod_password;

    @Bind(R.id.rl_check)                   //自查
    RelativeLayout rl_check;

    @Bind(R.id.tb_vibration)            //震动开关
    ToggleButton tb_vibration;

    @Bind(R.id.tb_ring)                 //铃声开关
    ToggleButton tb_ring;

    @Bind(R.id.rl_clear)                //清理内存
    RelativeLayout rl_clear;

    @Bind(R.id.tv_logout_account)    //注销账号
    TextView tv_logout_account;

    @Bind(R.id.rl_check_update)    //检查版本更新
            RelativeLayout rl_check_update;

    /**
     * The toggles write straight to preferences on every change, while the rows and logout texts
     * share the single onClick handler below.
     */
    @Override
    protected void initEvent() {
        rl_mod_password.setOnClickListener(this);
        tv_logout.setOnClickListener(this);
        rl_check.setOnClickListener(this);
        tb_vibration.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // commit() writes synchronously. initView reads the same "vibration" key with a
                // default of true, so the two places must keep the key names in step.
                BaseApplication.getPreferences().edit().putBoolean("vibration", on).commit();
            }
        });

        tb_ring.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                BaseApplication.getPreferences().edit().putBoolean("ring", on).commit();
            }
        });
        rl_clear.setOnClickListener(this);
        tv_logout_account.setOnClickListener(this);
        rl_check_update.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_settings);
    }

    /**
     * Both presenters receive this activity as their view, so their results arrive through the
     * callbacks that the view interfaces declare.
     */
    @Override
    public void initPresenter() {
        mRequest=new UnsubscribeRequest();
        iSettingsPresenter=new SettingsPresenterImpl(this);
        mIDownloadPersenter=new DownloadPresenterImpl(this);
    }

    /**
     * Restores toggle state from preferences. A key that has never been written reads as true, so
     * on a fresh install both toggles show on.
     */
    @Override
    protected void initView() {
        super.initView();
        al_main.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground));

        if(BaseApplication.getPreferences().getBoolean("vibration",true)){
            tb_vibration.setToggleOn();
        }else{
            tb_vibration.setToggleOff();
        }

        if(BaseApplication.getPreferences().getBoolean("ring",true)){
            tb_ring.setToggleOn();
        }else{
            tb_ring.setToggleOff();
        }

        // The cancel-account entry shows only when student_no is empty or "0". For example, "0"
        // makes it visible and "1024" hides it.
        if(StringUtils.isEmpty(mLoginInfo.student_no)||mLoginInfo.student_no.equals("0")){
            tv_logout_account.setVisibility(View.VISIBLE);
        }else{
            tv_logout_account.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        // Rapid repeat taps return here before any dialog or screen is opened, which keeps
        // duplicate confirm dialogs from stacking.
        if(!ClickUtil.isNotFastClick()){
            return ;
        }
        switch (view.getId()) {
            case R.id.rl_check_update:         //检查版本
                checkUpdate();
                break;
            case R.id.rl_check:                 //自查
                toActivity(CheckActivity.class);
                break;

            case R.id.rl_mod_password:          //修改密码
                toActivity(ModifyPasswordActivity.class);
                break;
            case R.id.rl_clear:                 //清理内存
                toActivity(ClearMemoryActivity.class);
                break;

            case R.id.tv_logout:                //退出登录
                // All logout work runs in the positive button. The negative listener is empty, so
                // dismissing leaves the session untouched.
                DialogHelp.getConfirmDialog(this, "确定退出？",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                        // Deletes the push alias that equals the stored uid, so this device stops
                        // being addressed as that user. The sequence number passed is 1.
                        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
                        tagAliasBean.action = TagAliasOperatorHelper.ACTION_DELETE;
                        tagAliasBean.alias= String.valueOf(AppContext.getInstance().getLoginInfoFromDb().uid);
                        tagAliasBean.isAliasAction = true;
                        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), 1, tagAliasBean);

                        // Records the logout click and resets the "version_tip_show" flag so the
                        // next session starts with it false.
                        CommonUtils.getCountByUmeng(SettingsActivity.this, UMengType.CLICK_LOGOUT);
                        SharedPreferencesUtils.setParam(SettingsActivity.this, "version_tip_show",false);
                        // The teardown order is: broadcast the stop event, mark the app logged
                        // out, clear the login map, stop the UDP service, log out of the UDP
                        // proxy, and only then clear headers and login data in afterLogout.
                        sendEvent(new StopAddPowerEvent());
                        BaseApplication.isLogOut=true;
                        BaseApplication.loginMap.clear();
                        stopService(UdpService.class);
                        // 登出的时候关闭服务并且删除当前登录的用户
                        UDPProxy.logout();
                        afterLogout();
                        // LoginActivity starts after afterLogout has asked AppManager to finish
                        // every activity. This one is then finished explicitly as well.
                        toActivity(LoginActivity.class);
                                finish();
                    }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }
                        ).show();


                break;
            case R.id.tv_logout_account:        //注销帐号
                DialogHelp.getConfirmDialog(this, "确定注销帐户？",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The waiting progress is shown before the request. The
                                // self-change flag set here is set back to false only on the
                                // failure branch of unsubscribeCallback.
                                showProgress(getResources().getString(R.string.waiting_moment));
                                setSelfChangePw(true);
                                iSettingsPresenter.unsubscribe(mRequest);
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }
                ).show();
                break;
        }
    }

    /**
     * Shared by the logout dialog, logoutCallback and unsubscribeCallback. Headers are dropped
     * before the login info is cleared, the application-wide single-confirm dialog reference is
     * reset, and finally every activity tracked by AppManager is finished.
     */
    private void afterLogout() {
        // 清楚登录之前的Cookie和Token
        OkHttpNetCenter.getInstance().removeAllHeaders();
        // 退出账号清空登录信息
        AppContext.getInstance().logout();
        BaseApplication.dialogFragmentWithSingleConfirm = null;
        AppManager.getAppManager().finishAllActivity();
    }


    /**
     * Code 0 means success. Both branches hide the progress first. Success runs the shared
     * teardown and opens login; any other code keeps the session and shows a failure toast.
     */
    @Override
    public void logoutCallback(LogoutResponse response) {
        if(response.code==0){
            hideProgress();
            afterLogout();
            toActivity(LoginActivity.class);
        }else{
            hideProgress();
            showToast("退出失败");
        }
    }

    @Override
    public void unsubscribeCallback(UnsubscribeResponse response) {
        // On success this repeats the logout dialog's teardown, but without the alias removal, the
        // click count and the version-tip reset. On failure it shows the server's message.
        if(response.code==0){
            sendEvent(new StopAddPowerEvent());
            BaseApplication.isLogOut=true;
            BaseApplication.loginMap.clear();
            stopService(UdpService.class);
            // 登出的时候关闭服务并且删除当前登录的用户
            UDPProxy.logout();
            afterLogout();
            toActivity(LoginActivity.class);
            finish();
        }else{
            setSelfChangePw(false);
            showErrorToast(response.msg);
        }
    }

    /**
     * Parses "config.xml" through InitConfigAsync. On success it builds the check URL by appending
     * school_id to CheckUpdataURL: a base ending in "id=" with school 12 gives "id=12". The
     * network is tested before the request, and every outcome hides the progress shown here.
     */
    private void checkUpdate() {
        showProgress("正在检测...");
        final InitConfigAsync config = new InitConfigAsync(this);
        config.setInitListener(new InitListen() {
            @Override
            public void initSuccess(Config result) {
                MyLogUtil.d("初始化配置成功");
                // cancel(false) marks the task cancelled without interrupting its thread, because
                // the task has already delivered its result.
                config.cancel(false);
                if (NetUtils.isNetworkConnected(SettingsActivity.this)) {
                    new CheckUpdateUtil().doCheckNetVersion(SettingsActivity.this, result.CheckUpdataURL + mLoginInfo.school_id, new CheckUpdateUtil.CheckVersionCallback() {
                        @Override
                        public void noversion() {
                            hideProgress();
                            showToast("没有新版本");
                            MyLogUtil.d("没有新版本");
                        }

                        @Override
                        public void newversion(UpdateInfo updateInfo) {
                            // Stored so onCLickOk can pass the same info to downloadApk once the
                            // user agrees.
                            SettingsActivity.this.updateInfo = updateInfo;
                            hideProgress();
                            MyLogUtil.d("有新版本:" + updateInfo.number);
                            // Built once with tag "upDate" and made non-cancellable, so the user
                            // must choose. Later checks reuse the same fragment.
                            if (upDateDialogFragmentWithConfirm == null) {
                                upDateDialogFragmentWithConfirm = DialogHelp.newInstance("当前版本过低哦，是否选择升级？", "升级", "以后", SettingsActivity.this, SettingsActivity.this, "upDate");
                                upDateDialogFragmentWithConfirm.setCancelable(false);
                            }
                            DialogHelp.showSpecifiedFragmentDialog(upDateDialogFragmentWithConfirm, fragmentManager, "upDate");
                        }
                    });
                } else {
                    hideProgress();
                    showToast(R.string.hint_connect_net);
                }
            }

            @Override
            public void initFailed(String message) {
                MyLogUtil.d("初始化配置失败");
                // initFailed runs on the task's background thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        UIHelper.showToast(SettingsActivity.this, "初始化配置出错，请检查配置文件");
                    }
                });
                // Runs after the UI work has only been posted, so the toast may appear after the
                // task is marked cancelled.
                config.cancel(false);
            }
        });
        config.execute("config.xml");
    }

    /**
     * Forwards results to PermissionsManager. Without this, the PermissionsResultAction registered
     * in downloadApk would never be called.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    /**
     * Asks for write access to external storage first, and starts the download only inside
     * onGranted.
     */
    private void downloadApk(final UpdateInfo updateInfo) {
        final String permission2 = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this,
                new String[]{permission2}, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        // Nothing happens while the activity is paused, which avoids showing
                        // dialogs or toasts over another screen.
                        if (!SettingsActivity.this.isPaused) {
                            if (null != SdCardUtil.getSDPath()) {
                                try {
                                    // The first download creates and shows the dialog. Later ones
                                    // show it again only if it is neither visible nor added,
                                    // because adding a fragment that is already added throws
                                    // IllegalStateException.
                                    if (null == mProgressDialog) {
                                        mProgressDialog = new DialogProgressFragment();
                                        mProgressDialog.setCancelable(false);
                                        DialogHelp.showSpecifiedFragmentDialog(mProgressDialog, fragmentManager, "download");
                                    } else if (!mProgressDialog.isVisible() && !mProgressDialog.isAdded()) {
                                        DialogHelp.showSpecifiedFragmentDialog(mProgressDialog, fragmentManager, "download");
                                    }

                                    // Progress events update the dialog until done is true. The
                                    // dialog is then dismissed and the same file name is handed to
                                    // installProcess.
                                    mIDownloadPersenter.download(updateInfo.url, "行知艺+.apk", new UIProgressListener() {
                                        @Override
                                        public void onFailed(Object tag) {
                                            // dismissAllowingStateLoss lets the dialog close even
                                            // if the activity state has already been saved.
                                            mProgressDialog.dismissAllowingStateLoss();
                                            showToast("下载失败");
                                        }

                                        @Override
                                        public void onUIProgress(long currentBytes, long contentLength, boolean done, Object tag) {
                                            if (done) {
                                                mProgressDialog.dismissAllowingStateLoss();
                                                installProcess("行知艺+.apk");
                                                return;
                                            }
                                            mProgressDialog.onProgressChange(currentBytes, contentLength);
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                UIHelper.showToast(SettingsActivity.this, "SD卡不存在");
                            }
                        }
                    }

                    // When the permission is refused, the user is pointed to the system settings,
                    // unless the activity is paused.
                    @Override
                    public void onDenied(String permission) {
                        if (!SettingsActivity.this.isPaused) {
                            Toast.makeText(
                                    SettingsActivity.this,
                                    "没有写入文件权限,请到设置->应用管理 添加本应用的相关权限",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Left empty; download progress and completion arrive through the UIProgressListener in
     * downloadApk instead.
     */
    @Override
    public void downlaodCallback() {

    }

    /**
     * The non-Wi-Fi confirmation dialog with tag "download", created lazily in onCLickOk and
     * reused afterwards.
     */
    DialogFragmentWithConfirm dialogFragmentWithConfirm;
    /**
     * The tag picks which dialog to close: "download" for the mobile-data prompt and "upDate" for
     * the upgrade prompt. Any other tag is ignored.
     */
    @Override
    public void onClickCancle(String tag) {
        if(tag.equals("download")){
            dialogFragmentWithConfirm.dismiss();
        }else if(tag.equals("upDate")){
            upDateDialogFragmentWithConfirm.dismiss();
        }
    }

    /**
     * Set by the newversion callback in checkUpdate and read by both download branches of
     * onCLickOk.
     */
    private UpdateInfo updateInfo;
    DialogFragmentWithConfirm upDateDialogFragmentWithConfirm;

    /**
     * "upDate": on Wi-Fi the download starts at once; on another connection type the mobile-data
     * prompt appears; with no connection only a toast is shown. "download": the user accepted
     * downloading over mobile data.
     */
    @Override
    public void onCLickOk(String tag) {
        if(tag.equals("download")){
            dialogFragmentWithConfirm.dismiss();
            downloadApk(updateInfo);
        }else if(tag.equals("upDate")){
            upDateDialogFragmentWithConfirm.dismiss();
            if (NetUtils.isNetworkConnected(this)) {   // 有网络
                // Compares against ConnectivityManager.TYPE_WIFI, so every other connection type,
                // such as mobile data, goes to the confirm dialog.
                if (NetUtils.getConnectedType(this) == ConnectivityManager.TYPE_WIFI) {
                    downloadApk(updateInfo);
                } else {// 非WIFI的情况
                    if (dialogFragmentWithConfirm == null) {
                        dialogFragmentWithConfirm = DialogHelp.newInstance("当前网络非WIFI，是否继续下载？", "下载", "取消", this, this,"download");
                        dialogFragmentWithConfirm.setCancelable(false);
                    }
                    DialogHelp.showSpecifiedFragmentDialog(dialogFragmentWithConfirm, fragmentManager, "download");
                }
            } else {
                // Uses the app's own Toast class, while Toast.LENGTH_SHORT still comes from the
                // Android import.
                com.alvolio.music.utils.Toast.makeText(this, R.string.hint_connect_net, Toast.LENGTH_SHORT)
                        .show();
            }
        }

    }


}
