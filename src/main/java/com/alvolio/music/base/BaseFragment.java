/*
 * A common fragment base that inflates and binds its layout, loads the logged-in user, and joins
 * the event bus from creation until destruction. Progress and toast calls go to the host when it
 * is a BaseActivity; for any other host, a toast of its own is the fallback. Subclass setup waits
 * until onActivityCreated, so the host exists and views are bound before it runs. The navigation
 * helpers nest their extras under a "bundle" key, which is how SplashActivity reads its launch
 * data.
 */
package com.alvolio.music.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alvolio.music.AppContext;
import com.alvolio.music.common.views.CustomToast;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.modules.login.beans.LoginInfo;

/**
 * Fragment 的基类（也可作为对话框显示）。onCreateView 中加载 getLayoutId() 的布局并
 * ButterKnife.bind，子类的 onViewCreated 之后（onActivityCreated）依次调用 initData → initView →
 * initEvent；注册到事件总线。
 */
public abstract class BaseFragment extends DialogFragment implements IBaseFragment, IBaseView {

    /**
     * Simple name of the concrete subclass, used as a log tag.
     */
    protected final String TAG = this.getClass().getSimpleName();

    /**
     * 布局根视图
     */
    protected View rootView;

    /**
     * 所在的 Activity（为 BaseActivity 时）
     */
    protected BaseActivity mActivity;

    /**
     * 当前登录用户
     */
    protected LoginInfo mLoginInfo;

    /**
     * 界面关闭时是否收起正在显示的提示（弹框里提示要在关闭后继续显示时设为 false）
     */
    protected boolean needHideToast = true;

    /**
     * 界面是否处于 onPause 之后、onResume 之前
     */
    protected boolean isPause = false;

    private Toast mToast;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mActivity stays null when the host is not a BaseActivity; each forwarding method below
        // checks for this.
        if (context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If AppContext has no instance yet, mLoginInfo stays null, so subclasses must cope with a
        // missing user.
        if (AppContext.getInstance() != null) {
            mLoginInfo = AppContext.getInstance().getLoginInfoFromDb();
        }
        // Registered in onCreate and unregistered in onDestroy, so events keep arriving while the
        // fragment is paused or its view has been destroyed.
        BusProvider.getBusInstance().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        initView();
        initEvent();
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
    }

    @Override
    public void onPause() {
        isPause = true;
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (needHideToast) {
            cancelToast();
        }
        // No ButterKnife.unbind: subclasses use their bound views in onDestroy after the view is
        // gone (web views, countdowns) and in handler messages posted on the way out (onStop).
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Closes the host's progress dialog so one opened for this fragment does not outlive it.
        hideProgress();
        try {
            // Caught so that a failing unregister does not stop the rest of onDestroy.
            BusProvider.getBusInstance().unregister(this);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    public BaseActivity getBaseActivity() {
        return mActivity;
    }

    /*************************** 界面跳转 ***************************/

    public void toActivity(Class<?> cls) {
        // Fragment.startActivity needs the fragment to be attached to its host, and getActivity()
        // is null once it is detached.
        startActivity(new Intent(getActivity(), cls));
    }

    /**
     * 参数放在 intent 的 "bundle" 中
     */
    public void toActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            // Extras go in one nested "bundle" entry instead of directly on the intent, and target
            // screens read them with getBundleExtra("bundle"); a null bundle just leaves the entry
            // out.
            intent.putExtra("bundle", bundle);
        }
        startActivity(intent);
    }

    public void toActivityForResult(Class<?> cls, int requestCode) {
        // Uses the fragment's own startActivityForResult, so the result is delivered to this
        // fragment's onActivityResult.
        startActivityForResult(new Intent(getActivity(), cls), requestCode);
    }

    public void toActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /*************************** IBaseView，交给所在 Activity ***************************/

    @Override
    public void showProgress(boolean isCancelable, String msg) {
        if (mActivity != null) {
            mActivity.showProgress(isCancelable, msg);
        }
    }

    @Override
    public void showProgress(String msg) {
        // The shorter overloads default to a cancelable dialog with no message.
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
        if (mActivity != null) {
            mActivity.hideProgress();
        }
    }

    @Override
    public void hideProgressSuccess(String s) {
        hideProgress();
        // A null or empty message hides the progress without showing any toast.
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
        if (getContext() != null) {
            showToast(getContext().getString(msg));
        }
    }

    @Override
    public void showToast(String message) {
        // A BaseActivity host shows the toast itself. Otherwise any earlier local toast is
        // cancelled before the new one is shown, so messages replace each other instead of piling
        // up.
        if (mActivity != null) {
            mActivity.showToast(message);
        } else if (getContext() != null && !TextUtils.isEmpty(message)) {
            cancelToast();
            mToast = CustomToast.getToast(getContext(), message);
            mToast.show();
        }
    }

    @Override
    public void showErrorToast(String errorMsg) {
        if (mActivity != null) {
            mActivity.showErrorToast(errorMsg);
        } else if (getContext() != null && !TextUtils.isEmpty(errorMsg)) {
            cancelToast();
            mToast = CustomToast.showErrorToast(getContext(), errorMsg);
            mToast.show();
        }
    }

    @Override
    public void showRightToast(String msg) {
        if (mActivity != null) {
            mActivity.showRightToast(msg);
        } else if (getContext() != null && !TextUtils.isEmpty(msg)) {
            // The returned toast, if any, is not kept in mToast, so cancelToast does not reach it.
            CustomToast.showRightToast(getContext(), msg);
        }
    }

    @Override
    public void cancelToast() {
        // Cancels both the local toast and the host's, since either one may be showing this
        // fragment's message.
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
        if (mActivity != null) {
            mActivity.cancelToast();
        }
    }

    @Override
    public void close() {
        // When shown as a dialog, dismissAllowingStateLoss also works after the state has been
        // saved; when embedded in an activity, the whole host activity is finished.
        if (getShowsDialog() && getDialog() != null) {
            dismissAllowingStateLoss();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public <T extends BaseEvent> void sendEvent(T event) {
        // Posted on the shared bus, so every registered subscriber of that event type receives it,
        // this fragment included.
        BusProvider.getBusInstance().post(event);
    }
}
