package com.telmeno.core.base.common.ad;

/**
 * 一次广告请求：广告位
 */
public class SceneAdRequest {

    private final String adPosition;

    public SceneAdRequest(String adPosition) {
        this.adPosition = adPosition;
    }

    /** 广告位 id */
    public String c() {
        return adPosition;
    }
}
