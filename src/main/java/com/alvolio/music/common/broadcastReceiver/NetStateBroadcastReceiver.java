/*
 * Turns every broadcast it gets into a NetWorkStateEvent on the shared bus, without checking the
 * intent action.
 */
package com.alvolio.music.common.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.NetWorkStateEvent;
import com.alvolio.music.utils.NetUtils;

/**
 * 网络状态广播
 */
public class NetStateBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The event carries the current state from NetUtils, true when connected and false
        // otherwise, not what changed.
        if (NetUtils.isNetworkConnected(context)) {
            BusProvider.getBusInstance().post(new NetWorkStateEvent(true));
        } else {
            BusProvider.getBusInstance().post(new NetWorkStateEvent(false));
        }
    }

}
