/*
 * Stand-in for the Meishu ad SDK's native ad listener (the SDK is not served here).
 */
package com.meishu.sdk.meishu_ad.nativ;

import java.util.List;

public interface INativeAdListener {

    void onADLoaded(List<NativeAdData> ads);

    void onAdRenderFail(String msg, int code);

    void onADExposure();

    void onADError(String msg, Integer errorCode);
}
