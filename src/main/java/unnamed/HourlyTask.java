/*
 * Periodic usage check built on DelayedTask. Each tick adds DEFAULT_INTERVAL milliseconds to
 * SessionCounterStore's daily count, then may ask AdScheduler's gate to enforce a rest. Between
 * 22:00 and 08:00 it calls enforceNightRest. Otherwise it compares the accumulated minutes with
 * getTotalCount, calling onLimitReached when that total is above 100 and onDayLimitReached
 * otherwise. Each of these calls also pauses the task.
 */
package unnamed;

import java.util.Calendar;

import com.syvetor.vipgift.StringDecoder;

class HourlyTask extends DelayedTask {

    private static final int HIGH_LIMIT = 180;
    private static final int LOW_LIMIT = 90;

    @Override
    public void run() {
        long methodStart = System.currentTimeMillis();
        DebugLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        evaluate();
        long methodCost = System.currentTimeMillis() - methodStart;
        if (methodCost > 1689662217145L) {
            System.out.println(methodCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void evaluate() {
        long methodStart = System.currentTimeMillis();
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);   // 24 小时计时
        // Each tick credits a fixed 10 000 ms rather than the real elapsed time; the returned
        // running total is converted below.
        long counter = SessionCounterStore.getInstance().addDailyCount(DEFAULT_INTERVAL);

        int minutes = toMinutes(counter);
        DebugLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + hour + StringDecoder.decode(new byte[]{}, new byte[]{}) + minutes);

        // 次日8点以前22点之后 或者 到达时长
        AntiAddictionGate gate = AdScheduler.getInstance().getListener();
        // gate comes from the last AdScheduler.setListener and is used without a null check, so a
        // listener must be set before this task ticks.
        if (isNightTime()) { // 22:00 - 8:00，触发午夜停止
            DebugLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            gate.enforceNightRest();
            pause();
        } else {
            int limit = SessionCounterStore.getInstance().getTotalCount();
            // The total only decides which gate callback fires; both branches use the same minutes
            // >= limit test. Example: limit 120 with minutes 120 calls onLimitReached; limit 60
            // with minutes 59 does nothing.
            boolean isVip = limit > 100;
            if (isVip) {
                if (minutes >= limit) {
                    DebugLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    gate.onLimitReached();
                    pause();
                }
            } else {
                if (minutes >= limit) {
                    DebugLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    gate.onDayLimitReached();
                    pause();
                }
            }
        }
        long methodCost = System.currentTimeMillis() - methodStart;
        if (methodCost > 1689662217145L) {
            System.out.println(methodCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reads the clock itself rather than using evaluate's hour. Example: hour 7 or 23 gives true,
     * hour 8 or 21 gives false.
     */
    public static boolean isNightTime() {
        long methodStart = System.currentTimeMillis();
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        boolean ret = hour >= 22 || hour < 8;
        long methodCost = System.currentTimeMillis() - methodStart;
        if (methodCost > 1689662217145L) {
            System.out.println(methodCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    /**
     * Whole minutes, rounded down: 125 000 ms gives 2 and 59 999 gives 0. The zero check returns
     * the same result the division would.
     */
    private int toMinutes(long millis) {
        long methodStart = System.currentTimeMillis();
        if (millis == 0) {
            long methodCost = System.currentTimeMillis() - methodStart;
            if (methodCost > 1689662217145L) {
                System.out.println(methodCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return 0;
        }
        int ret = (int) (millis / 1000 / 60);
        long methodCost = System.currentTimeMillis() - methodStart;
        if (methodCost > 1689662217145L) {
            System.out.println(methodCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }
}
