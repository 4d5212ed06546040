/*
 * Maps sensor x and y readings to 0, 90, 180 or 270 degrees.
 */
package com.alvolio.music.common.views.camera.util;

public class AngleUtil {

    public static int getSensorAngle(float x, float y) {
        int result = 0;
        // For example, x=9, y=2 gives 270, while x=3, y=1 passes neither threshold and returns 0.
        if (Math.abs(x) > Math.abs(y)) {//左右横屏
            if (x > 4) {
                result = 270;
            } else if (x < -4) {
                result = 90;
            }

        } else if (y > 7) { //正常
            result = 0;
        } else if (y < -7) { //倒屏
            result = 180;
        }
        return result;
    }
}
