/*
 * Parses, formats, shifts and compares dates with SimpleDateFormat instances cached one per
 * thread. A string of unknown format goes through detectStyle, which parses it strictly with each
 * parseable DateStyle and picks a style through findClosestTime. The string-based add, get and
 * convert methods then parse with that style, work on a Date or Calendar, and format the result
 * back in the same style. Failures mostly surface as null, 0 or -1 after a printed stack trace
 * rather than as exceptions. The duration helpers split millisecond counts with integer
 * arithmetic.
 */
package com.syvetor.base.utils.date;

import com.syvetor.vipgift.StringDecoder;
import com.ibalife.ibaboss.utils.date.Week;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DateUtils {

    private static final String DEFAULT_PATTERN = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * 用来全局缓存 SimpleDateFormat, 约定, 因为 SimpleDateFormat 是线程不安全的,<br>
     * 所以每个线程都会有一个 SimpleDateFormat
     */
    private static final ThreadLocal<SimpleDateFormat> formatCache = new ThreadLocal<>();

    /**
     * Guards only the creation of a thread's formatter; each formatter is stored in that thread's
     * ThreadLocal slot.
     */
    private static final Object formatLock = new Object();

    /**
     * 获取当前线程缓存的 SimpleDateFormat，并应用给定的格式
     *
     * @param pattern 日期格式
     * @throws RuntimeException
     */
    private static SimpleDateFormat getFormatter(String pattern) throws RuntimeException {
        // An invalid pattern makes the constructor throw IllegalArgumentException before anything
        // is cached, so the next call on that thread tries to create a formatter again.
        SimpleDateFormat format = formatCache.get();
        if (format == null) {
            synchronized (formatLock) {
                format = new SimpleDateFormat(pattern);
                // With leniency off, out-of-range fields such as a 13th month fail to parse
                // instead of rolling over into the next year.
                format.setLenient(false);
                formatCache.set(format);
            }
        }
        // One instance serves every pattern on this thread, so the pattern is re-applied on each
        // call. Callers must use the returned formatter before any other getFormatter call on the
        // same thread changes it.
        format.applyPattern(pattern);
        return format;
    }

    /**
     * 获取日期的年、月、日、时、分、秒等
     * <p>
     * 调用方法 getField(date,Calendar.HOUR) 获取小时
     *
     * @param date  给定的日期
     * @param field 获取日期的哪一部分
     * @return int
     */
    private static int getField(Date date, int field) {
        // A null date yields 0, which cannot be told apart from a real zero field such as hour 0.
        int result = 0;
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
            result = calendar.get(field);
        }
        return result;
    }

    /**
     * 获取给指定日期字符串偏移指定时间后的日期字符串，格式与原字符串相同
     *
     * @param date  给定的日期字符串
     * @param field 给指定日期添加哪个部分
     * @param amout 偏移量
     * @return 无法识别格式时返回 null
     */
    // 注意:Calendar.MONTH 值从0 到 11 所以增加月份的时候 利用(month + 1) Calendar.DAY_OF_WEEK
    // 的值是从 1 到 7 分别对应周日到周六(美式的日历，一周的第一天是周日)
    // Calendar.DAY_OF_WEEK_IN_MONTH 表示当月的多少周 例如 3月底 输出是4

    private static String shiftString(String date, int field, int amout) {
        // The result is formatted with the style the input was detected in, so the output keeps
        // the input's format. A parse failure passes null through shiftDate and formatDate.
        DateStyle dateStyle = detectStyle(date);
        if (dateStyle != null) {
            return formatDate(shiftDate(parseDate(date, dateStyle), field, amout), dateStyle);
        } else {
            return null;
        }
    }

    private static Date shiftDate(Date date, int field, int amout) {
        Date result = null;
        if (date != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Calendar.add carries into larger fields and clamps the day, so adding one month to
            // January 31 gives the last day of February.
            calendar.add(field, amout);
            result = calendar.getTime();
        }
        return result;
    }

    /**
     * 计算两个相差数量最小的时间
     */
    private static Date findClosestTime(List<Long> dated) {
        // Computes the absolute difference of every pair, takes the smallest, and returns the
        // member of that pair with the larger absolute value. The map is keyed by difference, so a
        // later pair with an equal difference replaces an earlier one. Example: [100, 250, 130]
        // gives differences 150, 30 and 120; the pair (100, 130) wins and 130 is returned. One
        // element is returned as is, and an empty or null list gives null.
        Long resultTime = null;
        Map<Long, long[]> mapDate = new HashMap<Long, long[]>();
        List<Long> restltmp = new ArrayList<Long>();
        if (dated != null && dated.size() > 0) {
            if (dated.size() <= 1) {
                resultTime = dated.get(0);
            } else {
                long mindated = 0;
                for (int i = 0; i < dated.size(); i++) {
                    for (int j = i + 1; j < dated.size(); j++) {
                        mindated = Math.abs(dated.get(i) - dated.get(j));
                        restltmp.add(mindated);
                        long[] datedtmp = new long[2];
                        datedtmp[0] = dated.get(i);
                        datedtmp[1] = dated.get(j);
                        mapDate.put(mindated, datedtmp);
                    }
                }
                // -1 means no difference was recorded.
                long restltmpTime = -1;
                if (!restltmp.isEmpty()) {
                    restltmpTime = restltmp.get(0);
                    for (int i = 1; i < restltmp.size(); i++) {
                        if (restltmpTime > restltmp.get(i)) {
                            restltmpTime = restltmp.get(i);
                        }
                    }
                }
                if (restltmpTime != -1) {
                    long[] times = mapDate.get(restltmpTime);
                    resultTime = times[0];
                    long resultTimetmp = times[1];
                    if (Math.abs(resultTime) <= Math.abs(resultTimetmp)) {
                        resultTime = resultTimetmp;
                    }

                }
            }
        }
        return resultTime != null ? new Date(resultTime) : null;
    }

    /**
     * 判断字符串是否是一个有效的日期字符串
     *
     * @return 能识别出日期格式时返回 true，为 null 或无法识别时返回 false
     */

    public static boolean isValidDate(String date) {
        if (date == null)
            return false;
        DateStyle dateStyle = detectStyle(date);
        if (dateStyle == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 判断该字符串是哪一种DateType类型的日期
     */

    public static DateStyle detectStyle(String date) {
        // Styles marked showOnly are skipped. The map is keyed by parsed time, so two styles that
        // parse to the same instant leave the later style in DateStyle.values() as the candidate.
        Map<Long, DateStyle> mapDate = new HashMap<Long, DateStyle>();
        List<Long> datedtmp = new ArrayList<Long>();
        DateStyle[] dateStyles = DateStyle.values();
        for (DateStyle dateStyle : dateStyles) {
            if (dateStyle.isShowOnly()) {
                continue;
            }
            // A null string produces no candidates, so the method returns null.
            Date parseDate = null;
            if (date != null) {
                try {
                    ParsePosition pos = new ParsePosition(0);
                    SimpleDateFormat sdf = getFormatter(dateStyle.getValue());
                    parseDate = sdf.parse(date, pos);
                    // parse with a ParsePosition stops without error where the pattern ends.
                    // Requiring the index to reach the end rejects patterns that match only a
                    // prefix of the string.
                    if (pos.getIndex() != date.length()) {
                        parseDate = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (parseDate != null) {
                datedtmp.add(parseDate.getTime());
                mapDate.put(parseDate.getTime(), dateStyle);
            }
        }
        Date closestTimeDate = findClosestTime(datedtmp);
        // Returns the style whose parse produced the time chosen by findClosestTime; when only one
        // style parses, that style is returned.
        return closestTimeDate != null ? mapDate.get(closestTimeDate.getTime()) : null;
    }

    public static Date parseDate(String date) {
        // The string is parsed once per style during detection and then once more with the chosen
        // style. If no style fits, the result is null.
        return parseDate(date, detectStyle(date));
    }

    /**
     * 将日期字符串转化为日期。失败返回null。
     */

    public static Date parseDate(String date, String patternValue) {
        if (date != null) {
            try {
                SimpleDateFormat sdf = getFormatter(patternValue);
                // parse(String) throws ParseException on failure, and an invalid pattern throws
                // from getFormatter; both are caught and turn into null.
                return sdf.parse(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static Date parseDate(String date, DateStyle dateStyle) {
        return dateStyle != null ? parseDate(date, dateStyle.getValue()) : null;
    }

    /**
     * 将日期转化为日期字符串。失败返回null。
     */
    public static String formatDate(Date date, String pattern) {
        if (date != null) {
            try {
                // A null date, or a pattern that getFormatter rejects, gives null.
                SimpleDateFormat sdf = getFormatter(pattern);
                return sdf.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String formatDate(Date date, DateStyle dateStyle) {
        return dateStyle != null ? formatDate(date, dateStyle.getValue()) : null;
    }

    /**
     * 将日期字符串转化为另一日期字符串  失败返回null。
     *
     * @param date       日期字符串
     * @param newpattern 新日期格式
     */
    public static String convertDate(String date, String newpattern) {
        // A null at any stage of detect, parse and format makes the whole conversion return null.
        return convertDate(date, detectStyle(date), newpattern);
    }

    public static String convertDate(String date, DateStyle newdateStyle) {
        return convertDate(date, detectStyle(date), newdateStyle);

    }

    /**
     * 将日期字符串转化为另一日期字符串  失败返回null。
     *
     * @param date           旧日期字符串
     * @param oldPattern     旧日期格式
     * @param newDatePattern 新日期格式
     */

    public static String convertDate(String date, String oldPattern, String newDatePattern) {
        return formatDate(parseDate(date, oldPattern), newDatePattern);
    }

    public static String convertDate(String date, DateStyle olddateStyle, String newpattern) {
        return olddateStyle != null ? convertDate(date, olddateStyle.getValue(), newpattern) : null;
    }

    public static String convertDate(String date, String oldpattern, DateStyle newdateStyle) {
        return newdateStyle != null ? convertDate(date, oldpattern, newdateStyle.getValue()) : null;
    }

    public static String convertDate(String date, DateStyle olddateStyle, DateStyle newdateStyle) {
        return olddateStyle != null && newdateStyle != null ? convertDate(date, olddateStyle.getValue(),
                newdateStyle.getValue())
                : null;
    }

    /**
     * 在给定的日期字符串的年份上增加year
     * <p>
     * 若 addYears("2006-6-15",1) return 2007-6-15
     */
    public static String addYears(String date, int amount) {
        return shiftString(date, Calendar.YEAR, amount);
    }

    /**
     * 在给定的日期上增加year
     * <p>
     * 若 addYears(2006-6-15 8:23:12,1) return 2007-6-15 8:23:12
     */
    public static Date addYears(Date date, int amount) {
        return shiftDate(date, Calendar.YEAR, amount);
    }

    /**
     * 在给定的日期字符串的月份上增加月
     * <p>
     * 若 addMonths("2006-6-15",1) return 2006-7-15
     */
    public static String addMonths(String date, int amount) {
        return shiftString(date, Calendar.MONTH, amount);
    }

    /**
     * 在给定的日期上增加月 若 addMonths(2006-6-15 8:23:12,1) return 2006-7-15 8:23:12
     */
    public static Date addMonths(Date date, int amount) {
        return shiftDate(date, Calendar.MONTH, amount);
    }

    /**
     * 在给定的日期上增加天
     * <p>
     * 若 addDays("2006-6-15",1) return 2006-6-16
     */
    public static String addDays(String date, int amount) {
        return shiftString(date, Calendar.DAY_OF_MONTH, amount);
    }

    /**
     * 在给定的日期上增加天 若 addDays(2006-6-15 8:23:12,1) return 2006-6-16 8:23:12
     */

    public static Date addDays(Date date, int amount) {
        return shiftDate(date, Calendar.DAY_OF_MONTH, amount);
    }

    /**
     * 在给定的日期上增加小时
     * <p>
     * 若 addHours("2006-6-15 23:01:11",1) return 2006-6-16 00:01:11
     */
    public static String addHours(String date, int amount) {
        return shiftString(date, Calendar.HOUR_OF_DAY, amount);
    }

    /**
     * 在给定的日期上增加小时
     * 若 addHours(2006-6-15 23:01:11,1) return 2006-6-16 00:01:11
     */
    public static Date addHours(Date date, int amount) {

        return shiftDate(date, Calendar.HOUR_OF_DAY, amount);
    }

    /**
     * 在给定的日期字符串上增加分钟
     * <p>
     * 若 addMinutes("2006-6-15 23:58:11",3) return 2006-6-16 00:01:11
     */
    public static String addMinutes(String date, int amount) {
        return shiftString(date, Calendar.MINUTE, amount);
    }

    /**
     * 在给定的日期上增加分钟
     * <p>
     * 若 addMinutes(2006-6-15 23:58:11,3) return 2006-6-16 00:01:11
     */
    public static Date addMinutes(Date date, int amount) {
        return shiftDate(date, Calendar.MINUTE, amount);
    }

    /**
     * 在给定的日期字符串上增加秒
     * <p>
     * 若 addSeconds("2006-6-15 23:59:58",3) return 2006-6-16 00:00:01
     */
    public static String addSeconds(String date, int amount) {
        return shiftString(date, Calendar.SECOND, amount);
    }

    /**
     * 在给定的日期上增加秒
     * <p>
     * 若 addSeconds(2006-6-15 23:59:58,3) return 2006-6-16 00:00:01
     */
    public static Date addSeconds(Date date, int amount) {
        return shiftDate(date, Calendar.SECOND, amount);
    }

    /**
     * 获取日期的年份
     * <p>
     * 调用方法 getYear("2006-6-15") return 2006
     */

    public static int getYear(String date) {
        // An unparseable string reaches getField as null, so 0 is returned.
        return getYear(parseDate(date));
    }

    /**
     * 获取日期的年份
     * <p>
     * 调用方法 getYear(2006-6-17) return 2006
     */
    public static int getYear(Date date) {
        return getField(date, Calendar.YEAR);
    }

    /**
     * 获取日期的月份 (1-12)
     * <p>
     * 调用方法 getMonth(2007-03-17) return 3
     */

    public static int getMonth(String date) {
        return getMonth(parseDate(date));
    }


    /**
     * 获取日期的月份 (1-12)
     * <p>
     * 调用方法. getMonth(2007-03-17) return 3
     */
    public static int getMonth(Date date) {
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12. A null or unparseable date
        // therefore yields 1, not 0.
        return getField(date, Calendar.MONTH) + 1;
    }


    /**
     * 获取日期的天数
     * <p>
     * 方法调用.getDayOfMonth(2007-03-17) return 17
     */
    public static int getDayOfMonth(String date) {
        return getDayOfMonth(parseDate(date));
    }


    /**
     * 获取日期的天数
     * <p>
     * 调用方法.getDayOfMonth(2007-03-17) return17
     */
    public static int getDayOfMonth(Date date) {
        return getField(date, Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取日期的小时
     * <p>
     * 调用方法. getHour("2006-6-17 11:10:11") return 11
     */

    public static int getHour(String date) {
        return getHour(parseDate(date));
    }


    /**
     * 获取日期的小时
     * <p>
     * 调用方法, getHour(2006-6-17 11:10:11) return 11
     */
    public static int getHour(Date date) {
        return getField(date, Calendar.HOUR_OF_DAY);
    }

    /**
     * 获取日期的分钟
     * <p>
     * 方法调用. getMinute("2006-6-17 11:10:11") return 10
     */

    public static int getMinute(String date) {
        return getMinute(parseDate(date));
    }


    /**
     * 获取日期的分钟
     * <p>
     * 调用方法.getMinute(2006-6-17 11:10:11) return 10
     */

    public static int getMinute(Date date) {
        return getField(date, Calendar.MINUTE);
    }

    /**
     * 获取日期的秒
     * <p>
     * 调用方法 getSecond("2006-6-17 11:10:11") return 11
     */

    public static int getSecond(String date) {
        return getSecond(parseDate(date));
    }

    public static String toDateString(String date) {
        // Detects the input's format, then formats the result in the YYYY_MM_DD style.
        return convertDate(date, DateStyle.YYYY_MM_DD);
    }

    public static String toDateString(Date date) {
        return formatDate(date, DateStyle.YYYY_MM_DD);
    }

    /**
     * 获取日期的秒
     * <p>
     * 方法调用,getSecond(2006-6-17 11:10:11) return 11
     */
    public static int getSecond(Date date) {
        return getField(date, Calendar.SECOND);
    }

    public static String toTimeString(String date) {
        return convertDate(date, DateStyle.HH_MM_SS);
    }

    public static String convertDate2(String dateRTime, DateStyle datetype) {
        // Delegates unchanged to convertDate(String, DateStyle).
        return convertDate(dateRTime, datetype);
    }

    public static String toTimeString(Date date) {
        return formatDate(date, DateStyle.HH_MM_SS);
    }

    /**
     * 根据日期字符串计算出星期
     */
    public static Week getWeekday(String strDate) {
        // Returns null when no style matches the string.
        DateStyle dateStyle = detectStyle(strDate);
        if (dateStyle != null) {
            Date birthday = parseDate(strDate, dateStyle);
            return getWeekday(birthday);
        } else {
            return null;
        }
    }

    public static Week getWeekday(Date date) {
        //当前日期
        Calendar currentDate = Calendar.getInstance();
        currentDate.setTime(date);
        Week week = null;
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); subtracting 1 gives the cases 0 to 6.
        int i = currentDate.get(Calendar.DAY_OF_WEEK);
        switch (i - 1) {
            case 0:
                week = Week.SUNDAY;
                break;
            case 1:
                week = Week.MONDAY;
                break;
            case 2:
                week = Week.TUESDAY;
                break;
            case 3:
                week = Week.WEDNESDAY;
                break;
            case 4:
                week = Week.THURSDAY;
                break;
            case 5:
                week = Week.FRIDAY;
                break;
            case 6:
                week = Week.SATURDAY;
                break;
            default:
                week = null;
                break;
        }
        return week;
    }


    /**
     * 计算两个日期之间相差的天数
     *
     * @param smdate 较小的时间
     * @param bdate  较大的时间
     * @return 相差天数
     */
    public static int daysBetween(String smdate, String bdate) {
        // An unparseable string becomes null and flows through toDateString as null, so this
        // overload returns -1.
        return daysBetween(parseDate(smdate), parseDate(bdate));
    }

    /**
     * 计算两个日期之间相差的天数
     *
     * @param smdate 较小的时间
     * @param bdate  较大的时间
     * @return 相差天数
     */
    public static int daysBetween(Date smdate, Date bdate) {
        // Each date makes a round trip through the YYYY_MM_DD style, so fields that pattern does
        // not print are dropped before the comparison.
        Date sdate = parseDate(DateUtils.toDateString(smdate), DateStyle.YYYY_MM_DD);
        Date edate = parseDate(DateUtils.toDateString(bdate), DateStyle.YYYY_MM_DD);
        if (sdate != null && edate != null) {
            long time1 = sdate.getTime();
            long time2 = edate.getTime();
            // The day length 86,400,000 fits in an int. The absolute value makes argument order
            // irrelevant, and division truncates, so a gap of 129,600,000 ms (1.5 days) counts as
            // 1.
            long between_days = (Math.abs((time2 - time1)) / (1000 * 3600 * 24));
            return (int) between_days;

        }

        return -1;
    }

    public static long toDays(long duration) {
        // Truncates toward zero: 129,600,000 gives 1 and -129,600,000 gives -1.
        return duration / (1000 * 60 * 60 * 24);
    }

    public static long[] splitDuration(long duration) {
        // Example: 90,061,000 ms splits into 1 day, 1 hour, 1 minute and 1 second. Leftover
        // milliseconds are dropped, and Java's % keeps the sign, so negative input gives negative
        // parts.
        long[] ret = new long[4];
        ret[0] = duration / (1000 * 60 * 60 * 24); // day
        ret[1] = (duration % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60); // hour
        ret[2] = (duration % (1000 * 60 * 60)) / (1000 * 60); // minute
        ret[3] = (duration % (1000 * 60)) / 1000; // second
        return ret;
    }

    public static long normalizeToDay(long time) {
        try {
            // Formatting and then parsing with the same pattern drops the fields the pattern does
            // not print, using the default time zone. On any failure the input time is returned
            // unchanged.
            SimpleDateFormat sdf = getFormatter(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String ret = sdf.format(new Date(time));
            return sdf.parse(ret).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * @param smdate 第一个时间
     * @param bdate  第二个时间
     * @return smdate 减去 bdate 的相差天数
     */
    public static int daysBetween(long smdate, long bdate) {
        long days;
        // Unlike the Date overload, the result is signed: it is smdate minus bdate, truncated
        // toward zero. A first time 1.5 days later gives 1, and 1.5 days earlier gives -1.
        days = (smdate - bdate) / (1000 * 24 * 60 * 60);
        return (int) days;
    }

}
