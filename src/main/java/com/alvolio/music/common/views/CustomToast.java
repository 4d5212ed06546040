/*
 * Builds short, centered toasts whose content is a custom layout: each method inflates one of four
 * toast layouts, puts the message into its text_toast view and attaches that view to a new Toast.
 * getToast and showErrorToast hand the toast back unshown, so the caller chooses when to call
 * show(), while showRightToast and showGrowUpToast display it at once. The first three methods
 * also store the looked-up text view in the shared static field, replacing whatever an earlier
 * call left there; showGrowUpToast uses a local variable instead.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alvolio.music.R;

public class CustomToast {

    private static TextView mTextView;

    public static Toast getToast(Context context, String message) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, since a toast view has no container; the Toast supplies its own
        // window when shown.
        View layout = inflater.inflate(R.layout.layout_toast_chicken, null);

        mTextView = (TextView) layout.findViewById(R.id.text_toast);
        mTextView.setText(message);
        Toast toastStart = new Toast(context);
        // Zero x and y offsets keep the toast exactly at screen center.
        toastStart.setGravity(Gravity.CENTER, 0, 0);
        toastStart.setDuration(Toast.LENGTH_SHORT);
        toastStart.setView(layout);
        return toastStart;
    }

    public static void showRightToast(Context context, String message) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.layout_toast_right_chicken, null);

        mTextView = (TextView) layout.findViewById(R.id.text_toast);
        mTextView.setText(message);
        Toast toastStart = new Toast(context);
        toastStart.setGravity(Gravity.CENTER, 0, 0);
        toastStart.setDuration(Toast.LENGTH_SHORT);
        toastStart.setView(layout);
        toastStart.show();

    }

    public static Toast showErrorToast(Context context, String message) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.layout_toast_error_chicken, null);

        mTextView = (TextView) layout.findViewById(R.id.text_toast);
        mTextView.setText(message);
        Toast toastStart = new Toast(context);
        toastStart.setGravity(Gravity.CENTER, 0, 0);
        toastStart.setDuration(Toast.LENGTH_SHORT);
        toastStart.setView(layout);
        return toastStart;
    }

    public static void showGrowUpToast(Context context, String message) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.layout_toast_grow_up, null);

        TextView mTextView = (TextView) layout.findViewById(R.id.text_toast);
        mTextView.setText(message);
        Toast toastStart = new Toast(context);
        toastStart.setGravity(Gravity.CENTER, 0, 0);
        toastStart.setDuration(Toast.LENGTH_SHORT);
        toastStart.setView(layout);
        toastStart.show();
    }

}
