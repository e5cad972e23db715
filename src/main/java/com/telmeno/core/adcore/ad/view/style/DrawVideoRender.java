/*
 * Renders like the default native style, then restyles the call-to-action button with a
 * left-to-right gradient and a text color when those were set.
 */
package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;

import unnamed.BaseAdView;

/**
 * 竖版视频（draw）广告的渲染样式：按钮可设渐变底色与文字颜色
 */
public class DrawVideoRender extends NativeRender {

    private int[] btnColors;
    private int btnTextColor;

    public DrawVideoRender(Context context, ViewGroup container) {
        super(context, container);
    }

    public void setBtnColors(int[] btnColors) {
        this.btnColors = btnColors;
    }

    public void setBtnTextColor(int btnTextColor) {
        this.btnTextColor = btnTextColor;
    }

    @Override
    public void render(BaseAdView<?> adData) {
        super.render(adData);
        // super.render() must run first, because buttonView is created there. A null color array
        // keeps the default background.
        if (btnColors != null) {
            buttonView.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, btnColors));
        }
        // Zero counts as unset, so the color value 0 is never applied.
        if (btnTextColor != 0) {
            buttonView.setTextColor(btnTextColor);
        }
    }
}
