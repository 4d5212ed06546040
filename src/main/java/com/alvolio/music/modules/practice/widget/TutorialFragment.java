/*
 * Tutorial overlay shown as a dialog. onCreateView makes the window transparent, title-less,
 * padding-free and full size, then lets the base class inflate the layout. A tap anywhere on
 * fl_main goes to the listener, if one is set.
 */
package com.alvolio.music.modules.practice.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.base.StudentBaseFragment;

/**
 * Description: 教程界面
 */
public class TutorialFragment extends StudentBaseFragment {
    @Bind(R.id.fl_main)
    FrameLayout fl_main;
    private OnTutorialClickListener onTutorialClickListener;

    @Override
    public void initEvent() {
        fl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no listener is set, a tap does nothing.
                if(onTutorialClickListener != null) {
                    onTutorialClickListener.onTutorialClick();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Android requires requestWindowFeature before content is added, so this step comes before
        // super.onCreateView inflates the layout.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window win= getDialog().getWindow();
        // Removing the decor padding lets the content span the full width set below.
        win.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams lp= win.getAttributes();
        // The width comes from the screenWidth stored in BaseApplication, and the height fills the
        // parent.
        lp.width= BaseApplication.screenWidth;
        lp.height=WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {


    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tutorial;
    }

    /**
     * A new listener replaces the previous one, and passing null turns tap forwarding off.
     */
    public void setOnTutorialClickListener(OnTutorialClickListener onTutorialClickListener) {
        this.onTutorialClickListener = onTutorialClickListener;
    }

    public interface OnTutorialClickListener {
        void onTutorialClick();
    }
}
