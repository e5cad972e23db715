/*
 * Sends debug output either to the Android log under a fixed tag or to ErrorReporter, and every
 * method does nothing unless debugEnabled is true.
 */
package com.syvetor.business.utils;

import android.util.Log;

import com.syvetor.vipgift.StringDecoder;
import unnamed.DebugConfig;
import unnamed.ErrorReporter;

public class DebugLog {
    /**
     * Read once when the class loads, so a later change in DebugConfig is not seen by these
     * methods.
     */
    public static final boolean debugEnabled = DebugConfig.isEnabled();

    public static final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static void logError(String message) {
        if (debugEnabled) {
            Log.e(tag, message);
        }
    }

    /**
     * Passes an empty argument array, so format goes over with nothing to fill in.
     */
    public static void logInfoFormatted(String format) {
        if (debugEnabled) {
            ErrorReporter.info(format, new Object[0]);
        }
    }

    public static void logDebugFormatted(String format) {
        if (debugEnabled) {
            ErrorReporter.debug(format, new Object[0]);
        }
    }

    public static void logDebug(String message) {
        if (debugEnabled) {
            ErrorReporter.debug(message);
        }
    }
}
