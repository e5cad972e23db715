/*
 * Stand-in for the Bytedance (CSJ / Pangle) ad SDK's ad manager implementation (no network can be reached here).
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

class StandInAdManager implements TTAdManager {

    @Override
    public TTAdNative createAdNative(Context context) {
        return new StandInAdNative(context);
    }

    @Override
    public String getBiddingToken(AdSlot adSlot, boolean express, int adType) {
        if (TextUtils.isEmpty(adSlot.getCodeId())) {
            return "";
        }
        return "csj-token:" + adType + ":" + adSlot.getCodeId();
    }
}
