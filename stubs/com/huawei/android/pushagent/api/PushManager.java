// Stand-in for Huawei push (service not rebuilt): a token request that never returns a token.
package com.huawei.android.pushagent.api;

import android.content.Context;

public class PushManager {

    private static int requests;

    public static void requestToken(Context context) {
        requests++;
    }

    public static int getTokenRequestCount() {
        return requests;
    }
}
