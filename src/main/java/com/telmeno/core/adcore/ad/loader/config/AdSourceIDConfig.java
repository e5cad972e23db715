package com.telmeno.core.adcore.ad.loader.config;

/**
 * 一个广告源的应用 id（由广告位配置带下）
 */
public class AdSourceIDConfig {

    private final String sourceType;
    private final String appId;

    public AdSourceIDConfig(String sourceType, String appId) {
        this.sourceType = sourceType;
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    @Override
    public String toString() {
        return sourceType + "=" + appId;
    }
}
