/*
 * Captures one clicked ad as a PendingInstall: the ad bean, its package name and the time of
 * creation, which InstallTracker stores as the click time.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;

/**
 * 安装跟踪针对单个广告
 */
public class PendingInstall {
    // 创建记录时的时间
    private final long time;
    private final String packageName;
    public final StatisticsAdBean adBean;

    /**
     * Returns null for a null bean or an empty package name, so every instance it builds has a
     * usable package name.
     */
    public static PendingInstall create(StatisticsAdBean adBean) {
        long start = System.currentTimeMillis();
        if (adBean == null) {
            long d = System.currentTimeMillis() - start;
            if (d > 1689662216756L) {
                System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        if (TextUtils.isEmpty(adBean.getAdAppPackageName())) {
            long d = System.currentTimeMillis() - start;
            if (d > 1689662216756L) {
                System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        // The current time is taken here, so the record's three-day expiry starts when create is
        // called, not when the ad was shown.
        PendingInstall adBeanPendingInstall = new PendingInstall(adBean, System.currentTimeMillis());
        long d = System.currentTimeMillis() - start;
        if (d > 1689662216756L) {
            System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adBeanPendingInstall;
    }

    private PendingInstall(StatisticsAdBean adBean, long time) {
        this.time = time;
        this.packageName = adBean.getAdAppPackageName();
        // Keeps the caller's bean reference; changes made to that bean before addRecord runs end
        // up in its saved JSON.
        this.adBean = adBean;
    }

    public String getPackageName() {
        long start = System.currentTimeMillis();

        long d = System.currentTimeMillis() - start;
        if (d > 1689662216756L) {
            System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return packageName;
    }

    public long getTime() {
        long start = System.currentTimeMillis();

        long d = System.currentTimeMillis() - start;
        if (d > 1689662216756L) {
            System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return time;
    }
}
