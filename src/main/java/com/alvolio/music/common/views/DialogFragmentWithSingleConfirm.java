/*
 * Shows a message with an optional hint and a single confirm button, with all three texts passed
 * as newInstance arguments and read back in initData. initView shows each non-empty value, and a
 * confirm tap calls the registered listener with the fragment's own tag. The dialog does not close
 * itself on confirm, so closing is left to the listener. updateMessage can change the text while
 * the view is shown.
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

import com.alvolio.music.R;
import com.alvolio.music.base.BaseFragment;
import com.alvolio.music.utils.DisplayUtil;

public class DialogFragmentWithSingleConfirm extends BaseFragment {

    private String message;
    private String hint;
    private String confirm;

    @Bind(R.id.tv_confirm)
    TextView tv_confirm;
    @Bind(R.id.tv_message)
    TextView tv_message;
    @Bind(R.id.tv_hint)
    TextView tv_hint;
    private OnSingleConfirmClickListener onSingleConfirmClickListener;

    /**
     * Arguments go by position: message, then hint, then confirm label, as in newInstance("Saved",
     * "Tap to continue", "OK"). Trailing ones left out are simply absent from the bundle.
     */
    public static DialogFragmentWithSingleConfirm newInstance(String... message) {
        Bundle args = new Bundle();
        args.putString("message", message[0]);
        if (message.length > 1) {
            args.putString("hint", message[1]);
        }

        if (message.length > 2) {
            args.putString("confirm", message[2]);
        }
        DialogFragmentWithSingleConfirm fragment = new DialogFragmentWithSingleConfirm();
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
        // At a density of 2.0 the fixed width is 540 * 2.0 = 1080 pixels; narrower screens match
        // the parent width less the side padding.
        if (displayUtil.getWidthInDp(getContext())>=800){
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
        return R.layout.fragment_dialog_fragment_with_single_confirm;
    }

    @Override
    public void initEvent() {
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSingleConfirmClickListener != null) {
                    // getTag returns the tag the fragment was added with when shown; nothing here
                    // dismisses the dialog.
                    onSingleConfirmClickListener.onConfirmClick(getTag());
                }
            }
        });
    }

    @Override
    public void initData() {
        message = getArguments().getString("message");
        // A key left out by newInstance reads back as null, which initView treats the same as
        // empty.
        hint = getArguments().getString("hint");
        confirm = getArguments().getString("confirm");
    }

    @Override
    public void initView() {
        if (!TextUtils.isEmpty(message)) {
            tv_message.setText(message);
        }

        if (!TextUtils.isEmpty(hint)) {
            tv_hint.setText(hint);
        }

        if (!TextUtils.isEmpty(confirm)) {
            tv_confirm.setText(confirm);
        }
    }

    /**
     * Writes straight to the bound view, so call it only while the view is bound, after binding
     * and before unbind clears tv_message.
     */
    public void updateMessage(String message) {
        tv_message.setText(message);
    }


    public void setOnSingleConfirmClickListener(OnSingleConfirmClickListener onSingleConfirmClickListener) {
        this.onSingleConfirmClickListener = onSingleConfirmClickListener;
    }

    /**
     * Receives the fragment's tag, letting the caller tell which shown dialog was confirmed.
     */
    public interface OnSingleConfirmClickListener {
        void onConfirmClick(String tag);
    }
}
