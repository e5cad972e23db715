/*
 * Holds one process-wide set of ad gates and routes configuration, limit checks and ad lifecycle
 * events to each of them, in a fixed order. A caller configures through dispatch, asks checkLimit
 * before showing an ad, then calls markPending and markDone so the gates can track the ad.
 * logEvent is the logging path that the gates themselves use.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class TrackerHub {
    private static volatile TrackerHub instance;
    /**
     * The order matters. The sliding window gate is asked first, so its block result wins over the
     * frequency gate's result.
     */
    private ArrayList<AdGate> gates = new ArrayList<>();

    public TrackerHub() {
        gates.add(new SlidingWindowLimiter());
        gates.add(new FrequencyCappedAdGate());
    }

    public static TrackerHub getInstance() {
        long stamp = System.currentTimeMillis();
        // Double-checked locking on the volatile field makes sure only one instance is created,
        // even when threads race.
        if (instance == null) {
            synchronized (TrackerHub.class) {
                if (instance == null) {
                    instance = new TrackerHub();
                }
            }
        }

        long elapsed = System.currentTimeMillis() - stamp;
        if (elapsed > 1689662216758L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return instance;
    }

    /**
     * Each gate receives only the parameters that apply to its type. A gate of any other type is
     * left unconfigured.
     */
    public void dispatch(int windowSeconds, int maxCount, int countIntervalWays, List<String> countIntervals) {
        long stamp = System.currentTimeMillis();
        for (AdGate gate : gates) {
            if (gate instanceof SlidingWindowLimiter) {
                ((SlidingWindowLimiter) gate).configure(windowSeconds, maxCount);
            } else if (gate instanceof FrequencyCappedAdGate) {
                ((FrequencyCappedAdGate) gate).configure(countIntervalWays, countIntervals);
            }
        }

        long elapsed = System.currentTimeMillis() - stamp;
        if (elapsed > 1689662216758L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public int checkLimit(String key, String type, String service, boolean isVideoAd, boolean isVideoPlaying) {
        long stamp = System.currentTimeMillis();
        for (AdGate gate : gates) {
            int permissible = gate.tryShowAd(key, type, service, isVideoAd, isVideoPlaying);
            // The first gate that returns a positive code short-circuits the check, and later
            // gates are not asked. A result of 0 means every gate allowed the ad.
            if (permissible > 0) {
                long elapsed = System.currentTimeMillis() - stamp;
                if (elapsed > 1689662216758L)
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                return permissible;
            }
        }

        long elapsed = System.currentTimeMillis() - stamp;
        if (elapsed > 1689662216758L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));

        return 0;
    }

    /**
     * Every gate is notified, whatever it returned from checkLimit. This call has to come before
     * markDone, or SlidingWindowLimiter records no timestamp.
     */
    public void markPending(String key, String type, String service) {
        long stamp = System.currentTimeMillis();
        for (AdGate gate : gates) {
            gate.onAdEvent(key, type, service);
        }

        long elapsed = System.currentTimeMillis() - stamp;
        if (elapsed > 1689662216758L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public void markDone(String key, String type, String service, int rolled, String strategyCode) {
        long stamp = System.currentTimeMillis();
        for (AdGate gate : gates) {
            gate.onShownKeyChanged(key, type, service, rolled, strategyCode);
        }

        long elapsed = System.currentTimeMillis() - stamp;
        if (elapsed > 1689662216758L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public void logEvent(String service, String msg) {
        long stamp = System.currentTimeMillis();
        // The tag is a decoded prefix plus the service, and the message is passed through
        // unchanged.
        AdLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}) + service, msg);
        long elapsed = System.currentTimeMillis() - stamp;
        if (elapsed > 1689662216758L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
