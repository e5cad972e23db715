/*
 * A ScheduledTask that does nothing. start2, resume and stop are overridden without calling
 * DelayedTask, so no run message is ever posted and the empty run is never reached through the
 * handler. AdScheduler picks this task when neither login condition holds, which still gives its
 * stop and resume a task to call.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public class IdleTask extends DelayedTask {

    @Override
    public void run() {
        long methodStart = System.currentTimeMillis();
        long methodCost = System.currentTimeMillis() - methodStart;
        if (methodCost > 1689662217145L) {
            System.out.println(methodCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void start2() {
        long methodStart = System.currentTimeMillis();
        long methodCost = System.currentTimeMillis() - methodStart;
        if (methodCost > 1689662217145L) {
            System.out.println(methodCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void resume() {
        long methodStart = System.currentTimeMillis();
        long methodCost = System.currentTimeMillis() - methodStart;
        if (methodCost > 1689662217145L) {
            System.out.println(methodCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void stop() {
        long methodStart = System.currentTimeMillis();
        long methodCost = System.currentTimeMillis() - methodStart;
        if (methodCost > 1689662217145L) {
            System.out.println(methodCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
