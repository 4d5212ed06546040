/*
 * Toolbar that can add its own back button from a styleable attribute. When the attribute names a
 * drawable, the constructor wraps an icon in a larger touch container, sized by screen width, and
 * handles raw touch events on that container: dimming on press, restoring on release, and firing a
 * debounced back action. The action goes to a registered OnBackNavigationIconClickListener, or
 * closes an activity through AppManager when none is set.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.alvolio.music.AppManager;
import com.alvolio.music.R;
import com.alvolio.music.utils.DisplayUtil;

/**
 * Description:自定义toolbar
 */

public class MyToolBar extends Toolbar {
    public static final String TAG = "MyToolBar";
    Context mContext;
    ImageButton backImageButton;
    public final int DELAY = 1000;
    private long lastClickTime =0;
    private  int   backNavigationIconRes;
    public MyToolBar(Context context) {
        this(context,null);
    }

    public MyToolBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MyToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Skips attribute reading and view building inside the layout editor.
        if (!isInEditMode()) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyToolBar);
            // Reads the first attribute of the MyToolBar styleable; 0 means no back icon, and then
            // no back button is built.
            backNavigationIconRes = ta.getResourceId(0, 0);
            // 返回键
            if (backNavigationIconRes != 0) {
                RelativeLayout ll = new RelativeLayout(context);
                backImageButton = new ImageButton(context);
                backImageButton.setBackgroundResource(backNavigationIconRes);
                // Fixed 50x45 dp touch area that holds the icon, larger than the icon itself.
                RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(DisplayUtil.dp2px(context, 50),
                        DisplayUtil.dp2px(context, 45));

                ll.setLayoutParams(llp);
                RelativeLayout.LayoutParams vl;
                // Screens 800 dp or wider get a 15x28 dp icon, others 10x18 dp.
                if (DisplayUtil.getWidthInDp(context) >= 800) {
                    vl = new RelativeLayout.LayoutParams(DisplayUtil.dp2px(context, 15),
                            DisplayUtil.dp2px(context, 28));
                } else {
                    vl = new RelativeLayout.LayoutParams(DisplayUtil.dp2px(context, 10),
                            DisplayUtil.dp2px(context, 18));
                }
                vl.addRule(RelativeLayout.CENTER_IN_PARENT);
                // Disabled and unclickable so touches fall to the container's listener rather than
                // the button.
                backImageButton.setEnabled(false);
                backImageButton.setClickable(false);
                ll.addView(backImageButton, vl);
                //返回事件
                addView(ll, llp);
                ll.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                backImageButton.setAlpha(.5f);
                                break;
                            case MotionEvent.ACTION_UP:
                                backImageButton.setAlpha(1.0f);
                                long currentTime = System.currentTimeMillis();
                                // Debounce: e.g. lifts at 5000, 5600 and 6100 ms fire only the
                                // first and third, since 600 ms is not over DELAY.
                                if ((currentTime - lastClickTime) > DELAY) {
                                    lastClickTime = currentTime;
                                    // Without a listener, a back tap finishes an activity through
                                    // AppManager.
                                    if (onBackNavigationIconClickListener == null) {
                                        AppManager.getAppManager().finishActivity();
                                    } else {
                                        onBackNavigationIconClickListener.onBackNavigationIconClick();
                                    }
                                }
                                break;
                            case MotionEvent.ACTION_MOVE:
                                if (event.getRawX() > backImageButton.getRight() ||
                                        event.getRawX() < backImageButton.getLeft() ||
                                        event.getRawY() < backImageButton.getBottom() ||
                                        event.getRawY() > backImageButton.getTop())
                                    backImageButton.setAlpha(1.0f);
                                break;
                        }
                        // Consumes every event so the whole gesture stays with this container.
                        return true;
                    }
                });

            }

            ta.recycle();
        }

    }

    public OnBackNavigationIconClickListener onBackNavigationIconClickListener;

    public void setOnBackNavigationIconClickListener(
            OnBackNavigationIconClickListener onBackNavigationIconClickListener
    ) {
        this.onBackNavigationIconClickListener = onBackNavigationIconClickListener;
    }

    public void setBackNavigationIconEnable(boolean enable) {
        // backImageButton exists only when the back-icon attribute was given.
        backImageButton.setEnabled(enable);
    }

    public void setBackGone() {
        // Hides only the icon; its container stays laid out and still reacts to touches.
        backImageButton.setVisibility(GONE);
    }

    public interface OnBackNavigationIconClickListener {
        public void onBackNavigationIconClick();
    }

}
