/*
 * Shows a dialog with a title, message, optional tip and two buttons, whose texts and tag are set
 * through setters before the view is built. onCreateView styles the dialog window and then hands
 * off to the base class. initView copies each non-empty text into its view, keeps the layout's
 * text otherwise, and hides the tip when none is given. Taps on either button reach click, which
 * passes the stored tag to the ok or cancel listener and closes the dialog; the text setters
 * change only fields, so calls made after initView do not change what is shown.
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

public class DialogFragmentUseGoldForPanioMaster extends BaseFragment {

    @Bind(R.id.tv_left)
    protected TextView tv_left;
    @Bind(R.id.tv_right)
    protected TextView tv_right;
    @Bind(R.id.tv_message)
    protected TextView tv_message;
    @Bind(R.id.tv_message_tip)
    protected TextView tv_message_tip;
    @Bind(R.id.text_title)
    protected TextView text_title;
    protected OnClickOkListener onClickOkListener;
    protected OnClickCancleListener onClickCancleListener;

    /**
     * message, messageTip, ok, cancel and title are read once by initView; null or empty keeps the
     * layout's text, except that an empty messageTip hides the tip view.
     */
    private String message;
    private String messageTip;
    /**
     * Handed unchanged to the ok or cancel listener; it stays null unless setTag was called.
     */
    private String tag;
    private String ok;
    private String cancel;
    private String title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Window setup happens here, before the base class supplies the content, because
        // requestWindowFeature only takes effect before the dialog's content is set; the
        // transparent background leaves the layout to draw its own shape.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialogAnim;
        Window win = getDialog().getWindow();
        // The decor view gets space_30 padding on the left and right and none at the top or
        // bottom.
        win.getDecorView().setPadding((int) getResources().getDimension(R.dimen.space_30), 0,
                (int) getResources().getDimension(R.dimen.space_30), 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        int height = DisplayUtil.getHeightInPx(getContext());
        lp.width = height;
        // Height wraps the content, so the dialog grows with the message and tip.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dialog_fragment_use_gold_for_panio_master;
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // TextUtils.isEmpty treats null and "" alike, so an unset message leaves the layout's text
        // in place.
        if (!TextUtils.isEmpty(message)) {
            tv_message.setText(message);
        }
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

    @OnClick({R.id.tv_right, R.id.tv_left})
    public void click(View v) {
        // Ok notifies its listener before dismissing and dismisses only while the fragment is
        // visible; cancel dismisses first and then notifies. Any other id does nothing.
        switch (v.getId()) {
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

    public TextView getTv_left() {
        return tv_left;
    }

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
