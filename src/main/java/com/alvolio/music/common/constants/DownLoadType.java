/*
 * Three distinct download states: in progress 0, success 1, failure 2.
 */
package com.alvolio.music.common.constants;

public class DownLoadType {
    public static final int DOWNLOADING = 0;
    public static final int DOWNLOADSUCCESS = 1;
    public static final int DOWNLOADFAILURE = 2;
}
