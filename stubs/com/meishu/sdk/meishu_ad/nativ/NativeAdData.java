/*
 * Stand-in for the Meishu ad SDK's native ad (the SDK is not served here): its view (the video view), and
 * the container it is bound to, whose every attach to a window is an exposure told to the load's listener.
 */
package com.meishu.sdk.meishu_ad.nativ;

import android.view.View;
import android.view.ViewGroup;

import com.meishu.sdk.core.ad.recycler.RecyclerAdMediaListener;
import com.meishu.sdk.core.loader.InteractionListener;

public class NativeAdData {

    private final NativeAdSlot adSlot;
    private final NormalMediaView mediaView;
    private final INativeAdListener adListener;
    private InteractionListener interactionListener;

    public NativeAdData(NativeAdSlot adSlot, NormalMediaView mediaView, INativeAdListener adListener) {
        this.adSlot = adSlot;
        this.mediaView = mediaView;
        this.adListener = adListener;
    }

    public View getMediaView() {
        return mediaView;
    }

    public View getAdView() {
        return mediaView;
    }

    public NativeAdSlot getAdSlot() {
        return adSlot;
    }

    public void bindMediaView(ViewGroup container, RecyclerAdMediaListener mediaListener) {
        mediaView.setMediaListener(mediaListener);
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                adListener.onADExposure();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }
}
