/*
 * Builds a modal message box entirely in code. A Builder collects a message, a button caption and
 * a click listener, and create() assembles a rounded white card holding the message, a thin
 * divider and one tappable caption. The dialog it returns is a CustomDialog using the
 * R.style.Dialog theme. The two LoginConfirmDialog constructors only pass through to Dialog, and
 * the Builder does not use them.
 */
package com.alvolio.music.common.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.utils.DisplayUtil;

/**
 * 登录失败等提示：一段文字和一个“确定”按钮。
 */
public class LoginConfirmDialog extends Dialog {

    public LoginConfirmDialog(@NonNull Context context) {
        super(context);
    }

    public LoginConfirmDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * Each setter returns the same builder, so calls can chain in any order. Message and caption
     * are copied into the views when create() runs. The click handler reads
     * positiveButtonClickListener only at tap time, so a listener set after create() still takes
     * effect.
     */
    public static class Builder {
        private Context context;
        private String message;
        /**
         * This caption is used when only setPositiveButton(listener) is called, or when no button
         * setter is called.
         */
        private String positiveButtonText = "确定";
        private DialogInterface.OnClickListener positiveButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(DialogInterface.OnClickListener listener) {
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Replaces both caption and listener. A null listener makes the tap a plain dismiss.
         */
        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Builds a new dialog on each call; tapping the button calls the listener with
         * BUTTON_POSITIVE, or just dismisses when none is set.
         */
        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
            // This one padding value insets the message on all sides. Halved, it also sets the
            // space above and below the button caption.
            int pad = DisplayUtil.dp2px(context, 20);

            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(DisplayUtil.dp2px(context, 8));
            layout.setBackground(bg);

            TextView tvMessage = new TextView(context);
            tvMessage.setText(message);
            tvMessage.setTextSize(16);
            tvMessage.setTextColor(Color.parseColor("#333333"));
            tvMessage.setGravity(Gravity.CENTER);
            tvMessage.setPadding(pad, pad, pad, pad);
            layout.addView(tvMessage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            View line = new View(context);
            line.setBackgroundColor(Color.parseColor("#e5e5e5"));
            // The divider is exactly one pixel tall, whatever the screen density.
            layout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

            TextView tvOk = new TextView(context);
            tvOk.setText(positiveButtonText);
            tvOk.setTextSize(16);
            tvOk.setTextColor(Color.parseColor("#6bc5b8"));
            tvOk.setGravity(Gravity.CENTER);
            tvOk.setPadding(0, pad / 2, 0, pad / 2);
            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a listener supplied, the dialog stays open after the tap unless the
                    // listener dismisses it.
                    if (positiveButtonClickListener != null) {
                        positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            layout.addView(tvOk, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Card width is four fifths of the width DisplayUtil reports; with integer math, 1080
            // gives 1080*4/5 = 864.
            int w = DisplayUtil.getWidthInPx(context) * 4 / 5;
            dialog.setContentView(layout, new ViewGroup.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The back key and touches outside the card do not close it, so the button is the only
            // built-in way out.
            dialog.setCancelable(false);
            return dialog;
        }
    }
}
