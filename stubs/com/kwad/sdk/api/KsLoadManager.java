/*
 * Stand-in for the Kuaishou ad SDK's load manager (com.kwad.sdk.api.KsLoadManager). Each load answers on the
 * main thread through the listener passed: an error when the scene has no ad position id or when the stand-in
 * has been told to fail (KsAdSDK.setLoadError), else as many ads as the scene asks for (one by default).
 * getBidRequestToken gives the token that the server bidding request carries for the scene's ad position.
 */
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class KsLoadManager {

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> adList);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> adList);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> adList);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> adList);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> adList);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoResult(List<KsFullScreenVideoAd> adList);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList);
    }

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> adList);
    }

    /** The SDK's error code for a request without a valid ad position. */
    private static final int ERROR_NO_POS_ID = 40003;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile int errorCode;
    private volatile String errorMessage;

    void setError(int code, String message) {
        errorCode = code;
        errorMessage = message;
    }

    /**
     * The token is built from the position id here; the SDK generates its own opaque token
     * instead.
     */
    public String getBidRequestToken(KsScene scene) {
        return "ks-bid-token-" + scene.getPosId();
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        answer(scene, listener::onError, () -> {
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd());
        });
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        answer(scene, listener::onError, () -> listener.onNativeAdLoad(ads(scene, KsNativeAd::new)));
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        answer(scene, listener::onError, () -> listener.onFeedAdLoad(ads(scene, KsFeedAd::new)));
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        answer(scene, listener::onError, () -> {
            List<KsInterstitialAd> ads = ads(scene, KsInterstitialAd::new);
            listener.onRequestResult(ads.size());
            listener.onInterstitialAdLoad(ads);
        });
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        answer(scene, listener::onError, () -> {
            List<KsRewardVideoAd> ads = ads(scene, KsRewardVideoAd::new);
            listener.onRewardVideoResult(ads);
            listener.onRewardVideoAdLoad(ads);
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        answer(scene, listener::onError, () -> {
            List<KsFullScreenVideoAd> ads = ads(scene, KsFullScreenVideoAd::new);
            listener.onFullScreenVideoResult(ads);
            listener.onFullScreenVideoAdLoad(ads);
        });
    }

    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        answer(scene, listener::onError, () -> listener.onDrawAdLoad(ads(scene, KsDrawAd::new)));
    }

    private interface ErrorCallback {
        void onError(int code, String msg);
    }

    /**
     * The error setting is read when the load is called, not when the answer runs, and every
     * answer comes on a later main-thread turn; the SDK asks its servers and can also answer with
     * no fill.
     */
    private void answer(KsScene scene, ErrorCallback onError, Runnable onLoad) {
        final int code = errorCode;
        final String message = errorMessage;
        mainHandler.post(() -> {
            if (code != 0) {
                onError.onError(code, message);
            } else if (scene.getPosId() <= 0) {
                onError.onError(ERROR_NO_POS_ID, "invalid posId " + scene.getPosId());
            } else {
                onLoad.run();
            }
        });
    }

    private static <T> List<T> ads(KsScene scene, Supplier<T> factory) {
        List<T> ads = new ArrayList<>();
        // At least one ad comes back even when adNum is zero or below, and never fewer than asked;
        // the SDK may fill fewer.
        for (int i = 0; i < Math.max(1, scene.getAdNum()); i++) {
            ads.add(factory.get());
        }
        return ads;
    }
}
