/*
 * Static helper that appends one crash report to a log file: a "==== subject ====" header line,
 * the body text and a blank line. IOExceptions are caught here and printed.
 */
package com.alvolio.music.common.crash;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * 把崩溃报告追加写入日志文件
 */
public class CrashLogUtil {

    private CrashLogUtil() {
    }

    /**
     * The class-level lock serializes writers in this process, so two reports cannot interleave in
     * the file.
     */
    public static synchronized void writeLog(File logFile, String text, String subject, Throwable throwable) {
        // A null file is a silent no-op.
        if (logFile == null) {
            return;
        }
        File parent = logFile.getParentFile();
        if (parent != null && !parent.exists()) {
            // Missing parent directories are created so that FileWriter does not fail on a fresh
            // install.
            parent.mkdirs();
        }
        PrintWriter writer = null;
        try {
            // The true flag opens the file in append mode, so earlier reports are kept.
            writer = new PrintWriter(new FileWriter(logFile, true));
            writer.println("==== " + subject + " ====");
            writer.println(text);
            writer.println();
        } catch (IOException e) {
            // A failed write is only printed, so the caller never sees an exception from logging.
            e.printStackTrace();
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }
}
