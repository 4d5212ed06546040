/*
 * Builds and shows dialogs in two styles. getDialog, getConfirmDialog and getSelectDialog return
 * unshown AlertDialog.Builder objects that the caller finishes and shows. newInstance and
 * showFragmentDialog create a DialogFragmentWithConfirm and pass it to
 * showSpecifiedFragmentDialog. That shared path needs a FragmentManager, refuses to add a dialog
 * whose tag is already present, and falls back to a state-loss commit once the host has saved its
 * state. Without an explicit manager, the current activity from AppManager supplies one; if that
 * activity is absent, not a FragmentActivity, or finishing, nothing is shown.
 */
package com.alvolio.music.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

import com.alvolio.music.AppManager;
import com.alvolio.music.base.BaseFragment;
import com.alvolio.music.common.views.DialogFragmentWithConfirm;
import com.alvolio.music.interfaces.OnClickCancleListener;
import com.alvolio.music.interfaces.OnClickOkListener;

/**
 * 对话框：系统 AlertDialog，以及应用自己的确认对话框（DialogFragmentWithConfirm）的创建和显示
 */
public class DialogHelp {

    public static AlertDialog.Builder getDialog(Context context) {
        return new AlertDialog.Builder(context);
    }

    /**
     * The cancel button gets no listener, so pressing it only dismisses the dialog.
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String message,
                                                       DialogInterface.OnClickListener onOkClickListener) {
        return getDialog(context).setMessage(message)
                .setPositiveButton("确定", onOkClickListener)
                .setNegativeButton("取消", null);
    }

    public static AlertDialog.Builder getConfirmDialog(Context context, String message,
                                                       DialogInterface.OnClickListener onOkClickListener,
                                                       DialogInterface.OnClickListener onCancleClickListener) {
        return getDialog(context).setMessage(message)
                .setPositiveButton("确定", onOkClickListener)
                .setNegativeButton("取消", onCancleClickListener);
    }

    /**
     * Items appear in array order, and the listener's which argument is the index of the tapped
     * item.
     */
    public static AlertDialog.Builder getSelectDialog(Context context, String[] arrays,
                                                      DialogInterface.OnClickListener onClickListener) {
        return getDialog(context).setItems(arrays, onClickListener);
    }

    public static AlertDialog.Builder getSelectDialog(Context context, String title, String[] arrays,
                                                      DialogInterface.OnClickListener onClickListener) {
        return getSelectDialog(context, arrays, onClickListener).setTitle(title);
    }

    /**
     * 确认对话框；ok、cancel 为空时保留布局里的按钮文字
     */
    public static DialogFragmentWithConfirm newInstance(String message, String ok, String cancel,
                                                        OnClickOkListener onClickOkListener,
                                                        OnClickCancleListener onClickCancleListener,
                                                        String tag) {
        DialogFragmentWithConfirm dialog = new DialogFragmentWithConfirm();
        dialog.setMessage(message);
        dialog.setOk(ok);
        dialog.setCancel(cancel);
        dialog.setOnClickOkListener(onClickOkListener);
        dialog.setOnClickCancleListener(onClickCancleListener);
        dialog.setTag(tag);
        return dialog;
    }

    /**
     * 创建确认对话框并立即显示在监听者（当前界面）上
     */
    public static BaseFragment showFragmentDialog(String message, OnClickOkListener onClickOkListener,
                                                  OnClickCancleListener onClickCancleListener, String tag) {
        DialogFragmentWithConfirm dialog = newInstance(message, null, null, onClickOkListener,
                onClickCancleListener, tag);
        // The ok listener doubles as the host. An activity supplies its support manager and a
        // fragment its child manager, so the dialog belongs to that screen. Any other listener
        // type falls back to the current activity.
        FragmentManager fragmentManager = null;
        if (onClickOkListener instanceof FragmentActivity) {
            fragmentManager = ((FragmentActivity) onClickOkListener).getSupportFragmentManager();
        } else if (onClickOkListener instanceof android.support.v4.app.Fragment) {
            fragmentManager = ((android.support.v4.app.Fragment) onClickOkListener).getChildFragmentManager();
        }
        if (fragmentManager == null) {
            fragmentManager = currentFragmentManager();
        }
        showSpecifiedFragmentDialog(dialog, fragmentManager, tag);
        // The dialog is returned even when nothing was shown, for example when no manager could be
        // found.
        return dialog;
    }

    /**
     * 显示对话框；已经显示着的不再重复添加
     */
    public static void showSpecifiedFragmentDialog(DialogFragment dialog, FragmentManager fragmentManager, String tag) {
        // A null dialog or manager makes this a no-op, which is how a missing current activity
        // ends up showing nothing.
        if (dialog == null || fragmentManager == null) {
            return;
        }
        if (fragmentManager.findFragmentByTag(tag) != null) {
            // 同 tag 的对话框刚被 dismiss 时，它的移除还在排队：先执行，再看是否仍显示着
            fragmentManager.executePendingTransactions();
        }
        // isAdded stops the same instance from being added again under another tag, and the tag
        // lookup stops a second instance under the same tag.
        if (dialog.isAdded() || fragmentManager.findFragmentByTag(tag) != null) {
            return;
        }
        try {
            // show commits a normal transaction, which throws IllegalStateException once the host
            // has already saved its instance state.
            dialog.show(fragmentManager, tag);
        } catch (IllegalStateException e) {
            // 界面已保存状态时允许状态丢失
            fragmentManager.beginTransaction().add(dialog, tag).commitAllowingStateLoss();
        }
    }

    /**
     * 显示在当前界面上
     */
    public static void showSpecifiedFragmentDialog(DialogFragment dialog) {
        if (dialog == null) {
            return;
        }
        // The tag is the class's simple name, so only one dialog of each class can be on the
        // current screen at a time.
        showSpecifiedFragmentDialog(dialog, currentFragmentManager(), dialog.getClass().getSimpleName());
    }

    /**
     * PK 对战中的对话框：不可取消，已显示时不重复添加
     */
    public static void showPkMasterNetFragmentDialog(DialogFragment dialog, FragmentManager fragmentManager, String tag) {
        if (dialog == null) {
            return;
        }
        // Back presses and outside touches will not close this dialog, so it has to be dismissed
        // in code.
        dialog.setCancelable(false);
        showSpecifiedFragmentDialog(dialog, fragmentManager, tag);
    }

    private static FragmentManager currentFragmentManager() {
        Activity activity = AppManager.getAppManager().currentActivity();
        // A finishing activity is treated like no activity: null is returned, so nothing is added
        // to a screen that is closing.
        if (activity instanceof FragmentActivity && !activity.isFinishing()) {
            return ((FragmentActivity) activity).getSupportFragmentManager();
        }
        return null;
    }
}
