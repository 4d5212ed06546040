/*
 * Popup window built exactly as CustomPopupWindow builds it; both constructors pass their
 * arguments straight to the parent. Only the background step is overridden, and it calls
 * setBack().
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.LayoutRes;
import android.view.View;

public class PopWindowImHome extends CustomPopupWindow {

    public PopWindowImHome(Context context, @LayoutRes int layoutResID) {
        super(context, layoutResID);
    }

    public PopWindowImHome(Context context, View contentView, int width, int height, @ColorInt int background) {
        super(context, contentView, width, height, background);
    }

    @Override
    protected void setBackground() {
        setBack();
    }
}
