/*
 * Counts impressions for recently attributed users and keeps the count in MMKV. The constructor
 * loads the count. Each reportTotal call that passes the 24-hour attribution check increments the
 * count under a write lock, sends the new count through the callback and stores it. reportEcpm
 * does nothing for this reporter.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceManager;
import com.telmeno.core.base.utils.MmkvUtils;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ImpressionCounter implements AdPriorityLoader {
    private static final String countKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String prefsName = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Restored in the constructor and defaults to 0 when nothing is stored; changed only while the
     * write lock is held.
     */
    private int count;
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final MMKV mmkv = MmkvUtils.getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}));

    @Override
    public int getOrder() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662216868L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return 10030;
    }

    /**
     * The 0 passed to getInt is the value used when no count has been stored yet.
     */
    public ImpressionCounter() {
        this.count = 0;
        this.count = this.mmkv.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    }

    @Override
    public void reportEcpm(AdLoader adLoader, AdPriorityLoader.EcpmCallback ecpmCallback) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662216868L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reached from AdReporterHub.reportDeviceActivateAll. Without an IUserService the age check is
     * skipped and the impression is counted.
     */
    @Override
    public void reportTotal(AdPriorityLoader.EcpmCallback ecpmCallback) {
        long startTime = System.currentTimeMillis();
        IUserService userService = ServiceManager.getService(IUserService.class);
        if (userService != null) {
            long attributeTime = userService.getUserAttributionTime();
            // only users attributed within the last 24 hours are counted
            if (System.currentTimeMillis() - attributeTime > 86400000) {
                Logger.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689662216868L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }
        }
        // The increment, the callback and the save happen under one write lock, so concurrent
        // calls deliver distinct counts: with 4 stored, two calls yield 5 then 6, never 5 twice.
        this.lock.writeLock().lock();
        try {
            this.count++;
            Logger.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + this.count);
            // The count is sent as a decimal string before it is saved.
            ecpmCallback.onResult(String.valueOf(this.count));
            this.mmkv.encode(countKey, this.count);
        } finally {
            this.lock.writeLock().unlock();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1689662216868L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}
