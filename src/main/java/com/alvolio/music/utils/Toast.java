package com.alvolio.music.utils;

import android.content.Context;

import com.alvolio.music.common.views.CustomErrorToast;

/**
 * 应用自己的 Toast：makeText 为系统样式，makeTextError 为居中的错误样式（CustomErrorToast）
 */
public class Toast {

    public static final int LENGTH_SHORT = android.widget.Toast.LENGTH_SHORT;
    public static final int LENGTH_LONG = android.widget.Toast.LENGTH_LONG;

    public static android.widget.Toast makeText(Context context, CharSequence text, int duration) {
        return android.widget.Toast.makeText(context, text, duration);
    }

    public static android.widget.Toast makeText(Context context, int resId, int duration) {
        return android.widget.Toast.makeText(context, resId, duration);
    }

    public static android.widget.Toast makeTextError(Context context, CharSequence text, int duration) {
        // A null text shows as an empty error toast instead of failing on toString.
        android.widget.Toast toast = CustomErrorToast.getToast(context, text == null ? "" : text.toString());
        // The duration is set after the toast is built, so it replaces whatever duration the
        // custom toast came with.
        toast.setDuration(duration);
        return toast;
    }

    public static android.widget.Toast makeTextError(Context context, int resId, int duration) {
        // The string is resolved here so that both overloads share the null handling above.
        return makeTextError(context, context.getString(resId), duration);
    }
}
