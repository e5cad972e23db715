/*
 * Stand-in for the Baidu Mobads SDK's full-screen video ad. No ad network is reachable: load() answers on the
 * main thread with onAdLoaded and onVideoDownloadSuccess when it has an ad place id and an app sid
 * (MobadsStandIn can make it fail), else onAdFailed; show() plays the video to its end (onAdShow,
 * playCompletion, onAdClose).
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class FullScreenVideoAd {

    public interface FullScreenVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdFailed(String reason);

        void onAdLoaded();

        void onAdSkip(float playScale);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String adPlaceId;
    private final FullScreenVideoAdListener listener;
    private String appSid;
    private boolean loaded;

    public FullScreenVideoAd(Context context, String adPlaceId, FullScreenVideoAdListener listener, boolean useSurfaceView) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void setAppSid(String appSid) {
        this.appSid = appSid;
    }

    public void setRequestParameters(RequestParameters parameters) {
    }

    public void load() {
        mainHandler.post(() -> {
            String refusal = MobadsStandIn.refusal(adPlaceId, appSid);
            if (refusal != null) {
                listener.onAdFailed(refusal);
                return;
            }
            loaded = true;
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        mainHandler.post(() -> {
            listener.onAdShow();
            listener.playCompletion();
            listener.onAdClose(1f);
        });
    }

    public String getECPMLevel() {
        return MobadsStandIn.ecpmLevel;
    }

    public void biddingSuccess(String ecpm) {
    }

    public void biddingFail(String ecpm, HashMap<String, Object> info) {
    }
}
