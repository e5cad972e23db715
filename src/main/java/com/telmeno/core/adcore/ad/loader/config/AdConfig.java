package com.telmeno.core.adcore.ad.loader.config;

/**
 * 广告sdk的全局开关
 */
public class AdConfig {

    private static final AdConfig INSTANCE = new AdConfig();

    /** 竞价广告不把竞价价格写回广告 */
    private boolean defaultEcpmDisabled;
    /** 穿山甲请求带主广告位 */
    private boolean csjPrimeRitEnabled;

    private AdConfig() {
    }

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    public boolean isDefaultEcpmDisabled() {
        return defaultEcpmDisabled;
    }

    public void setDefaultEcpmDisabled(boolean defaultEcpmDisabled) {
        this.defaultEcpmDisabled = defaultEcpmDisabled;
    }

    public boolean isCsjPrimeRitEnabled() {
        return csjPrimeRitEnabled;
    }

    public void setCsjPrimeRitEnabled(boolean csjPrimeRitEnabled) {
        this.csjPrimeRitEnabled = csjPrimeRitEnabled;
    }
}
