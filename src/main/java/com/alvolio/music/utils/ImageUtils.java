/*
 * Image helpers. They save a bitmap to a path, with the quality chosen by the caller and the
 * format by the extension. They resolve a gallery Uri to a file path through MediaUtility, with a
 * MediaStore query as fallback. They render a scroll container's full content to a bitmap. They
 * also write a JPEG thumbnail sized in two steps: power-of-two sampling while decoding, then exact
 * scaling.
 */
package com.alvolio.music.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片保存、缩略图、路径解析
 */
public class ImageUtils {

    /**
     * 把图片保存到 filePath（png 或 jpg 由扩展名决定），完成后给 handler 发一个空消息
     */
    public static void saveImageToSD(Context ctx, String filePath, Bitmap bitmap, int quality,
                                     Handler handler) throws IOException {
        saveBackgroundImage(ctx, filePath, bitmap, quality);
        if (handler != null) {
            // The message is sent even when saveBackgroundImage returned early on a null bitmap or
            // path; only an IOException skips it.
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * 把图片保存到 filePath，目录不存在时创建
     */
    public static void saveBackgroundImage(Context ctx, String filePath, Bitmap bitmap, int quality)
            throws IOException {
        if (bitmap == null || filePath == null) {
            return;
        }
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            // The check ignores case, so ".PNG" selects PNG and any other name selects JPEG;
            // quality only affects JPEG.
            Bitmap.CompressFormat format = filePath.toLowerCase().endsWith(".png")
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            bitmap.compress(format, quality, out);
            out.flush();
        } finally {
            out.close();
        }
    }

    /**
     * 相册返回的 Uri 对应的文件路径
     */
    public static String getImagePath(Uri uri, Activity context) {
        if (uri == null) {
            return null;
        }
        // A file Uri already carries the path, so no provider query is needed.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String path = MediaUtility.getPath(context, uri);
        if (path != null) {
            return path;
        }
        Cursor cursor = null;
        try {
            // Fallback when MediaUtility finds nothing: a direct query of the DATA column.
            // getColumnIndexOrThrow throws if the column is missing, and the catch turns that into
            // null.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                    null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public static Drawable bitmapToDrawable(Bitmap bitmap) {
        return new BitmapDrawable(bitmap);
    }

    /**
     * 把整个滚动视图（包括没有显示出来的部分）画成一张图
     */
    public static Bitmap getScrollViewBitmap(ViewGroup scrollView) {
        // Children are stacked vertically, so their heights are added up to cover the content
        // below the visible area.
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        // createBitmap rejects zero sizes, so a view that has not been laid out yet still yields a
        // 1x1 bitmap.
        int width = Math.max(scrollView.getWidth(), 1);
        height = Math.max(height, 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Filling with white first makes transparent areas of the views come out white rather than
        // transparent.
        canvas.drawColor(Color.WHITE);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * 生成缩略图：长边不超过 square 像素，按 quality 压缩保存到 thumbfilePath
     */
    public static void createImageThumbnail(Context context, String largeImagePath, String thumbfilePath,
                                            int square, int quality) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(largeImagePath, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        // Sampling only gets within a factor of two. For 4000x3000 with square 800, the loop stops
        // at sample 4 (4000/8 = 500 < 800) and decodes 1000x750.
        while (longSide / (sample * 2) >= square) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(largeImagePath, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + largeImagePath);
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int max = Math.max(w, h);
        // Exact scaling finishes the job: 1000 > 800 gives scale 0.8 and an 800x600 thumbnail.
        // Math.max(1, ...) keeps very thin images at least 1 px on each side.
        if (max > square) {
            float scale = square / (float) max;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (w * scale)),
                    Math.max(1, (int) (h * scale)), true);
            // createScaledBitmap can return the same instance when the size is unchanged, and
            // recycling that instance would destroy the result.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        File file = new File(thumbfilePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            // The output is always JPEG, whatever the extension of thumbfilePath. The bitmap is
            // recycled in finally, so it is freed even when compress or flush throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        } finally {
            out.close();
            bitmap.recycle();
        }
    }
}
