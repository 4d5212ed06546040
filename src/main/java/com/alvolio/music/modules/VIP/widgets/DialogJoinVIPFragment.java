/*
 * Shows a title-less, full-width dialog whose one behavior is forwarding taps on tv_view to a
 * listener that the host sets. VipActivity uses it after a successful purchase and dismisses it
 * from that callback. onCreateView reshapes the dialog window first and then delegates view
 * creation to the base class.
 */
package com.alvolio.music.modules.VIP.widgets;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseFragment;

public class DialogJoinVIPFragment  extends StudentBaseFragment {

    @Bind(R.id.tv_view)
    TextView tv_view ;

    private OnViewClickListener onViewClickListener;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A transparent drawable (color 0) replaces the default dialog frame, so only the layout's
        // own background shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Window features must be requested before content is set, so this runs ahead of the super
        // call that builds the view.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置背景顶部和底部的偏移量为0
        Window win = getDialog().getWindow();
        // A horizontal padding of space_15 on each side keeps the full-width window off the screen
        // edges.
        win.getDecorView().setPadding((int) getResources().getDimension(R.dimen.space_15), 0, (int) getResources().getDimension(R.dimen.space_15), 0);
        // 宽度铺满，高度自适应
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dialog_join_vi;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initEvent() {

        tv_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host must call setOnViewClickListener before the dialog can be tapped; this
                // call does not check for null.
                onViewClickListener.onViewClick();
            }
        });

    }

    @Override
    public void initData() {

    }


    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    /**
     * The host implements this to react to the tv_view tap; VipActivity dismisses the dialog in
     * it.
     */
    public interface OnViewClickListener{

        public void onViewClick();
    }

}
