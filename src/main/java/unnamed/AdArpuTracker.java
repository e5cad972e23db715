/*
 * Keeps a per-day running total of ad eCPM values and a figure derived from it, and stores both as
 * a JSON record in an MMKV store so they survive restarts. One lazily created instance loads the
 * stored record when it is built. Each reportEcpm call passes the loader's eCPM through
 * notifyDecimal into accumulateEcpm. That method works under a write lock: it clears the totals
 * when the stored date is not today, adds the value, recomputes the figure, may notify the
 * callback, and writes the record back. getArpu returns the latest computed value.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.tencent.mmkv.MMKV;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AdArpuTracker implements AdPriorityLoader {
    private static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String RECORD_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    private static final String LAST_SHOW_DATE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    private static final String ARPU_RECORD_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});


    /**
     * Only accumulateEcpm takes this lock, as a writer, and it holds it for a whole update, from
     * the day check through to the store write.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Dates are compared as formatted strings, so this pattern alone decides what counts as the
     * same day.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}), Locale.getDefault());
    private final MMKV store;
    /**
     * Sum of every eCPM accumulated since the current day began; the constructor makes sure it is
     * never null.
     */
    private BigDecimal accumulatedEcpm;
    /**
     * Last value computed by accumulateEcpm as accumulatedEcpm × 100 / 1000, rounded up to three
     * decimals, or the value loaded from the store.
     */
    private BigDecimal arpu;
    //当天展示数量
    private int showCount = 0;
    /**
     * Formatted date of the latest accumulation; when it is null or empty, isSameDay returns false
     * and the next report starts from zero.
     */
    private String lastDate;

    /**
     * Private, so the only instance is the one InstanceHolder creates.
     */
    private AdArpuTracker() {
        store = MmkvProvider.getMmkvStore(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A missing or empty record leaves the fields null, and the zero fallbacks below then fill
        // them.
        String record = store.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
        if (!TextUtils.isEmpty(record)) {
            ArpuRecord arpuRecord = JSON.parseObject(record, ArpuRecord.class);
            if (null != arpuRecord) {
                showCount = arpuRecord.showCount;

                // The stored amount fields must be numeric strings, because the BigDecimal string
                // constructor rejects null and non-numeric text.
                accumulatedEcpm = new BigDecimal(arpuRecord.accumulativeEcpm);
                arpu = new BigDecimal(arpuRecord.accumulativeArpu);
                lastDate = arpuRecord.cacheDayArpu;
            }
        }
        // Zero defaults cover a first run, and the case where parsing returned null.
        if (null == accumulatedEcpm) {
            accumulatedEcpm = new BigDecimal(0);
        }
        if (null == arpu) {
            arpu = new BigDecimal(0);
        }
    }

    @Override
    public void reportEcpm(AdLoader loader, EcpmCallback ecpmCallback)
    {

        long time=System.currentTimeMillis();

        // A null loader returns without recording anything and without calling the callback.
        if (null == loader) {
            long difference= System.currentTimeMillis()-time;
            if(difference>1689662216865L)
            {
                System.out.println(difference+StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return;
        }
        this.recordEcpm(loader.getPositionId(), loader.getEcpm(), ecpmCallback);

        long difference= System.currentTimeMillis()-time;
        if(difference>1689662216865L)
        {
            System.out.println(difference+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Does nothing and never calls the callback.
     */
    @Override
    public void reportTotal(EcpmCallback ecpmCallback) {

        long time=System.currentTimeMillis();

        long difference= System.currentTimeMillis()-time;
        if(difference>1689662216865L)
        {
            System.out.println(difference+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Returns a fixed order of 10.
     */
    @Override
    public int getOrder() {

        long time=System.currentTimeMillis();

        long difference= System.currentTimeMillis()-time;
        if(difference>1689662216865L)
        {
            System.out.println(difference+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return 10;

    }


    /**
     * 记录展示
     *
     * @param ecpm double
     */
    private void recordEcpm(String positionId, double ecpm, EcpmCallback ecpmCallback) {

        long time=System.currentTimeMillis();

        // notifyDecimal runs the lambda synchronously, so the accumulation finishes on the
        // caller's thread before recordEcpm returns.
        this.notifyDecimal(ecpm, arpu -> AdArpuTracker.this.accumulateEcpm(positionId, ecpmCallback, arpu));

        long difference= System.currentTimeMillis()-time;
        if(difference>1689662216865L)
        {
            System.out.println(difference+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    private void accumulateEcpm(String positionId, EcpmCallback ecpmCallback, BigDecimal ecpm) {

        long time=System.currentTimeMillis();

        // The callback below also runs while this lock is held. The same thread can take the lock
        // again, but reports from other threads wait until the callback returns.
        lock.writeLock().lock();
        try {
            AdLog.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
            AdLog.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpm);
            // A report on a new day, or one with no stored date, clears the count and both totals
            // before adding.
            if (!this.isSameDay(lastDate)) {
                //如果不是同一天，重置计数
                showCount = 0;
                accumulatedEcpm = new BigDecimal(0);
                arpu = new BigDecimal(0);
            }
            AdLog.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + showCount);
            AdLog.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + accumulatedEcpm.toString());
            AdLog.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + arpu.toString());
            // Counts the reports made today; this count is stored but plays no part in the
            // calculation.
            showCount += 1;
            accumulatedEcpm = accumulatedEcpm.add(ecpm);
            AdLog.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + showCount);
            AdLog.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + accumulatedEcpm.toString());
            // Works out to the total divided by ten, rounded up at the third decimal. For example,
            // 12.5 + 3.2 = 15.7, and 1570 / 1000 gives 1.570. A total of 0.0001 gives 0.00001,
            // which rounds up to 0.001.
            BigDecimal ecpmArpu = accumulatedEcpm.multiply(BigDecimal.valueOf(100)).divide(BigDecimal.valueOf(1000), 3, RoundingMode.UP);
            AdLog.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpmArpu.toString());
            // The callback can fire only when isShownToday holds and the value has changed.
            if (isShownToday()) {
                //触发回调，通知外部更新arpu
                AdLog.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // compareTo ignores scale, so 1.5 and 1.500 count as equal and are not reported.
                // After a reset, arpu is zero, so any positive eCPM counts as a change.
                if (ecpmArpu.compareTo(arpu) != 0) {
                    AdLog.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (null != ecpmCallback) {
                        // The callback receives the string form, such as "1.570".
                        ecpmCallback.onResult(ecpmArpu.toString());
                    }
                }
            } else {
                AdLog.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            AdLog.logDebug(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // arpu is updated whether or not the callback fired.
            arpu = ecpmArpu;
            //上次展示时间
            lastDate = dateFormat.format(System.currentTimeMillis());
            String jsonStr = ArpuRecord.create(showCount, accumulatedEcpm.toString(), arpu.toString(), this.lastDate);
            // The JSON keys come from the JSONField names on ArpuRecord.
            store.putString(ARPU_RECORD_KEY, jsonStr);
        } finally {
            // Unlocking in finally releases the lock even if the callback or the store throws.
            lock.writeLock().unlock();
            long differece= System.currentTimeMillis()-time;
            if(differece>1689662216865L)
            {
                System.out.println(differece+StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * BigDecimal.valueOf goes through Double.toString, so 0.1 becomes exactly 0.1 and not its long
     * binary expansion. The callback must not be null; it is called once, synchronously.
     */
    public void notifyDecimal(double ecpm, ResultCallback callback) {

        long time=System.currentTimeMillis();
        callback.result(BigDecimal.valueOf(ecpm));

        long differece= System.currentTimeMillis()-time;
        if(differece>1689662216865L)
        {
            System.out.println(differece+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * 获取arpu
     *
     * @return BigDecimal
     */
    public BigDecimal getArpu() {

        long time=System.currentTimeMillis();

        // Returns the value without locking. It does not change when a day passes; only the next
        // accumulation clears it.
        BigDecimal result = this.arpu;

        long differece= System.currentTimeMillis()-time;
        if(differece>1689662216865L)
        {
            System.out.println(differece+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }


    /**
     * The stored date is written only when it is absent, and the method then returns true.
     * Otherwise the stored string is compared with today's formatted date.
     */
    private boolean isShownToday() {
        long time=System.currentTimeMillis();

        // The date read here sits under its own key, separate from lastDate and the JSON record.
        final String dateStr = store.getString(LAST_SHOW_DATE_KEY, null);
        if (TextUtils.isEmpty(dateStr)) {
            store.putString(LAST_SHOW_DATE_KEY, dateFormat.format(System.currentTimeMillis()));

            long difference= System.currentTimeMillis()-time;
            if(difference>1689662216865L)
            {
                System.out.println(difference+StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return true;
        }
        boolean result = dateStr.equals(dateFormat.format(System.currentTimeMillis()));

        long difference= System.currentTimeMillis()-time;
        if(difference>1689662216865L)
        {
            System.out.println(difference+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }


        return result;
    }

    /**
     * Returns false for null or empty input, which sends accumulateEcpm down its reset branch.
     */
    private boolean isSameDay(String dateStr) {
        long time=System.currentTimeMillis();
        if (TextUtils.isEmpty(dateStr)) {

            long difference= System.currentTimeMillis()-time;
            if(difference>1689662216865L)
            {
                System.out.println(difference+StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return false;
        }
        boolean result = dateStr.equals(dateFormat.format(System.currentTimeMillis()));

        long differece= System.currentTimeMillis()-time;
        if(differece>1689662216865L)
        {
            System.out.println(differece+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return result;
    }

    /**
     * 单例
     */
    public static AdArpuTracker getInstance() {

        long time=System.currentTimeMillis();

        // The holder class is initialized on the first access, so the constructor and its store
        // read run once, at that moment.
        AdArpuTracker result = InstanceHolder.INSTANCE;

        long differece= System.currentTimeMillis()-time;
        if(differece>1689662216865L)
        {
            System.out.println(differece+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return result;
    }


    private static class InstanceHolder {
        private static final AdArpuTracker INSTANCE = new AdArpuTracker();
    }

    /**
     * Holds the fields of the stored JSON record; the names in the annotations, not the Java field
     * names, become the keys.
     */
    private static class ArpuRecord {

        /**
         * 累计总的展示次数
         */
        @JSONField(name = "currentAdShowCount")
        public int showCount;

        /**
         * 累计总的ecpm 转String
         */
        @JSONField(name = "accumulativeEcpm")
        public String accumulativeEcpm;

        /**
         * 累计总的arpu
         */
        @JSONField(name = "accumulativeARPU")
        public String accumulativeArpu;

        /**
         * 缓存的日期
         */
        @JSONField(name = "cacheDayARPU")
        public String cacheDayArpu;


        /**
         * Builds a record from already formatted values and serializes it with fastjson, so
         * callers only store the returned string.
         */
        public static String create(int showCount, String accumulativeEcpm, String accumulativeArpu, String cacheDayArpu) {

            long time=System.currentTimeMillis();

            ArpuRecord record = new ArpuRecord();
            record.showCount = showCount;
            record.accumulativeEcpm = accumulativeEcpm;
            record.accumulativeArpu = accumulativeArpu;
            record.cacheDayArpu = cacheDayArpu;
            String json = JSON.toJSONString(record);


            long differece= System.currentTimeMillis()-time;
            if(differece>1689662216865L)
            {
                System.out.println(differece+StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return json;
        }
    }

    /**
     * Callback that notifyDecimal uses to pass on a converted value.
     */
    public interface ResultCallback {
        void result(BigDecimal value);
    }

}
