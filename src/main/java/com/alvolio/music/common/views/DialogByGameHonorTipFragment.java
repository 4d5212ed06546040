/*
 * Shows a dialog listing game honor tips through GameHonorTipAdapter, with the message placed in
 * one of two text views and an image button to close it. Callers set the rows, the message and a
 * type before it is shown. initData wraps the rows in the adapter, and initView attaches the
 * adapter and uses the type to decide which text view carries the message and which is hidden.
 * Window setup and close handling follow the same pattern as the other dialogs in this package.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseFragment;
import com.alvolio.music.modules.pk.adapter.GameHonorTipAdapter;
import com.alvolio.music.modules.pk.bean.GameHonorTipBean;
import com.alvolio.music.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class DialogByGameHonorTipFragment extends BaseFragment {

    private OnSingleConfirmClickListener onSingleConfirmClickListener;
    private String message;
    @Bind(R.id.tv_message)
    TextView tv_message;

    @Bind(R.id.tv_message_top)
    TextView tv_message_top;

    private GameHonorTipAdapter adapter;
    private List<GameHonorTipBean> honorTipBeans;
    @Bind(R.id.list_tip)
    ListView list_tip;

    @Bind(R.id.img_sign_in_close)
    ImageView img_sign_in_close;

    /**
     * A value of 1 puts the message in tv_message and 2 puts it in tv_message_top. Any other
     * value, including the default 0, leaves both views as the layout defines them and the message
     * unshown.
     */
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<GameHonorTipBean> getHonorTipBeans() {
        return honorTipBeans;
    }

    public void setHonorTipBeans(List<GameHonorTipBean> honorTipBeans) {
        this.honorTipBeans = honorTipBeans;
    }

    /**
     * Only message[0] goes into the arguments, and at least one string must be passed; initView
     * shows the field set by setMessage instead.
     */
    public static DialogByGameHonorTipFragment newInstance(String... message) {
        Bundle args = new Bundle();
        args.putString("message", message[0]);
        DialogByGameHonorTipFragment fragment = new DialogByGameHonorTipFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialogAnim;
        Window win = getDialog().getWindow();
        win.getDecorView().setPadding((int) getResources().getDimension(R.dimen.space_30), 0, (int) getResources().getDimension(R.dimen.space_30), 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        DisplayUtil mDisplayUtil = new DisplayUtil(getContext());
        // A value of 800 or more from getWidthInDp gives a fixed 540-pixel width; anything smaller
        // fills the screen width.
        if (mDisplayUtil.getWidthInDp(getContext()) >= 800) {
            lp.width = 540;
        } else {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dialog_by_game_honor_tip_1;
    }

    @Override
    public void initEvent() {
        img_sign_in_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void initData() {
        // Falls back to an empty list so the adapter is never built on null.
        if (honorTipBeans == null) {
            honorTipBeans = new ArrayList<>();
        }
        adapter = new GameHonorTipAdapter(honorTipBeans, getContext());
    }

    @Override
    public void initView() {
        // The adapter is attached even when no message is shown.
        list_tip.setAdapter(adapter);
        if (!TextUtils.isEmpty(message)) {
            // Exactly one of the two views is made visible and the other gone. For example, type 2
            // with message "x" shows "x" in tv_message_top and hides tv_message.
            if (type == 1) {
                tv_message.setText(message);
                tv_message.setVisibility(View.VISIBLE);
                tv_message_top.setVisibility(View.GONE);
            } else if (type == 2) {
                tv_message_top.setText(message);
                tv_message_top.setVisibility(View.VISIBLE);
                tv_message.setVisibility(View.GONE);
            }
        }
    }

    public void setOnSingleConfirmClickListener(OnSingleConfirmClickListener onSingleConfirmClickListener) {
        this.onSingleConfirmClickListener = onSingleConfirmClickListener;
    }


    public interface OnSingleConfirmClickListener {
        void onConfirmClick(String tag);
    }
}
