/*
 * Guesses the phone's vendor system from android.os.Build fields. Most checks compare a brand
 * name, ignoring case, with the manufacturer or brand string, while the Flyme check looks for a
 * substring in the display label.
 */
package com.syvetor.base.qmui;

import android.os.Build;

import java.util.Locale;

/**
 * 根据厂商与系统版本信息判断手机的定制系统
 */
public class RomDetector {

    public static boolean isMiui() {
        return brandIs("xiaomi") || brandIs("redmi");
    }

    public static boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase(Locale.ROOT).contains("flyme");
    }

    public static boolean isEmui() {
        return brandIs("huawei") || brandIs("honor");
    }

    public static boolean isOppo() {
        return brandIs("oppo");
    }

    public static boolean isVivo() {
        return brandIs("vivo");
    }

    public static boolean isSamsung() {
        return brandIs("samsung");
    }

    public static boolean isSmartisan() {
        return brandIs("smartisan");
    }

    /**
     * Either field matching is enough. equalsIgnoreCase is called on the literal, so a null Build
     * field gives false instead of throwing.
     */
    private static boolean brandIs(String name) {
        return name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND);
    }
}
