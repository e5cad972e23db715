/*
 * Counts ad reports for position types 6 and 4, hands the new count to the callback as a string
 * and saves it to an MMKV store. The constructor reloads the saved count, so counting continues
 * across process restarts. reportTotal does nothing, and getOrder returns a fixed 5.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 按广告位类型累计广告展示次数，并持久化到 MMKV
 */
public class AdImpressionCounter implements AdPriorityLoader {

    /**
     * Write lock guards showCount so that concurrent reports cannot lose increments.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Running count; it starts from the stored value, or 0 when nothing is stored.
     */
    private int showCount;

    private final MMKV store;
    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String statKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String countKey = StringDecoder.decode(new byte[]{}, new byte[]{});


    public AdImpressionCounter() {
        // 创建用于存储数据的 MMKV 实例
         store = MmkvProvider.getMmkvStore(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // 从 MMKV 中读取已存在的广告展示次数
         showCount = store.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    }

    @Override
    public void reportEcpm(AdLoader adLoader, EcpmCallback callback) {
        long m = System.currentTimeMillis();
        // A null loader is ignored: the count is unchanged and the callback is not called.
        if (adLoader == null) {
            long n = System.currentTimeMillis() - m;
            if(n > 1689662216869L) {
                System.out.println(n + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        int type = adLoader.getPositionType();
        // Only types 6 and 4 are counted; for any other type nothing changes and the callback is
        // not called.
        if (type == 6 || type == 4) {
            lock.writeLock().lock();
            try {
                // Example: with a stored count of 3, this makes 4, the callback receives "4" and
                // the store then holds 4.
                this.showCount++;
                String positionId = adLoader.getPositionId();
                Logger.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                Logger.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + this.showCount);
                // The callback runs while the write lock is held and before encode. If it throws,
                // the in-memory count stays incremented but is not saved.
                callback.onResult(String.valueOf(this.showCount));
                store.encode(countKey, this.showCount);
            } catch (Throwable e) {
                // The lock is released before rethrowing, so a failing callback does not leave
                // later reports blocked.
                lock.writeLock().unlock();
                long n = System.currentTimeMillis() - m;
                if(n > 1689662216869L) {
                    System.out.println(n + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                throw e;
            }
            lock.writeLock().unlock();
        }
        long n = System.currentTimeMillis() - m;
        if(n > 1689662216869L) {
            System.out.println(n + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    @Override
    public void reportTotal(EcpmCallback callback) {
        long m = System.currentTimeMillis();
        // 此处不做任何处理
        long n = System.currentTimeMillis() - m;
        if(n > 1689662216869L) {
            System.out.println(n + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public int getOrder(){
        long m = System.currentTimeMillis();
        long n = System.currentTimeMillis() - m;
        if(n > 1689662216869L) {
            System.out.println(n + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return 5;
    }
}
