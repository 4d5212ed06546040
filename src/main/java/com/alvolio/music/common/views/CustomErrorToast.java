/*
 * Builds a short, centred Toast from the error toast layout with the given message text. showToast
 * displays it at once, and getToast returns it unshown for the caller to show or cancel. Each call
 * inflates a fresh layout.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alvolio.music.R;

public class CustomErrorToast {
    /**
     * Overwritten on every call; each toast keeps its own inflated view, so earlier toasts are
     * unaffected.
     */
    private static TextView mTextView;

    public static void showToast(Context context, String msg) {
        View toast_root = LayoutInflater.from(context).inflate(R.layout.layout_toast_error_chicken,null);
        mTextView = (TextView) toast_root.findViewById(R.id.text_toast);
        mTextView.setText(msg);
        Toast toast_start = new Toast(context);
        toast_start.setGravity(Gravity.CENTER,0,0);
        toast_start.setDuration(Toast.LENGTH_SHORT);
        toast_start.setView(toast_root);
        toast_start.show();

    }



    /**
     * 返回Toast
     * @param context
     * @param msg
     * @return
     */
    public static Toast getToast(Context context,String msg){
        View toast_root = LayoutInflater.from(context).inflate(R.layout.layout_toast_error_chicken,null);
        mTextView = (TextView) toast_root.findViewById(R.id.text_toast);
        mTextView.setText(msg);
        Toast toast_start = new Toast(context);
        toast_start.setGravity(Gravity.CENTER,0,0);
        toast_start.setDuration(Toast.LENGTH_SHORT);
        toast_start.setView(toast_root);
        return toast_start;
    }


}
