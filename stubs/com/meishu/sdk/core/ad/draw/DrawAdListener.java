/*
 * Stand-in for the Meishu ad SDK's draw ad listener (the SDK is not served here).
 */
package com.meishu.sdk.core.ad.draw;

import com.meishu.sdk.core.loader.AdPlatformError;

public interface DrawAdListener {

    void onAdLoaded(IDrawAd ad);

    void onAdExposure();

    void onAdClosed();

    void onAdError();

    void onAdRenderFail(String msg, int code);

    void onAdPlatformError(AdPlatformError error);

    void onAdReady(IDrawAd ad);
}
