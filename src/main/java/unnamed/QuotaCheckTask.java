/*
 * Runs as a DelayedTask that adds usage to SessionCounterStore on each run while the
 * SupportManager login state is 1. In any other state it calls the inherited pause() without
 * adding. After each addition it compares the returned total and the store's count against two
 * limits. When either limit is reached, it calls onTouristTimeoutAndExit on the AntiAddictionGate
 * from AdScheduler and then pauses.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.support.api.SupportManager;

class QuotaCheckTask extends DelayedTask {

    /**
     * Limit on the store's count; a count of 15 or more triggers the timeout callback.
     */
    private static final int COUNT_LIMIT = 15;
    /**
     * 60 * 60 * 1000 = 3600000, one hour in milliseconds, compared with the total that addCount
     * returns.
     */
    private static final int HOUR_MILLIS = 60 * 60 * 1000;

    @Override
    public void run() {
        long startTime = System.currentTimeMillis();
        DebugLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));

        checkMode();
        long endTime = System.currentTimeMillis();
        long diff = endTime - startTime;
        if (diff > 1689662217146L) {
            System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void checkMode() {
        long startTime = System.currentTimeMillis();

        // Only login state 1 adds usage.
        if (SupportManager.getInstance().getLoginState() == 1) {
            notifyLowQuota();
        } else {
            DebugLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));

            pause();
        }

        long endTime = System.currentTimeMillis();
        long diff = endTime - startTime;
        if (diff > 1689662217146L) {
            System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void notifyLowQuota() {
        long startTime = System.currentTimeMillis();
        SessionCounterStore storage = SessionCounterStore.getInstance();
        // Adds 10000 per run, so the total is in milliseconds. Starting from zero, 360 runs reach
        // 3600000.
        long total = storage.addCount(10000);
        int count = storage.getCount();
        DebugLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}) + total
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + count);

        // Either limit is enough on its own. Because the test uses >=, it fires on the run that
        // reaches the bound, for example the 360th addition of 10000 from zero.
        if (count >= COUNT_LIMIT || total >= HOUR_MILLIS) {
            AdScheduler.getInstance().getListener().onTouristTimeoutAndExit();
            DebugLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));

            pause();
        }

        long endTime = System.currentTimeMillis();
        long diff = endTime - startTime;
        if (diff > 1689662217146L) {
            System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
