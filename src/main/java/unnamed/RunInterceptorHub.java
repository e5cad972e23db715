/*
 * Lets the host app take over a Runnable through an interceptor class supplied in the
 * AdCoreManager params. intercept creates the interceptor on the first call that has a non-null
 * runnable and caches it in a static field shared by all callers. The result is the interceptor's
 * answer, or false when there is no runnable, no configured class, or creation failed.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreManager;

public class RunInterceptorHub {
    private static RunInterceptor<Runnable> interceptor;
    public static boolean intercept(Runnable runnable){
        long startTime = System.currentTimeMillis();
        try {
            if(runnable != null){
                // Creation is attempted again on each call while the field is still null, so a
                // failed newInstance is retried later.
                if(interceptor == null && AdCoreManager.getParams() != null && AdCoreManager.getParams().getRunInterceptorClass()!= null) {
                    try {
                        // newInstance needs an accessible no-argument constructor. The cast is
                        // unchecked, so a class of the wrong type fails only when interceptRun is
                        // called.
                        interceptor = (RunInterceptor<Runnable>) AdCoreManager.getParams().getRunInterceptorClass().newInstance();
                    } catch (Exception e){
                        //Don't handle
                    }
                }
                if(interceptor != null){
                    return interceptor.interceptRun(runnable);
                }
            }
            // A null runnable, or a missing interceptor, gives false.
            return false;
        } finally {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1689662216875L)
                System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }
}
