/*
 * Hides the soft keyboard for an activity's window.
 */
package com.alvolio.music.utils;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘
 */
public class SoftInputUtil {

    /**
     * 收起当前界面的软键盘
     */
    public static void hideSoftInput(InputMethodManager inputMethodManager, Activity activity) {
        if (inputMethodManager == null || activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        // Even with no focused view, the decor view still supplies the window token that the input
        // method manager needs.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
