/*
 * Full-screen tutorial activity. initContentView inflates the layout and stretches the window to
 * the display size. onCreate then hides the system bars through the bound rl_main view.
 */
package com.alvolio.music.modules.practice.widget;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;

/**
 * Description: 教程界面
 */
public class TutorialActivity extends StudentBaseActivity {
    @Bind(R.id.rl_main)
    RelativeLayout rl_main;

    @Override
    protected void initContentView() {
        // The window attributes are changed after setContentView, once the window is set up for
        // this layout.
        setContentView(R.layout.activity_tutorial);
        //全屏
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();
        Display d = getWindowManager().getDefaultDisplay();
        Point p1 = new Point();
        // getSize fills p1 with the display's width and height in pixels, and these become the
        // window's size.
        d.getSize(p1);
        p.width = p1.x;
        p.height = p1.y;
        getWindow().setAttributes(p);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate because rl_main must already be bound here, or it would
        // be null. With IMMERSIVE_STICKY, a swipe shows the bars only briefly, and the LAYOUT
        // flags keep the content from resizing when they appear.
        rl_main.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        super.initData();
    }
}
