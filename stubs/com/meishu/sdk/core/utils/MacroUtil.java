/*
 * Stand-in for the Meishu ad SDK's tracking URL macros (the SDK is not served here): an exposure URL's
 * timestamp macro gets the time of the report.
 */
package com.meishu.sdk.core.utils;

public final class MacroUtil {

    /** Replaced by the report's time in milliseconds. */
    public static final String TIMESTAMP = "__TS__";

    private MacroUtil() {
    }

    public static String replaceExposureMacros(String url) {
        return url.replace(TIMESTAMP, String.valueOf(System.currentTimeMillis()));
    }
}
