/*
 * Keeps one StageTimer per token string in a static map and forwards named mark calls to it.
 * createTimer must run first for a token: it builds the timer, derives its offset from a prefixed
 * part of the token, and stores it, replacing any earlier timer for that token. Every mark method
 * looks the token up and silently does nothing when no timer exists. getTimer hands back the
 * instance itself, or null, for reading durations. The map is shared process-wide with no
 * synchronization.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import com.syvetor.vipgift.StringDecoder;

public class StageTimerRegistry {

    /**
     * Keyed by the full token passed to createTimer, not by the parsed offset; no entry is ever
     * removed here.
     */
    private static Map<String, StageTimer> timers;

    static {
        timers = new HashMap<String, StageTimer>();
    }

    /**
     * Recreating a timer for an existing token discards every mark recorded on the previous
     * instance.
     */
    public static void createTimer(String token) {
        long gt = System.currentTimeMillis();
        StageTimer timer = new StageTimer();
        // Splits on the delimiter characters from StringDecoder; with returnDelims false,
        // separators never come back as tokens.
        StringTokenizer tokenizer = new StringTokenizer(token, StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        long offset = 0l;
        // The first token with the prefix decides the offset; 0 if none or unparsable
        while (tokenizer.hasMoreTokens()) {
            String id = tokenizer.nextToken();
            // Only the first prefixed token is examined; later ones are ignored, even if the first
            // one fails to parse.
            if (id != null && id.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                try {
                    // replace strips every occurrence of the prefix, not only the leading one,
                    // before parsing. A remainder such as an optional sign followed by digits
                    // parses. Letters or an empty remainder throw, and the catch leaves offset at
                    // 0.
                    offset = Long.parseLong(id.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), ""));
                } catch (Exception e) {}
                break;
            }
        }
        timer.setOffset(offset);
        // Stored under the original token, so later calls must pass the identical string,
        // including its non-offset parts.
        timers.put(token, timer);
        long gp = System.currentTimeMillis();
        if (gp - gt > 1689662216639L) System.out.println((gp - gt) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Returns null for a token that createTimer never saw, so callers must check before reading
     * durations.
     */
    public static StageTimer getTimer(String token) {
        long gt = System.currentTimeMillis();
        StageTimer timer = timers.get(token);
        long gp = System.currentTimeMillis();
        if (gp - gt > 1689662216639L) System.out.println((gp - gt) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return timer;
    }

    /**
     * Like every mark method below, this is a no-op when no timer is found, so marks made before
     * createTimer are lost.
     */
    public static void markAnchor(String token) {
        long gt = System.currentTimeMillis();
        StageTimer timer = timers.get(token);
        if (timer != null) {
            timer.markAnchor();
        }
        long gp = System.currentTimeMillis();
        if (gp - gt > 1689662216639L) System.out.println((gp - gt) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * The start and end for one stage may come from different callers, as long as both pass the
     * same token string.
     */
    public static void markLoadStart(String token) {
        long gt = System.currentTimeMillis();
        StageTimer timer = timers.get(token);
        if (timer != null) {
            timer.markLoadStart();
        }
        long gp = System.currentTimeMillis();
        if (gp - gt > 1689662216639L) System.out.println((gp - gt) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void markLoadEnd(String token) {
        long gt = System.currentTimeMillis();
        StageTimer timer = timers.get(token);
        if (timer != null) {
            timer.markLoadEnd();
        }
        long gp = System.currentTimeMillis();
        if (gp - gt > 1689662216639L) System.out.println((gp - gt) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void markParseStart(String token) {
        long gt = System.currentTimeMillis();
        StageTimer timer = timers.get(token);
        if (timer != null) {
            timer.markParseStart();
        }
        long gp = System.currentTimeMillis();
        if (gp - gt > 1689662216639L) System.out.println((gp - gt) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void markDecodeStart(String token) {
        long gt = System.currentTimeMillis();
        StageTimer timer = timers.get(token);
        if (timer != null) {
            timer.markDecodeStart();
        }
        long gp = System.currentTimeMillis();
        if (gp - gt > 1689662216639L) System.out.println((gp - gt) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void markDecodeEnd(String token) {
        long gt = System.currentTimeMillis();
        StageTimer timer = timers.get(token);
        if (timer != null) {
            timer.markDecodeEnd();
        }
        long gp = System.currentTimeMillis();
        if (gp - gt > 1689662216639L) System.out.println((gp - gt) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void markParseEnd(String token) {
        long gt = System.currentTimeMillis();
        StageTimer timer = timers.get(token);
        if (timer != null) {
            timer.markParseEnd();
        }
        long gp = System.currentTimeMillis();
        if (gp - gt > 1689662216639L) System.out.println((gp - gt) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void markRenderStart(String token) {
        long gt = System.currentTimeMillis();
        StageTimer timer = timers.get(token);
        if (timer != null) {
            timer.markRenderStart();
        }
        long gp = System.currentTimeMillis();
        if (gp - gt > 1689662216639L) System.out.println((gp - gt) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void markRenderEnd(String token) {
        long gt = System.currentTimeMillis();
        StageTimer timer = timers.get(token);
        if (timer != null) {
            timer.markRenderEnd();
        }
        long gp = System.currentTimeMillis();
        if (gp - gt > 1689662216639L) System.out.println((gp - gt) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void markUploadStart(String token) {
        long gt = System.currentTimeMillis();
        StageTimer timer = timers.get(token);
        if (timer != null) {
            timer.markUploadStart();
        }
        long gp = System.currentTimeMillis();
        if (gp - gt > 1689662216639L) System.out.println((gp - gt) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void markUploadEnd(String token) {
        long gt = System.currentTimeMillis();
        StageTimer timer = timers.get(token);
        if (timer != null) {
            timer.markUploadEnd();
        }
        long gp = System.currentTimeMillis();
        if (gp - gt > 1689662216639L) System.out.println((gp - gt) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void markSyncStart(String token) {
        long gt = System.currentTimeMillis();
        StageTimer timer = timers.get(token);
        if (timer != null) {
            timer.markSyncStart();
        }
        long gp = System.currentTimeMillis();
        if (gp - gt > 1689662216639L) System.out.println((gp - gt) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void markSyncEnd(String token) {
        long gt = System.currentTimeMillis();
        StageTimer timer = timers.get(token);
        if (timer != null) {
            timer.markSyncEnd();
        }
        long gp = System.currentTimeMillis();
        if (gp - gt > 1689662216639L) System.out.println((gp - gt) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void markFlushStart(String token) {
        long gt = System.currentTimeMillis();
        StageTimer timer = timers.get(token);
        if (timer != null) {
            timer.markFlushStart();
        }
        long gp = System.currentTimeMillis();
        if (gp - gt > 1689662216639L) System.out.println((gp - gt) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void markFlushEnd(String token) {
        long gt = System.currentTimeMillis();
        StageTimer timer = timers.get(token);
        if (timer != null) {
            timer.markFlushEnd();
        }
        long gp = System.currentTimeMillis();
        if (gp - gt > 1689662216639L) System.out.println((gp - gt) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Forwards to StageTimer.markResume, whose reading getActiveMillis prefers over the pause
     * mark.
     */
    public static void markResume(String token) {
        long gt = System.currentTimeMillis();
        StageTimer timer = timers.get(token);
        if (timer != null) {
            timer.markResume();
        }
        long gp = System.currentTimeMillis();
        if (gp - gt > 1689662216639L) System.out.println((gp - gt) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Forwards to StageTimer.markPause; the pause reading only counts when no resume reading
     * qualifies.
     */
    public static void markPause(String token) {
        long gt = System.currentTimeMillis();
        StageTimer timer = timers.get(token);
        if (timer != null) {
            timer.markPause();
        }
        long gp = System.currentTimeMillis();
        if (gp - gt > 1689662216639L) System.out.println((gp - gt) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
