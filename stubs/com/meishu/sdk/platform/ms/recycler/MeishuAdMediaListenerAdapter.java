/*
 * Stand-in for the Meishu ad SDK's adapter of the MS platform's video events to a list ad's media listener
 * (the SDK is not served here): it passes each event on. The SDK's video tracking (for which it takes the
 * activity and the slot) is not sent by the stand-in.
 */
package com.meishu.sdk.platform.ms.recycler;

import android.app.Activity;

import com.meishu.sdk.core.ad.recycler.RecyclerAdMediaListener;
import com.meishu.sdk.meishu_ad.nativ.NativeAdSlot;

public class MeishuAdMediaListenerAdapter implements RecyclerAdMediaListener {

    private final RecyclerAdMediaListener listener;

    public MeishuAdMediaListenerAdapter(Activity activity, NativeAdSlot adSlot, RecyclerAdMediaListener listener) {
        this.listener = listener;
    }

    @Override
    public void onVideoStart() {
        listener.onVideoStart();
    }

    @Override
    public void onVideoPause() {
        listener.onVideoPause();
    }

    @Override
    public void onVideoResume() {
        listener.onVideoResume();
    }

    @Override
    public void onVideoLoaded() {
        listener.onVideoLoaded();
    }

    @Override
    public void onVideoCompleted() {
        listener.onVideoCompleted();
    }

    @Override
    public void onVideoError() {
        listener.onVideoError();
    }
}
