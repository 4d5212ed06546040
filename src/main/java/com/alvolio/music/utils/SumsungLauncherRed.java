/*
 * Sends the Samsung badge-count broadcast, carrying the count, this package and the launcher
 * activity class.
 */
package com.alvolio.music.utils;

import android.content.Context;
import android.content.Intent;

/**
 * 三星桌面角标：广播 BADGE_COUNT_UPDATE
 */
public class SumsungLauncherRed implements LauncherRedInterface {

    @Override
    public boolean setLauncherRedNum(int redNum, Context context) {
        String launcherClass = HuaWeiLauncherRed.getLauncherClassName(context);
        // Without a launcher class name the broadcast has no class to name, so the method reports
        // false without sending anything.
        if (launcherClass == null) {
            return false;
        }
        try {
            Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
            intent.putExtra("badge_count", redNum);
            intent.putExtra("badge_count_package_name", context.getPackageName());
            intent.putExtra("badge_count_class_name", launcherClass);
            context.sendBroadcast(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
