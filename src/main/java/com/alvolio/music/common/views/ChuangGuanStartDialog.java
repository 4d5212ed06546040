/*
 * Builds a dialog from the dialog_layout_chuangguan_start layout. Builder.create inflates it into
 * a CustomDialog on the first call and returns that same instance afterwards. The dialog spans the
 * screen width, fills its parent in height, and the back key or an outside tap does not close it.
 */
package com.alvolio.music.common.views;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvolio.music.R;
import com.alvolio.music.utils.DisplayUtil;

public class ChuangGuanStartDialog extends Dialog {

    public ChuangGuanStartDialog(@NonNull Context context) {
        super(context);
    }

    public ChuangGuanStartDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private Context context;


        CustomDialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Nothing in the layout is filled in or wired here, so it is shown exactly as inflated.
         */
        public CustomDialog create() {
            if (dialog == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                dialog = new CustomDialog(context, R.style.Dialog);

                View layout = inflater.inflate(R.layout.dialog_layout_chuangguan_start, null);

                int w = DisplayUtil.getWidthInPx(context);

                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(w, ViewGroup.LayoutParams.MATCH_PARENT);

                dialog.setContentView(layout, layoutParams);
                dialog.setCancelable(false);
            }
            return dialog;
        }
    }
}
