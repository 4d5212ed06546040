package com.alvolio.music.utils;

import java.util.Locale;

/**
 * 时长显示
 */
public class TimeZoneUtil {

    /**
     * 秒数转为 mm:ss，如 75 -> "01:15"
     */
    public static String transformTimeToMMss(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
