/*
 * Wraps the Logger library in static level-named methods, each of which checks a global on/off
 * flag and a numeric threshold before forwarding the message, optionally under a per-call tag.
 * log(LogLevel, ...) routes an enum to one of those methods, setLogLevel moves the threshold, and
 * setmIsAbleLog switches output on or off and configures Logger. All state is static and shared by
 * every caller.
 */
package com.fenbevel.utils;

import android.util.Log;

import com.orhanobut.logger.Logger;

public final class MyLogUtil {

    private static boolean mIsAbleLog = true;
    /**
     * A message passes only when logLevel is strictly below its level's constant. At the default
     * of 0, verbose is dropped because 0 < 0 is false, while I, D, W and E pass.
     */
    public static int logLevel = 0;
    public static final int V = 0;
    public static final int I = 1;
    public static final int D = 2;
    public static final int W = 3;
    public static final int E = 4;

    private static final String TAG = "myLogUtil";

    public static void log(LogLevel level, String tag, String msg) {
        // Switches on the enum's ordinal, so LogLevel's constants must be declared in the order V,
        // I, D, W, E. Any ordinal above 4 falls through to debug.
        switch (level.ordinal()) {
            case V:
                v(tag, msg);
                break;
            case I:
                i(tag, msg);
                break;
            case D:
                d(tag, msg);
                break;
            case W:
                w(tag, msg);
                break;
            case E:
                e(tag, msg);
                break;
            default:
                d(tag, msg);
                break;
        }
    }
    public static void log(LogLevel level, String msg) {
        switch (level.ordinal()) {
            case V:
                v(msg);
                break;
            case I:
                i(msg);
                break;
            case D:
                d(msg);
                break;
            case W:
                w(msg);
                break;
            case E:
                e(msg);
                break;
            default:
                d(msg);
                break;
        }
    }
    public static void v(String tag, String msg) {
        if (mIsAbleLog && logLevel < V) {
            Logger.t(tag).v(msg);
        }
    }

    public static void v(String msg) {
        if (mIsAbleLog && logLevel < V) {
            Logger.v(msg);
        }
    }

    public static void i(String tag, String msg) {
        if (mIsAbleLog && logLevel < I) {
            Logger.t(tag).i(msg);
        }
    }

    public static void i(String msg) {
        if (mIsAbleLog && logLevel < I) {
            Logger.i(msg);
        }
    }

    public static void d(String tag, String msg) {
        // For example, with logLevel 2, debug is dropped because 2 < 2 fails, as are verbose and
        // info, while warn and error still print.
        if (mIsAbleLog && logLevel < D) {
            Logger.t(tag).d(msg);
        }
    }

    public static void d(String msg) {
        if (mIsAbleLog && logLevel < D) {
            Logger.d(msg);
        }
    }

    public static void w(String tag, String msg) {
        if (mIsAbleLog && logLevel < W) {
            Logger.t(tag).w(msg);
        }
    }

    public static void w(String msg) {
        if (mIsAbleLog && logLevel < W) {
            Logger.w(msg);
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (mIsAbleLog && logLevel < W) {
            Logger.t(tag).e(tr, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (mIsAbleLog && logLevel < E) {
            Logger.t(tag).e(msg);
        }
    }

    public static void e(String msg) {
        if (mIsAbleLog && logLevel < E) {
            Logger.e(msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (mIsAbleLog && logLevel < E) {
            Logger.t(tag).e(tr, msg);
        }
    }

    public static void e(String tag, Throwable e) {
        if (mIsAbleLog && logLevel < E) {
            Logger.t(tag).e(e, e.getLocalizedMessage());
        }
    }

    public static void json(String tag, String json) {
        // JSON output shares the error threshold, so it is silenced only when logLevel is 4 or
        // more.
        if (mIsAbleLog && logLevel < E) {
            Logger.t(tag).json(json);
        }
    }

    public static void json(String json) {
        if (mIsAbleLog && logLevel < E) {
            Logger.json(json);
        }
    }

    /**
     * Any int is stored without a check. Values of 4 or above silence every method, and negative
     * values let verbose through.
     */
    public static void setLogLevel(int logLevels) {
        logLevel = logLevels;
    }


    /**
     * 控制日志是否显示
     *
     * @param isOpen 是否显示日志，开发放true,上线前false
     */
    public static void setmIsAbleLog(boolean isOpen) {
        mIsAbleLog = isOpen;
        // Logger is configured only here, so call this with true before logging to get the tag,
        // hidden thread info and three-frame method trace. Passing false only stops output.
        if (isOpen) {
            try {
                Logger
                        .init(TAG)
                        .hideThreadInfo()
                        .methodOffset(1)
                        .methodCount(3);
            }catch (NoClassDefFoundError e){
                // Reached when the Logger classes are missing at runtime. The error goes to
                // Android's Log instead, and mIsAbleLog remains set.
                Log.e("error",e.getMessage());
            }
        }
    }
}
