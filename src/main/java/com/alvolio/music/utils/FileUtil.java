/*
 * Keeps two bitmap caches in fixed directories: one for puzzle images and one for archive images,
 * which are also passed to the media scanner. Every read, write and existence check joins a
 * directory with a bare file name. All writes go through the private write helper, which creates
 * the directory, picks PNG or JPEG from the extension, and deletes the file again if writing
 * throws.
 */
package com.alvolio.music.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.alvolio.music.common.constants.G;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片文件缓存：拼图原图放在 STORAGEPATH/puzzle/，档案图片保存到 STORAGEPATH/archive/
 */
public class FileUtil {

    public static final String PUZZLE_DIR = G.STORAGEPATH + "puzzle/";
    public static final String ARCHIVE_DIR = G.STORAGEPATH + "archive/";

    /**
     * 路径的文件名部分
     */
    public static String getFileName(String filePath) {
        if (StringUtils.isEmpty(filePath)) {
            return "";
        }
        // lastIndexOf gives -1 when there is no separator, so a bare name like "a.png" comes back
        // whole.
        return filePath.substring(filePath.lastIndexOf(File.separator) + 1);
    }

    public static boolean puzzleBitMapExist(String fileName) {
        return !StringUtils.isEmpty(fileName) && new File(PUZZLE_DIR + fileName).exists();
    }

    /**
     * 拼图原图写入缓存，成功返回 true
     */
    public static boolean writeBitMap(Bitmap bitmap, String fileName) {
        return write(bitmap, PUZZLE_DIR, fileName);
    }

    /**
     * 读出缓存的拼图原图，不存在时为 null
     */
    public static Bitmap getBitMap(String fileName) {
        // Checking first avoids decoding a missing file; decodeFile can still return null for a
        // file that is not an image.
        if (!puzzleBitMapExist(fileName)) {
            return null;
        }
        return BitmapFactory.decodeFile(PUZZLE_DIR + fileName);
    }

    public static boolean archiveBitMapExist(String fileName) {
        return !StringUtils.isEmpty(fileName) && new File(ARCHIVE_DIR + fileName).exists();
    }

    /**
     * 档案图片保存到本地并通知相册，成功返回 true
     */
    public static boolean writeArchiveBitMap(Context context, Bitmap bitmap, String fileName) {
        boolean ok = write(bitmap, ARCHIVE_DIR, fileName);
        if (ok && context != null) {
            // The scan broadcast is sent only after a successful write, and only when a context is
            // available.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(new File(ARCHIVE_DIR + fileName))));
        }
        return ok;
    }

    /**
     * 删除保存了一半的档案图片
     */
    public static boolean delArchiveBitMapExist(String fileName) {
        File file = new File(ARCHIVE_DIR + fileName);
        // Returns false both when the file is absent and when deletion fails.
        return file.exists() && file.delete();
    }

    private static boolean write(Bitmap bitmap, String dir, String fileName) {
        if (bitmap == null || StringUtils.isEmpty(fileName)) {
            return false;
        }
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        File file = new File(folder, fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // The check ignores case, so "A.PNG" is written as PNG; any other name, including one
            // without an extension, becomes JPEG. The PNG encoder ignores quality 100.
            Bitmap.CompressFormat format = fileName.toLowerCase().endsWith(".png")
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            boolean ok = bitmap.compress(format, 100, out);
            out.flush();
            return ok;
        } catch (Exception e) {
            // A stream error can leave a partial file, so it is deleted before false is reported.
            file.delete();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
