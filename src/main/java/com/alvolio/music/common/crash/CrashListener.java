package com.alvolio.music.common.crash;

import java.io.File;

/**
 * Callback that decides how a crash is recorded; it runs on the crash worker thread with a
 * prepared Looper.
 */
public interface CrashListener {
    /**
     * 当程序发生崩溃时，会回调到这里，处理程序的崩溃与怎麽处理这段报告
     *
     * @param logFile   Log日志文件
     * @param throwable 崩溃的异常
     */
    public void saveCrash(File logFile, Throwable throwable);
}
