package com.alvolio.music.utils;

import android.content.Context;
import android.content.Intent;

/**
 * vivo 桌面角标：广播未读数
 */
public class VIVOLauncherRed implements LauncherRedInterface {

    @Override
    public boolean setLauncherRedNum(int redNum, Context context) {
        // Without a launcher activity there is no class to badge, so nothing is sent.
        String launcherClass = HuaWeiLauncherRed.getLauncherClassName(context);
        if (launcherClass == null) {
            return false;
        }
        // Returns true once the broadcast is sent. Whether the launcher shows the number is not
        // known here.
        try {
            Intent intent = new Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
            intent.putExtra("packageName", context.getPackageName());
            intent.putExtra("className", launcherClass);
            intent.putExtra("notificationNum", redNum);
            context.sendBroadcast(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
