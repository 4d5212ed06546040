/*
 * Thin Dialog subclass that lets callers build a dialog with either the default theme or a style
 * resource passed as themeResId.
 */
package com.alvolio.music.common.views;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;

/**
 * 各个 Builder 共用的对话框，样式由调用处传入（如 R.style.Dialog）。
 */
public class CustomDialog extends Dialog {

    public CustomDialog(@NonNull Context context) {
        super(context);
    }

    public CustomDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }
}
