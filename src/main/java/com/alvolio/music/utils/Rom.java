/*
 * Detects OPPO, vivo and Samsung devices by a case-insensitive substring match on
 * Build.MANUFACTURER or Build.BRAND; OPPO and vivo devices also count when their ROM version
 * system property is non-empty.
 */
package com.alvolio.music.utils;

import android.os.Build;
import android.text.TextUtils;

/**
 * 按厂商判断 ROM，供 LauncherRedUtil 选择角标实现
 */
public class Rom {

    public static boolean isOppo() {
        return check("oppo") || !TextUtils.isEmpty(TDevice.getSystemProperty("ro.build.version.opporom"));
    }

    public static boolean isVivo() {
        return check("vivo") || !TextUtils.isEmpty(TDevice.getSystemProperty("ro.vivo.os.version"));
    }

    public static boolean isSamsung() {
        return check("samsung");
    }

    private static boolean check(String name) {
        return (Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains(name))
                || (Build.BRAND != null && Build.BRAND.toLowerCase().contains(name));
    }
}
