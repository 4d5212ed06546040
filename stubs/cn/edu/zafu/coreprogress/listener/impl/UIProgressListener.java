// Stand-in for CoreProgress (cn.edu.zafu.coreprogress) UIProgressListener: hands progress on to the main looper (start, progress, finish, failure).
package cn.edu.zafu.coreprogress.listener.impl;

import android.os.Handler;
import android.os.Looper;

import cn.edu.zafu.coreprogress.listener.ProgressListener;

public abstract class UIProgressListener implements ProgressListener {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Object tag;
    private boolean started;

    public UIProgressListener() {
        this(null);
    }

    public UIProgressListener(Object tag) {
        this.tag = tag;
    }

    @Override
    public void onProgress(final long currentBytes, final long contentLength, final boolean done, Object requestTag) {
        final Object t = requestTag != null ? requestTag : tag;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    started = true;
                    onUIStart(currentBytes, contentLength, done);
                }
                onUIProgress(currentBytes, contentLength, done, t);
                if (done) {
                    onUIFinish(currentBytes, contentLength, done);
                    started = false;
                }
            }
        });
    }

    @Override
    public void failed() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onFailed(tag);
            }
        });
    }

    /** Progress on the main thread; tag is the request's tag, else the one given to the constructor. */
    public abstract void onUIProgress(long currentBytes, long contentLength, boolean done, Object tag);

    /** Failure on the main thread, with the constructor's tag. */
    public abstract void onFailed(Object tag);

    public void onUIStart(long currentBytes, long contentLength, boolean done) {
    }

    public void onUIFinish(long currentBytes, long contentLength, boolean done) {
    }
}
