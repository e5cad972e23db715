/*
 * Stand-in for the Bytedance (CSJ / Pangle) ad SDK's ad loader and ads. No ad network can be reached here: every
 * load answers on the main thread through the listener passed, with one ad when the slot names a code id, else
 * onError(40006); onError(20001) for a code id set to no fill (TTAdSdk.setNoFill). Showing plays the ad through: video ads call show, bar click, video complete, (reward,) close;
 * views the app shows (express, native, splash) call show once shown and click when clicked.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike the real SDK, which requests ads over the network and can return several per request,
 * each load here yields at most one ad, chosen only by the slot's code id and the no-fill set; the
 * slot's other options and its bid play no part.
 */
class StandInAdNative implements TTAdNative {

    static final int ERROR_NO_AD = 40006;
    static final int ERROR_NO_FILL = 20001;
    private static final long EXPIRE_MILLIS = 60 * 60 * 1000L;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;

    StandInAdNative(Context context) {
        this.context = context;
    }

    /** Answers the load on the main thread: onAd when the slot has a code id, else onError. */
    private void answer(AdSlot slot, Runnable onAd, ErrorCallback onError) {
        mainHandler.post(() -> {
            if (TextUtils.isEmpty(slot.getCodeId())) {
                onError.onError(ERROR_NO_AD, "no ad for an empty code id");
            } else if (TTAdSdk.isNoFill(slot.getCodeId())) {
                onError.onError(ERROR_NO_FILL, "no fill for " + slot.getCodeId());
            } else {
                onAd.run();
            }
        });
    }

    private interface ErrorCallback {
        void onError(int code, String message);
    }

    private static Map<String, Object> mediaExtra(AdSlot slot) {
        Map<String, Object> extra = new HashMap<>();
        extra.put("request_id", slot.getCodeId() + "-" + System.nanoTime());
        return extra;
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        answer(adSlot, () -> {
            RewardAd ad = new RewardAd(adSlot);
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        }, listener::onError);
    }

