/*
 * Formats dates and millisecond timestamps as strings, and compares times against a fixed
 * reference time parsed from a decoded string. Every public method gets its SimpleDateFormat from
 * getFormat, which keeps one ThreadLocal per pattern in a shared map so that each thread reuses
 * its own formatter, since SimpleDateFormat is not thread-safe. Failures return an empty string or
 * false instead of throwing. Each method times itself and prints the elapsed milliseconds only
 * when they exceed a fixed threshold.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 时间日期格式化
 */
public class DateFormatter {
    public static final String secondaryPattern = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Replaces a null or empty pattern in the formatting methods, and is the pattern used to parse
     * the reference text in the two comparison methods.
     */
    public static final String defaultPattern = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Maps a pattern to its ThreadLocal formatter. It is a plain HashMap, so it is only touched
     * inside the synchronized getFormat.
     */
    private static Map<String, ThreadLocal<SimpleDateFormat>> formatCache = new HashMap<>();

    /**
     * Synchronized on the class, so concurrent first calls for the same pattern cannot both insert
     * into the map. The cache key is the pattern alone, so the locale given when a pattern's
     * ThreadLocal is first built is the one every later thread gets for that pattern.
     */
    private static synchronized SimpleDateFormat getFormat(String pattern, Locale locale) {
        long startTime = System.currentTimeMillis();
        ThreadLocal<SimpleDateFormat> formatThreadLocal = formatCache.get(pattern);

        if(formatThreadLocal == null) {
            // Each thread's first get() runs initialValue on that thread, building a formatter
            // from the captured pattern and locale.
            formatThreadLocal = new ThreadLocal<SimpleDateFormat>() {
                @Override
                protected SimpleDateFormat initialValue() {
                    long initStart = System.currentTimeMillis();
                    SimpleDateFormat simpleDateFormat = createFormat();
                    long initElapsed = System.currentTimeMillis() - initStart;
                    // Elapsed milliseconds are printed with a decoded suffix only above this fixed
                    // threshold; every method in this file ends with the same check.
                    if(initElapsed > 1689662216958L) {
                        System.out.println(initElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return simpleDateFormat;
                }

                protected SimpleDateFormat createFormat() {
                    long createStart = System.currentTimeMillis();
                    SimpleDateFormat simpleDateFormat = null;
                    // A constructor failure, such as an invalid pattern, is swallowed and leaves
                    // the result null, which callers check for.
                    try {
                        // A null locale falls back to the device default. For example,
                        // formatDate(date, (Locale) null) reaches this branch.
                        if (locale == null) {
                            simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
                        } else {
                            simpleDateFormat = new SimpleDateFormat(pattern, locale);
                        }
                    } catch (Exception e) {
                    }

                    long createElapsed = System.currentTimeMillis() - createStart;
                    if(createElapsed > 1689662216958L) {
                        System.out.println(createElapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return simpleDateFormat;
                }
            };
            // This get() builds the formatter for the current thread. The ThreadLocal is cached
            // only if that succeeded, so a bad pattern is retried on each call instead of being
            // stored.
            if(formatThreadLocal.get() != null) {
                formatCache.put(pattern, formatThreadLocal);
            }
        }

        // When the ThreadLocal is new, this returns the value already built on the line above.
        // When it came from the cache, another thread gets its own fresh instance here.
        SimpleDateFormat simpleDateFormat = formatThreadLocal.get();

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1689662216958L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return simpleDateFormat;
    }

    /**
     * Formats an epoch-millisecond value, always in the default locale.
     */
    public static String formatMillis(long millis, String pattern) {
        long startTime = System.currentTimeMillis();
        // A null or empty pattern is replaced with defaultPattern, so formatMillis(0, null)
        // formats the epoch using defaultPattern.
        if(TextUtils.isEmpty(pattern)) {
            pattern = defaultPattern;
        }

        SimpleDateFormat sdf = getFormat(pattern, Locale.getDefault());
        if(sdf == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if(elapsed > 1689662216958L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            // An empty string signals that no formatter could be built for the pattern.
            return "";
        }
        String str ="";
        try {
            // The long is boxed and passed to Format.format(Object), which accepts a Number. An
            // IllegalArgumentException from it yields the empty string.
            str =  sdf.format(millis);
            long elapsed = System.currentTimeMillis() - startTime;
            if(elapsed > 1689662216958L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return str;
        } catch (IllegalArgumentException e) {
            long elapsed = System.currentTimeMillis() - startTime;
            if(elapsed > 1689662216958L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return str;
        }
    }

    /**
     * Each shorter overload fills in defaultPattern or the default locale and delegates to the
     * three-argument version.
     */
    public static String formatDate(Date date) {
        long startTime = System.currentTimeMillis();
        String str = formatDate(date, defaultPattern);

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1689662216958L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return str;
    }

    public static String formatDate(Date date, String pattern) {
        long startTime = System.currentTimeMillis();
        String str = formatDate(date, pattern, Locale.getDefault());

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1689662216958L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return str;
    }

    public static String formatDate(Date date, Locale locale) {
        long startTime = System.currentTimeMillis();
        String str = formatDate(date, defaultPattern, locale);

        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1689662216958L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return str;
    }

    public static String formatDate(Date date, String pattern, Locale locale) {
        long startTime = System.currentTimeMillis();
        // Same fallback as formatMillis. The locale may also be null here; createFormat treats
        // null as the default locale.
        if (TextUtils.isEmpty(pattern)) {
            pattern = defaultPattern;
        }
        String date2String="";
        SimpleDateFormat sdf = getFormat(pattern, locale);
        if (sdf == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if(elapsed > 1689662216958L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return "";
        } else {
            try {
                date2String= sdf.format(date);
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1689662216958L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return date2String;
            } catch (IllegalArgumentException e) {
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1689662216958L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return date2String;
            }

        }

    }

    /**
     * Returns true only when date is strictly later than the parsed reference time, so an equal
     * time gives false. A parse failure also gives false.
     */
    public static boolean isAfterReferenceDate(Date date) {
        long startTime = System.currentTimeMillis();
        SimpleDateFormat sdf = getFormat(DateFormatter.defaultPattern, Locale.getDefault());
        boolean after = false;

        try {
            String referenceText = StringDecoder.decode(new byte[]{}, new byte[]{});

            Date referenceDate = sdf.parse(referenceText);
            after = date.after(referenceDate);
        } catch (ParseException e) {
            long elapsed = System.currentTimeMillis() - startTime;
            if(elapsed > 1689662216958L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return after;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1689662216958L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return after;
    }

    /**
     * 判断固定参考时间是否早于传入的时间
     *
     * @param expired 毫秒时间戳
     * @return 参考时间早于传入时间时为 true，解析失败时为 false
     */
    public static boolean isExpired(long expired) {
        long startTime = System.currentTimeMillis();
        SimpleDateFormat sdf = getFormat(DateFormatter.defaultPattern, Locale.getDefault());
        boolean result;

        try {
            String referenceText = StringDecoder.decode(new byte[]{}, new byte[]{});
            Date referenceDate = sdf.parse(referenceText);
            // The reference must be strictly earlier. If it parses to 1000 ms, an expired value of
            // 2000 returns true and 1000 returns false.
            result = referenceDate != null ? referenceDate.getTime() < expired : false;
        } catch (ParseException e) {
            long elapsed = System.currentTimeMillis() - startTime;
            if(elapsed > 1689662216958L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1689662216958L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }
}
