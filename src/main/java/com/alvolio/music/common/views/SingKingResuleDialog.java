/*
 * Builds the result card shown after a sing-king round. Builder holds the song name, this round's
 * score, the best score and the rank as public fields. create() turns them into a fresh
 * CustomDialog whose content is a rounded white vertical LinearLayout: four centred text rows,
 * then a row of three equal-width buttons. Each button passes the dialog and its 1-based index to
 * the one listener given to setTakePhotoClickListener, or only dismisses the dialog when no
 * listener is set. The outer Dialog subclass just forwards its two constructors.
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
 * 歌王演唱结果：歌名、本次得分、历史最高分、排名，以及“再挑战”(which 1)、“分享给朋友”(which 2)、“完成”(which 3) 三个按钮。
 */
public class SingKingResuleDialog extends Dialog {

    public SingKingResuleDialog(@NonNull Context context) {
        super(context);
    }

    public SingKingResuleDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        /**
         * Receives every button click with which equal to 1, 2 or 3; while it is null, a click
         * only dismisses the dialog.
         */
        private DialogInterface.OnClickListener takePhotoClickListener;
        /**
         * 歌名
         */
        public String name;
        /**
         * 历史最高分
         */
        public int score;
        /**
         * 本次得分
         */
        public int my_score;
        /**
         * 我的排名，0 表示未上榜
         */
        public int my_rank;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTakePhotoClickListener(DialogInterface.OnClickListener listen) {
            this.takePhotoClickListener = listen;
            return this;
        }

        /**
         * A new dialog is built from the current fields on every call.
         */
        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
            // All paddings come from this one value, and pad / 2 gives each button's vertical
            // padding.
            int pad = DisplayUtil.dp2px(context, 16);

            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(pad, pad, pad, pad);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(DisplayUtil.dp2px(context, 8));
            layout.setBackground(bg);

            // A null name shows as empty brackets instead of the text "null".
            layout.addView(text(context, "《" + (name == null ? "" : name) + "》", 18, "#333333"));
            layout.addView(text(context, "本次得分：" + my_score + "分", 16, "#ff6a3d"));
            layout.addView(text(context, "历史最高：" + score + "分", 14, "#666666"));
            // Any rank of zero or below shows the unranked line; for example my_rank 3 shows rank
            // 3 and my_rank 0 shows the unranked text.
            layout.addView(text(context, my_rank > 0 ? "当前排名：第" + my_rank + "名" : "当前排名：未上榜", 14, "#666666"));

            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            buttons.setPadding(0, pad, 0, 0);
            String[] labels = {"再挑战", "分享给朋友", "完成"};
            for (int i = 0; i < labels.length; i++) {
                // The index is 1-based, so label 0 reports 1 and label 2 reports 3; the final
                // local gives each anonymous listener its own value.
                final int which = i + 1;
                TextView button = text(context, labels[i], 15, "#6bc5b8");
                button.setPadding(0, pad / 2, 0, pad / 2);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The field is read at click time, so a listener set after create() still
                        // receives clicks; when a listener is present the dialog is not dismissed
                        // here, and the listener must close it.
                        if (takePhotoClickListener != null) {
                            takePhotoClickListener.onClick(dialog, which);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
                // Width 0 with weight 1 splits the row into three equal parts whatever the label
                // lengths.
                buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            layout.addView(buttons);

            // The content is four fifths of the width DisplayUtil.getWidthInPx returns, e.g. 1080
            // gives 864; the multiply comes before the integer divide.
            int w = DisplayUtil.getWidthInPx(context) * 4 / 5;
            dialog.setContentView(layout, new ViewGroup.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setCancelable(false);
            return dialog;
        }

        /**
         * setTextSize treats the number as sp, while the 6-pixel vertical padding is raw pixels
         * that do not scale with density.
         */
        private static TextView text(Context context, String text, int sp, String color) {
            TextView tv = new TextView(context);
            tv.setText(text);
            tv.setTextSize(sp);
            tv.setTextColor(Color.parseColor(color));
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, 6, 0, 6);
            return tv;
        }
    }
}
