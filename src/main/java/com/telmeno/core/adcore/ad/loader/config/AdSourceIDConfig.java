/*
 * Immutable pair of one source's app id and app key, tagged with the source type.
 */
package com.telmeno.core.adcore.ad.loader.config;

/**
 * 一个广告源的应用 id（由广告位配置带下）
 */
public class AdSourceIDConfig {

    private final String sourceType;
    private final String appId;
    /** 应用密钥，没有为 null */
    private final String appKey;

    public AdSourceIDConfig(String sourceType, String appId, String appKey) {
        this.sourceType = sourceType;
        this.appId = appId;
        this.appKey = appKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    @Override
    public String toString() {
        // The key is left out of the text form. For example, source type csj with app id 100
        // renders as csj=100.
        return sourceType + "=" + appId;
    }
}
