/*
 * Stand-in for the Meishu ad SDK's base of its own (MS) platform's ad loads (the SDK is not served here): the
 * ad slot, the SDK loader it loads for, that loader's activity and listener.
 */
package com.meishu.sdk.platform.ms;

import android.app.Activity;

import com.meishu.sdk.core.ad.draw.DrawAdListener;
import com.meishu.sdk.core.ad.draw.DrawAdLoader;

public abstract class MeishuLoader<T, L extends DrawAdLoader> {

    protected final T adSlot;
    protected final Activity activity;
    private final L adLoader;

    public MeishuLoader(L adLoader, T adSlot) {
        this.adLoader = adLoader;
        this.adSlot = adSlot;
        this.activity = adLoader.getActivity();
    }

    public abstract void loadAd();

    public T getAdSlot() {
        return adSlot;
    }

    public L getAdLoader() {
        return adLoader;
    }

    public Activity getActivity() {
        return activity;
    }

    public DrawAdListener getLoaderListener() {
        return adLoader.getLoaderListener();
    }
}
