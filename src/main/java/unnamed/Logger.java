/*
 * Static front end for Android logcat output, gated by a process-wide switch and a per-tag mute
 * filter. Every log method first calls shouldLog with the caller's raw tag. It then normalises the
 * tag through tagFor, skips null messages, and writes at its own priority. The info, debug and
 * verbose writers split long messages into 4000-character pieces; the error, warning and
 * debug-with-throwable writers emit one call. The ...ToFile variants can also append a line to the
 * log file path when their flag is set. Nothing is written until setEnabled(true) is called.
 * createFileLogger hands out FileLogger instances for separate files.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.telmeno.core.base.common.config.PathConfig;
import com.telmeno.core.base.log.LogTagFilter;
import com.telmeno.core.base.utils.FileHelper;

public class Logger {
    /**
     * This is the chunk size for split messages. The loops below use the literal 4000, so changing
     * this constant alone does not change the splitting.
     */
    public static final int MAX_LOG_LENGTH = 4000;
    /**
     * tagFor passes any tag that already starts with this prefix through unchanged.
     */
    private static final String TAG_PREFIX = com.syvetor.vipgift.d.a(new byte[]{},
            new byte[]{});
    /**
     * The switch starts false, so every log method is a no-op until setEnabled(true) runs.
     */
    private static boolean enabled = false;

    public static void setEnabled(boolean z) {
        long startTime = System.currentTimeMillis();
        enabled = z;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1689662216659L) {
            System.out.println((endTime - startTime) + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }
    }

    public static boolean isEnabled() {
        long startTime = System.currentTimeMillis();
        boolean z = enabled;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1689662216659L) {
            System.out.println((endTime - startTime) + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }
        return z;
    }

    /**
     * When logging is disabled, it returns false without consulting the filter. Otherwise it asks
     * LogTagFilter with the tag exactly as the caller passed it, before any prefixing, and logs
     * only unmuted tags.
     */
    private static boolean shouldLog(String str) {
        long startTime = System.currentTimeMillis();
        if (!enabled) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1689662216659L) {
                System.out.println((endTime - startTime) + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
            }
            return false;
        }
        boolean muted = LogTagFilter.getInstance().isMuted(str);
        long endTime2 = System.currentTimeMillis();
        if (endTime2 - startTime > 1689662216659L) {
            System.out.println((endTime2 - startTime) + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }
        return !muted;
    }

    /**
     * If the throwable has no message, its stack trace is printed to standard error instead of
     * logcat. Otherwise only the message goes to logcat at error level, without the trace.
     */
    public static void logThrowable(String str, Throwable th) {
        long startTime = System.currentTimeMillis();
        if (shouldLog(str)) {
            String message = th.getMessage();
            if (message == null) {
                th.printStackTrace();
            } else {
                logError(str, message);
            }
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1689662216659L) {
            System.out.println((endTime - startTime) + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * z chooses whether the message is also appended to the log file. That file line joins two
     * fixed strings around the tag, then the message and a CRLF.
     */
    public static void logErrorToFile(String str, String str2, boolean z) {
        long startTime = System.currentTimeMillis();
        if (shouldLog(str)) {
            String tagFor = tagFor(str);
            // A null message ends the call with nothing written. An empty message is still logged.
            if (str2 == null) {
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1689662216659L) {
                    System.out.println((endTime - startTime) + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                    return;
                }
                return;
            }
            // Error messages go out in one call and are never split.
            Log.e(tagFor, str2);
            if (z) {
                PathConfig pathConfig = null;
                FileHelper.appendText(pathConfig.LOG_FILE_PATH,
                        com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}) + tagFor
                        + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}) + str2 + "\r\n");
            }
        }
        long endTime2 = System.currentTimeMillis();
        if (endTime2 - startTime > 1689662216659L) {
            System.out.println((endTime2 - startTime) + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Writes to logcat only; the file flag is fixed to false.
     */
    public static void logError(String str, String str2) {
        long startTime = System.currentTimeMillis();
        logErrorToFile(str, str2, false);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1689662216659L) {
            System.out.println((endTime - startTime) + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }
    }

    public static void logInfoToFile(String str, String str2, boolean z) {
        long startTime = System.currentTimeMillis();
        if (shouldLog(str)) {
            String tagFor = tagFor(str);
            if (str2 == null) {
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1689662216659L) {
                    System.out.println((endTime - startTime) + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                    return;
                }
                return;
            }
            // For example, a 9000-character message logs characters 0–3999 and 4000–7999, and the
            // loop stops with 1000 left, which the next line logs. A message of exactly 4000
            // characters skips the loop and is one call.
            while (str2.length() > 4000) {
                Log.i(tagFor, str2.substring(0, 4000));
                str2 = str2.substring(4000);
            }
            Log.i(tagFor, str2);
            if (z) {
                PathConfig pathConfig = null;
                FileHelper.appendText(pathConfig.LOG_FILE_PATH,
                        com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}) + tagFor
                        + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}) + str2 + "\r\n");
            }
        }
        long endTime2 = System.currentTimeMillis();
        if (endTime2 - startTime > 1689662216659L) {
            System.out.println((endTime2 - startTime) + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Writes info to logcat only, without the file append.
     */
    public static void logInfo(String str, String str2) {
        long startTime = System.currentTimeMillis();
        logInfoToFile(str, str2, false);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1689662216659L) {
            System.out.println((endTime - startTime) + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Plain alias for logInfo.
     */
    public static void log(String str, String str2) {
        logInfo(str, str2);
    }

    public static void logDebug(String str, String str2) {
        long startTime = System.currentTimeMillis();
        if (shouldLog(str)) {
            String tagFor = tagFor(str);
            if (str2 == null) {
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1689662216659L) {
                    System.out.println((endTime - startTime) + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                    return;
                }
                return;
            }
            // Uses the same 4000-character chunking as logInfoToFile, at debug priority.
            while (str2.length() > 4000) {
                Log.d(tagFor, str2.substring(0, 4000));
                str2 = str2.substring(4000);
            }
            Log.d(tagFor, str2);
        }
        long endTime2 = System.currentTimeMillis();
        if (endTime2 - startTime > 1689662216659L) {
            System.out.println((endTime2 - startTime) + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }
    }

    public static void logDebugThrowable(String str, String str2, Throwable th) {
        long startTime = System.currentTimeMillis();
        if (shouldLog(str)) {
            String tagFor = tagFor(str);
            if (str2 == null) {
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1689662216659L) {
                    System.out.println((endTime - startTime) + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                    return;
                }
                return;
            }
            // The three-argument Log.d appends the throwable's stack trace to the message. There
            // is no splitting here.
            Log.d(tagFor, str2, th);
        }
        long endTime2 = System.currentTimeMillis();
        if (endTime2 - startTime > 1689662216659L) {
            System.out.println((endTime2 - startTime) + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }
    }

    public static void logWarning(String str, String str2) {
        long startTime = System.currentTimeMillis();
        if (shouldLog(str)) {
            String tagFor = tagFor(str);
            if (str2 == null) {
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1689662216659L) {
                    System.out.println((endTime - startTime) + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                    return;
                }
                return;
            }
            // Warnings are written in one call and not split.
            Log.w(tagFor, str2);
        }
        long endTime2 = System.currentTimeMillis();
        if (endTime2 - startTime > 1689662216659L) {
            System.out.println((endTime2 - startTime) + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }
    }

    public static void logVerbose(String str, String str2) {
        long startTime = System.currentTimeMillis();
        if (shouldLog(str)) {
            String tagFor = tagFor(str);
            if (str2 == null) {
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1689662216659L) {
                    System.out.println((endTime - startTime) + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                    return;
                }
                return;
            }
            // Uses the same chunking at verbose priority.
            while (str2.length() > 4000) {
                Log.v(tagFor, str2.substring(0, 4000));
                str2 = str2.substring(4000);
            }
            Log.v(tagFor, str2);
        }
        long endTime2 = System.currentTimeMillis();
        if (endTime2 - startTime > 1689662216659L) {
            System.out.println((endTime2 - startTime) + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * A null or empty tag becomes a fixed default tag. A tag already carrying TAG_PREFIX is
     * returned as is. Any other tag gets a fixed string prepended.
     */
    private static String tagFor(String str) {
        long startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(str)) {
            String f = com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1689662216659L) {
                System.out.println((endTime - startTime) + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
            }
            return f;
        }
        if (str.startsWith(TAG_PREFIX)) {
            long endTime2 = System.currentTimeMillis();
            if (endTime2 - startTime > 1689662216659L) {
                System.out.println((endTime2 - startTime) + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
            }
            return str;
        }
        String str2 = com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{})
                + str;
        long endTime3 = System.currentTimeMillis();
        if (endTime3 - startTime > 1689662216659L) {
            System.out.println((endTime3 - startTime) + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }
        return str2;
    }

    /**
     * Each call builds a new FileLogger. Two loggers given the same name append to the same file.
     */
    public static FileLogger createFileLogger(String str) {
        long startTime = System.currentTimeMillis();
        FileLogger fileLogger = new FileLogger(str);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1689662216659L) {
            System.out.println((endTime - startTime) + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }
        return fileLogger;
    }
}
