/*
 * Measures and clears on-disk caches. getFolderSize walks a file tree recursively and adds up the
 * byte lengths of its regular files. getFormatSize turns a byte count into a two-decimal string in
 * the largest unit that stays below 1024 of the next unit, and getCacheSize chains the two.
 * deleteFolderFile removes a tree depth-first, children before their parent.
 */
package com.alvolio.music.utils;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小统计与清理
 */
public class DataCleanManager {

    /**
     * 目录（或文件）的大小，带两个字符的单位，如 "0.00KB"、"12.35MB"
     */
    public static String getCacheSize(File file) throws Exception {
        return getFormatSize(getFolderSize(file));
    }

    /**
     * Null or missing input counts as 0, and so does a directory whose listing fails (listFiles
     * returns null), so the sum never throws for unreadable parts.
     */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    /**
     * Each step divides by 1024: 1536 bytes is 1.5 KB, which is under 1 MB, so the result is
     * "1.50KB". Values of 1024 TB and up stay in TB.
     */
    public static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        return new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

    /**
     * 删除目录下的所有文件和子目录；deleteThisPath 为 true 时连同目录本身一起删除
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (StringUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        // Children go first because File.delete fails on a non-empty directory; each child is
        // removed together with itself.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    deleteFolderFile(f.getAbsolutePath(), true);
                }
            }
        }
        // With deleteThisPath false a directory is kept but emptied, while a plain file at
        // filePath is still deleted.
        if (deleteThisPath || !file.isDirectory()) {
            file.delete();
        }
    }
}
