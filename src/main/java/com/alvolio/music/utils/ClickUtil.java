/*
 * Throttles clicks app-wide with one shared timestamp.
 */
package com.alvolio.music.utils;

public class ClickUtil {

    /**
     * The minimum gap, in milliseconds, between accepted clicks.
     */
    public static final int DELAY = 1000;
    /** 最后一次有效点击的时间 */
    private static long lastClickTime = 0;

    /**
     * 判断按钮点击，防重复
     */
    public static boolean isNotFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        // The gap must be strictly more than DELAY. After an accepted click at t=5000, a click at
        // 6000 is rejected and one at 6001 is accepted. Rejected clicks do not move the timestamp.
        if ((curClickTime - lastClickTime) > DELAY) {
            flag = true;
            lastClickTime = curClickTime;
        }
        return flag;
    }

}
