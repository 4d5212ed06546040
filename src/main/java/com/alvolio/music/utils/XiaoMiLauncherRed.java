/*
 * Implements the launcher badge interface by ignoring both arguments and always returning true.
 */
package com.alvolio.music.utils;

import android.content.Context;

public class XiaoMiLauncherRed implements LauncherRedInterface {


    @Override
    public boolean setLauncherRedNum(int redNum, Context context) {
        boolean mIsSupportedBade = true;
        return mIsSupportedBade;
    }
}
