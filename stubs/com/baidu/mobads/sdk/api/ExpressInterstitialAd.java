/*
 * Stand-in for the Baidu Mobads SDK's express interstitial ad. No ad network is reachable: load() answers on the
 * main thread with onADLoaded and onVideoDownloadSuccess when it has an ad place id and an app sid (MobadsStandIn
 * can make it fail), else onAdFailed; show() answers onADExposed, then onAdClose.
 */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class ExpressInterstitialAd {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String adPlaceId;
    private String appSid;
    private ExpressInterstitialListener listener;
    private boolean ready;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setAppSid(String appSid) {
        this.appSid = appSid;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void setRequestParameters(RequestParameters parameters) {
    }

    public void load() {
        mainHandler.post(() -> {
            String refusal = MobadsStandIn.refusal(adPlaceId, appSid);
            if (refusal != null) {
                listener.onAdFailed(-1, refusal);
                return;
            }
            ready = true;
            listener.onADLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity) {
        ready = false;
        mainHandler.post(() -> {
            listener.onADExposed();
            listener.onAdClose();
        });
    }

    public String getECPMLevel() {
        return MobadsStandIn.ecpmLevel;
    }

    public void biddingFail(String ecpm, HashMap<String, Object> info) {
    }
}
