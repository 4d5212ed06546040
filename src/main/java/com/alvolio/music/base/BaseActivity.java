/*
 * Sets up every screen the same way, keeps the account-state prompts from getting lost, and gives
 * screens shared progress, toast, navigation and keyboard helpers. A server push that the account
 * was used elsewhere or had its password changed reaches showHint or showPwChange. These show one
 * app-wide, non-cancelable confirm dialog kept in BaseApplication's static field. If the screen
 * has already saved its state, the prompt is parked in isLoginOther/isUserPwChange and pwOrAccount
 * and shown again from onResume. Confirming logs out, stops UdpService, finishes every screen
 * AppManager holds and opens LoginActivity as the root of a new task. onDestroy undoes the
 * registrations made in onCreate.
 */
package com.alvolio.music.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import com.alvolio.music.AppContext;
import com.alvolio.music.AppManager;
import com.alvolio.music.R;
import com.alvolio.music.common.service.UdpService;
import com.alvolio.music.common.views.CustomToast;
import com.alvolio.music.common.views.DialogFragmentWithSingleConfirm;
import com.alvolio.music.common.views.DialogSignInFragment;
import com.alvolio.music.common.views.MyToolBar;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.modules.login.beans.LoginInfo;
import com.alvolio.music.modules.login.widget.LoginActivity;
import com.alvolio.music.utils.SharedPreferencesUtils;

import java.util.ArrayList;

/**
 * Activity 的基类。onCreate 中依次调用 initContentView → ButterKnife.bind → initPresenter →
 * initData → initView → initEvent；注册到 AppManager 和事件总线，并保存当前登录信息和
 * “账号在别处登录 / 密码已修改” 的提示状态。
 */
