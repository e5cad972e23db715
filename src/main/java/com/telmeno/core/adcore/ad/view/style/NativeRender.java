package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseAdView;

/**
 * 默认的自渲染样式：广告来源标识、标题、描述、图片或视频、按钮，竖排放进容器
 */
public class NativeRender implements g {

    protected final Context context;
    protected final ViewGroup container;
    protected TextView buttonView;

    public NativeRender(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }

    @Override
    public void a(BaseAdView<?> adData) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        ImageView logo = new ImageView(context);
        logo.setImageResource(adData.getLayoutId());
        root.addView(logo);

        TextView title = new TextView(context);
        title.setText(adData.getAdTitle());
        root.addView(title);

        TextView desc = new TextView(context);
        desc.setText(adData.getAdDesc());
        root.addView(desc);

        View adView = adData.getAdView();
        if (adView != null) {
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            root.addView(adView);
        } else if (adData.getImageUrls() != null && !adData.getImageUrls().isEmpty()) {
            ImageView image = new ImageView(context);
            Glide.with(context).load(adData.getImageUrls().get(0)).into(image);
            root.addView(image);
        }

        buttonView = new TextView(context);
        buttonView.setText(adData.getButtonText());
        root.addView(buttonView);

        container.removeAllViews();
        container.addView(root);
        List<View> clickViews = new ArrayList<>();
        clickViews.add(root);
        clickViews.add(buttonView);
        adData.exposeViews(container, clickViews);
    }
}