    @Override
    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        answer(adSlot, () -> {
            FullScreenAd ad = new FullScreenAd(adSlot);
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        }, listener::onError);
    }

    @Override
    public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
        answer(adSlot, () -> listener.onFeedAdLoad(Collections.singletonList(new NativeAd(context, adSlot))),
                listener::onError);
    }

    @Override
    public void loadNativeAd(AdSlot adSlot, NativeAdListener listener) {
        answer(adSlot, () -> listener.onNativeAdLoad(Collections.singletonList(new NativeAd(context, adSlot))),
                listener::onError);
    }

    @Override
    public void loadDrawFeedAd(AdSlot adSlot, DrawFeedAdListener listener) {
        answer(adSlot, () -> listener.onDrawFeedAdLoad(Collections.singletonList(new NativeAd(context, adSlot))),
                listener::onError);
    }

    @Override
    public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
        answer(adSlot, () -> {
            listener.onSplashLoadSuccess();
            listener.onSplashRenderSuccess(new SplashAd(context, adSlot));
        }, (code, message) -> listener.onSplashLoadFail(new CSJAdError(code, message)));
    }

    @Override
    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress(adSlot, listener);
    }

    @Override
    public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress(adSlot, listener);
    }

    @Override
    public void loadExpressDrawFeedAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress(adSlot, listener);
    }

    @Override
    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress(adSlot, listener);
    }

    private void loadExpress(AdSlot adSlot, NativeExpressAdListener listener) {
        answer(adSlot, () -> listener.onNativeExpressAdLoad(Collections.singletonList(new ExpressAd(context, adSlot))),
                listener::onError);
    }

    private class RewardAd implements TTRewardVideoAd {
        private final AdSlot slot;
        private final long expiration = System.currentTimeMillis() + EXPIRE_MILLIS;
        private RewardAdInteractionListener listener;

        RewardAd(AdSlot slot) {
            this.slot = slot;
        }

        @Override
        public Map<String, Object> getMediaExtraInfo() {
            return mediaExtra(slot);
        }

        /**
         * Ignored, as are the other download listeners in this stub: these ads download nothing,
         * so no download progress is ever reported.
         */
        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        /**
         * The real SDK plays the video and reports each step as the user watches; here show, bar
         * click, completion, a verified reward and close all fire at once in one main-thread task.
         */
        @Override
        public void showRewardVideoAd(Activity activity) {
            mainHandler.post(() -> {
                listener.onAdShow();
                listener.onAdVideoBarClick();
                listener.onVideoComplete();
                listener.onRewardVerify(true, 1, "", 0, "");
                listener.onRewardArrived(true, 0, new Bundle());
                listener.onAdClose();
            });
        }

        @Override
        public long getExpirationTimestamp() {
            return expiration;
        }
    }

    private class FullScreenAd implements TTFullScreenVideoAd {
        private final AdSlot slot;
        private FullScreenVideoAdInteractionListener listener;

        FullScreenAd(AdSlot slot) {
            this.slot = slot;
        }

        @Override
        public Map<String, Object> getMediaExtraInfo() {
            return mediaExtra(slot);
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
        }

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showFullScreenVideoAd(Activity activity) {
            mainHandler.post(() -> {
                listener.onAdShow();
                listener.onAdVideoBarClick();
                listener.onVideoComplete();
                listener.onAdClose();
            });
        }

        @Override
        public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String customScene) {
            showFullScreenVideoAd(activity);
        }
    }

    private class NativeAd implements TTDrawFeedAd {
        private final AdSlot slot;
        private final View videoView;

        NativeAd(Context context, AdSlot slot) {
            this.slot = slot;
            this.videoView = new FrameLayout(context);
        }

        @Override
        public String getTitle() {
            return "ad " + slot.getCodeId();
        }

        @Override
        public String getDescription() {
            return "stand-in ad of code id " + slot.getCodeId();
        }

        @Override
        public String getButtonText() {
            return "open";
        }

        @Override
        public String getSource() {
            return "csj";
        }

        @Override
        public TTImage getIcon() {
            return new TTImage("");
        }

        @Override
        public List<TTImage> getImageList() {
            return new ArrayList<>();
        }

        @Override
        public Map<String, Object> getMediaExtraInfo() {
            return mediaExtra(slot);
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                               AdInteractionListener listener) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> listener.onAdClicked(v, this));
            }
            if (creativeViews != null) {
                for (View view : creativeViews) {
                    view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
                }
            }
            mainHandler.post(() -> listener.onAdShow(this));
        }

        @Override
        public View getAdView() {
            return videoView;
        }

        @Override
        public void setCanInterruptVideoPlay(boolean canInterrupt) {
        }

        @Override
        public void setActivityForDownloadApp(Activity activity) {
        }

        @Override
        public void destroy() {
        }
    }

    private class ExpressAd implements TTNativeExpressAd {
        private final AdSlot slot;
        private final FrameLayout view;
        private ExpressAdInteractionListener listener;

        ExpressAd(Context context, AdSlot slot) {
            this.slot = slot;
            this.view = new FrameLayout(context);
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked(v, 1);
                }
            });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (listener != null) {
                        listener.onAdShow(v, 1);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }

        @Override
        public Map<String, Object> getMediaExtraInfo() {
            return mediaExtra(slot);
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
        }

        @Override
        public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
            this.listener = listener;
        }

        /**
         * Ignored: no dislike dialog is ever shown, so this callback never fires.
         */
        @Override
        public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        }

        @Override
        public void setCanInterruptVideoPlay(boolean canInterrupt) {
        }

        /**
         * Reports a fixed 320 by 250 size whatever size the slot accepted, and never onRenderFail,
         * unlike the real SDK, which renders the creative and reports its own size.
         */
        @Override
        public void render() {
            mainHandler.post(() -> listener.onRenderSuccess(view, 320, 250));
        }

        @Override
        public View getExpressAdView() {
            return view;
        }

        @Override
        public void showInteractionExpressAd(Activity activity) {
            Dialog dialog = new Dialog(activity);
            dialog.setContentView(view);
            dialog.setOnDismissListener(d -> {
                if (listener instanceof AdInteractionListener) {
                    ((AdInteractionListener) listener).onAdDismiss();
                }
            });
            dialog.show();
        }

        @Override
        public void destroy() {
            listener = null;
        }
    }

    private class SplashAd implements CSJSplashAd {
        private final AdSlot slot;
        private final FrameLayout view;
        private SplashAdListener listener;

        SplashAd(Context context, AdSlot slot) {
            this.slot = slot;
            this.view = new FrameLayout(context);
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSplashAdClick(this);
                    listener.onSplashAdClose(this, 3);
                }
            });
        }

        @Override
        public Map<String, Object> getMediaExtraInfo() {
            return mediaExtra(slot);
        }

        /**
         * Fixed at 3 for every splash ad, where the real SDK reports each ad's own interaction
         * type.
         */
        @Override
        public int getInteractionType() {
            return 3;
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
        }

        @Override
        public void setSplashAdListener(SplashAdListener listener) {
            this.listener = listener;
        }

        /**
         * The click-eye listener is dropped, so no click-eye callback ever fires in this stub.
         */
        @Override
        public void setSplashClickEyeListener(SplashClickEyeListener listener) {
        }

        @Override
        public void showSplashView(ViewGroup container) {
            container.addView(view);
            mainHandler.post(() -> {
                if (listener != null) {
                    listener.onSplashAdShow(this);
                }
            });
        }

        @Override
        public View getSplashView() {
            return view;
        }

        @Override
        public void showSplashClickEyeView(ViewGroup container) {
            if (view.getParent() == null) {
                container.addView(view);
            }
        }
    }
}
