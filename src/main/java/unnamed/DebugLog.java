/*
 * Forwards tag-and-message pairs to Android's Log at info, warning or error level, but only when
 * CoreEnvironment reports debug mode, so outside it nothing is printed through these helpers.
 */
package unnamed;

import android.util.Log;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.CoreEnvironment;

public class DebugLog {
    /**
     * Writes through Log.i; when CoreEnvironment.isDebug() is false the message is dropped
     * entirely rather than queued.
     */
    public static void logInfo(String tag, String message) {
        long startTime = System.currentTimeMillis();
        if (CoreEnvironment.isDebug()) {
            Log.i(tag, message);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662217141L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Same debug gate as logInfo, written at warning level with Log.w.
     */
    public static void logWarning(String tag, String message) {
        long startTime = System.currentTimeMillis();
        if (CoreEnvironment.isDebug()) {
            Log.w(tag, message);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662217141L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Same debug gate as logInfo, written at error level with Log.e.
     */
    public static void logError(String tag, String message) {
        long startTime = System.currentTimeMillis();
        if (CoreEnvironment.isDebug()) {
            Log.e(tag, message);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662217141L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
