package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.BaseAdView;

/**
 * 原生广告的默认渲染：标题、描述、素材视图与按钮文字放进容器，然后通知曝光
 */
public class g {

    private final Context context;
    private final ViewGroup container;

    public g(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }

    public void render(BaseAdView<?> ad) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(text(ad.getAdTitle()));
        layout.addView(text(ad.getAdDesc()));
        View media = ad.getAdView();
        if (media != null) {
            layout.addView(media);
        }
        layout.addView(text(ad.getButtonText()));
        container.removeAllViews();
        container.addView(layout);
        ad.exposeAd(container, layout);
    }

    private TextView text(String value) {
        TextView view = new TextView(context);
        view.setText(value);
        return view;
    }
}
