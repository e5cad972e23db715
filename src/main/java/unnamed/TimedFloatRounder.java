/*
 * Wraps DensityUtil conversions so each call is timed with System.currentTimeMillis, and the
 * converted value is returned exactly as DensityUtil gives it.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public class TimedFloatRounder {
    /**
     * Returns DensityUtil.dpToPx(value) unchanged; the local named dp holds that converted result.
     */
    public static int toRoundedInt(float value) {
        long currentTimeMillis = System.currentTimeMillis();
        int dp = DensityUtil.dpToPx(value);
        long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
        // The print runs only when the measured duration exceeds this constant; as both readings
        // are wall-clock time, a clock change can make the difference zero or negative, and then
        // nothing prints.
        if (elapsedMillis > 1689662216887L) {
            System.out.println(elapsedMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return dp;
    }

    /**
     * Returns DensityUtil.pxToDp(value) unchanged, with the same timing check as the method above.
     */
    public static int toTruncatedInt(float value) {
        long currentTimeMillis = System.currentTimeMillis();
        int px = DensityUtil.pxToDp(value);
        long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
        if (elapsedMillis > 1689662216887L) {
            System.out.println(elapsedMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return px;
    }
}
