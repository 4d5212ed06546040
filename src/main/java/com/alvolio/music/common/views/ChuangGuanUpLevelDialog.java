/*
 * Builds a non-cancelable, screen-width dialog that announces a rank change from one named title
 * to another. Callers set the two names with the setters before the first create(). That call
 * inflates the layout, colors both names inside the sentence and caches the dialog. Later calls
 * return the same instance without rebuilding its text.
 */
package com.alvolio.music.common.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.StringUtils;

public class ChuangGuanUpLevelDialog extends Dialog {

    public ChuangGuanUpLevelDialog(@NonNull Context context) {
        super(context);
    }

    public ChuangGuanUpLevelDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private Context context;
        private DialogInterface.OnClickListener chuangguanClickListener;
        public CustomDialog dialog;
        public int gold;
        public int power = 0;
        /**
         * Read only while the first create() builds the dialog; changes made after that do not
         * reach the shown text.
         */
        public String pre_fame_name;
        public String curr_fame_name;

        public boolean isGone = false;

        public int sort = 0;
        public int max_level = 0;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the click listener for the dialog
         *
         * @param chuangguanClickListener the listener
         */
        public Builder setTakePhotoClickListener(DialogInterface.OnClickListener chuangguanClickListener) {

            this.chuangguanClickListener = chuangguanClickListener;
            return this;
        }

        /**
         * Create the custom dialog
         */
        public CustomDialog create() {
            // instantiate the dialog with the custom Theme
            if (dialog == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                dialog = new CustomDialog(context, R.style.Dialog);
                View layout = inflater.inflate(R.layout.dialog_layout_chuangguan_up_level, null);

                TextView tv_rongyu = (TextView) layout.findViewById(R.id.tv_rongyu);

                // If StringUtils.isEmpty reports either name, the text view keeps whatever its
                // layout defines.
                if(!StringUtils.isEmpty(pre_fame_name) && !StringUtils.isEmpty(curr_fame_name)){
                    String str = "从" + pre_fame_name + "升级到" + curr_fame_name;
                    SpannableString spannableString = new SpannableString(str);
                    // The offsets follow the fixed words around the names: the leading word is one
                    // character and the joining word is three. Example: pre "AB" and curr "CDE"
                    // give a 9-character string; the first span covers [1,3) for "AB" and the
                    // second covers [6,9) for "CDE".
                    spannableString.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.yellow)), 1, pre_fame_name.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    spannableString.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.yellow)), pre_fame_name.length() + 4, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_rongyu.setText(spannableString);
                }
                int w = DisplayUtil.getWidthInPx(context);


                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(w, ViewGroup.LayoutParams.MATCH_PARENT);
                dialog.setContentView(layout, layoutParams);

                // Back and outside touches cannot close the dialog; the Builder's dismiss() closes
                // it.
                dialog.setCancelable(false);
            }
            return dialog;
        }

        public void setPre_fame_name(String pre_fame_name) {
            this.pre_fame_name = pre_fame_name;
        }

        public void setCurr_fame_name(String curr_fame_name) {
            this.curr_fame_name = curr_fame_name;
        }

        /**
         * Acts only when create() has built a dialog that is currently showing.
         */
        public void dismiss() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }


}
