/*
 * The default native rendering, placed in a splash banner container, with removeAd() emptying that
 * container so the ad disappears.
 */
package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 开屏横幅位的自渲染样式：渲染进开屏的横幅容器，可移除
 */
public class SplashBannerRender extends NativeRender {

    public SplashBannerRender(Context context, ViewGroup container) {
        super(context, container);
    }

    /**
     * 移除已渲染的广告
     */
    public void removeAd() {
        container.removeAllViews();
    }
}
