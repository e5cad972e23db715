/*
 * Holds a lazily built process-wide executor with a single worker thread. Tasks submitted through
 * executeAsync or execute run one at a time, in submission order, from an unbounded queue. The
 * class declares no constructor, so new SingleExecutor() elsewhere would create another
 * independent worker thread.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SingleExecutor {
    /**
     * If a task throws and kills the worker, the executor starts a new thread for the next queued
     * task.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void executeAsync(Runnable runnable) {
        long start = System.currentTimeMillis();
        getInstance().execute(runnable);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1689662216661L) {
            System.out.println(duration + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    public static SingleExecutor getInstance() {
        long start = System.currentTimeMillis();
        SingleExecutor holder = Holder.instance;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1689662216661L) {
            System.out.println(duration + StringDecoder.decode(new byte[0], new byte[0]));
        }
        return holder;
    }

    public void execute(Runnable runnable) {
        long start = System.currentTimeMillis();
        // A null runnable makes the executor throw NullPointerException.
        this.executor.execute(runnable);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1689662216661L) {
            System.out.println(duration + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    /**
     * Class initialization happens once, on the first getInstance call, which creates the shared
     * instance without explicit locking.
     */
    private static class Holder {
        private static final SingleExecutor instance = new SingleExecutor();
    }
}
