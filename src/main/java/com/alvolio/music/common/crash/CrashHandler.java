/*
 * Installs a process-wide uncaught-exception handler that hands each crash to a registered
 * listener on a single background thread, waits for that work, then passes the crash on to the
 * handler that was installed before. init must run first: it stores the log file and listener,
 * saves the previous default handler and installs the singleton in its place.
 */
package com.alvolio.music.common.crash;

import android.os.Looper;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序,并记录发送错误报告.
 *
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = "CrashHandler";
    //CrashHandler实例
    private static final CrashHandler sHandler = new CrashHandler();
    //系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashListener mListener;
    private File mLogFile;
    private Future<?> future;
    private static final ExecutorService THREAD_POOL = Executors.newSingleThreadExecutor();

    /**
     * 私有构造
     */
    private CrashHandler() {
    }


    public static CrashHandler getInstance() {
        return sHandler;
    }

    /**
     * 当UncaughtException发生时会转入该重写的方法来处理
     */
    @Override
    public void uncaughtException(Thread thread, final Throwable ex) {
        // The listener runs on the single-thread pool instead of the crashing thread, and
        // Looper.prepare gives that worker thread a looper so code inside the listener, such as a
        // toast, can use it.
        future = THREAD_POOL.submit(new Runnable() {
            @Override
            public void run() {
                //由于是在封装在子线程中进行文件操作，需要调用Looper.prepare()让子线程进入ThreadLocal，才能弹出Toast
                Looper.prepare();
                if (mListener != null) {
                    mListener.saveCrash(mLogFile, ex);
                }
                Looper.loop();
            }
        });
        // The crashing thread blocks on get before it delegates, so the previous handler runs only
        // after the submitted task has ended or get has thrown.
        if (!future.isDone()) {
            try {
                future.get();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mDefaultHandler.uncaughtException(thread, ex);
    }

    /**
     * 初始化获得系统的UncaughException处理类
     */
    public void init(File logFile, CrashListener listener) {
        mLogFile = logFile;
        mListener = listener;
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }
}
