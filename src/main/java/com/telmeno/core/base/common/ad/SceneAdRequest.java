/*
 * Tracks one ad request: the position is fixed at construction, while source and price start as
 * null and 0.0 and are filled together by setAdResult once loading succeeds.
 */
package com.telmeno.core.base.common.ad;

/**
 * 一次广告请求：广告位，加载成功后胜出的广告源与价格
 */
public class SceneAdRequest {

    private final String adPosition;
    private String adSource;
    private double adPrice;

    public SceneAdRequest(String adPosition) {
        this.adPosition = adPosition;
    }

    /** 广告位 id */
    public String getPositionId() {
        // Same value as getAdPosition; both names return the position id.
        return adPosition;
    }

    public String getAdPosition() {
        return adPosition;
    }

    /** 胜出的广告源类型，未加载成功时为 null */
    public String getAdSource() {
        return adSource;
    }

    /** 胜出广告的 eCPM */
    public double getAdPrice() {
        return adPrice;
    }

    /** 广告加载成功时由 AdWorker 记下胜出的广告源与价格 */
    public void setAdResult(String adSource, double adPrice) {
        this.adSource = adSource;
        this.adPrice = adPrice;
    }
}
