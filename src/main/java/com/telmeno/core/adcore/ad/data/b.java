package com.telmeno.core.adcore.ad.data;

import com.telmeno.core.adcore.global.AdSourceType;

/**
 * 一条广告的展示信息：广告源的应用 id、广告 id、广告类型、eCPM
 */
public class b {

    private String appId;
    private String adId;
    private AdSourceType adType;
    private double ecpm;

    public void b(String appId) {
        this.appId = appId;
    }

    /** 广告源的应用 id */
    public String c() {
        return appId;
    }

    public void d(String adId) {
        this.adId = adId;
    }

    /** 广告源的广告 id */
    public String f() {
        return adId;
    }

    public void a(AdSourceType adType) {
        this.adType = adType;
    }

    public AdSourceType b() {
        return adType;
    }

    public void a(double ecpm) {
        this.ecpm = ecpm;
    }

    public double d() {
        return ecpm;
    }
}
