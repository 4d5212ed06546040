package com.alvolio.music.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alvolio.music.AppContext;
import com.alvolio.music.AppManager;
import com.alvolio.music.R;
import com.alvolio.music.common.service.UdpService;
import com.alvolio.music.common.views.CustomToast;
import com.alvolio.music.common.views.DialogFragmentWithSingleConfirm;
import com.alvolio.music.common.views.MyToolBar;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.modules.login.beans.LoginInfo;
import com.alvolio.music.modules.login.widget.LoginActivity;

/**
 * Activity 的基类。onCreate 中依次调用 initContentView → ButterKnife.bind → initPresenter →
 * initData → initView → initEvent；注册到 AppManager 和事件总线，并保存当前登录信息和
 * “账号在别处登录 / 密码已修改” 的提示状态。
 */
public abstract class BaseActivity extends AppCompatActivity implements IBaseView,
        DialogFragmentWithSingleConfirm.OnSingleConfirmClickListener {

    protected final String TAG = this.getClass().getSimpleName();

    /**
     * 被踢下线、密码修改提示框的 tag
     */
    public static final String TAG_LOGIN_OTHER = "login_other";
    public static final String TAG_PW_CHANGE = "pw_change";
    public static final String TAG_HOMEWORK_END = "homework_end";

    /**
     * 当前登录用户
     */
    protected LoginInfo mLoginInfo;

    /**
     * 界面类型（练习、考试、作业等），由子类从 intent 中读出
     */
    protected int type;

    public MyToolBar mToolbar;

    protected FragmentManager fragmentManager;

    /**
     * 账号已在别处登录，待界面回到前台时提示
     */
    protected boolean isLoginOther = false;
    /**
     * 账号或密码已修改，待界面回到前台时提示
     */
    protected boolean isUserPwChange = false;
    protected String pwOrAccount;

    /**
     * 是否显示网络错误提示
     */
    protected boolean showErrorToast = true;

    private ProgressDialog mProgressDialog;
    private Toast mToast;
    private DialogFragmentWithSingleConfirm homeWorkEndDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        fragmentManager = getSupportFragmentManager();
        if (AppContext.getInstance() != null) {
            mLoginInfo = AppContext.getInstance().getLoginInfoFromDb();
        }
        BusProvider.getBusInstance().register(this);
        initContentView();
        ButterKnife.bind(this);
        initPresenter();
        initData();
        initView();
        initEvent();
    }

    /**
     * 设置布局
     */
    protected abstract void initContentView();

    /**
     * 创建 Presenter
     */
    public abstract void initPresenter();

    /**
     * 初始化数据，默认读取当前登录信息
     */
    protected void initData() {
        if (AppContext.getInstance() != null) {
            mLoginInfo = AppContext.getInstance().getLoginInfoFromDb();
        }
    }

    /**
     * 初始化界面，默认找到 toolbar 并设为 ActionBar
     */
    protected void initView() {
        View toolbar = findViewById(R.id.toolbar);
        if (toolbar instanceof MyToolBar) {
            mToolbar = (MyToolBar) toolbar;
            setSupportActionBar(mToolbar);
            if (getSupportActionBar() != null) {
                initActionBar(getSupportActionBar());
            }
        }
    }

    /**
     * 初始化事件
     */
    protected abstract void initEvent();

    /**
     * 设置 ActionBar，默认隐藏标题
     */
    protected void initActionBar(ActionBar actionBar) {
        actionBar.setDisplayShowTitleEnabled(false);
    }

    /**
     * 题目页 Fragment 挂到本界面时回调，由答题界面重写
     */
    protected void setFunctionsForFragment(BaseTestingFragment fragment, int index) {
    }

    public int getType() {
        return type;
    }

    public LoginInfo getLoginInfo() {
        return mLoginInfo;
    }

    public void setShowErrorToast(boolean showErrorToast) {
        this.showErrorToast = showErrorToast;
    }

    public boolean isShowErrorToast() {
        return showErrorToast;
    }

    /*************************** 账号状态提示 ***************************/

    public void setLoginOther(boolean loginOther) {
        isLoginOther = loginOther;
    }

    public void setPwChange(boolean pwChange) {
        isUserPwChange = pwChange;
    }

    public void setPwOrAccount(String pwOrAccount) {
        this.pwOrAccount = pwOrAccount;
    }

    /**
     * 账号在其他设备登录的提示，确认后回到登录界面
     */
    public void showHint() {
        isLoginOther = false;
        String msg = TextUtils.isEmpty(pwOrAccount) ? "您的账号已在其他设备登录，请重新登录" : pwOrAccount;
        pwOrAccount = null;
        showSingleConfirm(msg, TAG_LOGIN_OTHER);
    }

    /**
     * 账号或密码已修改（或错误）的提示，确认后回到登录界面
     */
    public void showPwChange(String msg) {
        isUserPwChange = false;
        pwOrAccount = null;
        showSingleConfirm(TextUtils.isEmpty(msg) ? "账号或密码错误，请重新登录" : msg, TAG_PW_CHANGE);
    }

    private void showSingleConfirm(String msg, String tag) {
        if (isFinishing()) {
            return;
        }
        if (BaseApplication.dialogFragmentWithSingleConfirm != null
                && BaseApplication.dialogFragmentWithSingleConfirm.isAdded()) {
            return;
        }
        DialogFragmentWithSingleConfirm dialog = DialogFragmentWithSingleConfirm.newInstance(msg);
        dialog.setCancelable(false);
        dialog.setOnSingleConfirmClickListener(this);
        BaseApplication.dialogFragmentWithSingleConfirm = dialog;
        try {
            dialog.show(getSupportFragmentManager(), tag);
        } catch (IllegalStateException e) {
            // 界面已保存状态时不能再显示，留到下次回到前台
            BaseApplication.dialogFragmentWithSingleConfirm = null;
            if (TAG_LOGIN_OTHER.equals(tag)) {
                isLoginOther = true;
            } else {
                isUserPwChange = true;
            }
            pwOrAccount = msg;
        }
    }

    /**
     * 作业结束的提示
     */
    public void showHomeWorkEndPop() {
        if (isFinishing()) {
            return;
        }
        if (homeWorkEndDialog == null) {
            homeWorkEndDialog = DialogFragmentWithSingleConfirm.newInstance("作业已结束");
            homeWorkEndDialog.setOnSingleConfirmClickListener(this);
        }
        if (!homeWorkEndDialog.isAdded()) {
            try {
                homeWorkEndDialog.show(getSupportFragmentManager(), TAG_HOMEWORK_END);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onConfirmClick(String tag) {
        if (TAG_LOGIN_OTHER.equals(tag) || TAG_PW_CHANGE.equals(tag)) {
            if (BaseApplication.dialogFragmentWithSingleConfirm != null) {
                BaseApplication.dialogFragmentWithSingleConfirm.dismissAllowingStateLoss();
                BaseApplication.dialogFragmentWithSingleConfirm = null;
            }
            if (AppContext.getInstance() != null) {
                AppContext.getInstance().logout();
            }
            stopService(UdpService.class);
            AppManager.getAppManager().finishAllActivity();
            Intent intent = new Intent(this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else if (TAG_HOMEWORK_END.equals(tag)) {
            if (homeWorkEndDialog != null && homeWorkEndDialog.isAdded()) {
                homeWorkEndDialog.dismissAllowingStateLoss();
            }
        }
    }

    /*************************** 界面跳转、服务 ***************************/

    public void toActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * 参数放在 intent 的 "bundle" 中
     */
    public void toActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        startActivity(intent);
    }

    public void toActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    public void toActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void startService(Class<?> cls) {
        startService(new Intent(this, cls));
    }

    /**
     * 参数放在 intent 的 "bundle" 中
     */
    public void startService(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        startService(intent);
    }

    public void stopService(Class<?> cls) {
        stopService(new Intent(this, cls));
    }

    /*************************** IBaseView ***************************/

    @Override
    public void showProgress(boolean isCancelable, String msg) {
        if (isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.setCancelable(isCancelable);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(TextUtils.isEmpty(msg) ? "加载中..." : msg);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    @Override
    public void showProgress(String msg) {
        showProgress(true, msg);
    }

    @Override
    public void showProgress() {
        showProgress(true, null);
    }

    @Override
    public void showProgress(boolean isCancelable) {
        showProgress(isCancelable, null);
    }

    @Override
    public void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void hideProgressSuccess(String s) {
        hideProgress();
        if (!TextUtils.isEmpty(s)) {
            showToast(s);
        }
    }

    @Override
    public void hideProgressFailure(String s) {
        hideProgress();
        if (!TextUtils.isEmpty(s)) {
            showErrorToast(s);
        }
    }

    @Override
    public void showToast(int msg) {
        showToast(getString(msg));
    }

    @Override
    public void showToast(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        cancelToast();
        mToast = CustomToast.getToast(this, message);
        mToast.show();
    }

    @Override
    public void showErrorToast(String errorMsg) {
        if (!showErrorToast || TextUtils.isEmpty(errorMsg)) {
            return;
        }
        cancelToast();
        mToast = CustomToast.showErrorToast(this, errorMsg);
        mToast.show();
    }

    @Override
    public void showRightToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        cancelToast();
        CustomToast.showRightToast(this, msg);
    }

    @Override
    public void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public <T extends BaseEvent> void sendEvent(T event) {
        BusProvider.getBusInstance().post(event);
    }

    @Override
    protected void onDestroy() {
        hideProgress();
        cancelToast();
        try {
            BusProvider.getBusInstance().unregister(this);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        ButterKnife.unbind(this);
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
