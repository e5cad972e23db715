/*
 * Loads one draw ad for a NativeAdSlot, builds its view and reports load, ready, exposure, click
 * and error events to the DrawAdLoader's listener. loadAd picks a path from the slot's pattern
 * type. The video path asks AdNative for a paster ad and puts its media view in a touch container
 * inside the inflated draw layout. The image path inflates the same layout, downloads the first
 * image URL and shows it as an animated GIF or a plain bitmap. Both paths send monitor URLs on
 * exposure and share hasExposed, so exposure is reported at most once per wrapper. Errors reach
 * the listener as MSPlatformError objects.
 */
package com.meishu.sdk.platform.ms.draw;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.meishu.sdk.R;
import com.meishu.sdk.core.AdSdk;
import com.meishu.sdk.core.ad.draw.DrawAdListener;
import com.meishu.sdk.core.ad.draw.DrawAdLoader;
import com.meishu.sdk.core.ad.draw.IDrawAd;
import com.meishu.sdk.core.ad.recycler.RecyclerAdMediaListener;
import com.meishu.sdk.core.domain.HttpResponse;
import com.meishu.sdk.core.exception.ErrorCodeUtil;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.core.utils.ClickHandler;
import com.meishu.sdk.core.utils.DefaultHttpGetWithNoHandlerCallback;
import com.meishu.sdk.core.utils.HttpGetBytesCallback;
import com.meishu.sdk.core.utils.HttpUtil;
import com.meishu.sdk.core.utils.LogUtil;
import com.meishu.sdk.core.utils.MacroUtil;
import com.meishu.sdk.core.view.TouchAdContainer;
import com.meishu.sdk.core.view.TouchPositionListener;
import com.meishu.sdk.core.view.gif.GifImageView;
import com.meishu.sdk.meishu_ad.AdNative;
import com.meishu.sdk.meishu_ad.draw.MeishuDrawRootView;
import com.meishu.sdk.meishu_ad.nativ.INativeAdListener;
import com.meishu.sdk.meishu_ad.nativ.NativeAdData;
import com.meishu.sdk.meishu_ad.nativ.NativeAdSlot;
import com.meishu.sdk.meishu_ad.nativ.NormalMediaView;
import com.meishu.sdk.platform.ms.MSPlatformError;
import com.meishu.sdk.platform.ms.MeishuLoader;
import com.meishu.sdk.platform.ms.recycler.MeishuAdMediaListenerAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.IOException;
import java.math.BigInteger;
import java.util.List;

/**
 * Ties a NativeAdSlot to a DrawAdLoader. The adSlot and activity fields used below are inherited
 * from MeishuLoader, since neither is declared here.
 */
public class MeishuDrawAdWrapper extends MeishuLoader<NativeAdSlot, DrawAdLoader> {

    private static final String TAG = "MeishuDrawAdWrapper";
    /**
     * Shared by the video and image paths so monitor URLs and onAdExposure go out once per
     * wrapper. The video path sets it after the reports are sent; the image path sets it when
     * they are queued.
     */
    private boolean hasExposed = false;

    /**
     * AdNative is created from the loader's activity here, so it exists before loadAd runs; only
     * the video path uses it.
     */
    public MeishuDrawAdWrapper(DrawAdLoader adLoader, NativeAdSlot adSlot) {
        super(adLoader, adSlot);
        adNative = new AdNative(adLoader.getActivity());
    }

