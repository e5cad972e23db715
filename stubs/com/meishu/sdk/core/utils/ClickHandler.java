/*
 * Stand-in for the Meishu ad SDK's click handling (the SDK is not served here): a clicked ad opens its
 * landing page (the slot's click URL) in whatever app views it.
 */
package com.meishu.sdk.core.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.meishu.sdk.meishu_ad.nativ.NativeAdData;
import com.meishu.sdk.meishu_ad.nativ.NativeAdSlot;
import com.meishu.sdk.platform.ms.draw.MeishuDrawAd;

public final class ClickHandler {

    private ClickHandler() {
    }

    public static void handleClick(NativeAdData adData) {
        open(adData.getAdView(), adData.getAdSlot());
    }

    public static void handleClick(MeishuDrawAd ad) {
        open(ad.getAdView(), ad.getAdSlot());
    }

    private static void open(View view, NativeAdSlot slot) {
        if (view == null || TextUtils.isEmpty(slot.getClickUrl())) {
            return;
        }
        Context context = view.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(slot.getClickUrl()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
