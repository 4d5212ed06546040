/*
 * Sets the launcher badge count through a device-specific LauncherRedInterface. The implementation
 * is chosen by ROM checks on first use and kept in a static field for later calls.
 */
package com.alvolio.music.utils;

import android.content.Context;

public class LauncherRedUtil {

    private static volatile LauncherRedUtil launcherRedUtil = null;

    private static volatile LauncherRedInterface launcherRedInterface = null;

    public static synchronized LauncherRedUtil getLauncherRedUtil() {

        if (launcherRedUtil == null) {

            synchronized (LauncherRedUtil.class) {

                if (launcherRedUtil == null) {
                    launcherRedUtil = new LauncherRedUtil();
                }

            }

        }

        return launcherRedUtil;

    }

    /**
     * If no implementation matches the device, the field stays null, so each call repeats the
     * checks and then does nothing; the boolean the implementation returns is ignored.
     */
    public static void setLauncherRed(int redNum, Context mContext) {
        if (launcherRedInterface == null) {
            launcherRedInterface = getLauncherRedInterface(mContext);
        }
        if (launcherRedInterface != null) {
            launcherRedInterface.setLauncherRedNum(redNum, mContext);
        }
    }

    /**
     * The checks run in a fixed order and the first match wins, so a device passing two checks
     * gets the earlier one.
     */
    private static LauncherRedInterface getLauncherRedInterface(Context context) {
        LauncherRedInterface launcherRedInterface = null;
        if (TDevice.isEMUI(context)) {
            launcherRedInterface = new HuaWeiLauncherRed();
        } else if (TDevice.isMIUI(context)) {
            launcherRedInterface = new XiaoMiLauncherRed();
        } else if (Rom.isOppo()) {
            launcherRedInterface = new OPPOLauncherRed();
        } else if (Rom.isVivo()) {
            launcherRedInterface = new VIVOLauncherRed();
        } else if (Rom.isSamsung()) {
            launcherRedInterface = new SumsungLauncherRed();
        }

        return launcherRedInterface;
    }

}
