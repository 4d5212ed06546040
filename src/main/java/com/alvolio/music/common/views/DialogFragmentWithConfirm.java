/*
 * Shows a confirm dialog with a title, a message and two buttons, configured through setters
 * before the view is built. onCreateView removes the title bar and background, pads the window,
 * and picks its width from the screen width in dp before handing off to the base class. initView
 * copies only non-empty texts into the views, and click hands the stored tag to the ok or cancel
 * listener and closes the dialog.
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

public class DialogFragmentWithConfirm extends BaseFragment {

    @Bind(R.id.tv_left)
    protected TextView tv_left;
    @Bind(R.id.tv_right)
    protected TextView tv_right;
    @Bind(R.id.tv_message)
    protected TextView tv_message;
    @Bind(R.id.text_title)
    protected TextView text_title;
    /**
     * Both listeners are optional; click checks each for null before calling it.
     */
    protected OnClickOkListener onClickOkListener;
    protected OnClickCancleListener onClickCancleListener;

    private String message;
    private String tag;
    private String ok;
    private String cancel;
    private String title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // These flags are set before the base class provides content, since requestWindowFeature
        // has no effect once the dialog's content view exists.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialogAnim;
        Window win = getDialog().getWindow();
        win.getDecorView().setPadding((int) getResources().getDimension(R.dimen.space_30), 0,
                (int) getResources().getDimension(R.dimen.space_30), 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        DisplayUtil displayUtil = new DisplayUtil(getContext());
        int dp = displayUtil.getWidthInDp(getContext());
        // On screens 800dp wide or more the width is fixed at 540dp; narrower screens fill
        // the width.
        if (dp >= 800) {
            // Density converts dp to pixels: at density 3.0 the width is 1620 px, and the cast
            // drops any fraction.
            lp.width = (int) (540 * getResources().getDisplayMetrics().density);
        } else {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        }

        // Height wraps the content, so a long message makes a taller dialog.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dialog_fragment_with_confirm;
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // null and empty strings are skipped alike, keeping the layout's default text.
        if (!TextUtils.isEmpty(message)) {
            tv_message.setText(message);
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
        // Ok calls its listener before dismissing and dismisses only while isVisible is true;
        // cancel dismisses first, so its listener runs after the close has begun.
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

    /**
     * The tag is the only value passed to either listener.
     */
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
     * A replaced listener applies from the next tap on; with null, ok simply closes the dialog.
     */
    public void setOnClickOkListener(OnClickOkListener onClickOkListener) {
        this.onClickOkListener = onClickOkListener;
    }

    public void setOnClickCancleListener(OnClickCancleListener onClickCancleListener) {
        this.onClickCancleListener = onClickCancleListener;
    }
}
