/*
 * Combines the container contract of StyleRender with IAdRender, and adds getters for the
 * individual ad views plus playback, mute and close switches.
 */
package com.telmeno.core.adcore.ad.view.style;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.BaseAdView;

/**
 * 自渲染广告的样式：标题、图标、描述、按钮、素材等视图；渲染（{@link IAdRender#render}）即绑定广告
 */
public interface NativeAdRender extends StyleRender, IAdRender {

    /**
     * By default, rendering delegates to bindAd(). An implementer supplies bindAd() or overrides
     * this method.
     */
    @Override
    default void render(BaseAdView<?> adData) {
        bindAd(adData);
    }

    TextView getTitleView();

    ImageView getIconView();

    TextView getDescView();

    TextView getCtaView();

    View getMediaView();

    ImageView getLogoView();

    int getStyleId();

    void setAutoPlay(boolean play);

    ImageView getAdMarkView();

    void setMuted(boolean mute);

    View getSkipView();

    void setShowClose(boolean showClose);
}
