package unnamed;

/**
 * Runs work on the main thread (now, posted or delayed) or in the background, through AppHandler.
 */
public class DelayedRunner {

    private DelayedRunner() {
    }

    /** Posts the task to the main thread. */
    public static void post(Runnable runnable) {
        AppHandler.postToMainThread(runnable);
    }

    /** Runs the task on the main thread; when post is false and the caller is on the main thread, runs it now. */
    public static void post(Runnable runnable, boolean post) {
        AppHandler.runOnMainThread(runnable, post);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        AppHandler.postToMainThreadDelayed(runnable, delayMillis);
    }

    public static void runDelayed(Runnable runnable, long delayMillis) {
        AppHandler.postToMainThreadDelayed(runnable, delayMillis);
    }

    public static void run(Runnable runnable) {
        AppHandler.runOnMainThread(runnable, false);
    }

    public static void runOnUiThread(Runnable runnable) {
        AppHandler.runOnMainThread(runnable, false);
    }

    public static void runInUIThread(Runnable runnable) {
        AppHandler.postToMainThread(runnable);
    }

    /** Same as post(runnable, post). */
    public static void runInUIThread(Runnable runnable, boolean post) {
        AppHandler.runOnMainThread(runnable, post);
    }

    public static void runInBackground(Runnable runnable) {
        AppHandler.postToBackground(runnable);
    }

    public static void execute(Runnable runnable) {
        AppHandler.postToBackground(runnable);
    }

    /** Runs the task in the background, after the caller's own work. */
    public static void runLater(Runnable runnable) {
        AppHandler.postToBackground(runnable);
    }
}
