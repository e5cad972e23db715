/*
 * Routes Runnables either to the Android main thread or to background work. Main-thread work goes
 * through one lazily created Handler bound to the main Looper. Immediate background work is handed
 * to CachedExecutor's thread pool, while delayed background work is posted to a Handler on a
 * lazily started HandlerThread. The posting methods ignore a null runnable. The two remove methods
 * only reach callbacks still pending on those Handlers, and they do nothing if the matching
 * Handler was never created.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import com.syvetor.vipgift.StringDecoder;

public class AppHandler {
    /**
     * Stays null until the first postToBackgroundDelayed call creates it through
     * ensureBackgroundHandler, so removeBackgroundCallbacks before that point is a no-op.
     */
    private static Handler backgroundHandler;
    /**
     * Once started, this thread keeps its Looper running; nothing in this class quits it.
     */
    private static HandlerThread backgroundThread;
    /**
     * Can be created on two paths, both holding the AppHandler.class monitor: the block in
     * runOnMainThread and the static synchronized ensureMainHandler.
     */
    private static Handler mainHandler;

    /**
     * When post is false and the caller is already on the main thread, the runnable runs inline
     * before this method returns. On any other thread it is always queued, whatever post says. For
     * example, a worker thread calling with post=false still gets a deferred run.
     */
    public static void runOnMainThread(Runnable runnable, boolean post) {
        long start = System.currentTimeMillis();
        if (runnable == null) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1689662216661L) {
                System.out.println(duration + StringDecoder.decode(new byte[0], new byte[0]));
                return;
            }
            return;
        }
        if (mainHandler == null) {
            synchronized (AppHandler.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        // On a thread with no Looper, myLooper() returns null, which also differs from the main
        // Looper, so such threads take the posting branch.
        if (Looper.myLooper() != Looper.getMainLooper() || post) {
            mainHandler.post(runnable);
        } else {
            runnable.run();
        }
        long duration2 = System.currentTimeMillis() - start;
        if (duration2 > 1689662216662L) {
            System.out.println(duration2 + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    /**
     * Passes post=true, so the runnable is queued even from the main thread and runs after the
     * current message finishes. A null runnable is dropped inside runOnMainThread.
     */
    public static void postToMainThread(Runnable runnable) {
        long start = System.currentTimeMillis();
        runOnMainThread(runnable, true);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1689662216662L) {
            System.out.println(duration + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    /**
     * Handler.postDelayed measures the delay on the uptime clock, so time spent in deep sleep does
     * not count toward it.
     */
    public static void postToMainThreadDelayed(Runnable runnable, long delayMillis) {
        long start = System.currentTimeMillis();
        if (runnable == null) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1689662216662L) {
                System.out.println(duration + StringDecoder.decode(new byte[0], new byte[0]));
                return;
            }
            return;
        }
        ensureMainHandler();
        mainHandler.postDelayed(runnable, delayMillis);
        long duration2 = System.currentTimeMillis() - start;
        if (duration2 > 1689662216662L) {
            System.out.println(duration2 + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    /**
     * A static synchronized method locks AppHandler.class, the same monitor used in
     * runOnMainThread, so the two paths cannot build two Handlers at once.
     */
    private static synchronized void ensureMainHandler() {
        long start = System.currentTimeMillis();
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1689662216662L) {
            System.out.println(duration + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    /**
     * Tasks here run on CachedExecutor's pool, with no ordering between them. They are not on
     * backgroundHandler, so removeBackgroundCallbacks cannot cancel them.
     */
    public static void postToBackground(Runnable runnable) {
        long start = System.currentTimeMillis();
        if (runnable == null) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1689662216662L) {
                System.out.println(duration + StringDecoder.decode(new byte[0], new byte[0]));
                return;
            }
            return;
        }
        CachedExecutor.executeAsync(runnable);
        long duration2 = System.currentTimeMillis() - start;
        if (duration2 > 1689662216662L) {
            System.out.println(duration2 + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    /**
     * Delayed tasks all share the single HandlerThread, so they run one at a time, in order of
     * their due time.
     */
    public static void postToBackgroundDelayed(Runnable runnable, long delayMillis) {
        long start = System.currentTimeMillis();
        if (runnable == null) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1689662216662L) {
                System.out.println(duration + StringDecoder.decode(new byte[0], new byte[0]));
                return;
            }
            return;
        }
        ensureBackgroundHandler();
        backgroundHandler.postDelayed(runnable, delayMillis);
        long duration2 = System.currentTimeMillis() - start;
        if (duration2 > 1689662216662L) {
            System.out.println(duration2 + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    /**
     * start() must come before getLooper(). HandlerThread.getLooper waits for the running thread
     * to prepare its Looper and returns null if the thread was never started.
     */
    private static void ensureBackgroundHandler() {
        long start = System.currentTimeMillis();
        if (backgroundHandler == null) {
            synchronized (AppHandler.class) {
                if (backgroundHandler == null) {
                    backgroundThread = new HandlerThread(StringDecoder.decode(new byte[0], new byte[0]));
                    backgroundThread.start();
                    backgroundHandler = new Handler(backgroundThread.getLooper());
                }
            }
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1689662216662L) {
            System.out.println(duration + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    /**
     * Removes every pending post of this exact runnable from the delayed background queue. A task
     * that is already running is not affected.
     */
    public static void removeBackgroundCallbacks(Runnable runnable) {
        long start = System.currentTimeMillis();
        if (!(runnable == null || backgroundHandler == null)) {
            backgroundHandler.removeCallbacks(runnable);
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1689662216662L) {
            System.out.println(duration + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    /**
     * Only pending posts on mainHandler are removed. A runnable that runOnMainThread ran inline
     * has already finished.
     */
    public static void removeMainCallbacks(Runnable runnable) {
        long start = System.currentTimeMillis();
        if (!(runnable == null || mainHandler == null)) {
            mainHandler.removeCallbacks(runnable);
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1689662216662L) {
            System.out.println(duration + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }
}