public abstract class BaseActivity extends AppCompatActivity implements IBaseView,
        DialogFragmentWithSingleConfirm.OnSingleConfirmClickListener {

    /**
     * Uses the runtime class, so each subclass logs under its own simple name rather than
     * BaseActivity.
     */
    protected final String TAG = this.getClass().getSimpleName();

    /**
     * 被踢下线、密码修改提示框的 tag
     */
    public static final String TAG_LOGIN_OTHER = "login_other";
    /**
     * Passed as the fragment tag when a prompt is shown; onConfirmClick compares the tag it
     * receives against these constants to pick the branch.
     */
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
    /**
     * Holds either the message to show for a pending prompt or the text saved when a show failed;
     * showHint and showPwChange clear it once consumed, and an empty value falls back to a default
     * message.
     */
    protected String pwOrAccount;

    /**
     * 是否显示网络错误提示
     */
    protected boolean showErrorToast = true;

    /**
     * 界面是否处于 onPause 之后、onResume 之前
     */
    protected boolean isPaused = false;

    /**
     * 点击输入框以外的区域时是否收起软键盘
     */
    protected boolean isNeedHide = true;

    /**
     * 是否隐藏底部导航栏（全屏游戏界面），须在 super.onCreate 之前设置
     */
    protected boolean needHideNAVIGATION = false;

    /**
     * 用户自己修改密码/注销账号中，此时服务端的“密码已修改”通知不再弹框
     */
    private static boolean isSelfChangePw = false;

    /**
     * Created on the first showProgress call and reused afterwards, so the dismiss listener is
     * attached only once.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Only toasts from showToast and showErrorToast are kept here, so cancelToast can stop the
     * previous one before a new one appears.
     */
    private Toast mToast;
    /**
     * Built once per screen and reused; the isAdded check in showHomeWorkEndPop keeps it from
     * being added twice.
     */
    private DialogFragmentWithSingleConfirm homeWorkEndDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any subclass hook runs, so finishAllActivity on confirm can also close
        // a screen whose setup is still going; onDestroy removes it.
        AppManager.getAppManager().addActivity(this);
        fragmentManager = getSupportFragmentManager();
        if (AppContext.getInstance() != null) {
            // Stays null when AppContext has no instance, so subclasses must allow a null
            // mLoginInfo.
            mLoginInfo = AppContext.getInstance().getLoginInfoFromDb();
        }
        // Registered before the subclass hooks so events posted during setup reach this screen;
        // onDestroy unregisters it.
        BusProvider.getBusInstance().register(this);
        initContentView();
        // Must follow initContentView, because the bound views exist only after the layout is set,
        // and must precede initView and initEvent, which use the @Bind fields.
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
            // Repeats the read from onCreate so that a subclass which overrides initData and calls
            // super still gets fresh login data.
            mLoginInfo = AppContext.getInstance().getLoginInfoFromDb();
        }
    }

    /**
     * 初始化界面，默认找到 toolbar 并设为 ActionBar
     */
    protected void initView() {
        View toolbar = findViewById(R.id.toolbar);
        // instanceof is false for null, so a layout with no R.id.toolbar view, or with another
        // view type there, leaves mToolbar null and skips the action bar setup.
        if (toolbar instanceof MyToolBar) {
            mToolbar = (MyToolBar) toolbar;
        }
        if (mToolbar != null && hasActionBar()) {
            setSupportActionBar(mToolbar);
            if (getSupportActionBar() != null) {
                initActionBar(getSupportActionBar());
            }
        }
    }

    /**
     * 是否把 toolbar 设为 ActionBar
     */
    protected boolean hasActionBar() {
        return true;
    }

    /**
     * 进度框关闭时回调
     */
    protected void onProgressDismiss() {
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

    public void setSelfChangePw(boolean selfChangePw) {
        // The field is static, so a flag set from one screen is consumed by whichever screen next
        // runs showPwChange.
        isSelfChangePw = selfChangePw;
    }

    /**
     * 当前账号最新的登录信息（登录、修改资料后由 AppContext 更新）
     */
    public LoginInfo getNetLoginInfo() {
        if (AppContext.getInstance() != null) {
            mLoginInfo = AppContext.getInstance().getLoginInfoFromDb();
        }
        // Refreshes the cached field before returning it; without an AppContext instance it
        // returns whatever was cached, possibly null.
        return mLoginInfo;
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
        // Cleared before showing so that onResume does not prompt twice; showSingleConfirm sets it
        // again if the dialog cannot be shown yet.
        isLoginOther = false;
        String msg = TextUtils.isEmpty(pwOrAccount) ? "您的账号已在其他设备登录，请重新登录" : pwOrAccount;
        pwOrAccount = null;
        showSingleConfirm(msg, TAG_LOGIN_OTHER);
    }

    /**
     * 账号或密码已修改（或错误）的提示，确认后回到登录界面
     */
    public void showPwChange(String msg) {
        // Both pending markers are consumed up front, even when the self-change check below
        // suppresses the dialog.
        isUserPwChange = false;
        pwOrAccount = null;
        // Swallows exactly one notice: a self-initiated change sets the flag, the next
        // showPwChange returns silently and resets it, and any later notice prompts normally.
        if (isSelfChangePw) {
            // 自己修改引起的这一次通知不提示
            isSelfChangePw = false;
            return;
        }
        showSingleConfirm(TextUtils.isEmpty(msg) ? "账号或密码错误，请重新登录" : msg, TAG_PW_CHANGE);
    }

    private void showSingleConfirm(String msg, String tag) {
        // A finishing screen cannot host the dialog, and dropping the prompt here leaves no
        // pending flag behind.
        if (isFinishing()) {
            return;
        }
        // The dialog is tracked app-wide in a static field, so while one is attached in any
        // screen, further account prompts are dropped rather than stacked.
        if (BaseApplication.dialogFragmentWithSingleConfirm != null
                && BaseApplication.dialogFragmentWithSingleConfirm.isAdded()) {
            return;
        }
        DialogFragmentWithSingleConfirm dialog = DialogFragmentWithSingleConfirm.newInstance(msg);
        // Non-cancelable, so the only way out is the confirm button, which leads to logout.
        dialog.setCancelable(false);
        dialog.setOnSingleConfirmClickListener(this);
        // Stored before show, so a second prompt arriving meanwhile hits the isAdded check above;
        // cleared again if show throws.
        BaseApplication.dialogFragmentWithSingleConfirm = dialog;
        try {
            // show throws IllegalStateException once the screen has saved its state, for example
            // between onPause and a later onResume.
            dialog.show(getSupportFragmentManager(), tag);
        } catch (IllegalStateException e) {
            // 界面已保存状态时不能再显示，留到下次回到前台
            BaseApplication.dialogFragmentWithSingleConfirm = null;
            // The tag decides which flag to restore: for example, a failed showHint sets
            // isLoginOther and saves msg, and onResume then calls showHint, which shows that same
            // text.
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
        // Unlike the account prompts, this dialog is cancelable and tracked per screen, not
        // app-wide.
        if (homeWorkEndDialog == null) {
            homeWorkEndDialog = DialogFragmentWithSingleConfirm.newInstance("作业已结束");
            homeWorkEndDialog.setOnSingleConfirmClickListener(this);
        }
        if (!homeWorkEndDialog.isAdded()) {
            try {
                homeWorkEndDialog.show(getSupportFragmentManager(), TAG_HOMEWORK_END);
            } catch (IllegalStateException e) {
                // A failure here is only logged; nothing marks this prompt to be retried on
                // resume.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onConfirmClick(String tag) {
        // Both account prompts lead to the same forced logout; homework-end only dismisses its own
        // dialog.
        if (TAG_LOGIN_OTHER.equals(tag) || TAG_PW_CHANGE.equals(tag)) {
            if (BaseApplication.dialogFragmentWithSingleConfirm != null) {
                // Dismissing with state loss allowed avoids the IllegalStateException that a plain
                // dismiss would throw after the state is saved; clearing the static field lets
                // later prompts show.
                BaseApplication.dialogFragmentWithSingleConfirm.dismissAllowingStateLoss();
                BaseApplication.dialogFragmentWithSingleConfirm = null;
            }
            if (AppContext.getInstance() != null) {
                AppContext.getInstance().logout();
            }
            stopService(UdpService.class);
            // Finishes every screen AppManager tracks, this one included; the intent below can
            // still use this context because finish only schedules destruction.
            AppManager.getAppManager().finishAllActivity();
            Intent intent = new Intent(this, LoginActivity.class);
            // CLEAR_TASK together with NEW_TASK empties the task, so LoginActivity becomes its
            // root and Back cannot return to a logged-out screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else if (TAG_HOMEWORK_END.equals(tag)) {
            if (homeWorkEndDialog != null && homeWorkEndDialog.isAdded()) {
                homeWorkEndDialog.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * 每日签到弹框：已签天数取自登录时保存的 "signTimes"，每天的奖励取自金币体力配置
     */
    public void showSignDialog() {
        if (isFinishing()) {
            return;
        }
        Object times;
        try {
            // Read first with an Integer default; a stored value of another type makes the typed
            // read throw, and the fallback reads it again with a String default. Either way
            // String.valueOf turns it into text.
            times = SharedPreferencesUtils.getParam(this, "signTimes", 0);
        } catch (ClassCastException e) {
            // 服务端给的次数可能是字符串
            times = SharedPreferencesUtils.getParam(this, "signTimes", "0");
        }
        ArrayList<String> rewardList = new ArrayList<>();
        try {
            if (AppContext.getInstance() != null && AppContext.getInstance().getGoldPowerConfBean() != null) {
                // The config bean is turned into a JSON tree and walked by key through data, conf,
                // daysign_conf and reward; a missing key or a non-object at any step gives null,
                // which leaves the list empty. For example,
                // {"data":{"conf":{"daysign_conf":{"reward":["5","10"]}}}} yields ["5","10"].
                JsonElement conf = new Gson().toJsonTree(AppContext.getInstance().getGoldPowerConfBean());
                for (String name : new String[]{"data", "conf", "daysign_conf", "reward"}) {
                    conf = conf != null && conf.isJsonObject() ? conf.getAsJsonObject().get(name) : null;
                }
                if (conf != null && conf.isJsonArray()) {
                    for (JsonElement element : conf.getAsJsonArray()) {
                        // getAsString throws on an array or object element; the catch below logs
                        // it and keeps the rewards added before that element.
                        rewardList.add(element.getAsString());
                    }
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // The dialog is still shown when no rewards were found; it then gets an empty list.
        DialogSignInFragment dialog = DialogSignInFragment.newInstance(String.valueOf(times), rewardList);
        dialog.setCancelable(false);
        try {
            dialog.show(getSupportFragmentManager(), "sign");
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /*************************** 界面跳转、服务 ***************************/

    public void toActivity(Class<?> cls) {
        // The Class-based overloads here wrap the framework calls that take an Intent; the
        // receiving screen or service reads any extras with getBundleExtra("bundle").
        startActivity(new Intent(this, cls));
    }

    /**
     * 参数放在 intent 的 "bundle" 中
     */
    public void toActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            // A null bundle adds no extra at all, so the receiver gets null from
            // getBundleExtra("bundle").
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
        // Calls the framework's startService(Intent) overload, not this method, so there is no
        // recursion.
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
        // Also used by onConfirmClick to stop UdpService on forced logout.
        stopService(new Intent(this, cls));
    }

    /*************************** IBaseView ***************************/

    @Override
    public void showProgress(boolean isCancelable, String msg) {
        // Showing a dialog from a finishing screen would leak its window, so the call is ignored.
        if (isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            // Fires on every dismissal, whether through hideProgress or a cancel by the user, so
            // subclasses can react in onProgressDismiss.
            mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    onProgressDismiss();
                }
            });
        }
        mProgressDialog.setCancelable(isCancelable);
        // The dialog can be cancelled only with Back, never by tapping outside, even when
        // isCancelable is true.
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(TextUtils.isEmpty(msg) ? "加载中..." : msg);
        // A second call while the dialog is showing only updates its message and cancelability.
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

    /**
     * 更新正在显示的进度框的文字
     */
    public void setProgerssMessage(String msg) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.setMessage(msg);
        } else {
            // With no dialog showing, this opens a non-cancelable one with the given text instead
            // of updating one.
            showProgress(false, msg);
        }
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
        // Cancelling the previous toast first keeps a burst of messages from queueing one behind
        // another.
        cancelToast();
        mToast = CustomToast.getToast(this, message);
        mToast.show();
    }

    @Override
    public void showErrorToast(String errorMsg) {
        // Screens that handle failures themselves turn this flag off; it silences only error
        // toasts.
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
        // The returned toast is not kept, so cancelToast cannot stop it later.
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
        // Delivered to the screens and presenters registered on the shared bus, including this
        // one, which registered in onCreate.
        BusProvider.getBusInstance().post(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        // A pending logged-in-elsewhere prompt takes precedence; the password prompt gets the
        // message saved in pwOrAccount.
        if (isLoginOther) {
            showHint();
        } else if (isUserPwChange) {
            showPwChange(pwOrAccount);
        }
    }

    @Override
    protected void onPause() {
        // Set before super.onPause so the flag is already true while the framework pauses the
        // screen.
        isPaused = true;
        super.onPause();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && needHideNAVIGATION) {
            // Reapplied every time the window regains focus, for example after a dialog closes, so
            // the full-screen layout comes back; sticky immersive mode brings the bars back only
            // for a moment when the user swipes.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * isNeedHide 为 true 时，点到输入框以外的地方收起软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isNeedHide && ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                // Bounds are compared in window coordinates, and the strict comparisons treat the
                // edge as outside: for an EditText at (100,200) sized 300x50, a touch at (250,220)
                // keeps the keyboard, while one at (250,260) hides it.
                int[] location = {0, 0};
                v.getLocationInWindow(location);
                boolean inside = ev.getX() > location[0] && ev.getX() < location[0] + v.getWidth()
                        && ev.getY() > location[1] && ev.getY() < location[1] + v.getHeight();
                if (!inside) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            }
        }
        // The event is still dispatched normally, so the tapped view gets the touch after the
        // keyboard is hidden.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the window goes away, so the progress dialog does not outlive its
        // screen.
        hideProgress();
        cancelToast();
        try {
            BusProvider.getBusInstance().unregister(this);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // No ButterKnife.unbind here: screens use their bound views after super.onDestroy()
        // (maps, web views, timers), and the views go with the activity anyway.
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
