/*
 * Stand-in for the Meishu ad SDK's draw ad of its own (MS) platform (the SDK is not served here): the slot,
 * the view to show and the listener told of clicks.
 */
package com.meishu.sdk.platform.ms.draw;

import android.view.View;

import com.meishu.sdk.core.ad.draw.IDrawAd;
import com.meishu.sdk.core.loader.InteractionListener;
import com.meishu.sdk.meishu_ad.nativ.NativeAdSlot;

public class MeishuDrawAd implements IDrawAd {

    private final NativeAdSlot adSlot;
    private View adView;
    private InteractionListener interactionListener;

    public MeishuDrawAd(NativeAdSlot adSlot, View adView) {
        this.adSlot = adSlot;
        this.adView = adView;
    }

    public NativeAdSlot getAdSlot() {
        return adSlot;
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }

    @Override
    public View getAdView() {
        return adView;
    }

    @Override
    public void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public InteractionListener getInteractionListener() {
        return interactionListener;
    }
}
