/*
 * Keeps running totals of shown-ad eCPM and a derived ARPU, persisted as JSON in MMKV so they
 * survive restarts. The constructor restores the totals. Each reportEcpm checks how long ago the
 * user was attributed and converts the ad's eCPM through AdArpuTracker.notifyDecimal. The
 * resulting BigDecimal is added in accumulate under a write lock, which recomputes ARPU, reports
 * it through the callback only when it changed, and writes the new totals back. reportTotal
 * delivers nothing for this reporter.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceManager;
import com.telmeno.core.base.utils.MmkvUtils;
import com.tencent.mmkv.MMKV;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class EcpmAccumulator implements AdPriorityLoader {
    /**
     * Key under which accumulate writes the AdStatsEntry JSON.
     */
    private static final String storeKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Only the write lock is taken, in accumulate, so concurrent callbacks update the count, the
     * totals and the stored JSON one at a time.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Both totals are non-null after construction: they are either restored from stored strings or
     * set to zero.
     */
    private BigDecimal accumulativeArpu;
    private BigDecimal accumulativeEcpm;
    /**
     * Number of eCPM values added so far; restored from storage and incremented once per
     * accumulate call.
     */
    private int adShowCount = 0;
    private final MMKV mmkv = MmkvUtils.getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{}));

    /**
     * AdReporterHub passes 10029 to DeviceActivator.activate together with this reporter's ARPU.
     */
    @Override
    public int getOrder() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662216867L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return 10029;
    }

    /**
     * Restores state from the stored JSON. When nothing is stored, the string is empty, or parsing
     * yields null, the count stays 0 and both totals start at zero.
     */
    public EcpmAccumulator() {
        String accumulateEcpmStore = this.mmkv.decodeString(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
        if (!TextUtils.isEmpty(accumulateEcpmStore)) {
            // The keys are set by the @JSONField names on AdStatsEntry, so they must match what
            // toJson wrote.
            AdStatsEntry entry = JSON.parseObject(accumulateEcpmStore, AdStatsEntry.class);
            if (entry != null) {
                this.adShowCount = entry.adShowCount;
                this.accumulativeEcpm = new BigDecimal(entry.accumulativeEcpm);
                this.accumulativeArpu = new BigDecimal(entry.accumulativeArpu);
            }
        }
        if (this.accumulativeEcpm == null) {
            this.accumulativeEcpm = new BigDecimal(0);
        }
        if (this.accumulativeArpu == null) {
            this.accumulativeArpu = new BigDecimal(0);
        }
    }

    /**
     * Takes the position id and the double eCPM from the loader; AdReporterHub has already dropped
     * null loaders before this point.
     */
    @Override
    public void reportEcpm(AdLoader adLoader, AdPriorityLoader.EcpmCallback ecpmCallback) {
        long startTime = System.currentTimeMillis();
        reportEcpmForUser(adLoader.getPositionId(), adLoader.getEcpm(), ecpmCallback);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662216867L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Delivers nothing; this reporter only produces values through reportEcpm.
     */
    @Override
    public void reportTotal(AdPriorityLoader.EcpmCallback ecpmCallback) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662216867L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * When no IUserService is available, the age check is skipped and the value is accumulated
     * anyway.
     */
    private void reportEcpmForUser(final String positionId, double ecpm, final AdPriorityLoader.EcpmCallback ecpmCallback) {
        long startTime = System.currentTimeMillis();
        IUserService userService = ServiceManager.getService(IUserService.class);
        if (userService != null) {
            long attributeTime = userService.getUserAttributionTime();
            // only users attributed within the last 24 hours are reported
            if (System.currentTimeMillis() - attributeTime > 86400000) {
                Logger.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689662216867L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }
        }
        // notifyDecimal receives the raw double eCPM and hands a BigDecimal to the lambda, which
        // is where accumulation happens; positionId, userService and the callback are carried
        // along for it.
        AdArpuTracker.getInstance().notifyDecimal(ecpm, bigDecimal -> accumulate(positionId, userService, ecpmCallback, bigDecimal));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662216867L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Every call adds to the totals and persists them, even when the callback is suppressed. The
     * attribution age is checked again against the time at which this method runs.
     */
    private void accumulate(String positionId, IUserService userService, AdPriorityLoader.EcpmCallback ecpmCallback, BigDecimal bigDecimal) {
        long startTime = System.currentTimeMillis();
        this.lock.writeLock().lock();
        try {
            String tag = logTag;
            Logger.logDebug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
            Logger.logDebug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + bigDecimal);
            Logger.logDebug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + this.adShowCount);
            Logger.logDebug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + this.accumulativeEcpm.toString());
            Logger.logDebug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + this.accumulativeArpu.toString());
            this.adShowCount = this.adShowCount + 1;
            BigDecimal accumulateEcpm = this.accumulativeEcpm.add(bigDecimal);
            this.accumulativeEcpm = accumulateEcpm;
            Logger.logDebug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + this.adShowCount);
            Logger.logDebug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + accumulateEcpm.toString());
            // ARPU = accumulated ecpm * 100 / 1000, rounded up to 3 decimals
            BigDecimal oneThouands = new BigDecimal(1000);
            // For example, an accumulated eCPM of 12.3456 gives 1234.5600 / 1000 = 1.23456, which
            // rounds UP at scale 3 to 1.235.
            BigDecimal arpu = this.accumulativeEcpm.multiply(new BigDecimal(100)).divide(oneThouands, 3, RoundingMode.UP);
            Logger.logDebug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}) + arpu.toString());
            // The callback fires only when a user service exists, the user is still within 24
            // hours of attribution, and the new ARPU differs numerically from the stored one.
            // compareTo ignores scale, so 1.23 and 1.230 count as equal and are not sent again.
            if (userService != null) {
                long attributeTime = userService.getUserAttributionTime();
                if (System.currentTimeMillis() - attributeTime > 86400000) {
                    Logger.logDebug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else if (arpu.compareTo(this.accumulativeArpu) != 0) {
                    Logger.logDebug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (ecpmCallback != null) {
                        ecpmCallback.onResult(arpu.toString());
                    }
                }
            }
            Logger.logDebug(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Stored ARPU is updated whether or not the callback fired, so the next comparison is
            // against the latest value.
            this.accumulativeArpu = arpu;
            // Totals are saved as decimal strings so that BigDecimal precision survives the JSON
            // round trip.
            String settingJson = AdStatsEntry.toJson(this.adShowCount, this.accumulativeEcpm.toString(), this.accumulativeArpu.toString());
            this.mmkv.encode(storeKey, settingJson);
        } finally {
            this.lock.writeLock().unlock();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1689662216867L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    private static class AdStatsEntry {
        @JSONField(name = "accumulativeARPU")
        public String accumulativeArpu;
        @JSONField(name = "accumulativeEcpm")
        public String accumulativeEcpm;
        @JSONField(name = "currentAdShowCount")
        public int adShowCount;

        private AdStatsEntry() {
        }

        /**
         * Builds a fresh entry and serializes it with fastjson; called by accumulate after each
         * update.
         */
        public static String toJson(int adShowCount, String accumulativeEcpm, String accumulativeArpu) {
            long startTime = System.currentTimeMillis();
            AdStatsEntry entry = new AdStatsEntry();
            entry.adShowCount = adShowCount;
            entry.accumulativeEcpm = accumulativeEcpm;
            entry.accumulativeArpu = accumulativeArpu;
            String json = JSON.toJSONString(entry);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1689662216867L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return json;
        }
    }
}
