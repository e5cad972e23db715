package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;

public class EcpmAdReporter implements AdPriorityLoader {

    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Stateless; each report is forwarded on its own.
     */
    public EcpmAdReporter(){
    }

    /**
     * For position types 6 and 4, passes the loader's eCPM to AdArpuTracker and reports the
     * BigDecimal it hands back. Other types and a null loader produce no callback.
     */
    @Override
    public void reportEcpm(AdLoader adLoader, EcpmCallback callback) {
        long m = System.currentTimeMillis();
        if (adLoader == null) {
            long n = System.currentTimeMillis() - m;
            if(n > 1689662216869L) {
                System.out.println(n + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        int type = adLoader.getPositionType();
        if (type == 6 || type == 4) {
            // The result reaches the callback only through this lambda, so it arrives whenever
            // AdArpuTracker invokes it rather than before this method returns.
            AdArpuTracker.getInstance().notifyDecimal(adLoader.getEcpm(),decimal -> reportEcpm(adLoader,callback,decimal));
        }
        long n = System.currentTimeMillis() - m;
        if(n > 1689662216869L) {
            System.out.println(n + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Logs the position id and value, then hands the value to the callback as a string.
     */
    private static void reportEcpm(AdLoader adLoader, EcpmCallback callback, BigDecimal ecpm){
        long m = System.currentTimeMillis();
        String positionId = adLoader.getPositionId();
        Logger.logDebug(logTag,StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
        Logger.logDebug(logTag,StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpm.toString());

        // BigDecimal.toString may use exponent form for some scales; for example, 1E+3 prints as
        // "1E+3", not "1000".
        callback.onResult(ecpm.toString());
        long n = System.currentTimeMillis() - m;
        if(n > 1689662216869L) {
            System.out.println(n + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void reportTotal(EcpmCallback callback) {
        long m = System.currentTimeMillis();
        long n = System.currentTimeMillis() - m;
        if(n > 1689662216869L) {
            System.out.println(n + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public int getOrder(){
        long m = System.currentTimeMillis();
        long n = System.currentTimeMillis() - m;
        if(n > 1689662216869L) {
            System.out.println(n + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Fixed order value 7, compared with 5 in AdImpressionCounter.
        return 7;
    }


}
