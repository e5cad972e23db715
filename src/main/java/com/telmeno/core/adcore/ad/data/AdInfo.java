/*
 * Holds display info for one loaded ad, as filled by AdLoader.getAdInfo from the config item, the
 * resolved source type and the effective eCPM.
 */
package com.telmeno.core.adcore.ad.data;

import com.telmeno.core.adcore.global.AdSourceType;

/**
 * 一条广告的展示信息：广告源的应用 id、广告 id、广告类型、eCPM
 */
public class AdInfo {

    private String appId;
    private String adId;
    private AdSourceType adType;
    /**
     * Effective price: the bidding price when the source reported one, otherwise the configured
     * value.
     */
    private double ecpm;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /** 广告源的应用 id */
    public String getAppId() {
        return appId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    /** 广告源的广告 id */
    public String getAdId() {
        return adId;
    }

    public void setAdType(AdSourceType adType) {
        this.adType = adType;
    }

    public AdSourceType getAdType() {
        return adType;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public double getEcpm() {
        return ecpm;
    }
}
