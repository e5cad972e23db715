/*
 * Wraps a ResultCallback so that a fixed result is delivered on the main thread after a delay,
 * unless a result arrives sooner. The constructor posts a task through AppHandler that calls
 * deliver. deliver passes the result through onResult and then runs the optional onDone hook.
 * onResult removes the posted task before forwarding to the delegate, so an explicit early result
 * cancels the pending default. The hook runs only on the delayed path, and setOnDone must be
 * called before the task fires for it to take effect.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.ResultCallback;

/**
 * 延迟后回调给定的结果；若在此之前已回调结果，则取消延迟任务。
 */
public class DelayedCallback<T> implements ResultCallback<T> {
    private final ResultCallback<T> delegate;
    /**
     * The same Runnable instance is both posted and later removed, which is what lets
     * removeMainCallbacks find and cancel it.
     */
    private final Runnable postedTask;
    private Runnable onDone;
    public DelayedCallback(ResultCallback<T> callback,int delayMillis,T result){
        this.delegate = callback;
        this.postedTask = () -> deliver(result);
        // Posting from the constructor starts the delay as soon as the object is built, before
        // setOnDone can be called.
        AppHandler.postToMainThreadDelayed(postedTask,delayMillis);
    }
    private void deliver(T result){
        long startTime = System.currentTimeMillis();
        try {
            onResult(result);
            // onDone is read after the result is delivered, so a hook set while onResult is still
            // running is still used.
            if (this.onDone != null) {
                onDone.run();
            }
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1689662216873L)
                System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }
    @Override
    public void onResult(T result) {
        long startTime = System.currentTimeMillis();
        try {
            // Cancelling first stops a direct call from being followed by the delayed default;
            // when deliver itself is running, the removal finds nothing left to cancel.
            AppHandler.removeMainCallbacks(postedTask);
            if (delegate != null) {
                delegate.onResult(result);
            }
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1689662216873L)
                System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }

    /**
     * Runs after the delayed result has been delivered.
     */
    public void setOnDone(Runnable onDone) {
        long startTime = System.currentTimeMillis();
        try {
            this.onDone = onDone;
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1689662216873L)
                System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }
}
