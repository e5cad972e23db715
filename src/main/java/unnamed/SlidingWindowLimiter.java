/*
 * Caps how many ads may be shown within a rolling time window. An ad moves through three steps:
 * tryShowAd decides whether it may show, onAdEvent marks it pending under a key built from its
 * type and action, and onShownKeyChanged turns that pending key into a timestamp. Both the pending
 * keys and the unexpired timestamps count toward the cap. The limiter stays inactive until
 * configure receives a positive window and a positive count.
 */
package unnamed;

import android.os.SystemClock;

import com.syvetor.vipgift.StringDecoder;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

public class SlidingWindowLimiter implements AdGate {
    private int windowSeconds = 0;
    private int maxCount = 0;
    /**
     * Keys of ads that were marked by onAdEvent but not yet confirmed by onShownKeyChanged.
     * Because this is a set, a second request with the same type and action adds nothing.
     */
    private Set pendingKeys = new HashSet<>();
    /**
     * Timestamps from elapsedRealtime, appended in call order, so the head is always the oldest
     * entry. trimExpired relies on that ordering.
     */
    private LinkedList<Long> timestamps = new LinkedList<>();
    /**
     * Derived only in configure. While it is false, every public method returns at once without
     * touching any state.
     */
    private boolean enabled = false;

    public void configure(int windowSeconds, int maxCount) {
        long stamp = System.currentTimeMillis();
        this.windowSeconds = windowSeconds;
        this.maxCount = maxCount;
        // A zero or negative value for either argument turns the limiter off. For example,
        // configure(60, 0) yields disabled, and configure(60, 3) yields enabled.
        this.enabled = windowSeconds > 0 && maxCount > 0;
        TrackerHub.getInstance().logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + windowSeconds + StringDecoder.decode(new byte[]{}, new byte[]{}) + maxCount + StringDecoder.decode(new byte[]{}, new byte[]{}) + (enabled ? StringDecoder.decode(new byte[]{3, -111, 102, -56, 118, -126}, new byte[]{}) : StringDecoder.decode(new byte[]{10, -90, 92, -54, 120, -114}, new byte[]{})) + StringDecoder.decode(new byte[]{}, new byte[]{}));

        long elapsed = System.currentTimeMillis() - stamp;
        if (elapsed > 1689662216758L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public int tryShowAd(String adType, String actionType, String positionId, boolean isVideoAd, boolean isVideoPlaying) {
        long stamp = System.currentTimeMillis();
        if (!enabled) {

            long elapsed = System.currentTimeMillis() - stamp;
            if (elapsed > 1689662216758L)
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));

            return 0;
        }
        // Only requests whose actionType equals this decoded constant are limited. Any other
        // action is allowed and is not counted.
        if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equals(actionType)) {

            long elapsed = System.currentTimeMillis() - stamp;
            if (elapsed > 1689662216758L)
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));

            return 0;
        }
        // Video ads bypass the cap entirely.
        if (isVideoAd) {

            long elapsed = System.currentTimeMillis() - stamp;
            if (elapsed > 1689662216758L)
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));

            return 0;
        }
        // Expired entries have to be dropped before counting, or old shows would keep blocking new
        // ones.
        this.trimExpired();
        // Shown ads still inside the window plus ads requested but not yet shown
        int countInWindow = this.timestamps.size() + this.pendingKeys.size();
        StringBuffer sb = new StringBuffer(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(adType);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(this.timestamps.size());
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(this.pendingKeys.size());
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Example with a window of 60 and a cap of 3: one timestamp inside the window plus two
        // pending keys gives 3, which blocks. One timestamp plus one pending key gives 2, which
        // allows.
        if (countInWindow >= this.maxCount) {
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            TrackerHub.getInstance().logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), sb.toString());

            long elapsed = System.currentTimeMillis() - stamp;
            if (elapsed > 1689662216758L)
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));

            // A positive result means blocked, and TrackerHub stops at the first positive gate. A
            // result of 0 means allowed.
            return 6;
        } else {
            TrackerHub.getInstance().logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), sb.toString());

            long elapsed = System.currentTimeMillis() - stamp;
            if (elapsed > 1689662216758L)
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));

            return 0;
        }
    }

    @Override
    public void onAdEvent(String adType, String actionType, String positionId) {
        long stamp = System.currentTimeMillis();
        if (!enabled) {

            long elapsed = System.currentTimeMillis() - stamp;
            if (elapsed > 1689662216758L)
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));

            return;
        }
        // Only events for this decoded positionId create pending keys.
        if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equals(positionId)) {

            long elapsed = System.currentTimeMillis() - stamp;
            if (elapsed > 1689662216758L)
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));

            return;
        }

        String id = this.buildKey(adType, actionType);
        this.pendingKeys.add(id);

        long elapsed = System.currentTimeMillis() - stamp;
        if (elapsed > 1689662216758L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onShownKeyChanged(String adType, String actionType, String positionId, int eventType, String failReason) {
        long stamp = System.currentTimeMillis();
        if (!enabled) {

            long elapsed = System.currentTimeMillis() - stamp;
            if (elapsed > 1689662216758L)
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));

            return;
        }
        if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equals(positionId)) {

            long elapsed = System.currentTimeMillis() - stamp;
            if (elapsed > 1689662216758L)
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));

            return;
        }
        String id = this.buildKey(adType, actionType);
        // A timestamp is recorded only for a key that was pending, so a confirmation with no
        // matching onAdEvent leaves the window unchanged.
        if (this.pendingKeys.remove(id))
            this.timestamps.offer(SystemClock.elapsedRealtime());

        long elapsed = System.currentTimeMillis() - stamp;
        if (elapsed > 1689662216758L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private void trimExpired() {
        long stamp = System.currentTimeMillis();

        // The loop pops from the head while an entry is at least the window age, and stops at the
        // first fresh one. For a 60 s window, entries 70 s and 60 s old are removed, while one 10
        // s old stays along with everything after it.
        for (Long ts = this.timestamps.peekFirst(); ts != null &&
                SystemClock.elapsedRealtime() - ts >= this.windowSeconds * 1000; ts = this.timestamps.peekFirst())
            this.timestamps.poll();

        long elapsed = System.currentTimeMillis() - stamp;
        if (elapsed > 1689662216758L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * The key joins the type and the action with a separator. The tracker's checkLimit passes its
     * key argument as adType.
     */
    private String buildKey(String adType, String adKey) {
        long stamp = System.currentTimeMillis();
        String ret = adType + StringDecoder.decode(new byte[]{}, new byte[]{}) + adKey;

        long elapsed = System.currentTimeMillis() - stamp;
        if (elapsed > 1689662216758L)
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));

        return ret;
    }
}
