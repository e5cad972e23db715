/*
 * Stand-in for the Meishu ad SDK's listener that takes an ad's touch positions (the SDK is not served here):
 * it holds the ad they belong to.
 */
package com.meishu.sdk.core.view;

import com.meishu.sdk.meishu_ad.nativ.NativeAdData;

public class TouchPositionListener {

    private final NativeAdData adData;

    public TouchPositionListener(NativeAdData adData) {
        this.adData = adData;
    }
}
