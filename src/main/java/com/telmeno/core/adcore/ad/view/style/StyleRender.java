/*
 * Binds an ad into a container. getAdContainer is generic, so callers get the container as their
 * own ViewGroup subtype without a cast.
 */
package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
import android.view.ViewGroup;

import unnamed.BaseAdView;

/**
 * 广告的渲染样式：广告放进的容器与根视图，绑定要展示的广告
 */
public interface StyleRender {

    <T extends ViewGroup> T getAdContainer();

    Context getContext();

    ViewGroup getRootView();

    void bindAd(BaseAdView<?> adView);
}
