/*
 * Base for crash reporting. The constructor makes sure the log directory exists, then hands
 * crash.log and this listener to CrashHandler's init. When saveCrash is called, it stamps a
 * subject with the current time and builds a text body from the app version, Android release,
 * device and stack trace. It passes body, subject, log file and throwable to the subclass's
 * sendReport, which decides where the report goes.
 */
package com.alvolio.music.common.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.alvolio.music.common.constants.G;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 崩溃报告处理的基类：创建时把自己装到 CrashHandler 上；崩溃时整理出设备、版本信息和异常堆栈，
 * 交给子类的 sendReport 去保存或发送。日志文件在 G.ERROR_LOG 下。
 */
public abstract class AbstractCrashReportHandler implements CrashListener {

    protected Context mContext;

    public AbstractCrashReportHandler(Context context) {
        mContext = context;
        // The directory is created before the File under it is handed to CrashHandler, so later
        // writes to crash.log have a parent folder.
        File logDir = new File(G.ERROR_LOG);
        if (!logDir.exists()) {
            logDir.mkdirs();
        }
        // `this` is passed out while the constructor is still running, so the subclass's own
        // fields are not yet set at this point.
        CrashHandler.getInstance().init(new File(logDir, "crash.log"), this);
    }

    @Override
    public void saveCrash(File logFile, Throwable throwable) {
        // The subject is "crash " plus local time in a fixed pattern, e.g. "crash 2020-01-31
        // 14:05:09" style output.
        String subject = "crash " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        sendReport(buildBody(throwable), subject, logFile, throwable);
    }

    /**
     * 报告正文：应用版本、系统、机型和异常堆栈
     */
    protected String buildBody(Throwable throwable) {
        StringBuilder sb = new StringBuilder();
        try {
            // Flag 0 requests only basic package info, which is enough for versionName and
            // versionCode.
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            sb.append("APP_VERSION: ").append(info.versionName).append(" (").append(info.versionCode).append(")\n");
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the report still gets built, with "unknown" as the
            // version.
            sb.append("APP_VERSION: unknown\n");
        }
        sb.append("ANDROID: ").append(Build.VERSION.RELEASE).append(" (API ").append(Build.VERSION.SDK_INT).append(")\n");
        sb.append("MODEL: ").append(Build.MANUFACTURER).append(" ").append(Build.MODEL).append("\n");
        StringWriter stack = new StringWriter();
        // With a null throwable the STACK section is left empty instead of failing.
        if (throwable != null) {
            throwable.printStackTrace(new PrintWriter(stack));
        }
        sb.append("STACK:\n").append(stack);
        return sb.toString();
    }

    /**
     * 保存或发送报告（在崩溃处理线程上调用，已准备好 Looper）
     */
    protected abstract void sendReport(String text, String subject, File mLogFile, Throwable throwable);
}
