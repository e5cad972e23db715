/*
 * Number helpers: a digit test, size and number formatting, a maximum search and rounding. Unit
 * suffixes and format patterns come from StringDecoder.decode, and rounding goes through
 * BigDecimal with ROUND_HALF_UP.
 */
package com.syvetor.base.utils;

import java.math.BigDecimal;

import com.syvetor.vipgift.StringDecoder;

public class NumberUtils {


    /**
     * 判断字符串是否全是数字
     */
    public static boolean isNumeric(String str) {
        if (str == null)
            return false;
        // An empty string skips the loop and returns true. Character.isDigit also accepts
        // non-ASCII Unicode digits.
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 文件大小 加单位
     */
    public static String formatFileSize(double fileS, int grTime) {
        double bytes = fileS;
        double kilobytes = (bytes / 1024);
        double megabytes = (kilobytes / 1024);
        double gigabytes = (megabytes / 1024);
        double terabytes = (gigabytes / 1024);

        // Picks the largest unit whose value is at least 1. For 1536 bytes, kilobytes is 1.5 and
        // megabytes is about 0.0015, so with grTime 1 the result is "1.5" plus that branch's
        // suffix.
        if (kilobytes < 1) {
            // Below 1024 the double is concatenated as it is, so 512 prints as "512.0".
            return bytes + StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (megabytes < 1) {
            // Going through Double.toString gives the short decimal form, not the exact binary
            // expansion, before rounding to grTime places.
            return new BigDecimal(Double.toString(kilobytes)).setScale(grTime, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (gigabytes < 1) {
            return new BigDecimal(Double.toString(megabytes)).setScale(grTime, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (terabytes < 1) {
            return new BigDecimal(Double.toString(gigabytes)).setScale(grTime, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            return new BigDecimal(terabytes).setScale(grTime, BigDecimal.ROUND_HALF_UP).toPlainString() + StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    /**
     * 获取int数组里最大值
     */
    public static int maxOf(int[] a) {
        // Starts from the first element, so an empty array throws ArrayIndexOutOfBoundsException.
        int t = a[0];
        for (int x : a) {
            if (x > t) {
                t = x;
            }
        }
        return t;
    }

    /**
     * 格式化输出数字
     */
    public static String formatNumber(double amount) {
        return String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), amount);
    }

    /**
     * 格式化输出金钱
     */
    public static String formatMoney(double amount) {
        return String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), amount);
    }
    /**
     * 格式化输出比率
     */
    public static String formatRatio(double amount) {
        return String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), amount);
    }

    /**
     * 将小数四舍五入为1位小数
     */
    public static double roundToOneDecimal(double amount) {
        // new BigDecimal(double) uses the exact binary value. 2.25 is exact in binary, so it
        // rounds half up to 2.3.
        return new BigDecimal(amount).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
