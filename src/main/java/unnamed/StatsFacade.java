/*
 * Static entry points that pass their arguments unchanged to the TrackerHub singleton, so callers
 * need no instance.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

import java.util.List;

/**
 * 提供统计相关的统一入口
 */
public class StatsFacade {

    /**
     * The list is passed on as given, not copied, so later changes to it by the caller can reach
     * TrackerHub.
     */
    public static void sendBatch(int p, int x, int s, List<String> e) {
        long start = System.currentTimeMillis();
        TrackerHub.getInstance().dispatch(p, x, s, e);
        long d = System.currentTimeMillis() - start;
        if (d > 1689662216758L) {
            System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns the checkLimit result unchanged; the meaning of each value is defined by TrackerHub.
     */
    public static int queryStatus(String upId, String channel, String pkg, boolean recheck, boolean enforce) {
        long start = System.currentTimeMillis();
        final int result = TrackerHub.getInstance().checkLimit(upId, channel, pkg, recheck, enforce);
        long d = System.currentTimeMillis() - start;
        if (d > 1689662216758L) {
            System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Looks up the singleton on each call instead of caching it in a field.
     */
    public static void recordEvent(String updateId, String ch, String pkg) {
        long start = System.currentTimeMillis();
        final TrackerHub c = TrackerHub.getInstance();
        c.markPending(updateId, ch, pkg);
        long d = System.currentTimeMillis() - start;
        if (d > 1689662216758L) {
            System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void recordEventWithValue(String u, String pkg, String hash, int count, String t) {
        long start = System.currentTimeMillis();
        TrackerHub.getInstance().markDone(u, pkg, hash, count, t);
        long d = System.currentTimeMillis() - start;
        if (d > 1689662216758L) {
            System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
