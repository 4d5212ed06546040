/*
 * Sets the app icon's badge count by calling a launcher content provider with the app's package,
 * its launch activity class and the number. It returns false when the app has no launch activity
 * or when the provider call throws.
 */
package com.alvolio.music.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * 华为桌面角标：通过桌面设置的 ContentProvider 写入未读数
 */
public class HuaWeiLauncherRed implements LauncherRedInterface {

    @Override
    public boolean setLauncherRedNum(int redNum, Context context) {
        String launcherClass = getLauncherClassName(context);
        if (launcherClass == null) {
            return false;
        }
        try {
            Bundle extra = new Bundle();
            extra.putString("package", context.getPackageName());
            extra.putString("class", launcherClass);
            extra.putInt("badgenumber", redNum);
            // A missing provider or a denied call surfaces here as an exception, which is reported
            // as false.
            context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                    "change_badge", null, extra);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    static String getLauncherClassName(Context context) {
        // getLaunchIntentForPackage returns null when the package declares no launcher activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return null;
        }
        ComponentName component = intent.getComponent();
        return component == null ? null : component.getClassName();
    }
}
