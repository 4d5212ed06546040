/*
 * Shows a pause confirmation that charges a power cost before confirming. The cost comes from the
 * second newInstance argument or from setPower, and is shown as "-cost" in two labels. Tapping OK
 * compares it with the user's current power from AppContext and either shows a toast or plays a
 * short fall-and-fade animation of the cost label. After a delay it then notifies the OK listener
 * and dismisses, and the right_enable flag and the shared Handler tie the tap, the delayed
 * runnable and onDestroyView together.
 */
package com.alvolio.music.common.views;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseFragment;
import com.alvolio.music.interfaces.OnClickCancleListener;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.StringUtils;

/***
 * 钢琴大师暂停框
 *
 */
public class DialogFragmentPainoMasterWithPauseConfirm2 extends BaseFragment {
    @Bind(R.id.tv_left)
    protected TextView      tv_left;
    @Bind(R.id.tv_right)
    protected TextView      tv_right;

    @Bind(R.id.ll_right)
    protected LinearLayout  ll_right;
    @Bind(R.id.tv_message)
    protected TextView      tv_message;
    @Bind(R.id.text_power_animation)
    protected TextView      text_power_animation;
    @Bind(R.id.tv_power)
    protected TextView      tv_power;
    @Bind(R.id.text_title)
    protected TextView      text_title;
    @Bind(R.id.ll_animation)
    protected LinearLayout  ll_animation;
    /**
     * 消息
     */
    private String  message;
    /**
     * 体力
     */
    private String  power;
    /**
     * 左侧按钮文字
     */
    private String left_message;
    /**
     * 右侧按钮文字
     */
    private String right_message;

    /**
     * tag标识
     */
    private String tag;
    /**
     * Posts the delayed OK runnable; onDestroyView clears everything queued on it.
     */
    private Handler handler = new Handler();

    /**
     * Requires at least one string for message[0]. A second string becomes the power cost, e.g.
     * newInstance(text, "5") stores "5" under "power".
     */
    public static DialogFragmentPainoMasterWithPauseConfirm2 newInstance(String... message) {
        Bundle args = new Bundle();
        args.putString("message", message[0]);
        if (message.length > 1) {
            args.putString("power", message[1]);
        }
        DialogFragmentPainoMasterWithPauseConfirm2 fragment = new DialogFragmentPainoMasterWithPauseConfirm2();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 点击回调
     */
    protected OnClickOkListener onClickOkListener;
    protected OnClickCancleListener onClickCancleListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialogAnim;
        Window win = getDialog().getWindow();
        float padding = getResources().getDimension(R.dimen.space_131);
        win.getDecorView().setPadding((int) padding, 0, (int) padding, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width =  WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dialog_paino_master_with_pause_confirm2;
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void onDestroyView() {
        // Dropping the pending runnable keeps it from touching ll_animation after the view is
        // gone. It also means the OK listener is never called if the dialog is torn down within
        // 600 ms of the tap.
        handler.removeCallbacksAndMessages(null);
        right_enable = true;
        super.onDestroyView();
    }

    @Override
    public void initData() {
        message = getArguments().getString("message");
        // power is replaced only when the key exists, so with a one-argument newInstance a value
        // from setPower is kept. message, by contrast, is always overwritten here.
        if (getArguments().containsKey("power")) {
            power = getArguments().getString("power");
        }
        needHideToast = false;
    }

    @Override
    public void initView() {
        if (!TextUtils.isEmpty(message)) {
            tv_message.setText(message);
        }
        if (!TextUtils.isEmpty(right_message)) {
            tv_right.setText(right_message);
        }
        if (!TextUtils.isEmpty(left_message)) {
            tv_left.setText(left_message);
        }
        if (!TextUtils.isEmpty(power)) {
            // Both labels get the same text, e.g. power "5" shows as "-5".
            text_power_animation.setText("-" + power);
            tv_power.setText("-" + power);
        }
        // The toast is created each time initView runs, and click shows it when power falls short.
        power_toast = CustomToast.getToast(getContext(), "体力不足哟!");
    }
    private Toast power_toast;
    /**
     * Guards OK against repeat taps while the cost animation plays; reset inside the delayed
     * runnable, or in onDestroyView when the view goes before that runnable runs.
     */
    private boolean right_enable = true;

    @OnClick(
            {
                    R.id.tv_left, R.id.ll_right
            })
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                dismiss();
                if (onClickCancleListener != null) {
                    onClickCancleListener.onClickCancle(tag);
                }
                break;
            case R.id.ll_right:
                // The check lets equal values pass: with user_power 5 and power "5" the cost is
                // accepted, while with user_power 3 it is refused and only the toast appears. The
                // cost is parsed from the string on every tap, so a setPower call after initView
                // changes the check but not the labels.
                if (right_enable) {
                    //进行体力值判断
                    if (AppContext.getInstance().getGameBean().user_power < StringUtils.parseInt(power)) {
                        power_toast.show();
                    } else {
                        right_enable = false;
                        //播放动画
                        ll_animation.setVisibility(View.VISIBLE);
                        // Moves the cost label down by 30 dp, converted to pixels for the current
                        // screen, while fading it from opaque to transparent. The shared
                        // interpolator decelerates both over 500 ms, and fillAfter keeps the label
                        // at its end state until the runnable hides it.
                        TranslateAnimation animation = new TranslateAnimation(0, 0, 0f, DisplayUtil.dp2px(getContext(), 30f));//位移动画
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0);
                        AnimationSet animationSet = new AnimationSet(true);
                        animationSet.addAnimation(animation);
                        animationSet.addAnimation(alphaAnimation);
                        animationSet.setInterpolator(new DecelerateInterpolator());
                        animationSet.setDuration(500);
                        animationSet.setFillAfter(true);
                        ll_animation.startAnimation(animationSet);
                        // The 600 ms delay lets the 500 ms animation finish, with 100 ms to spare,
                        // before the listener runs and the dialog closes.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                right_enable = true;
                                ll_animation.setVisibility(View.GONE);
                                if (onClickOkListener != null) {
                                    onClickOkListener.onCLickOk(tag);
                                }
                                // The OK listener runs before the dismiss, and the isVisible check
                                // skips dismiss when the listener or something else has already
                                // hidden the dialog.
                                if (isVisible()) {
                                    dismiss();
                                }
                            }
                        }, 600);
                    }
                }

                break;
        }
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setOnClickOkListener(OnClickOkListener onClickOkListener) {
        this.onClickOkListener = onClickOkListener;
    }

    public void setOnClickCancleListener(OnClickCancleListener onClickCancleListener) {
        this.onClickCancleListener = onClickCancleListener;
    }
}
