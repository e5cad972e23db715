package com.telmeno.core.adcore.ad.loader.config;

/**
 * 广告sdk的全局开关与公共项（竞价方式随广告位配置下发）
 */
public class AdConfig {

    private static final AdConfig INSTANCE = new AdConfig();

    /** 竞价广告不把竞价价格写回广告 */
    private boolean defaultEcpmDisabled;
    /** 穿山甲请求带主广告位 */
    private boolean csjPrimeRitEnabled;
    /** 竞价方式：1 服务端竞价，2 客户端竞价，-1 未配置 */
    private volatile int biddingMode = -1;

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

    public int getBiddingMode() {
        return biddingMode;
    }

    public void setBiddingMode(int biddingMode) {
        this.biddingMode = biddingMode;
    }
}
