/*
 * Builds a dialog whose text names a previous and a current fame name, both shown in yellow.
 * Builder.create inflates the layout into a CustomDialog once, fills that text and sizes the
 * dialog to the screen width. Later create calls return the same dialog unchanged, so the names
 * must be set before the first create.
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


public class ChuangGuanDropLevelDialog extends Dialog {

    public ChuangGuanDropLevelDialog(@NonNull Context context) {
        super(context);
    }

    public ChuangGuanDropLevelDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private Context context;

        private DialogInterface.OnClickListener chuangguanClickListener;


        public int max_level;
        public int sort;
        public int power;
        public int gold;
        public String pre_fame_name;
        public String curr_fame_name;

        /**
         * Built and cached by create; also read by dismiss.
         */
        public CustomDialog dialog;

        public boolean isGone = false;


        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTakePhotoClickListener(DialogInterface.OnClickListener chuangguanClickListener) {
            this.chuangguanClickListener = chuangguanClickListener;
            return this;
        }

        /**
         * Only the two fame names are read here; the other public fields and the click listener
         * are not used by this method.
         */
        public CustomDialog create() {
            if(dialog == null){
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                dialog = new CustomDialog(context,R.style.Dialog);

                View layout = inflater.inflate(R.layout.dialog_layout_chuangguan_drop_level, null);

                TextView tv_rongyu = layout.findViewById(R.id.tv_rongyu);

                // If either name is empty, the text view keeps whatever text the layout gives it.
                if (!StringUtils.isEmpty(pre_fame_name) && !StringUtils.isEmpty(curr_fame_name)) {
                    String content = "从" + pre_fame_name + "降级到" + curr_fame_name;
                    SpannableString spannableString = new SpannableString(content);
                    // Span offsets come from string lengths. With previous name "AB" and current
                    // name "CDE" the content is 9 characters long. The first span covers 1 to 3,
                    // and the second starts at 2 + 4 = 6 and ends at 9.
                    spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.yellow)), "从".length(), pre_fame_name.length() + "从".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.yellow)), pre_fame_name.length() + "从降级到".length(), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_rongyu.setText(spannableString);
                }


                int w = DisplayUtil.getWidthInPx(context);

                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(w, ViewGroup.LayoutParams.MATCH_PARENT);

                dialog.setContentView(layout, layoutParams);
                // The back key and taps outside the dialog do not close it.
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
         * Does nothing if create was never called or the dialog is not showing.
         */
        public void dismiss(){
            if(dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }
        }


    }
}