    @Override
    public void loadAd() {
        // Any exception thrown while a path is being set up is printed and swallowed, so the
        // listener gets no error for it. Callbacks that run later are outside this try.
        try {
            // pattern type 2 is a video ad, everything else is rendered as an image
            if (adSlot.getAdPatternType() == 2) {
                loadVideo();
            } else {
                loadImage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only onVideoLoaded reads and sets this flag, so its body runs on the first video-loaded
     * event only.
     */
    private boolean hasloaded = false;
    private AdNative adNative;
    /**
     * Requests the ad through AdNative and does all view building and listener calls in the
     * callbacks below, not in this method.
     */
    private void loadVideo() {
        adNative.loadPasterAd(adSlot, new INativeAdListener() {
            @Override
            public void onADLoaded(List<NativeAdData> ads) {
                // Response URLs are sent on every onADLoaded before the ads list is checked, so
                // they still go out when the list is empty and onAdError follows.
                String[] responUrl = getAdSlot().getResponUrl();
                if (responUrl != null && responUrl.length > 0) {
                    LogUtil.d(TAG, "send onAdLoaded");
                    for (String url : responUrl) {
                        if (!TextUtils.isEmpty(url)) {
                            HttpUtil.asyncGetWithWebViewUA(getActivity(), MacroUtil.replaceExposureMacros(url), new DefaultHttpGetWithNoHandlerCallback());
                        }
                    }
                }

                if (ads == null || ads.isEmpty()) {
                    if (getAdLoader().getLoaderListener() != null) {
                        getAdLoader().getLoaderListener().onAdError();
                    }
                    return;
                }

                // Only the first returned ad is used; any others are ignored.
                NativeAdData nativeAdData = ads.get(0);
                // getMediaView must be a NormalMediaView or the load fails. The view placed in the
                // layout comes from a separate getAdView call.
                if (!(nativeAdData.getMediaView() instanceof NormalMediaView)) {
                    if (getAdLoader().getLoaderListener() != null) {
                        getAdLoader().getLoaderListener().onAdError();
                    }
                    return;
                }

                final View adView = nativeAdData.getAdView();
                // The layout is inflated with no parent. It becomes the ad's view only when adView
                // is non-null, through setAdView further down.
                final MeishuDrawRootView drawRootView = (MeishuDrawRootView) LayoutInflater.from(activity).inflate(R.layout.meishu_draw_ad_layout, null);
                FrameLayout frameLayout = drawRootView.findViewById(R.id.draw_ad_video);
                AQuery aQuery = new AQuery(drawRootView);
                ImageView logo = drawRootView.findViewById(R.id.draw_ad_detail_logo);
                TextView title = drawRootView.findViewById(R.id.draw_ad_detail_title);
                TextView desc = drawRootView.findViewById(R.id.draw_ad_detail_desc);
                if (!TextUtils.isEmpty(adSlot.getVideo_cover())) {
                    aQuery.id(R.id.draw_ad_detail_logo).image(adSlot.getIconUrl());
                }
                title.setText(adSlot.getTitle());
                desc.setText(adSlot.getContent());

                // The ad starts with the raw adView. If adView is null, the block below is skipped
                // and the listener still gets onAdLoaded and onAdReady with this view.
                final MeishuDrawAd meishuDrawAd = new MeishuDrawAd(getAdSlot(), adView);
                if (adView != null) {
                    TouchAdContainer tal = new TouchAdContainer(getActivity());
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    tal.setLayoutParams(params);
                    tal.setTouchPositionListener(new TouchPositionListener(nativeAdData));
                    tal.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // Binding through MeishuAdMediaListenerAdapter routes player events to
                    // recyclerAdMediaListener, which is how a video error becomes onAdRenderFail.
                    nativeAdData.bindMediaView(tal,new MeishuAdMediaListenerAdapter(getActivity(),adSlot,recyclerAdMediaListener));
                    if (adView instanceof NormalMediaView) {
                        getActivity().getResources().getDisplayMetrics();
                        ((NormalMediaView) adView).setRecycler(true);
                    }

                    // The root view's visibility drives playback: the player resumes when the view
                    // becomes VISIBLE and pauses for any other visibility.
                    drawRootView.setOnVisibilityChangeListener(new MeishuDrawRootView.OnVisibilityChangeListener() {
                        @Override
                        public void onVisibility(int visibility) {
                            if (adView instanceof NormalMediaView) {
                                if (visibility == View.VISIBLE) {
                                    ((NormalMediaView) adView).resume();
                                } else {
                                    ((NormalMediaView) adView).pause();
                                }
                            }
                        }
                    });

                    frameLayout.addView(tal);
                    meishuDrawAd.setAdView(drawRootView);
                    // A click notifies the ad's interaction listener first. It then copies that
                    // listener onto nativeAdData so ClickHandler can use it, and the click is
                    // tracked last.
                    tal.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (meishuDrawAd.getInteractionListener() != null) {
                                meishuDrawAd.getInteractionListener().onAdClicked();
                            }
                            nativeAdData.setInteractionListener(meishuDrawAd.getInteractionListener());
                            ClickHandler.handleClick(nativeAdData);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }

                // onAdLoaded and onAdReady get the same ad object, in that order. Both are skipped
                // when the loader has no listener.
                if (getAdLoader().getLoaderListener() != null) {
                    getAdLoader().getLoaderListener().onAdLoaded(meishuDrawAd);
                    getAdLoader().getLoaderListener().onAdReady(meishuDrawAd);
                }
            }

            @Override
            public void onAdRenderFail(String s, int i) {

            }

            // hasExposed is set only after the monitor URLs and onAdExposure have gone out, so
            // later exposure callbacks on this wrapper do nothing.
            @Override
            public void onADExposure() {
                if (!hasExposed) {
                    String[] monitorUrl = getAdSlot().getMonitorUrl();
                    if (monitorUrl != null) {
                        LogUtil.d(TAG, "send onADExposure");
                        for (String url : monitorUrl) {
                            if (!TextUtils.isEmpty(url)) {
                                HttpUtil.asyncGetWithWebViewUA(getActivity(), MacroUtil.replaceExposureMacros(url), new DefaultHttpGetWithNoHandlerCallback());
                            }
                        }
                    }
                    if (getAdLoader().getLoaderListener() != null) {
                        getAdLoader().getLoaderListener().onAdExposure();
                    }
                    hasExposed = true;
                }
            }

            @Override
            public void onADError(String s, Integer errorCode) {
                LogUtil.d(TAG, s);
                // Only the first error URL is reported, and only when the array holds at least one
                // entry.
                if (adSlot.getErrorUrl() != null && adSlot.getErrorUrl().length > 0) {
                    HttpUtil.asyncGetErrorReport(adSlot.getErrorUrl()[0], errorCode, s);
                }
                // The error is posted to the listener whether or not an error URL was reported.
                new MSPlatformError(s, errorCode).post(getAdLoader().getLoaderListener());
            }
        });
    }

    /**
     * Passed to the media adapter in loadVideo. Only onVideoLoaded and onVideoError do anything.
     */
    private RecyclerAdMediaListener recyclerAdMediaListener = new RecyclerAdMediaListener() {

        @Override
        public void onVideoStart() {

        }

        @Override
        public void onVideoPause() {

        }

        @Override
        public void onVideoResume() {
        }

        @Override
        public void onVideoLoaded() {
            if (hasloaded) return;
            hasloaded = true;
        }

        @Override
        public void onVideoCompleted() {

        }

        // A playback failure is reported as a render failure with code -1. Unlike onADError, it
        // sends no error-report URL.
        @Override
        public void onVideoError() {
            if (getAdLoader().getLoaderListener() != null) {
                getAdLoader().getLoaderListener().onAdRenderFail("视频加载失败", -1);
            }
        }
    };

    /**
     * Builds the view itself and reports loaded and ready only after the first image URL downloads
     * and has a non-empty body.
     */
    private void loadImage() {
        final MeishuDrawRootView drawRootView = (MeishuDrawRootView) LayoutInflater.from(activity).inflate(R.layout.meishu_draw_ad_layout, null);
        // Of this listener's methods, only onAdExposure does anything; the root view is what calls
        // it.
        drawRootView.setAdListener(new DrawAdListener() {

            @Override
            public void onAdLoaded(IDrawAd ad) {
            }

            @Override
            public void onAdExposure() {
                // This uses the same flag as the video path, and it is set before the queued
                // runnable runs, so a second exposure callback in the meantime is dropped.
                if (!hasExposed) {
                    if (drawRootView != null) {
                        // Exposure reporting is queued on the root view's message queue rather
                        // than sent inline, and hasExposed is set as soon as that runnable is queued.
                        hasExposed = true;
                        drawRootView.post(new Runnable() {
                            @Override
                            public void run() {
                                String[] monitorUrl = getAdSlot().getMonitorUrl();
                                if (monitorUrl != null) {
                                    LogUtil.d(TAG, "send onAdExposure");
                                    for (String url : monitorUrl) {
                                        if (!TextUtils.isEmpty(url)) {
                                            HttpUtil.asyncGetWithWebViewUA(getActivity(), MacroUtil.replaceExposureMacros(url), new DefaultHttpGetWithNoHandlerCallback());
                                        }
                                    }
                                }
                                // This runs after the monitor requests are dispatched, on the UI
                                // thread, because View.post queues the runnable there.
                                getLoaderListener().onAdExposure();
                            }
                        });
                    }
                }
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdError() {

            }

            @Override
            public void onAdRenderFail(String s, int i) {

            }

            @Override
            public void onAdPlatformError(AdPlatformError error) {

            }

            @Override
            public void onAdReady(IDrawAd ad) {

            }
        });
        AQuery aq = new AQuery(drawRootView);

        // The ad starts with no view; drawRootView is attached only when the image arrives and a
        // listener exists.
        final MeishuDrawAd meishuDrawAd = new MeishuDrawAd(getAdSlot(), null);

        GifImageView imageView = drawRootView.findViewById(R.id.draw_ad_image);
        ImageView logo = drawRootView.findViewById(R.id.draw_ad_detail_logo);
        TextView title = drawRootView.findViewById(R.id.draw_ad_detail_title);
        TextView desc = drawRootView.findViewById(R.id.draw_ad_detail_desc);

        title.setText(adSlot.getTitle());
        desc.setText(adSlot.getContent());

        // These checks run after the listener and text are set but before any network request. On
        // failure the ad is never reported loaded.
        if (adSlot.getImageUrls() == null || adSlot.getImageUrls().length == 0) {
            LogUtil.i(TAG, "empty srcUrls");
            new MSPlatformError("empty srcUrls", ErrorCodeUtil.EMPTY_SRC_URL).post(getAdLoader().getLoaderListener());
            return;
        }

        // only pattern types 1 and 12 are rendered as images here
        if (adSlot.getAdPatternType() != 1 && adSlot.getAdPatternType() != 12) {
            LogUtil.i(TAG, "unsupported type: " + adSlot.getAdPatternType());
            new MSPlatformError("unsupported type", ErrorCodeUtil.UNSUPPORTED_TYPE).post(getAdLoader().getLoaderListener());
            return;
        }

        // The ad-tag image is hidden when the SDK config disables logos. Otherwise it is loaded
        // from fromLogo only when that string is non-empty, and left as is when it is empty.
        if (!AdSdk.adConfig().showLogo()) {
            aq.id(R.id.img_meishu_ad_tag).visibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(adSlot.getFromLogo())) {
                aq.id(R.id.img_meishu_ad_tag).image(adSlot.getFromLogo());
            }
        }

        // 请求图片资源并显示
        HttpUtil.asyncGetFile(adSlot.getImageUrls()[0], new HttpGetBytesCallback() {
            // A network failure, a non-successful response and an empty body all post the same
            // RES_LOAD_ERROR, so the listener cannot tell them apart.
            @Override
            public void onFailure(IOException e) {
                new MSPlatformError("图片资源加载错误", ErrorCodeUtil.RES_LOAD_ERROR).post(getAdLoader().getLoaderListener());
            }

            @Override
            public void onResponse(HttpResponse<byte[]> response) throws IOException {
                if (response.isSuccessful()) {
                    byte[] data = response.getResponseBody();
                    if (data != null && data.length > 0) {
                        // showImage gets a non-empty byte array here. The same bytes are then
                        // decoded again as a bitmap for the logo view.
                        showImage(data, imageView);
                        Bitmap bitmap;
                        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                        logo.setImageBitmap(bitmap);
                        if (getAdLoader().getLoaderListener() != null) {
                            // The root view is attached only when a listener exists to receive the
                            // ad.
                            meishuDrawAd.setAdView(drawRootView);
                            getAdLoader().getLoaderListener().onAdLoaded(meishuDrawAd);
                            getAdLoader().getLoaderListener().onAdReady(meishuDrawAd);
                        }
                    } else {
                        new MSPlatformError("图片资源加载错误", ErrorCodeUtil.RES_LOAD_ERROR).post(getAdLoader().getLoaderListener());
                    }
                } else {
                    new MSPlatformError("图片资源加载错误", ErrorCodeUtil.RES_LOAD_ERROR).post(getAdLoader().getLoaderListener());
                }
            }
        });

        // A click anywhere on the root view notifies the interaction listener, then passes
        // meishuDrawAd, not native ad data, to ClickHandler and tracks the click.
        drawRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (meishuDrawAd.getInteractionListener() != null) {
                    meishuDrawAd.getInteractionListener().onAdClicked();
                }
                ClickHandler.handleClick(meishuDrawAd);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * GIF data is handed as raw bytes to GifImageView, which animates it. Other formats are
     * decoded once into a static bitmap.
     */
    private void showImage(byte[] data, GifImageView gifImageView) {
        if (isGif(data)) {
            if (gifImageView != null) {
                gifImageView.setBytes(data);
                gifImageView.startAnimation();
            }
        } else {
            Bitmap imageBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            gifImageView.setImageBitmap(imageBitmap);
        }
    }

    /**
     * This reads the first four bytes, so data must hold at least four.
     */
    private boolean isGif(byte[] data) {
        byte[] b = new byte[4];
        System.arraycopy(data, 0, b, 0, 4);

        // Signum 1 makes the four bytes one unsigned big-endian number, so toString(16) gives
        // their hex digits. Leading zero bytes would lose their digits, which cannot happen for
        // data that starts with 0x47.
        BigInteger bigInteger = new BigInteger(1, b);
        String type = bigInteger.toString(16);

        // "GIF8" magic header
        return type.startsWith("47494638");
    }
}
