/*
 * Collects device facts: screen size and status-bar height from the app's resources, version data
 * from PackageManager, a device id, and MIUI/EMUI detection. ROM detection reads system
 * properties, first through the SystemProperties class by reflection and then through the getprop
 * command. Each answer is cached both in a static field and in the "local_data" SharedPreferences,
 * so later processes skip the probe. getSystemProperty is package-visible so that Rom can reuse
 * it.
 */
package com.alvolio.music.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.alvolio.music.AppContext;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

/**
 * 设备信息：屏幕、版本、系统 ROM（MIUI / EMUI）、IMEI
 */
public class TDevice {

    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_EMUI_VERSION = "ro.build.version.emui";

    /**
     * Null means the value has not yet been read in this process; after the first call, the cached
     * value is returned without touching preferences.
     */
    private static Boolean isMIUI = null;
    private static Boolean isEMUI = null;

    private static DisplayMetrics getDisplayMetrics() {
        return AppContext.getInstance().getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        return getStatusBarHeight(AppContext.getInstance());
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return context.getResources().getDimensionPixelSize(id);
        }
        // Falls back to 25dp rounded to the nearest pixel; for example, density 2.75 gives 68.75 +
        // 0.5 = 69.25, which is cut to 69.
        return (int) (25 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static PackageInfo getPackageInfo() {
        Context context = AppContext.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // On failure, getVersionName returns "" and getVersionCode returns 0.
            return null;
        }
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 系统版本，如 "Android 9 (API 28) MODEL"
     */
    public static String getSDK() {
        return "Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ") " + Build.MODEL;
    }

    /**
     * IMEI；没有权限或取不到时用 ANDROID_ID
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI() {
        Context context = AppContext.getInstance();
        String id = null;
        // Any Throwable, such as a SecurityException raised without the phone-state permission,
        // drops to the ANDROID_ID fallback instead of failing.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                id = tm.getDeviceId();
            }
        } catch (Throwable e) {
            id = null;
        }
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // Returns "" rather than null when neither id is available.
        return id == null ? "" : id;
    }

    public static boolean isMIUI(Context context) {
        if (isMIUI == null) {
            isMIUI = readFlag(context, SharedPreferencesUtils.IS_MIUI, KEY_MIUI_VERSION_NAME);
        }
        return isMIUI;
    }

    public static boolean isEMUI(Context context) {
        if (isEMUI == null) {
            isEMUI = readFlag(context, SharedPreferencesUtils.IS_EMUI, KEY_EMUI_VERSION);
        }
        return isEMUI;
    }

    /**
     * 系统属性存在即为该 ROM；结果记在 SharedPreferences 里
     */
    private static boolean readFlag(Context context, String spKey, String property) {
        SharedPreferences sp = context.getSharedPreferences("local_data", Context.MODE_PRIVATE);
        // A stored answer wins, so the property probe and its possible process spawn run only
        // until a first result is saved.
        if (sp.contains(spKey)) {
            return sp.getBoolean(spKey, false);
        }
        boolean result = !TextUtils.isEmpty(getSystemProperty(property));
        // apply writes asynchronously; either way, the value is returned at once and the caller
        // caches it in the static field.
        sp.edit().putBoolean(spKey, result).apply();
        return result;
    }

    static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            String value = (String) get.invoke(null, key);
            // An empty reflective result is not relied on; the getprop command is tried as well.
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        } catch (Throwable ignored) {
        }
        BufferedReader reader = null;
        try {
            Process p = Runtime.getRuntime().exec("getprop " + key);
            reader = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            String line = reader.readLine();
            // Only the first line of output is used; a missing property ends up as "" from both
            // paths.
            return line == null ? "" : line.trim();
        } catch (Throwable e) {
            return "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
