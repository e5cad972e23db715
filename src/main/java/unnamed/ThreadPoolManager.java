/*
 * Provides one lazily built manager that owns a single TaskPool, a bounded ThreadPoolExecutor
 * sized from the CPU count. getInstance and getPool each use double-checked locking on a volatile
 * field. TaskPool delays building its executor until the first execute call. Every pool thread
 * comes from one shared factory that numbers thread names in creation order. When the queue and
 * thread limit are both full, the oldest queued task is dropped.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolManager {
    private static volatile ThreadPoolManager instance = null;
    /**
     * The counter starts at 1 and is shared by all threads this factory makes, so suffixes run 1,
     * 2, 3 across the process.
     */
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            long start = System.currentTimeMillis();
            Thread thread = new Thread(r, StringDecoder.decode(new byte[0], new byte[0]) + this.counter.getAndIncrement());
            long duration = System.currentTimeMillis() - start;
            if (duration > 1689662216662L) {
                System.out.println(duration + StringDecoder.decode(new byte[0], new byte[0]));
            }
            return thread;
        }
    };
    private volatile TaskPool pool;
    /**
     * A zero-length array used only as the monitor for getPool's lazy creation.
     */
    private final Byte[] lock = new Byte[0];

    /**
     * Sizes are fixed at construction, and the executor is created on the first execute call.
     */
    public static class TaskPool {
        private int corePoolSize;
        private volatile ThreadPoolExecutor executor;
        private long keepAliveMillis;
        private int maxPoolSize;

        TaskPool(int corePoolSize, int maxPoolSize, long keepAliveMillis) {
            this.corePoolSize = corePoolSize;
            this.maxPoolSize = maxPoolSize;
            this.keepAliveMillis = keepAliveMillis;
        }

        /**
         * Being synchronized makes concurrent first calls build one executor, and it also
         * serializes every submission.
         */
        public synchronized void execute(Runnable task) {
            long start = System.currentTimeMillis();
            if (this.executor == null) {
                // Below core size each task starts a thread; after that, tasks queue up to 128; a
                // full queue adds threads up to max. With 4 CPUs (core 5, max 9), 137 tasks can be
                // held at once. The 138th makes DiscardOldestPolicy drop the head of the queue
                // without notice. Only threads above core size end after 30 s idle.
                this.executor = new ThreadPoolExecutor(this.corePoolSize, this.maxPoolSize, this.keepAliveMillis, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(128), ThreadPoolManager.threadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());
            }
            this.executor.execute(task);
            long duration = System.currentTimeMillis() - start;
            if (duration > 1689662216662L) {
                System.out.println(duration + StringDecoder.decode(new byte[0], new byte[0]));
            }
        }

        /**
         * ThreadPoolExecutor.remove only takes out tasks still waiting in the queue; a running
         * task is not stopped.
         */
        public synchronized void remove(Runnable runnable) {
            long start = System.currentTimeMillis();
            if (!(runnable == null || this.executor == null || this.executor.isShutdown() || this.executor.isTerminated())) {
                this.executor.remove(runnable);
            }
            long duration = System.currentTimeMillis() - start;
            if (duration > 1689662216662L) {
                System.out.println(duration + StringDecoder.decode(new byte[0], new byte[0]));
            }
        }
    }

    private ThreadPoolManager() {
    }

    public static ThreadPoolManager getInstance() {
        long start = System.currentTimeMillis();
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        ThreadPoolManager threadPoolManager = instance;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1689662216662L) {
            System.out.println(duration + StringDecoder.decode(new byte[0], new byte[0]));
        }
        return threadPoolManager;
    }

    public TaskPool getPool() {
        long start = System.currentTimeMillis();
        if (this.pool == null) {
            synchronized (this.lock) {
                if (this.pool == null) {
                    // Core size is cpu+1 and max is 2*cpu+1, so cpu=4 gives 5 and 9. The 30000 ms
                    // keep-alive is read as milliseconds by TaskPool.
                    int cpu = AdDeviceUtils.getCpuCount();
                    this.pool = new TaskPool(cpu + 1, (cpu * 2) + 1, 30000L);
                }
            }
        }
        TaskPool taskPool = this.pool;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1689662216662L) {
            System.out.println(duration + StringDecoder.decode(new byte[0], new byte[0]));
        }
        return taskPool;
    }
}
