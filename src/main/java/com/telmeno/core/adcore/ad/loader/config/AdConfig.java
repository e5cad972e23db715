/*
 * Singleton holding SDK-wide switches and the shared values of the latest position config.
 * AdConfigCache writes biddingMode whenever it stores a config. update copies the config version
 * and share value from a config. The fields that come from configs are volatile, so readers on
 * other threads see the latest write. The two switches are plain fields.
 */
package com.telmeno.core.adcore.ad.loader.config;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;

/**
 * 广告sdk的全局开关与最近一次下发的广告配置的公共项：竞价方式、配置版本、分成比例（有分成时上报）
 */
public class AdConfig {

    private static final AdConfig INSTANCE = new AdConfig();

    /** 竞价广告不把竞价价格写回广告 */
    private boolean defaultEcpmDisabled;
    /** 穿山甲请求带主广告位 */
    private boolean csjPrimeRitEnabled;
    /** 竞价方式：1 服务端竞价，2 客户端竞价，-1 未配置 */
    private volatile int biddingMode = -1;
    private volatile String configVersion;
    private volatile Double shareValue;

    private AdConfig() {
    }

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    /**
     * 记下广告位配置带的公共项
     */
    public void update(PositionConfigBean config) {
        configVersion = config.getConfigVersion();
        // A config with no share value sets this field to null, which turns sharing off for
        // isShareEnabled.
        shareValue = config.getShareValue();
    }

    public String getConfigVersion() {
        return configVersion;
    }

    public static boolean isShareEnabled() {
        // Any non-null value counts as sharing on, including zero.
        return INSTANCE.shareValue != null;
    }

    public static Double getShareValue() {
        return INSTANCE.shareValue;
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
