/*
 * Shows a PracticeFragment in the frag_content container and a drop-down menu below the
 * fl_add_friend button. The overridden base-class hooks split the setup: initContentView sets
 * activity_student_chat, initView installs the fragment, and initEvent makes the button call
 * showPop. The popup is built on first use and kept in two fields. Its two entries close it and
 * then open either Select4DiscussionActivity, with a create type in the bundle, or
 * AddFriendActivity.
 */
package com.alvolio.music.modules.main.widget;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseTestingFragment;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.views.PopWindowImHome;
import com.alvolio.music.modules.im.widget.AddFriendActivity;
import com.alvolio.music.modules.im.widget.Select4DiscussionActivity;
import com.alvolio.music.utils.DisplayUtil;

public class StudentChatActivity extends StudentBaseActivity {
    @Bind(R.id.fl_add_friend)
    FrameLayout fl_add_friend;
    /**
     * The inflated popup_im_home layout, kept so that showPop can measure it again on each call.
     */
    private LinearLayout popupView;
    private PopWindowImHome popupWindow_im;
    /**
     * Size in dp of the arrow image added on top of the popup's content; it is converted to pixels
     * with DisplayUtil.dp2px.
     */
    private static final int ARROW_WIDTH = 15;
    private static final int ARROW_HEIGHT = 7;
    private PracticeFragment chatFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initEvent() {
        fl_add_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_student_chat);
    }


    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        super.initView();
        chatFragment = new PracticeFragment();
        fragmentManager.beginTransaction().replace(R.id.frag_content, chatFragment).commit();
    }

    @Override
    protected void setFunctionsForFragment(BaseTestingFragment fragment, int index) {

    }

    private void showPop() {
        // Build the popup only once; later calls reuse the same views and listeners.
        if (popupWindow_im == null) {
            ImageView iv = new ImageView(this);
            iv.setImageResource(R.mipmap.icon_add_dis_friend);
            popupView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.popup_im_home, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dp2px(this, ARROW_WIDTH), DisplayUtil.dp2px(this, ARROW_HEIGHT));
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams.gravity = Gravity.RIGHT;
            layoutParams.rightMargin = DisplayUtil.dp2px(this, 10);
            // Index 0 puts the arrow image before the inflated menu rows, right-aligned with a 10
            // dp right margin.
            popupView.addView(iv, 0, layoutParams);
            popupWindow_im = new PopWindowImHome(this, popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
            popupWindow_im.getContentView().findViewById(R.id.tv_start_dis).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow_im.dismiss();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", Select4DiscussionActivity.SELECT_CREATE_DIS);
                    toActivity(Select4DiscussionActivity.class, bundle);
                }
            });
            popupWindow_im.getContentView().findViewById(R.id.tv_add_friend).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow_im.dismiss();
                    toActivity(AddFriendActivity.class);
                }
            });
        }
        // A popup that is already open is closed before it is shown again at the computed
        // position.
        if (popupWindow_im.isShowing()) {
            popupWindow_im.dismiss();
        }
        // 获取popview高度
        int location[] = new int[2];
        fl_add_friend.getLocationOnScreen(location);
        // AT_MOST with a bound of 2^30 - 1, the largest size a MeasureSpec holds, lets the view
        // take its natural size, so getMeasuredWidth is valid before the popup is shown.
        int h = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        int w = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        popupView.measure(w, h);
        int gap = DisplayUtil.dp2px(this, 5);
        // Right-align the popup with a 5 dp gap from the screen edge: on a 1080 px display with a
        // 400 px popup and a 15 px gap, x = 1080 - 415 = 665.
        int x = DisplayUtil.getCurrDisplayWidth(this) - (popupView.getMeasuredWidth() + gap);
        // The y offset is the button's top on screen plus its height, so the popup opens just
        // below it.
        popupWindow_im.showAtLocation(fl_add_friend, Gravity.NO_GRAVITY, x, location[1] + fl_add_friend.getHeight());
    }

}
