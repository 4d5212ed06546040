/*
 * Builds a result dialog that shows an honor image, a star count, a power cost and accuracy text.
 * create inflates the layout into a CustomDialog only once and wires the ll_failure area and the
 * back text to the listener from setTakePhotoClickListener, with which values 1 and 0. Every
 * create call then refreshes the content from the public fields, so a reused dialog can be updated
 * by changing fields and calling create again. The listener must be set before either control is
 * tapped, since both call it.
 */
package com.alvolio.music.common.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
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


public class ChuangGuanFailureDialog extends Dialog {

    public ChuangGuanFailureDialog(@NonNull Context context) {
        super(context);
    }

    public ChuangGuanFailureDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private Context context;

        private TextView text_tili,text_tili_animation;

        private ImageView image_chicken;

        private ChuangguanStarLayout chuangguan_star;

        private LinearLayout ll_failure,ll_animation,ll_pass_accuracy;

        private TextView tv_my_pass_accuracy,tv_pass_accuracy;

        public float starNum;

        public int power;

        public String honorCode;

        public int honorType;

        public int accuracy;

        public int pass_accuracy;

        private DialogInterface.OnClickListener chuangguanClickListener;

        /**
         * Makes taps on ll_failure during the 500 ms animation do nothing; it is set back to true
         * when the delayed callback runs.
         */
        private boolean right_enable = true;
        /**
         * Handler() binds to the looper of the thread that builds this Builder, so the delayed
         * callback runs there, and that thread needs a looper, normally the main thread.
         */
        private Handler handler = new Handler();
        /**
         * Created by the first create call and reused by later ones.
         */
        CustomDialog dialog;

        /**
         * Chooses in create between the accuracy comparison and the plain failure line.
         */
        public boolean isShowPass = false;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTakePhotoClickListener(DialogInterface.OnClickListener chuangguanClickListener) {
            this.chuangguanClickListener = chuangguanClickListener;
            return this;
        }

        public CustomDialog create() {
            if (dialog == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                dialog = new CustomDialog(context, R.style.Dialog);

                final View layout = inflater.inflate(R.layout.dialog_layout_chuangguan_failure, null);

                text_tili = layout.findViewById(R.id.text_tili);
                image_chicken = layout.findViewById(R.id.image_chicken);
                chuangguan_star = layout.findViewById(R.id.chuangguan_star);
                text_tili_animation = layout.findViewById(R.id.text_tili_animation);
                ll_failure = layout.findViewById(R.id.ll_failure);
                ll_animation = layout.findViewById(R.id.ll_animation);
                ll_pass_accuracy = layout.findViewById(R.id.ll_pass_accuracy);
                tv_my_pass_accuracy = layout.findViewById(R.id.tv_my_pass_accuracy);
                tv_pass_accuracy = layout.findViewById(R.id.tv_pass_accuracy);
                ll_failure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (right_enable) {
                            // When the user's current power is below the cost, the listener fires
                            // at once with no animation; for example, user_power 3 with power 5
                            // goes straight to onClick(dialog, 1).
                            if (AppContext.getInstance().getGameBean().user_power < power) {
                                right_enable = true;
                                ll_failure.setEnabled(true);
                                chuangguanClickListener.onClick(dialog, 1);
                            } else {
                                // Otherwise the area is disabled, and the "-power" label slides
                                // down 30 dp while fading out over 500 ms.
                                ll_failure.setEnabled(false);
                                right_enable = false;
                                ll_animation.setVisibility(View.VISIBLE);

                                TranslateAnimation animation = new TranslateAnimation(0, 0, 0, DisplayUtil.dp2px(context, 30));
                                AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                                AnimationSet animationSet = new AnimationSet(true);
                                animationSet.addAnimation(animation);
                                animationSet.addAnimation(alphaAnimation);
                                animationSet.setInterpolator(new DecelerateInterpolator());
                                animationSet.setDuration(500);
                                ll_animation.startAnimation(animationSet);

                                // The delay matches the animation duration, so the label is hidden
                                // and the area re-enabled just as the animation ends, right before
                                // the listener is called.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        right_enable = true;
                                        ll_failure.setEnabled(true);
                                        ll_animation.setVisibility(View.GONE);
                                        chuangguanClickListener.onClick(dialog, 1);
                                    }
                                }, 500);
                            }
                        }
                    }
                });

                TextView text_back = layout.findViewById(R.id.text_back);
                text_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The back text reports which = 0.
                        chuangguanClickListener.onClick(dialog, 0);
                    }
                });

                // The content is as wide as the screen in pixels and fills its parent vertically.
                int w = DisplayUtil.getWidthInPx(context);

                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(w, ViewGroup.LayoutParams.MATCH_PARENT);

                dialog.setContentView(layout, layoutParams);
                dialog.setCancelable(false);
            }

            // The image path is G.APP_ZIP + "cg/" + honorCode + "_2x.png"; with honorCode "h1" the
            // file name is "h1_2x.png". Glide loads it from that file on every create call.
            String file_name = honorCode + "_2x.png";

            File file = new File(G.APP_ZIP + "cg/" + file_name);

            Glide.with(context).load(file).into(image_chicken);

            chuangguan_star.setStarNum(starNum);

            // Both labels show the cost with a minus sign, so power 5 gives "-5".
            text_tili.setText("-" + power);
            text_tili_animation.setText("-" + power);


            // The accuracy row is visible in both branches. With isShowPass it shows the user's
            // accuracy and the required pass accuracy as percentages; otherwise it shows a single
            // fixed line and hides the second text view.
            if (isShowPass) {
                ll_pass_accuracy.setVisibility(View.VISIBLE);

                tv_my_pass_accuracy.setText("正确率：" + accuracy + "%");
                tv_pass_accuracy.setVisibility(View.VISIBLE);
                tv_pass_accuracy.setText("未达到通关" + pass_accuracy + "%准确率");

            } else {
                ll_pass_accuracy.setVisibility(View.VISIBLE);
                tv_my_pass_accuracy.setText("闯关失败");
                tv_pass_accuracy.setVisibility(View.GONE);
            }
            return dialog;
        }
    }
}
