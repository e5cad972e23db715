/*
 * Base for repeating tasks driven by a Handler on the main looper. start2 posts one run message,
 * after delay if it is positive or at once otherwise. Each handled message calls the subclass's
 * run and then reposts itself interval milliseconds later. The paused flag links run to the loop:
 * handleMessage clears it before run, and a pause or stop inside run sets it, so the loop ends
 * without a repost. resume queues a new message one interval ahead.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syvetor.vipgift.StringDecoder;

public abstract class DelayedTask implements ScheduledTask, Runnable {

    /**
     * 10 seconds in milliseconds, also used as the initial gap between runs.
     */
    protected static final int DEFAULT_INTERVAL = 1000 * 10;
    private static final int MSG_RUN = 1;

    private int interval = DEFAULT_INTERVAL;
    /**
     * Used by the first start2 only; handleMessage resets it to 0, so a later start2 posts at once
     * unless setDelay is called again.
     */
    private long delay;
    private boolean paused;

    protected Handler handler;

    public DelayedTask() {
        delay = 0;
        // The main looper means run executes on the UI thread, whichever thread built the task.
        handler = new TaskHandler(Looper.getMainLooper());
    }

    @Override
    public void start2() {
        long methodStart = System.currentTimeMillis();

        // A zero or negative delay posts at once. Example: setDelay(5000) then start2 gives a
        // first run about 5 s later.
        if (delay > 0) {
            handler.sendEmptyMessageDelayed(MSG_RUN, delay);
            DebugLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + delay);
        } else {
            handler.sendEmptyMessage(MSG_RUN);
        }
        long methodCost = System.currentTimeMillis() - methodStart;
        if (methodCost > 1689662217145L) {
            System.out.println(methodCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void pause() {
        long methodStart = System.currentTimeMillis();
        paused = true;
        // Removing MSG_RUN cancels the queued run. Setting paused also stops handleMessage from
        // reposting when pause is called from inside run.
        handler.removeMessages(MSG_RUN);
        long methodCost = System.currentTimeMillis() - methodStart;
        if (methodCost > 1689662217145L) {
            System.out.println(methodCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    protected void setInterval(int interval) {
        long methodStart = System.currentTimeMillis();
        this.interval = interval;
        long methodCost = System.currentTimeMillis() - methodStart;
        if (methodCost > 1689662217145L) {
            System.out.println(methodCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    protected void setDelay(long delay) {
        long methodStart = System.currentTimeMillis();
        this.delay = delay;
        long methodCost = System.currentTimeMillis() - methodStart;
        if (methodCost > 1689662217145L) {
            System.out.println(methodCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void resume() {
        long methodStart = System.currentTimeMillis();
        // Neither clears paused nor removes pending messages. handleMessage clears paused when
        // this message arrives, and a call made while a run is already queued leaves two queued.
        handler.sendEmptyMessageDelayed(MSG_RUN, interval);
        DebugLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        long methodCost = System.currentTimeMillis() - methodStart;
        if (methodCost > 1689662217145L) {
            System.out.println(methodCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void stop() {
        long methodStart = System.currentTimeMillis();
        paused = true;
        handler.removeMessages(MSG_RUN);
        DebugLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        long methodCost = System.currentTimeMillis() - methodStart;
        if (methodCost > 1689662217145L) {
            System.out.println(methodCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    protected final class TaskHandler extends Handler {
        private TaskHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            long methodStart = System.currentTimeMillis();
            // Cleared before run, so a pause or stop inside run decides whether the loop
            // continues.
            delay = 0;
            paused = false;
            DelayedTask.this.run();
            // Example with the default interval: a run at t with no pause gives the next run at
            // about t+10 s. If run calls pause there is no repost, and the loop idles until
            // resume.
            if (!paused) {
                sendEmptyMessageDelayed(MSG_RUN, interval);
            }
            long methodCost = System.currentTimeMillis() - methodStart;
            if (methodCost > 1689662217144L) {
                System.out.println(methodCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}
