/*
 * Guide slide fragment built through newInstance, which puts the layout id and a login flag into
 * its arguments. onCreate reads the layout id back, and onCreateView inflates that layout as the
 * whole page. Keeping the values in arguments lets them survive when the system recreates the
 * fragment.
 */
package com.alvolio.music.modules.guide.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 引导页中的一页：整页显示给定的布局
 */
public class SampleSlide extends Fragment {

    private static final String ARG_LAYOUT_RES_ID = "layoutResId";
    private static final String ARG_LOGIN_SUCCESS = "loginSuccess";

    /**
     * Filled in onCreate from the arguments; onCreateView depends on onCreate having run first.
     */
    private int layoutResId;

    /**
     * Single-argument form passes loginSuccess as false.
     */
    public static SampleSlide newInstance(int layoutResId) {
        return newInstance(layoutResId, false);
    }

    /**
     * loginSuccess 随页面保存，说明看完引导后是进入主界面还是登录界面
     */
    public static SampleSlide newInstance(int layoutResId, boolean loginSuccess) {
        SampleSlide sampleSlide = new SampleSlide();
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_RES_ID, layoutResId);
        args.putBoolean(ARG_LOGIN_SUCCESS, loginSuccess);
        sampleSlide.setArguments(args);
        return sampleSlide;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded so a slide built without arguments keeps the default 0 instead of failing here.
        if (getArguments() != null && getArguments().containsKey(ARG_LAYOUT_RES_ID)) {
            layoutResId = getArguments().getInt(ARG_LAYOUT_RES_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(layoutResId, container, false);
    }
}
