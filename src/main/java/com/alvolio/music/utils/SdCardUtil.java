/*
 * Returns the external storage root path in two ways: getSDPath returns it only when the state is
 * mounted and null otherwise, while getNormalSDCardPath always returns it, or an empty string when
 * the system gives no directory.
 */
package com.alvolio.music.utils;

import android.os.Environment;

import java.io.File;

/**
 * SD 卡路径
 */
public class SdCardUtil {

    /**
     * SD 卡已挂载时返回其根目录，否则返回 null
     */
    public static String getSDPath() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File dir = Environment.getExternalStorageDirectory();
            return dir == null ? null : dir.getAbsolutePath();
        }
        return null;
    }

    /**
     * 外部存储根目录（未挂载时也返回系统给出的路径）
     */
    public static String getNormalSDCardPath() {
        File dir = Environment.getExternalStorageDirectory();
        return dir == null ? "" : dir.getAbsolutePath();
    }
}
