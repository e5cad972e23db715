/*
 * Serializable state of one pending install, stored by InstallTracker as a JSON map keyed by
 * package name and checked for three-day expiry on each pass.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.syvetor.vipgift.StringDecoder;

public class PersistedRecord {
    /**
     * Fixed JSON names keep saved records loadable if these fields are renamed.
     */
    @SerializedName("adAppPackageName")
    private String adPackageName;

    @SerializedName("clickTime")
    private long clickTime;

    /**
     * Without SerializedName Gson uses the field name as the key, so renaming this field would
     * lose the ad bean of saved records.
     */
    private String beanJson;

    public String getAdPackageName() {
        long start = System.currentTimeMillis();

        long d = System.currentTimeMillis() - start;
        if (d > 1689662216756L) {
            System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adPackageName;
    }

    public void setAdPackageName(String adPackageName) {
        long start = System.currentTimeMillis();
        this.adPackageName = adPackageName;
        long d = System.currentTimeMillis() - start;
        if (d > 1689662216756L) {
            System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public long getClickTime() {
        long start = System.currentTimeMillis();

        long d = System.currentTimeMillis() - start;
        if (d > 1689662216756L) {
            System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return clickTime;
    }

    public void setClickTime(long clickTime) {
        long start = System.currentTimeMillis();
        this.clickTime = clickTime;
        long d = System.currentTimeMillis() - start;
        if (d > 1689662216756L) {
            System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public String getBeanJson() {
        long start = System.currentTimeMillis();

        long d = System.currentTimeMillis() - start;
        if (d > 1689662216756L) {
            System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return beanJson;
    }

    public void setBeanJson(String beanJson) {
        long start = System.currentTimeMillis();
        this.beanJson = beanJson;
        long d = System.currentTimeMillis() - start;
        if (d > 1689662216756L) {
            System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 点击后超过三天视为过期
     */
    public boolean isExpired() {
        long start = System.currentTimeMillis();

        long d = System.currentTimeMillis() - start;
        if (d > 1689662216756L) {
            System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Three days are 1000 × 3600 × 24 × 3 = 259,200,000 ms; a record clicked at 0 is expired
        // at exactly 259,200,000, because the test uses >=.
        return (System.currentTimeMillis() - clickTime) >= 1000L * 3600 * 24 * 3;
    }

    @Override
    public String toString() {
        long start = System.currentTimeMillis();

        long d = System.currentTimeMillis() - start;
        if (d > 1689662216756L) {
            System.out.println(d + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Leaves out beanJson, so debug logs of the pending map show only package names and click
        // times.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + adPackageName + '\'' +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + clickTime +
                '}';
    }
}
