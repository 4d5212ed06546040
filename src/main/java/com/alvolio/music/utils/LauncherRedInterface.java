/*
 * Contract for setting the launcher icon badge count on a device.
 */
package com.alvolio.music.utils;

import android.content.Context;

public interface LauncherRedInterface {
    boolean setLauncherRedNum(int red, Context mContext);
}
