/*
 * Provides a transparent, non-focusable tip popup that starts 150 dp wide with wrap-content height
 * and a left-side animation style. The caller supplies the content with setPopView and can resize
 * it with setParam. The measure helpers report the content's natural size so the caller can
 * position the popup before showing it.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.alvolio.music.R;
import com.alvolio.music.utils.DisplayUtil;

public class HaveTipsPop extends PopupWindow {

    private Context context;

    public HaveTipsPop(Context context) {
        this.context = context;
        setWidth(DisplayUtil.dp2px(context, 150));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(false);
        setOutsideTouchable(false);
        // With clipping off, the popup may extend past the screen edges instead of being pushed
        // back inside.
        setClippingEnabled(false);
        setAnimationStyle(R.style.AnimLeft);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(dw);
    }

    public void setPopView(View view) {
        setContentView(view);
    }

    /**
     * 设置popwindow宽高
     */
    public void setParam(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    /**
     * 获取popwindow高度
     */
    public int getMeasureHeight() {
        // UNSPECIFIED passed as the whole spec means size 0 with no constraint, so this gives the
        // content's natural height. setPopView must have been called first.
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popHeight = getContentView().getMeasuredHeight();
        return popHeight;
    }

    public int getMeasuredWidth() {
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popWidth = getContentView().getMeasuredWidth();
        return popWidth;
    }

}
