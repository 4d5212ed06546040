/*
 * Shows a two-button confirmation dialog with a message, an optional tip line, a title and two
 * buttons whose texts the caller may replace. Unlike the pause dialogs it takes no arguments:
 * every string comes from setters, and initView copies the non-empty ones into the views.
 * onCreateView sizes the window by screen width, and click reports the choice along with the
 * caller's tag.
 */
package com.alvolio.music.common.views;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseFragment;
import com.alvolio.music.interfaces.OnClickCancleListener;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.StringUtils;

/***
 * 使用金币的弹框提示
 *
 */
public class DialogFragmentUseGold extends BaseFragment {
    @Bind(R.id.tv_left)
    protected TextView      tv_left;
    @Bind(R.id.tv_right)
    protected TextView      tv_right;
    @Bind(R.id.tv_message)
    protected TextView      tv_message;
    @Bind(R.id.tv_message_tip)
    protected TextView      tv_message_tip;
    @Bind(R.id.text_title)
    protected TextView      text_title;
    /**
     * 消息
     */
    private String  message, messageTip, ok, cancel, title;

    /**
     * tag标识
     */
    private String tag;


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
        // space_30 is applied as horizontal padding on the decor view, for both the fixed-width
        // and the full-width layouts.
        float padding = getResources().getDimension(R.dimen.space_30);
        win.getDecorView().setPadding((int) padding, 0, (int) padding, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        new DisplayUtil(getContext());
        // At 800dp or more of screen width the dialog is fixed at 540dp; narrower screens use
        // full width minus the padding.
        if (DisplayUtil.getWidthInDp(getContext()) >= 800) {
            // For example, at density 2.0 the window is 1080 px wide, while a screen of 799 dp or
            // less falls back to MATCH_PARENT.
            lp.width = (int) (540 * getResources().getDisplayMetrics().density);
        } else {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dialog_fragment_use_gold;
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
        // No fields are read from arguments here, so strings given through the setters are never
        // overwritten.
        needHideToast = false;
    }

    @Override
    public void initView() {
        if (!TextUtils.isEmpty(message)) {
            tv_message.setText(message);
        }
        // The tip line is the only view hidden when its text is empty; the message, button and
        // title views keep their layout defaults instead.
        if (!TextUtils.isEmpty(messageTip)) {
            tv_message_tip.setText(messageTip);
        } else {
            tv_message_tip.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(ok)) {
            tv_right.setText(ok);
        }
        if (!StringUtils.isEmpty(cancel)) {
            tv_left.setText(cancel);
        }
        if (!StringUtils.isEmpty(title)) {
            text_title.setText(title);
        }
    }


    @OnClick(
            {
                    R.id.tv_right, R.id.tv_left
            })
    public void click(View v) {
        switch (v.getId()) {
            // OK notifies first and then dismisses only if the dialog is still visible, so the
            // listener may close the dialog itself; cancel dismisses first and notifies
            // afterwards. Both pass the tag, which is null when setTag was never called.
            case R.id.tv_right:
                if (onClickOkListener != null) {
                    onClickOkListener.onCLickOk(tag);
                }
                if (isVisible()) {
                    dismiss();
                }
                break;
            case R.id.tv_left:
                dismiss();
                if (onClickCancleListener != null) {
                    onClickCancleListener.onClickCancle(tag);
                }
                break;
        }
    }

    /**
     * The setters only store the value, which reaches the screen when initView runs, so calls made
     * after that have no visible effect.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setOk(String ok) {
        this.ok = ok;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns null before binding and after unbind.
     */
    public TextView getTv_left() {
        return tv_left;
    }

    /**
     * Replacing the bound reference changes which view initView writes the cancel text to, and
     * unbind later sets it to null.
     */
    public void setTv_left(TextView tv_left) {
        this.tv_left = tv_left;
    }

    public String getMessageTip() {
        return messageTip;
    }

    public void setMessageTip(String messageTip) {
        this.messageTip = messageTip;
    }

    public void setOnClickOkListener(OnClickOkListener onClickOkListener) {
        this.onClickOkListener = onClickOkListener;
    }

    public void setOnClickCancleListener(OnClickCancleListener onClickCancleListener) {
        this.onClickCancleListener = onClickCancleListener;
    }
}
