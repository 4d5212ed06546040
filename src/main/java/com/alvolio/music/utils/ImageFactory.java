/*
 * Loads large images at a reduced power-of-two sample size. It also re-encodes a bitmap as JPEG at
 * falling quality until the result fits a size limit, writes the bytes to a file, and then
 * notifies a Handler.
 */
package com.alvolio.music.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩与按采样率读取
 */
public class ImageFactory {

    /**
     * 压缩完成后发给 handler 的消息（ChatService.COMPRESS_IMAGE_DONE）
     */
    public static final int COMPRESS_IMAGE_DONE = 2004;

    private static final int MAX_SIDE = 1024;

    /**
     * 按采样率读取图片，长边大约不超过 1024 像素
     */
    public static Bitmap getBitmapWithSample(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        int longSide = Math.max(options.outWidth, options.outHeight);
        // Doubles the sample while halving once more would still leave at least 1024 px. A 4000 px
        // long side stops at sample 2, giving about 2000 px, so results stay below 2048 px. If
        // reading the bounds fails, both sides are -1 and the sample stays 1.
        while (longSide / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 把图片按 JPEG 质量逐步压缩到 maxSize KB 以内，写到 outPath，完成后给 handler 发 COMPRESS_IMAGE_DONE
     */
    public static void compressAndGenImage(Bitmap image, String outPath, int maxSize, Handler handler)
            throws IOException {
        if (image == null) {
            throw new IOException("image is null");
        }
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, os);
        // Quality drops in steps of 10 from 100 down to 10. Because of integer KB division,
        // maxSize 100 still accepts 102399 bytes, and a bitmap that is still too large at quality
        // 10 is written anyway.
        while (os.toByteArray().length / 1024 > maxSize && options > 10) {
            os.reset();
            options -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, options, os);
        }
        File file = new File(outPath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream fos = new FileOutputStream(file);
        try {
            fos.write(os.toByteArray());
            fos.flush();
        } finally {
            fos.close();
        }
        if (handler != null) {
            handler.sendEmptyMessage(COMPRESS_IMAGE_DONE);
        }
    }
}
