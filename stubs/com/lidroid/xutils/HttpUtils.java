// Stand-in for xUtils 2 (com.lidroid.xutils) HttpUtils: file download with HttpURLConnection on a background thread, callbacks on the main looper.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
    private static final int TIMEOUT = 15 * 1000;

    public HttpUtils() {
    }

    public HttpHandler<File> download(String url, String target, RequestCallBack<File> callback) {
        return download(url, target, false, callback);
    }

    /**
     * Downloads url to target. With autoResume an existing partial file is continued with a Range
     * request.
     */
    public HttpHandler<File> download(final String url, final String target, final boolean autoResume,
                                      final RequestCallBack<File> callback) {
        final HttpHandler<File> handler = new HttpHandler<File>();
        final Handler main = new Handler(Looper.getMainLooper());
        // Each download gets its own new thread and uses HttpURLConnection, whereas xUtils 2 runs
        // requests through a shared thread pool using Apache HttpClient.
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                runDownload(handler, main, url, target, autoResume, callback);
            }
        }, "xutils-download");
        handler.setWorker(worker);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null && !handler.isCancelled()) callback.onStart();
            }
        });
        worker.start();
        return handler;
    }

    private void runDownload(final HttpHandler<File> handler, Handler main, String url, String target,
                             boolean autoResume, final RequestCallBack<File> callback) {
        HttpURLConnection conn = null;
        try {
            File file = new File(target);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) parent.mkdirs();
            long existing = autoResume && file.isFile() ? file.length() : 0;
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setInstanceFollowRedirects(true);
            if (existing > 0) conn.setRequestProperty("Range", "bytes=" + existing + "-");
            int code = conn.getResponseCode();
            if (code == 416 && existing > 0) {
                // The file is already complete.
                deliverSuccess(main, handler, callback, file);
                return;
            }
            if (code >= 300) {
                final HttpException error = new HttpException(code + " " + conn.getResponseMessage());
                final String msg = conn.getResponseMessage();
                post(main, handler, new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) callback.onFailure(error, msg);
                    }
                });
                return;
            }
            boolean append = existing > 0 && code == 206;
            if (!append) existing = 0;
            long length = conn.getContentLength();
            final long total = length < 0 ? -1 : length + existing;
            long current = existing;
            long lastReport = 0;
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file, append);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (handler.isCancelled()) break;
                    out.write(buffer, 0, n);
                    current += n;
                    long now = System.currentTimeMillis();
                    // Progress is posted at most once every 300 ms, a fixed interval, while xUtils
                    // 2 paces onLoading by the rate that the RequestCallBack carries.
                    if (now - lastReport >= 300) {
                        lastReport = now;
                        final long cur = current;
                        post(main, handler, new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) callback.onLoading(total, cur, false);
                            }
                        });
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (handler.isCancelled()) {
                postCancelled(main, callback);
                return;
            }
            final long done = current;
            post(main, handler, new Runnable() {
                @Override
                public void run() {
                    if (callback != null) callback.onLoading(total < 0 ? done : total, done, false);
                }
            });
            deliverSuccess(main, handler, callback, file);
        } catch (final IOException e) {
            if (handler.isCancelled()) {
                postCancelled(main, callback);
                return;
            }
            final HttpException error = new HttpException(e);
            post(main, handler, new Runnable() {
                @Override
                public void run() {
                    if (callback != null) callback.onFailure(error, e.getMessage());
                }
            });
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    private static void deliverSuccess(Handler main, HttpHandler<File> handler, final RequestCallBack<File> callback,
                                       File file) {
        final ResponseInfo<File> info = new ResponseInfo<File>(file);
        post(main, handler, new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onSuccess(info);
            }
        });
    }

    private static void postCancelled(Handler main, final RequestCallBack<File> callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onCancelled();
            }
        });
    }

    /** Posts to the main thread unless the download has been cancelled by then. */
    private static void post(Handler main, final HttpHandler<File> handler, final Runnable r) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!handler.isCancelled()) r.run();
            }
        });
    }
}
