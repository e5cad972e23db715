/*
 * Stand-in for the Bytedance (CSJ / Pangle) ad SDK's feed ad (a native ad that may carry a video view).
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTFeedAd extends TTNativeAd {

    /** The ad's video view. */
    View getAdView();
}
