/*
 * Persists a long value in a named PrefsStore and keeps an in-memory copy that getInterval reloads
 * from storage; setInterval writes both. getDefaultInterval returns a fixed 30000 ms regardless of
 * the stored value.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreManager;

/**
 * 间隔值存取。
 */
public class IntervalStore {
    /**
     * Returned by getDefaultInterval, and also the threshold getInterval uses to decide whether to
     * reload.
     */
    private static final int DEFAULT_INTERVAL_MS = 30000;
    private final PrefsStore store;
    /**
     * Starts at 0, so the first getInterval reloads from storage because the current time minus 0
     * exceeds 30000.
     */
    private long interval = 0L;

    public IntervalStore() {
        this.store = new PrefsStore(AdCoreManager.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Writes storage first, then the cache, so a following getInterval that skips the reload still
     * sees the new value.
     */
    public void setInterval(long interval) {
        long f = System.currentTimeMillis();
        store.setLong(StringDecoder.decode(new byte[]{}, new byte[]{}), interval);
        this.interval = interval;
        {
            long mkLog = System.currentTimeMillis() - f;
            if (mkLog > 1689662216957L) {
                System.out.println(mkLog + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    public long getInterval() {
        long f = System.currentTimeMillis();
        // Reloads when the current wall-clock time exceeds the cached value by more than 30000.
        // For example, a cached 5000 triggers a reload, while a cached value within 30000 ms of
        // now is reused.
        if ((System.currentTimeMillis() - this.interval) > DEFAULT_INTERVAL_MS) {
            this.interval = store.getLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long temp = this.interval;
        {
            long mkLog = System.currentTimeMillis() - f;
            if (mkLog > 1689662216957L) {
                System.out.println(mkLog + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        return temp;
    }

    public long getDefaultInterval() {
        long f = System.currentTimeMillis();
        {
            long mkLog = System.currentTimeMillis() - f;
            if (mkLog > 1689662216957L) {
                System.out.println(mkLog + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        return DEFAULT_INTERVAL_MS;
    }
}
