/*
 * Builds a fresh vertical LinearLayout on every render and fills it with a logo, title,
 * description, an optional media view and a button. It then replaces the container's contents with
 * that layout and reports exposure. The created views are kept in fields, so the getters return
 * the views from the most recent render; before the first render they are null. bindAd() simply
 * calls render().
 */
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
public class NativeRender implements NativeAdRender {

    protected final Context context;
    protected final ViewGroup container;
    /**
     * Protected so subclasses can restyle the button after super.render(). It is replaced with a
     * new TextView on each render.
     */
    protected TextView buttonView;
    private LinearLayout rootView;
    private ImageView logoView;
    private TextView titleView;
    private TextView descView;
    private View mediaView;

    public NativeRender(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }

    @Override
    public void render(BaseAdView<?> adData) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        rootView = root;

        ImageView logo = new ImageView(context);
        logo.setImageResource(adData.getLayoutId());
        root.addView(logo);
        logoView = logo;

        TextView title = new TextView(context);
        title.setText(adData.getAdTitle());
        root.addView(title);
        titleView = title;

        TextView desc = new TextView(context);
        desc.setText(adData.getAdDesc());
        root.addView(desc);
        descView = desc;

        // Media choice: the ad's own view wins; otherwise the first image URL is loaded. With no
        // view and a null or empty URL list, no media is added and getMediaView() returns null.
        View adView = adData.getAdView();
        mediaView = null;
        if (adView != null) {
            // A view still attached elsewhere, for example from an earlier render, must be
            // detached first, or addView throws IllegalStateException.
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            root.addView(adView);
            mediaView = adView;
        } else if (adData.getImageUrls() != null && !adData.getImageUrls().isEmpty()) {
            ImageView image = new ImageView(context);
            // Only the first URL is shown, and Glide loads it asynchronously into the image.
            Glide.with(context).load(adData.getImageUrls().get(0)).into(image);
            root.addView(image);
            mediaView = image;
        }

        buttonView = new TextView(context);
        buttonView.setText(adData.getButtonText());
        root.addView(buttonView);

        // Clearing the container first means a second render replaces the old ad instead of
        // stacking a second one under it.
        container.removeAllViews();
        container.addView(root);
        // Both the whole root and the button are registered as click views, and the container is
        // passed for exposure.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(root);
        clickViews.add(buttonView);
        adData.exposeViews(container, clickViews);
    }

    @Override
    public void bindAd(BaseAdView<?> adView) {
        render(adView);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewGroup> T getAdContainer() {
        return (T) container;
    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * 渲染出的根视图，未渲染时为 null
     */
    @Override
    public ViewGroup getRootView() {
        return rootView;
    }

    @Override
    public TextView getTitleView() {
        return titleView;
    }

    /**
     * 本样式不显示图标
     */
    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public TextView getDescView() {
        return descView;
    }

    @Override
    public TextView getCtaView() {
        return buttonView;
    }

    @Override
    public View getMediaView() {
        return mediaView;
    }

    @Override
    public ImageView getLogoView() {
        return logoView;
    }

    @Override
    public int getStyleId() {
        return 0;
    }

    /**
     * 视频由广告源的视图自己播放，本样式不控制
     */
    @Override
    public void setAutoPlay(boolean play) {
    }

    @Override
    public ImageView getAdMarkView() {
        return null;
    }

    @Override
    public void setMuted(boolean mute) {
    }

    @Override
    public View getSkipView() {
        return null;
    }

    @Override
    public void setShowClose(boolean showClose) {
    }
}
