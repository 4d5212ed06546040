/*
 * Sets the launcher badge count on OPPO devices by calling the launcher's badge ContentProvider;
 * if that call throws, it sends a broadcast carrying the count instead.
 */
package com.alvolio.music.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * OPPO 桌面角标：先试桌面的 ContentProvider，不行再发广播
 */
public class OPPOLauncherRed implements LauncherRedInterface {

    @Override
    public boolean setLauncherRedNum(int redNum, Context context) {
        try {
            Bundle extras = new Bundle();
            extras.putInt("app_badge_count", redNum);
            context.getContentResolver().call(Uri.parse("content://com.android.badge/badge"),
                    "setAppBadgeCount", null, extras);
            // True only means that the call or the broadcast went out without an exception, not
            // that the launcher actually showed the badge.
            return true;
        } catch (Exception e) {
            try {
                Intent intent = new Intent("com.oppo.unsettledevent");
                intent.putExtra("pakeageName", context.getPackageName());
                intent.putExtra("number", redNum);
                intent.putExtra("upgradeNumber", redNum);
                context.sendBroadcast(intent);
                return true;
            } catch (Exception e1) {
                return false;
            }
        }
    }
}
