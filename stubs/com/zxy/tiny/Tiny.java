// Stand-in for Tiny: compresses a picture file with BitmapFactory/Bitmap.compress on a background thread, callback on the main thread.
package com.zxy.tiny;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.callback.FileCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class Tiny {

    private static final Tiny INSTANCE = new Tiny();
    private static final int DEFAULT_MAX_SIDE = 1280;

    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "tiny-compress");
            t.setDaemon(true);
            return t;
        }
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public FileCompressJob source(String path) {
        return new FileCompressJob(path);
    }

    public static class BitmapCompressOptions {
        /** Largest width and height of the result in pixels; 0 means a default of 1280 on the longer side. */
        public int width;
        public int height;
        public Bitmap.Config config = Bitmap.Config.ARGB_8888;
    }

    public static class FileCompressOptions extends BitmapCompressOptions {
        /** JPEG quality 0..100. */
        public int quality = 76;
        /** Target size in KB; 0 means no target. */
        public float size;
        /** Output file; null puts it in the temporary folder. */
        public String outfile;
        public boolean overrideSource;
    }

    public class FileCompressJob {
        private final String path;

        FileCompressJob(String path) {
            this.path = path;
        }

        public FileCompressJob asFile() {
            return this;
        }

        public FileCompressEngine withOptions(FileCompressOptions options) {
            return new FileCompressEngine(path, options == null ? new FileCompressOptions() : options);
        }

        public void compress(FileCallback callback) {
            withOptions(null).compress(callback);
        }
    }

    public class FileCompressEngine {
        private final String path;
        private final FileCompressOptions options;

        FileCompressEngine(String path, FileCompressOptions options) {
            this.path = path;
            this.options = options;
        }

        public void compress(final FileCallback callback) {
            final String out = outputPath();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    boolean done;
                    try {
                        done = compressTo(path, out, options);
                    } catch (Throwable t) {
                        done = false;
                    }
                    final boolean ok = done;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.callback(ok, out);
                            }
                        }
                    });
                }
            });
        }

        private String outputPath() {
            if (options.overrideSource && path != null) {
                return path;
            }
            if (options.outfile != null) {
                return options.outfile;
            }
            File dir = new File(System.getProperty("java.io.tmpdir"), "tiny");
            return new File(dir, "tiny_" + System.nanoTime() + ".jpg").getAbsolutePath();
        }
    }

    static boolean compressTo(String src, String out, FileCompressOptions options) {
        if (src == null || !new File(src).isFile()) {
            return false;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return false;
        }
        int maxW = options.width > 0 ? options.width : DEFAULT_MAX_SIDE;
        int maxH = options.height > 0 ? options.height : DEFAULT_MAX_SIDE;
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= maxW || bounds.outHeight / (sample * 2) >= maxH) {
            sample *= 2;
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = sample;
        decode.inPreferredConfig = options.config;
        Bitmap bitmap = BitmapFactory.decodeFile(src, decode);
        if (bitmap == null) {
            return false;
        }
        float scale = Math.min(1f, Math.min(maxW / (float) bitmap.getWidth(), maxH / (float) bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                    Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        }
        int quality = Math.max(0, Math.min(100, options.quality));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (options.size > 0 && bytes.size() / 1024f > options.size && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        File outFile = new File(out);
        if (outFile.getParentFile() != null) {
            outFile.getParentFile().mkdirs();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(outFile);
            bytes.writeTo(fos);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
