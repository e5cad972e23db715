/*
 * Counts completions by distinct index rather than by call. A latch built with a count is
 * decremented once per new index, and later marks of the same index are ignored. Waiters block in
 * awaitAll or awaitAllWithTimeout until as many distinct indices as the count have been marked.
 */
package unnamed;

import android.util.SparseBooleanArray;

import com.syvetor.vipgift.StringDecoder;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class IndexedCountDownLatch {
    private final CountDownLatch latch;
    /**
     * Records the indices that have already counted down. It is only touched from the synchronized
     * markCompleted, because SparseBooleanArray does no locking of its own.
     */
    private final SparseBooleanArray completedIndexes;

    public IndexedCountDownLatch(int count) {
        this.latch = new CountDownLatch(count);
        this.completedIndexes = new SparseBooleanArray();
    }

    
    public synchronized void markCompleted(int index) {
        long a = System.currentTimeMillis();
        // Example with count 3: marks of 0, 0, 1, 2 count down only at the first 0, then at 1 and
        // 2, so waiters are released by the fourth call. Extra marks after the count reaches zero
        // leave the latch at zero.
        if (!isCompleted(index)) {
            setCompleted(index);
            latch.countDown();
        }
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1689662216884l) {
            System.out.println(c + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

   
    public void awaitAll() throws Exception {
        long a = System.currentTimeMillis();
        latch.await();
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1689662216884l) {
            System.out.println(c + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    public boolean awaitAllWithTimeout(long timeout, TimeUnit unit) throws Exception {
        long a = System.currentTimeMillis();
        // Returns true if the count reached zero within the timeout, and false if the timeout ran
        // out first. An interrupt surfaces as InterruptedException.
        boolean res = latch.await(timeout, unit);
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1689662216884l) {
            System.out.println(c + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return res;
    }

   
    private boolean isCompleted(int index) {
        long a = System.currentTimeMillis();
        // An index that was never marked reads as the default false.
        boolean res = completedIndexes.get(index);
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1689662216884l) {
            System.out.println(c + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return res;
    }

   
    private void setCompleted(int index) {
        long a = System.currentTimeMillis();
        completedIndexes.put(index, true);
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1689662216884l) {
            System.out.println(c + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
