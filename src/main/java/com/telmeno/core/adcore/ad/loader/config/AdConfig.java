package com.telmeno.core.adcore.ad.loader.config;

/**
 * 广告配置的公共项：竞价方式（随广告位配置下发）
 */
public class AdConfig {

    private static final AdConfig instance = new AdConfig();

    /** 竞价方式：1 服务端竞价，2 客户端竞价，-1 未配置 */
    private volatile int biddingMode = -1;

    private AdConfig() {
    }

    public static AdConfig getInstance() {
        return instance;
    }

    public int getBiddingMode() {
        return biddingMode;
    }

    public void setBiddingMode(int biddingMode) {
        this.biddingMode = biddingMode;
    }
}
