/*
 * Shows a confirmation dialog that charges a power cost. The message and cost come from
 * newInstance arguments or setters, and initView writes them into the bound views. The right
 * button compares the cost with AppContext's user_power before it plays a short spend animation.
 * The OK listener runs only after a 700 ms delay on the fragment's handler, and onDestroyView
 * cancels that pending callback and resets the repeat-tap guard. The left button dismisses at once
 * and reports cancel, and both listeners receive the string set through setTag.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseFragment;
import com.alvolio.music.interfaces.OnClickCancleListener;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.StringUtils;

public class DialogFragmentWithPowerConfirm extends BaseFragment {

    @Bind(R.id.tv_left)
    protected TextView tv_left;
    @Bind(R.id.tv_right)
    protected TextView tv_right;
    @Bind(R.id.ll_right)
    protected LinearLayout ll_right;
    @Bind(R.id.ll_animation)
    protected LinearLayout ll_animation;
    @Bind(R.id.tv_message)
    protected TextView tv_message;
    @Bind(R.id.image_xin)
    protected ImageView image_xin;
    @Bind(R.id.text_title)
    protected TextView text_title;
    @Bind(R.id.tv_power)
    protected TextView tv_power;//体力
    @Bind(R.id.text_power_animation)
    protected TextView text_power_animation;


    protected OnClickOkListener onClickOkListener;
    protected OnClickCancleListener onClickCancleListener;


    private String message;
    private String left_message;
    private String right_message;
    private String power;
    private String tag;
    private String showWhere;//显示在界面不同地方
    private boolean isXinGone=false;
    /**
     * Created with the looper of the thread that constructs the fragment; onDestroyView clears
     * everything posted to it.
     */
    private Handler handler = new Handler();

    /**
     * The first argument is the message and is required; a second argument, if given, is the power
     * cost as text, as in newInstance("Start?", "5"). Any further arguments are ignored.
     */
    public static DialogFragmentWithPowerConfirm newInstance(String... message) {
        Bundle args = new Bundle();
        args.putString("message", message[0]);
        if (message.length > 1) {
            args.putString("power", message[1]);
        }
        DialogFragmentWithPowerConfirm fragment = new DialogFragmentWithPowerConfirm();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //主要目的为了去除布局根节点外面的灰色阴影
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialogAnim;
        //设置左右边距
        Window win = getDialog().getWindow();
        win.getDecorView().setPadding((int) getResources().getDimension(R.dimen.space_30), 0, (int) getResources().getDimension(R.dimen.space_30), 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        DisplayUtil displayUtil = new DisplayUtil(getContext());
        // Wide screens (800dp or more) get a fixed width of 540dp, turned into pixels since
        // WindowManager widths are pixels; narrower screens fill the width minus the decor padding.
        if (displayUtil.getWidthInDp(getContext())>=800){
            // For a density of 2.0 this gives 540 * 2.0 = 1080 pixels.
            lp.width= (int) (540 * getResources().getDisplayMetrics().density);
        }else {
            lp.width=LinearLayout.LayoutParams.MATCH_PARENT;
        }

        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dialog_with_power_confirm;
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onDestroyView() {
        // Passing null removes every pending runnable, so the delayed OK callback never fires once
        // the view is destroyed and cannot run against a destroyed view.
        handler.removeCallbacksAndMessages(null);
        right_enable = true;
        super.onDestroyView();
    }

    @Override
    public void initData() {
        message = getArguments().getString("message");
        // The current field value is the default, so a cost passed to setPower survives when the
        // arguments carry no "power" key, and a "power" argument overrides it.
        power = getArguments().getString("power", power);
        needHideToast = false;
    }

    @Override
    public void initView() {
        // The setter values are read only here, so setXinGone, setLeftText and setRightText take
        // effect only if called before initView runs; a null or empty string keeps the layout's
        // default text.
        if (isXinGone){
            image_xin.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(message)) {
            tv_message.setText(message);
        }
        if (!TextUtils.isEmpty(power)) {
            // A cost of "5" shows as "-5", both here and on the animated label below.
            tv_power.setText("-"+power);
        }
        if (!TextUtils.isEmpty(right_message)) {
            tv_right.setText(right_message);
        }

        if (!TextUtils.isEmpty(left_message)) {
            tv_left.setText(left_message);
        }

        if (!TextUtils.isEmpty(power)) {
            text_power_animation.setText("-"+power);
        }

        // The animated label stays hidden until the right button starts the spend animation.
        ll_animation.setVisibility(View.GONE);



    }


    /**
     * Guards against repeat taps while the spend animation runs; it is reset in the delayed
     * callback, or in onDestroyView when the view goes before that callback runs.
     */
    private boolean right_enable=true;
    @OnClick({R.id.tv_left, R.id.ll_right})
    public void click(View v) {

        switch (v.getId()) {
            case R.id.tv_left:
                // Dismisses before notifying, so the cancel listener runs with the dialog already
                // closing.
                this.dismissAllowingStateLoss();
                if (onClickCancleListener != null) {
                    onClickCancleListener.onClickCancle(tag);
                }
                break;
            case R.id.ll_right:
                if (right_enable){
                    // The text cost is parsed with StringUtils.parseInt; for example, power "5"
                    // against a user_power of 3 gives 3 < 5, so the toast shows and neither the
                    // animation nor the OK callback happens.
                    if (AppContext.getInstance().getGameBean().user_power< StringUtils.parseInt(power)){
                        showToast("体力不足哟！");
                        // With no showWhere set, the dialog closes after the warning; with one
                        // set, it stays open and the button stays enabled.
                        if (StringUtils.isEmpty(showWhere)){
                            this.dismiss();
                        }
                        break;
                    }
                    // Cleared before the animation starts, so taps during the next 700 ms are
                    // ignored until the delayed callback sets it back.
                    right_enable=false;
                    ll_animation.setVisibility(View.VISIBLE);
                    // Slides the label 30dp down while its alpha fades from 1 to 0;
                    // AnimationSet(true) makes both share the decelerate interpolator, and
                    // setDuration on the set gives both 500 ms.
                    TranslateAnimation animation=new TranslateAnimation(0,0,0, DisplayUtil.dp2px(getContext(),30));
                    AlphaAnimation alphaAnimation=new AlphaAnimation(1,0);
                    AnimationSet animationSet=new AnimationSet(true);
                    animationSet.addAnimation(animation);
                    animationSet.addAnimation(alphaAnimation);
                    animationSet.setInterpolator(new DecelerateInterpolator());
                    animationSet.setDuration(500);
                    ll_animation.startAnimation(animationSet);
                    // A delay of 700 ms leaves 200 ms after the 500 ms animation ends before the
                    // OK listener runs.
                    handler.postDelayed(new Runnable() {//动画播放后延时回调并关闭对话框
                        @Override
                        public void run() {
                            right_enable=true;
                            ll_animation.setVisibility(View.GONE);
                            if (onClickOkListener != null) {
                                onClickOkListener.onCLickOk(tag);
                            }
                            // The dismiss is skipped when the dialog is no longer visible by the
                            // time the callback runs.
                            if (isVisible()){
                                DialogFragmentWithPowerConfirm.this.dismissAllowingStateLoss();
                            }

                        }
                    },700);



                }


                break;
        }

    }



    public void setMessage(String message) {
        this.message = message;
    }

    public void setRightText(String message) {
        this.right_message = message;
    }

    public void setXinGone(boolean xinGone) {
        isXinGone = xinGone;
    }

    public void setLeftText(String message) {
        this.left_message = message;
    }


    /**
     * This field is separate from the fragment tag given when the dialog is shown; only this value
     * reaches the listeners.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getPower() {
        return power;
    }

    /**
     * Also serves as the fallback in initData when the arguments have no "power" key.
     */
    public void setPower(String power) {
        this.power = power;
    }

    public String getShowWhere() {
        return showWhere;
    }

    /**
     * A non-empty value keeps the dialog open when the power check fails.
     */
    public void setShowWhere(String showWhere) {
        this.showWhere = showWhere;
    }

    public void setOnClickOkListener(OnClickOkListener onClickOkListener) {
        this.onClickOkListener = onClickOkListener;
    }

    public void setOnClickCancleListener(OnClickCancleListener onClickCancleListener) {
        this.onClickCancleListener = onClickCancleListener;
    }


}
