/*
 * Stand-in for the Meishu ad SDK's logger (the SDK is not served here).
 */
package com.meishu.sdk.core.utils;

import android.util.Log;

public final class LogUtil {

    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
