/*
 * Wraps a ResultCallback so that only the first onResult call is forwarded and later calls from
 * any thread are dropped.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.ResultCallback;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 确保回调只会执行一次.
 */
public class OnceCallback<T> implements ResultCallback<T> {
    private final ResultCallback<T> callback;
    private final AtomicBoolean fired;
    public OnceCallback(ResultCallback<T> callback){
        this.callback = callback;
        this.fired = new AtomicBoolean(false);
    }

    @Override
    public void onResult(T result) {
        long startTime = System.currentTimeMillis();
        try {
            // compareAndSet flips the flag atomically, so when two threads race, exactly one of
            // them forwards. The flag is set even when callback is null, so a null wrapper
            // swallows every result.
            if(fired.compareAndSet(false,true)){
                if(callback!=null)
                    callback.onResult(result);
            }
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1689662216872L)
                System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }
}
