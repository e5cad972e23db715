/*
 * Stand-in for the Bytedance (CSJ / Pangle) ad SDK's ad manager: makes ad loaders and client bidding tokens.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {

    TTAdNative createAdNative(Context context);

    /**
     * The client token that the app's server sends to the network's bidding; "" when the slot has no code id.
     */
    String getBiddingToken(AdSlot adSlot, boolean express, int adType);
}
