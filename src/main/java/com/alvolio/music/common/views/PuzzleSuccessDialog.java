/*
 * Dialog whose nested Builder creates, at most once per builder, a non-cancelable CustomDialog
 * showing the puzzle-success layout, and can dismiss it later. The outer class only forwards its
 * constructors to Dialog, and Builder returns a CustomDialog rather than an instance of this
 * class.
 */
package com.alvolio.music.common.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvolio.music.R;
import com.alvolio.music.utils.DisplayUtil;

public class PuzzleSuccessDialog extends Dialog {


    public PuzzleSuccessDialog(@NonNull Context context) {
        super(context);
    }

    public PuzzleSuccessDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;

        public CustomDialog dialog;

        private DialogInterface.OnClickListener chuangguanClickListener;

        public Builder(Context context) {
            this.context = context;
        }



        public Builder setTakePhotoClickListener(DialogInterface.OnClickListener chuangguanClickListener) {
            this.chuangguanClickListener = chuangguanClickListener;
            return this;
        }


        /**
         * The dialog is built on the first call and the same instance is returned after that, so
         * later changes to the builder do not rebuild it.
         */
        public CustomDialog create() {
            if (dialog == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                dialog = new CustomDialog(context, R.style.Dialog);

                View layout = inflater.inflate(R.layout.dialog_layout_puzzle_success, null);

                // The content is laid out at the full screen width in pixels, with a height that
                // matches its parent.
                int w = DisplayUtil.getWidthInPx(context);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(w, ViewGroup.LayoutParams.MATCH_PARENT);
                dialog.setContentView(layout, layoutParams);
                // Neither a back press nor an outside touch closes it, so code must call dismiss.
                dialog.setCancelable(false);

            }

            return dialog;
        }

        /**
         * Does nothing when the dialog was never created or is not showing.
         */
        public void dismiss() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
