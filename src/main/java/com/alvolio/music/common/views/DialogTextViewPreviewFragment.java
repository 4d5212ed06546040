/*
 * Shows a given text full screen in a borderless dialog set up as the target of a shared element
 * transition. newInstance stores the text and a position in the arguments, and initData reads them
 * back. initView names the text view after the position and fills it, and tapping the surrounding
 * content closes the dialog. The window is stretched to the whole screen and switched to immersive
 * mode so the text covers everything.
 */
package com.alvolio.music.common.views;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.SharedElementCallback;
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

import java.util.List;
import java.util.Map;

/**
 * Description:文字预览
 */
public class DialogTextViewPreviewFragment extends BaseFragment {


    @Bind(R.id.tv_preview)
    TextView tv_preview;

    @Bind(R.id.ll_content)
    LinearLayout ll_content;

    private String text;
    private int position;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);


        //解决间隙问题
        Window win = getDialog().getWindow();
        // Zero padding together with MATCH_PARENT in both directions makes the window fill the
        // screen.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);


        // Registers mCallback so it takes part in mapping the entering shared elements.
        setEnterSharedElementCallback(mCallback);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_textview_preview_dialog_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hides the status and navigation bars; IMMERSIVE_STICKY lets a swipe show them briefly
        // before they hide again.
        tv_preview.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LOW_PROFILE
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void initEvent() {

        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss does not throw if the tap arrives after the state has
                // been saved.
                DialogTextViewPreviewFragment.this.dismissAllowingStateLoss();
            }
        });

    }

    public static DialogTextViewPreviewFragment newInstance(String text, int currPositoin) {

        Bundle args = new Bundle();
        args.putString("text", text);
        args.putInt("position", currPositoin);
        DialogTextViewPreviewFragment fragment = new DialogTextViewPreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        text = bundle.getString("text");
        // Missing keys give null text and position 0.
        position = bundle.getInt("position");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the position in the saved state under its own key.
        outState.putInt("extra_current_position", position);
    }

    @Override
    public void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Transition names exist only from Lollipop on. Position 3 gives "text3", which must
            // equal the name on the matching view of the screen the transition starts from.
            tv_preview.setTransitionName("text" + position);
        }
        tv_preview.setText(text);
    }

    /**
     * Read by mCallback, which acts only while this is true.
     */
    private boolean mIsReturning;

    SharedElementCallback mCallback = new SharedElementCallback() {
        @Override
        public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
            if (mIsReturning) {
                Rect rect = new Rect();
                getDialog().getWindow().getDecorView().getHitRect(rect);
                if (tv_preview.getLocalVisibleRect(rect)) {
                    if (tv_preview == null) {
                        names.clear();
                        sharedElements.clear();
                    }
                }
            }
        }
    };

}
