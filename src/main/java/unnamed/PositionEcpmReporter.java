/*
 * Forwards the eCPM of each shown ad whose position type is 5, unchanged and without accumulating
 * or storing it. reportEcpm filters the loader and converts the eCPM through
 * AdArpuTracker.notifyDecimal. forwardEcpm then logs the value and passes the BigDecimal's string
 * to the callback. reportTotal delivers nothing.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;

public class PositionEcpmReporter implements AdPriorityLoader {
    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Order 6 is the tag AdReporterHub sends with this reporter's values to DeviceActivator.
     */
    @Override
    public int getOrder() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662216869L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return 6;
    }

    @Override
    public void reportTotal(AdPriorityLoader.EcpmCallback ecpmCallback) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662216869L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void reportEcpm(AdLoader adLoader, AdPriorityLoader.EcpmCallback ecpmCallback) {
        long startTime = System.currentTimeMillis();
        // Null loaders are ignored here, in addition to the check in the hub.
        if (adLoader == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1689662216869L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // Ads of any other position type produce no callback, so nothing is activated for them.
        if (adLoader.getPositionType() == 5) {
            final String positionId = adLoader.getPositionId();
            AdArpuTracker.getInstance().notifyDecimal(adLoader.getEcpm(), bigDecimal -> forwardEcpm(positionId, ecpmCallback, bigDecimal));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662216869L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Static because it uses no instance state. The value is sent as BigDecimal.toString(), which
     * can use exponent notation for very small or very large values.
     */
    private static void forwardEcpm(String positionId, AdPriorityLoader.EcpmCallback ecpmCallback, BigDecimal ecpm) {
        long startTime = System.currentTimeMillis();
        Logger.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
        Logger.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpm.toString());
        ecpmCallback.onResult(ecpm.toString());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662216869L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
