/*
 * Forwards each intercept call to the wrapped interceptor and returns its answer, timing the call.
 * With no delegate it returns false without consulting anything.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

import org.json.JSONObject;

class ChainedStatFilter implements com.telmeno.core.statistics.support.StatInterceptor {
    private final com.telmeno.core.statistics.support.StatInterceptor delegate;

    ChainedStatFilter(com.telmeno.core.statistics.support.StatInterceptor delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean intercept(String method, JSONObject params) {
        long startTime = System.currentTimeMillis();
        // The short-circuit keeps a null delegate from being called.
        boolean shouldUpload = delegate != null && delegate.intercept(method, params);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1689662216701L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return shouldUpload;
    }
}
