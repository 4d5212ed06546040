// Stand-in for Xiaomi MiPush (service not rebuilt): registerPush records the app id and key, nothing is sent.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    private static String appId;
    private static String appKey;

    public static void registerPush(Context context, String id, String key) {
        appId = id;
        appKey = key;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getRegId(Context context) {
        return null;
    }
}
