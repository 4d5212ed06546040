/*
 * Displays a two-button pause dialog whose message, button labels and title come only from
 * setters, because initData reads nothing and there is no factory method. initView copies each
 * non-empty value into its view and otherwise leaves the layout's text. The right button reports
 * OK and then closes the dialog. The left one closes it and then reports cancel. Both pass the
 * string given to setTag.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseFragment;
import com.alvolio.music.interfaces.OnClickCancleListener;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.StringUtils;

public class DialogFragmentWithPuzzlePause extends BaseFragment {

    @Bind(R.id.tv_left)
    protected TextView tv_left;
    @Bind(R.id.tv_right)
    protected TextView tv_right;
    @Bind(R.id.tv_message)
    protected TextView tv_message;

    @Bind(R.id.text_title)
    protected TextView text_title;

    protected OnClickOkListener onClickOkListener;
    protected OnClickCancleListener onClickCancleListener;


    private String message;
    private String ok;
    private String cancel;
    private String title;
    private String tag;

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
        // 800dp and wider gives a fixed 540dp window; otherwise it matches the parent width
        // minus the side padding.
        if (displayUtil.getWidthInDp(getContext())>=800){
            // At a density of 2.0 this gives 1080 pixels.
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
        return R.layout.fragment_dialog_fragment_with_puzzle_pause;
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // The setter values are read only here, so values set after initView runs never reach the
        // views; a null or empty value leaves the layout's default text.
        if (!TextUtils.isEmpty(message)) {
            tv_message.setText(message);
        }

        if (!StringUtils.isEmpty(ok)){
            tv_right.setText(ok);
        }
        if (!StringUtils.isEmpty(cancel)){
            tv_left.setText(cancel);
        }
        if (!StringUtils.isEmpty(title)){
            text_title.setText(title);
        }
    }


    @OnClick({R.id.tv_right, R.id.tv_left})
    public void click(View v) {

        switch (v.getId()) {
            case R.id.tv_right:
                // The OK listener runs first, while the dialog is still showing; the isVisible
                // check then skips dismiss when the dialog is no longer visible.
                if (onClickOkListener != null) {
                    onClickOkListener.onCLickOk(tag);
                }
                if (isVisible()){
                    this.dismiss();
                }

                break;
            case R.id.tv_left:
                // The order is the reverse of the OK branch: the dialog is dismissed before the
                // cancel listener is told.
                this.dismiss();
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
     * Separate from the fragment tag used when showing; only this value is passed to the
     * listeners.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }


    /**
     * Label for the right button; null or empty keeps the layout's text.
     */
    public void setOk(String ok) {
        this.ok = ok;
    }

    /**
     * Label for the left button; null or empty keeps the layout's text.
     */
    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOnClickOkListener(OnClickOkListener onClickOkListener) {
        this.onClickOkListener = onClickOkListener;
    }

    public void setOnClickCancleListener(OnClickCancleListener onClickCancleListener) {
        this.onClickCancleListener = onClickCancleListener;
    }
}
