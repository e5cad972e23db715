package com.telmeno.core.adcore.ad.loader.config;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;

/**
 * 最近一次下发的广告配置的公共项：配置版本、分成比例（有分成时上报）
 */
public class AdConfig {

    private static final AdConfig instance = new AdConfig();

    private volatile String configVersion;
    private volatile Double shareValue;

    private AdConfig() {
    }

    public static AdConfig getInstance() {
        return instance;
    }

    /**
     * 记下广告位配置带的公共项
     */
    public void update(PositionConfigBean config) {
        configVersion = config.getConfigVersion();
        shareValue = config.getShareValue();
    }

    public String getConfigVersion() {
        return configVersion;
    }

    public static boolean isShareEnabled() {
        return instance.shareValue != null;
    }

    public static Double getShareValue() {
        return instance.shareValue;
    }
}
