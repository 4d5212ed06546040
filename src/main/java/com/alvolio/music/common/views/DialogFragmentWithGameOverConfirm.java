/*
 * A dialog shown after a game stage that asks whether to continue, at a power cost passed in
 * through newInstance. initData reads the cost from the arguments and initView writes it into both
 * labels, so initData has to run first. Back dismisses at once and calls the cancel listener.
 * Restart checks the user's power against the cost, plays a 500 ms slide-and-fade of the cost row,
 * then 700 ms later calls the OK listener and dismisses. The handler and the right_enable flag are
 * shared by click and onDestroyView.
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

import butterknife.Bind;
import butterknife.OnClick;

import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseFragment;
import com.alvolio.music.interfaces.OnClickCancleListener;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.StringUtils;

/**
 * 游戏闯关后 继续弹窗
 */
public class DialogFragmentWithGameOverConfirm extends BaseFragment {
    @Bind(R.id.text_back)
    protected TextView text_back;
    @Bind(R.id.ll_restart)
    LinearLayout ll_restart;
    @Bind(R.id.ll_animation)
    LinearLayout ll_animation;
    @Bind(R.id.tv_power)
    protected TextView tv_power;
    @Bind(R.id.tv_power_animation)
    protected TextView tv_power_animation;
    protected OnClickOkListener onClickOkListener;
    protected OnClickCancleListener onClickCancleListener;
    private String tag;
    private String power;
    /**
     * The cost goes into the arguments bundle, which Android keeps when it recreates the fragment.
     */
    public static DialogFragmentWithGameOverConfirm newInstance(String power) {

        Bundle args = new Bundle();
        args.putString("power",power);
        DialogFragmentWithGameOverConfirm fragment = new DialogFragmentWithGameOverConfirm();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These window settings run before the base class inflates the layout.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置无标题
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialogAnim;// 弹出dialog的动画效果
        Window win = getDialog().getWindow();

        // 左右留出边距
        win.getDecorView().setPadding((int)getResources().getDimension(R.dimen.space_30), 0, (int)getResources().getDimension(R.dimen.space_30), 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        new DisplayUtil(getContext());
        int dpWidth = DisplayUtil.getWidthInDp(getContext());
        // 宽屏设备使用固定宽度，其余撑满
        if(dpWidth>=800) {
            lp.width = (int) (540 * getResources().getDisplayMetrics().density);
        }else{
            lp.width= ViewGroup.LayoutParams.MATCH_PARENT;
        }
        lp.height= WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    @Override
    public int getLayoutId() {
        return R.layout.dialog_layout_game_over;
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onDestroyView() {
        // Dropping pending callbacks means a restart still in its delay never calls the OK
        // listener or touches ll_animation. Resetting the flag lets the same instance accept
        // restart again.
        handler.removeCallbacksAndMessages(null);
        right_enable = true;
        super.onDestroyView();
    }

    @Override
    public void initData() {
        // This expects the fragment to have been built through newInstance, so that the arguments
        // bundle exists.
        power = getArguments().getString("power");
    }

    @Override
    public void initView() {
        // With power "5", both labels read "-5". A null or empty cost leaves the layout's own text
        // in place.
        if(!TextUtils.isEmpty(power)){
            tv_power.setText("-"+power);
            tv_power_animation.setText("-"+power);
        }
        ll_animation.setVisibility(View.GONE);
    }

    private Handler handler=new Handler();
    /**
     * Guards against a second restart while the 700 ms delay is pending; it is cleared inside the
     * delayed callback, or in onDestroyView when the view goes before that callback runs.
     */
    private boolean right_enable=true;
    @OnClick({R.id.text_back,R.id.ll_restart})
    public void click(View view){
        switch (view.getId()){
            case R.id.text_back:
                // Dismiss is requested before the cancel listener runs, and the listener gets the
                // tag set through setTag.
                dismiss();
                if(onClickCancleListener!=null)onClickCancleListener.onClickCancle(tag);
                break;
            case R.id.ll_restart:
                if(right_enable){

                    // If user_power is 3 and the cost is "5", then 3 < 5, so the toast shows and
                    // the flag stays true, letting a later tap try again.
                    if(AppContext.getInstance().getGameBean().user_power<StringUtils.parseInt(power)){
                        showToast("体力不足");
                        return;
                    }
                    // The flag is cleared before the animation starts, so taps during the 700 ms
                    // wait are ignored.
                    right_enable=false;
                    ll_animation.setVisibility(View.VISIBLE);
                    // The row moves 30 dp down while its alpha goes from 1 to 0 over 500 ms. The
                    // 700 ms delay leaves 200 ms after the animation before the callback runs.
                    TranslateAnimation animation=new TranslateAnimation(0,0,0, DisplayUtil.dp2px(getContext(),30));
                    AlphaAnimation alphaAnimation=new AlphaAnimation(1,0);
                    AnimationSet animationSet=new AnimationSet(true);
                    animationSet.addAnimation(animation);
                    animationSet.addAnimation(alphaAnimation);
                    animationSet.setInterpolator(new DecelerateInterpolator());
                    animationSet.setDuration(500);
                    ll_animation.startAnimation(animationSet);
                    // 动画结束后再回调并关闭弹窗
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            right_enable=true;
                            ll_animation.setVisibility(View.GONE);
                            // The OK listener runs before the dismiss, while the dialog is still
                            // showing.
                            if(onClickOkListener!=null)onClickOkListener.onCLickOk(tag);
                            // A dialog closed during the delay has dropped this callback in
                            // onDestroyView; dismiss runs only if the dialog is still visible.
                            if(isVisible()){
                                dismiss();
                            }
                        }
                    },700);
                }

                break;
        }
    }

    /**
     * This tag goes back to both listeners and is separate from the tag the fragment returns from
     * getTag().
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getPower() {
        return power;
    }

    /**
     * initData overwrites this field from the arguments, so a value set before that call is
     * replaced.
     */
    public void setPower(String power) {
        this.power = power;
    }

    public void setOnClickOkListener(OnClickOkListener onClickOkListener) {
        this.onClickOkListener = onClickOkListener;
    }

    public void setOnClickCancleListener(OnClickCancleListener onClickCancleListener) {
        this.onClickCancleListener = onClickCancleListener;
    }
}
