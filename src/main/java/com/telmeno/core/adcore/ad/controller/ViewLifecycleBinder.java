/*
 * Releases an ad when its view first leaves a window. The listener removes itself before running
 * the callback, so it fires at most once per bind.
 */
package com.telmeno.core.adcore.ad.controller;

import android.view.View;
import android.view.ViewGroup;

/**
 * 广告视图跟随容器的生命周期：广告视图离开窗口（容器被移除或页面关闭）时释放广告
 */
public class ViewLifecycleBinder {

    public static void bind(ViewGroup container, View adView, Runnable onRelease) {
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                onRelease.run();
            }
        });
    }
}
