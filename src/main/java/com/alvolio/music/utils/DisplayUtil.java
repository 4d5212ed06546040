/*
 * Converts density-independent and scaled sizes to pixels. It also reads screen, window,
 * status-bar and navigation-bar sizes from the display metrics of a Context's resources, or from
 * an Activity's window when an Activity is given. The conversions and size readers are static and
 * keep no state between calls.
 */
package com.alvolio.music.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * dp/sp/px 换算与屏幕尺寸
 */
public class DisplayUtil {

    private Context context;

    public DisplayUtil(Context context) {
        this.context = context;
    }

    public static int dp2px(Context context, float dp) {
        // LigatureRelativeLayout converts in a field initializer, before its context is set
        Resources res = context == null ? Resources.getSystem() : context.getResources();
        // Adding 0.5 before the int cast rounds to the nearest value for positive sizes: 10 dp at
        // density 2.75 is 27.5, plus 0.5 is 28.0, giving 28 px.
        return (int) (dp * res.getDisplayMetrics().density + 0.5f);
    }

    /**
     * Uses the same rounding as the Context overload but has no null fallback, so resources must
     * be non-null.
     */
    public static int dp2px(Resources resources, float dp) {
        return (int) (dp * resources.getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int sp2px(Resources resources, float sp) {
        // Scaled pixels also follow the user's font size setting, and this cast truncates instead
        // of rounding.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources.getDisplayMetrics());
    }

    public static int getWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getWidthInDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // For example, 1080 px at density 3.0 gives 360 dp, and any fraction is truncated.
        return (int) (dm.widthPixels / dm.density);
    }

    /**
     * 当前窗口宽度（px）
     */
    public static int getCurrDisplayWidth(Context context) {
        // An Activity reports the metrics of its window's default display; any other Context uses
        // its resources' metrics.
        if (context instanceof Activity) {
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            return dm.widthPixels;
        }
        return getWidthInPx(context);
    }

    /**
     * 屏幕宽度（px），用于按宽度等分
     */
    public static int getWDpi(Context context) {
        return getCurrDisplayWidth(context);
    }

    public static int getStatusHeight(Context context) {
        return TDevice.getStatusBarHeight(context);
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the framework dimension by name; an id of 0 means the resource does not exist,
        // and 0 is returned.
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
