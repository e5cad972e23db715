/*
 * Gives the SDK its current wall-clock time in milliseconds through System.currentTimeMillis.
 */
package com.telmeno.core.base.utils;

/**
 * 广告sdk的时钟
 */
public class TimeUtils {

    private TimeUtils() {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
