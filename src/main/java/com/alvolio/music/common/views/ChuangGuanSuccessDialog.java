/*
 * Builds a screen-width, non-cancelable result dialog for a cleared stage and fills it from the
 * public fields set on the Builder. Callers assign fields such as starNum, power, gold, honorCode
 * and the pass flags, register a listener, then call create(). The first call inflates the layout
 * and wires the two click targets; every call rewrites the stars, cost, reward, badge image and
 * result text from the current field values. Taps are reported through the listener rather than
 * closing the dialog, so the caller decides when to call dismiss().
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
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.utils.DisplayUtil;

import java.io.File;

public class ChuangGuanSuccessDialog extends Dialog {

    public ChuangGuanSuccessDialog(@NonNull Context context) {
        super(context);
    }

    public ChuangGuanSuccessDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private Context context;
        private DialogInterface.OnClickListener chuangguanClickListener;
        /**
         * Created by the first create() call and reused afterwards, so the same dialog instance
         * and its views are updated in place on later calls.
         */
        public CustomDialog dialog;
        LinearLayout ll_gold;
        LinearLayout ll_animation;
        ImageView image_chicken;
        TextView text_gold;
        TextView text_tili;
        TextView text_tili_animation;
        /**
         * Passed to ChuangguanStarLayout.setStarNum, which reads whole stars and a half star from
         * tenths; for example, 2.5 shows two full stars and one half star.
         */
        public float starNum;
        public int gold;
        public int power = 0;
        public String honorCode;
        public int accuracy = 0;
        public int honorType = 0;
        /**
         * When true, the gold reward row is removed from the layout (GONE, not only invisible).
         */
        public boolean isGone = false;
        public boolean isShowPass = false;
        public int pass_accuracy = 0;
        TextView tv_jieguo;
        public int sort = 0;
        public int max_level = 0;

        ChuangguanStarLayout chuangguan_star;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the click listener for the dialog buttons
         *
         * @param chuangguanClickListener listener called with 1 to continue and 0 to go back
         */
        public Builder setTakePhotoClickListener(DialogInterface.OnClickListener chuangguanClickListener) {

            this.chuangguanClickListener = chuangguanClickListener;
            return this;
        }

        /**
         * Needs create() to have run first, because ll_animation is only looked up there. The
         * overlay is made visible, then slides 30dp down while fading from opaque to transparent
         * over 500ms with one shared decelerating interpolator; no fill-after is set, so when it
         * ends the view returns to its unanimated position and opacity.
         */
        public void startAnimation() {
            ll_animation.setVisibility(View.VISIBLE);

            TranslateAnimation translateAnim = new TranslateAnimation(Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE,
                    0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
                    DisplayUtil.dp2px(context, 30));

            // 渐变透明度动画效果
            AlphaAnimation alphaAnim = new AlphaAnimation(1, 0);

            // 动画集合： 组合动画效果
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(translateAnim);
            set.addAnimation(alphaAnim);
            set.setInterpolator(new DecelerateInterpolator());
            set.setDuration(500);

            // 执行动画效果
            ll_animation.startAnimation(set);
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
                View layout = inflater.inflate(R.layout.dialog_layout_chuangguan_success, null);
                LinearLayout ll_success = ((LinearLayout) layout.findViewById(R.id.ll_success));
                tv_jieguo = (TextView) layout.findViewById(R.id.tv_jieguo);
                chuangguan_star = (ChuangguanStarLayout) layout.findViewById(R.id.chuangguan_star);
                text_tili = (TextView) layout.findViewById(R.id.text_tili);
                image_chicken = (ImageView) layout.findViewById(R.id.image_chicken);
                text_gold = (TextView) layout.findViewById(R.id.text_gold);
                ll_gold = (LinearLayout) layout.findViewById(R.id.ll_gold);

                ll_animation = (LinearLayout) layout.findViewById(R.id.ll_animation);
                text_tili_animation = (TextView) layout.findViewById(R.id.text_tili_animation);

                // Both branches report which 1 to the listener; they differ only in the cost
                // animation. It plays only when sort is at most max_level and the user's stored
                // power is at least power. Example: sort 3, max_level 5, power 2 and user_power 4
                // play the animation, then report 1.
                ll_success.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sort > max_level) {
                            chuangguanClickListener.onClick(dialog, 1);
                        } else {
                            if (AppContext.getInstance().getGameBean().user_power < power) {
                                chuangguanClickListener.onClick(dialog, 1);
                            } else {
                                startAnimation();
                                chuangguanClickListener.onClick(dialog, 1);
                            }

                        }
                    }
                });

                TextView text_back = (TextView) layout.findViewById(R.id.text_back);

                text_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Which 0 marks the back action; the dialog is not dismissed here.
                        chuangguanClickListener.onClick(dialog, 0);
                    }
                });

                int w = DisplayUtil.getWidthInPx(context);

                // set the view layout
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(w, ViewGroup.LayoutParams.MATCH_PARENT);
                dialog.setContentView(layout, layoutParams);

                // The back key and outside touches cannot close the dialog, so it goes away only
                // through dismiss() or the caller's own handling.
                dialog.setCancelable(false);
            }


            // Everything from here runs on each create() call, so changing fields and calling
            // create() again refreshes the dialog already shown.
            chuangguan_star.setStarNum(starNum);

            text_tili.setText("-" + power);
            text_tili_animation.setText("-" + power);

            text_gold.setText("+" + gold);


            // The badge image is read from a local file named after honorCode; for example,
            // honorCode "abc" loads G.APP_ZIP + "cg/abc_2x.png".
            final String file_name = honorCode + "_2x.png";
            final File file = new File(G.APP_ZIP + "cg/" + file_name);

            Glide.with(context).load(file).into(image_chicken);


            if (isGone) {
                ll_gold.setVisibility(View.GONE);
            } else {
                ll_gold.setVisibility(View.VISIBLE);
            }

            // Example: accuracy 92 and pass_accuracy 80 give two lines, one with the achieved
            // percentage and one with the required pass percentage.
            if (isShowPass) {
                tv_jieguo.setText("正确率：" + accuracy + "%\n已达到通关" + pass_accuracy + "%准确率");
            } else {
                tv_jieguo.setText("闯关成功");
            }
            return dialog;
        }


        /**
         * Does nothing before create() or when the dialog is not showing.
         */
        public void dismiss() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
