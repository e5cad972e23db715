/*
 * Formats and parses dates with a SimpleDateFormat built on each call from a pattern returned by
 * StringDecoder.decode, and also does two pure millisecond calculations. The server variants take
 * the time from ServerClock.getInstance().getTime() instead of the device clock. No formatter is
 * shared, so the methods keep no state between calls.
 */
package com.syvetor.base.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.syvetor.vipgift.StringDecoder;

public class DateUtils {

    public static String getCurrentDate() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return formatter.format(currentTime);
    }

    /**
     * 格式化输出日期
     */
    public static String getServerDate() {
        SimpleDateFormat sFormate = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // DateFormat.format accepts a Number, so the Long from ServerClock is formatted as epoch
        // milliseconds.
        return sFormate.format(Long.valueOf(ServerClock.getInstance().getTime()));
    }
    /**
     * 格式化输出日期
     */
    public static String getServerTime() {
        SimpleDateFormat sFormate = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return sFormate.format(Long.valueOf(ServerClock.getInstance().getTime()));
    }

    /**
     * 格式化输出日期
     */
    public static String formatDate(Date date) {
        return (new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}))).format(date);
    }

    /**
     * 格式化输出日期时间
     */
    public static String formatDateTime(Date date) {
        return (new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}))).format(date);
    }

    public static String getCurrentTime() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return formatter.format(currentTime);
    }
    public static String getCurrentDateTime() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return formatter.format(currentTime);
    }


    /**
     * 判断两个时间按同一格式化后是否相同
     */
    public static boolean isSameDay(long date1, long date2) {
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Each long is boxed and formatted with the same pattern, so the result is true only when
        // both strings match. How coarse the comparison is depends on that pattern.
        String str1 = sdf.format(date1);
        String str2 = sdf.format(date2);
        return str1.equals(str2);
    }

    public static Date parseDate(String dateStr) {
        String format = StringDecoder.decode(new byte[]{}, new byte[]{});
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        // Parsing from position 0 returns null instead of throwing when the text does not match,
        // and it ignores any text left after a match.
        Date date = formatter.parse(dateStr, new ParsePosition(0));
        return date;
    }

    public static long parseTimeMillis(String dateStr) {
        SimpleDateFormat formatter = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A failed parse returns null here, so getTime() then throws NullPointerException.
        return formatter.parse(dateStr, new ParsePosition(0)).getTime();
    }

    public static String formatMillis(long millis) {
        SimpleDateFormat format = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return format.format(new Date(millis));
    }

    public static String getMinuteOfHour(long currentTime) {
        long oneDay = 86400 * 1000;
        // Takes the remainder within the day, then within the hour, on the raw epoch value. For
        // 5,400,000 ms, the day step leaves 5,400,000, the hour step leaves 1,800,000, and
        // 1,800,000 / 60,000 gives "30".
        long currentTimezoneTime = currentTime - (currentTime / oneDay) * oneDay;
        long oneHour = 3600 * 1000;
        long currentHourTime = currentTimezoneTime - (currentTimezoneTime / oneHour) * oneHour;
        return currentHourTime / (60 * 1000) + "";
    }

    //bdate减去smdate，求得相差天数
    public static int daysBetween(Date smdate, Date bdate) {
        // Integer division truncates toward zero, so a 36-hour gap gives 1, and a bdate 36 hours
        // earlier gives -1.
        long between_days = (bdate.getTime() - smdate.getTime()) / (1000 * 3600 * 24);

        return (int) between_days;
    }
}
