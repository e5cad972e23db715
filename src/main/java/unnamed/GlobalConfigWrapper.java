/*
 * Wraps a GlobalConfigBean, which may be null, and answers whether ad frequency control is
 * switched on.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.config.GlobalConfigBean;

public class GlobalConfigWrapper {
    private final GlobalConfigBean config;

    public GlobalConfigWrapper(GlobalConfigBean configBean) {
        this.config = configBean;
    }

    public GlobalConfigBean getConfig() {
        long m = System.currentTimeMillis();
        GlobalConfigBean r = config;
        long n = System.currentTimeMillis() - m;
        if(n > 1689662216869L) {
            System.out.println(n + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return r;
    }

    public boolean isAdFrequencyEnabled() {
        long m = System.currentTimeMillis();
        // True only when the config and its adFrequencyConfig are both non-null and field l equals
        // 1. Any other value, such as 0 or 2, gives false.
        boolean r =  getConfig() != null && getConfig().adFrequencyConfig != null && getConfig().adFrequencyConfig.l == 1;
        long n = System.currentTimeMillis() - m;
        if(n > 1689662216869L) {
            System.out.println(n + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return r;
    }
}
