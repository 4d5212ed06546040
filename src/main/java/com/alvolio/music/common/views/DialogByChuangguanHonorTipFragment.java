/*
 * Shows a dialog with a message and a list of honor tips fed by ChuangguanHonorTipAdapter, closed
 * by an image button. Callers create it with newInstance, then supply the displayed text through
 * setMessage and the rows through setHonorTipBeans before it is shown. initData wraps the rows in
 * the adapter, and initView attaches the adapter and sets the text. The window sizing matches the
 * other dialogs in this package.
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
import com.alvolio.music.modules.pk.adapter.ChuangguanHonorTipAdapter;
import com.alvolio.music.modules.pk.bean.ChuangGuanHonorTipBean;
import com.alvolio.music.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class DialogByChuangguanHonorTipFragment extends BaseFragment {

    private OnSingleConfirmClickListener onSingleConfirmClickListener;
    /**
     * The text shown comes from this field, filled by setMessage; initView does not read the
     * arguments stored by newInstance.
     */
    private String message;
    @Bind(R.id.tv_message)
    TextView tv_message;

    private ChuangguanHonorTipAdapter adapter;
    private List<ChuangGuanHonorTipBean> honorTipBeans;
    @Bind(R.id.list_tip)
    ListView list_tip;

    @Bind(R.id.img_sign_in_close)
    ImageView img_sign_in_close;


    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ChuangGuanHonorTipBean> getHonorTipBeans() {
        return honorTipBeans;
    }

    /**
     * Takes effect only if called before initData; a null or unset list becomes an empty one
     * there.
     */
    public void setHonorTipBeans(List<ChuangGuanHonorTipBean> honorTipBeans) {
        this.honorTipBeans = honorTipBeans;
    }

    /**
     * Stores only message[0]. Further strings are ignored, and a call with no strings fails on the
     * array access.
     */
    public static DialogByChuangguanHonorTipFragment newInstance(String... message) {
        Bundle args = new Bundle();
        args.putString("message", message[0]);
        DialogByChuangguanHonorTipFragment fragment = new DialogByChuangguanHonorTipFragment();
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
        // Gives a fixed 540-pixel width when getWidthInDp returns 800 or more, and full width
        // otherwise; height follows the content.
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
        return R.layout.fragment_dialog_by_chuangguan_honor_tip;
    }

    @Override
    public void initEvent() {
        img_sign_in_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allows dismissal even after the host's state has been saved, at the cost of the
                // dismissal not being restored with that state.
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void initData() {
        // The adapter never receives null, so an unset list shows as an empty list.
        if (honorTipBeans == null) {
            honorTipBeans = new ArrayList<>();
        }
        adapter = new ChuangguanHonorTipAdapter(honorTipBeans, getContext());
    }

    @Override
    public void initView() {
        // An empty message keeps the layout's text.
        if (!TextUtils.isEmpty(message)) {
            tv_message.setText(message);
        }
        list_tip.setAdapter(adapter);
    }

    public void setOnSingleConfirmClickListener(OnSingleConfirmClickListener onSingleConfirmClickListener) {
        this.onSingleConfirmClickListener = onSingleConfirmClickListener;
    }


    public interface OnSingleConfirmClickListener {
        void onConfirmClick(String tag);
    }
}
