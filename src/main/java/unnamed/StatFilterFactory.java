/*
 * Builds the interceptor used for stats: an EventUploadFilter with no next filter, so events it
 * does not intercept get false.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public class StatFilterFactory {
    public com.telmeno.core.statistics.support.StatInterceptor createFilter() {
        long startTime = System.currentTimeMillis();
        com.telmeno.core.statistics.support.StatInterceptor filter = new EventUploadFilter(null);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1689662216701L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return filter;
    }
}
