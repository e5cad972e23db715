package com.syvetor.business.utils;

import android.util.Log;

import java.util.Arrays;

import unnamed.DebugConfig;

/**
 * The app's log: writes to the system log in debug mode only (DebugConfig), long messages in pieces.
 */
public class LogUtils {
    private static final int MAX_LOG_LENGTH = 4000;
    private static final String DEFAULT_TAG = LogUtils.class.getSimpleName();

    private LogUtils() {
    }

    public static void log(String msg) {
        write(Log.INFO, DEFAULT_TAG, msg);
    }

    public static void log(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void logWithTag(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void i(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void info(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void d(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void debug(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void print(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void e(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    public static void error(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    /** Logs an error message or an error object (e.g. a VolleyError). */
    public static void logError(String tag, Object error) {
        write(Log.ERROR, tag, String.valueOf(error));
    }

    public static void logThrowable(String tag, Throwable throwable, Object... args) {
        if (DebugConfig.isDebug()) {
            String msg = String.valueOf(throwable.getMessage());
            if (args.length > 0) {
                msg += Arrays.toString(args);
            }
            Log.e(tag, msg, throwable);
        }
    }

    private static void write(int priority, String tag, String msg) {
        if (!DebugConfig.isDebug()) {
            return;
        }
        String text = String.valueOf(msg);
        while (text.length() > MAX_LOG_LENGTH) {
            Log.println(priority, tag, text.substring(0, MAX_LOG_LENGTH));
            text = text.substring(MAX_LOG_LENGTH);
        }
        Log.println(priority, tag, text);
    }
}
