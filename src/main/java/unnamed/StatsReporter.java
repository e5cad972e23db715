/*
 * Builds small JSON payloads about device-identifier lookups and submits them through
 * AdCoreManager.submitStats, each method under its own fixed event name. sourceName turns a source
 * code into a label. Callers pass source codes such as DeviceIdProvider's SOURCE_* constants.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreManager;

/**
 * 统计上报工具。
 */
public class StatsReporter {
    /**
     * 上报耗时。
     */
    public static void reportTiming(boolean fromCache, long costTime, int source) {
        // Sends the cost and the source. The argument order is (fromCache, costTime, source),
        // unlike reportResult's (fromCache, source, costTime).
        long f = System.currentTimeMillis();
        JSONObject p = new JSONObject();
        try {
            p.put(StringDecoder.decode(new byte[]{}, new byte[]{}), costTime);
            p.put(StringDecoder.decode(new byte[]{}, new byte[]{}), source);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Submitted even if a put failed, with whatever fields were added before the failure.
        AdCoreManager.submitStats(StringDecoder.decode(new byte[]{}, new byte[]{}), p);
        long diff = System.currentTimeMillis() - f;
        if (diff > 1689662216952L) {
            System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 上报结果。
     */
    public static void reportResult(boolean fromCache, int source, long costTime) {
        // Sends whether the identifier came from a stored result, its source and the elapsed time.
        // DeviceIdProvider passes false with SOURCE_UNKNOWN when answering callers, and
        // getCachedId passes true with the stored pair's source.
        long f = System.currentTimeMillis();
        JSONObject p = new JSONObject();
        try {
            p.put(StringDecoder.decode(new byte[]{}, new byte[]{}), fromCache);
            p.put(StringDecoder.decode(new byte[]{}, new byte[]{}), source);
            p.put(StringDecoder.decode(new byte[]{}, new byte[]{}), costTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // As in reportTiming, the payload is submitted even after a failed put.
        AdCoreManager.submitStats(StringDecoder.decode(new byte[]{}, new byte[]{}), p);
        long diff = System.currentTimeMillis() - f;
        if (diff > 1689662216952L) {
            System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 转换来源名称。
     */
    public static String sourceName(int source) {
        long f = System.currentTimeMillis();
        // Code 1 (SOURCE_FRESH) gets one label; every other code, including 0 and -1, gets the
        // other.
        String res = source == 1 ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{});
        long diff = System.currentTimeMillis() - f;
        if (diff > 1689662216952L) {
            System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return res;
    }
}
