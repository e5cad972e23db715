package com.telmeno.core.adcore.ad.data;

import com.telmeno.core.adcore.global.AdSourceType;

/**
 * 一条广告的展示信息（广告位、广告源、类型、eCPM）
 */
public class b {

    private String adPosition;
    private String sourceId;
    private AdSourceType adType;
    private double ecpm;

    public void b(String adPosition) {
        this.adPosition = adPosition;
    }

    public String c() {
        return adPosition;
    }

    public void d(String sourceId) {
        this.sourceId = sourceId;
    }

    public String d() {
        return sourceId;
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

    public double f() {
        return ecpm;
    }
}
