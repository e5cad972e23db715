/*
 * Stand-in for the Sigmob (WindAd) SDK's interstitial (full-screen video) ad. No ad network is reachable: a load
 * answers on the main thread (SigmobStandIn decides: one ad, or an error); show() plays the video to its end
 * (onInterstitialAdPlayStart, onInterstitialAdPlayEnd, onInterstitialAdClosed).
 */
package com.sigmob.windad.interstitial;

import android.os.Handler;
import android.os.Looper;

import com.sigmob.windad.SigmobStandIn;
import com.sigmob.windad.WindAdError;

import java.util.HashMap;

public class WindInterstitialAd {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final WindInterstitialAdRequest request;
    private WindInterstitialAdListener listener;
    private boolean ready;

    public WindInterstitialAd(WindInterstitialAdRequest request) {
        this.request = request;
    }

    public void setWindInterstitialAdListener(WindInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loadAd(null);
    }

    public void loadAd(String bidToken) {
        WindAdError error = SigmobStandIn.load(request.placementId, bidToken);
        mainHandler.post(() -> {
            if (error != null) {
                listener.onInterstitialAdLoadError(error, request.placementId);
                return;
            }
            ready = true;
            listener.onInterstitialAdLoadSuccess(request.placementId);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(HashMap<String, String> options) {
        ready = false;
        mainHandler.post(() -> {
            listener.onInterstitialAdPlayStart(request.placementId);
            listener.onInterstitialAdPlayEnd(request.placementId);
            listener.onInterstitialAdClosed(request.placementId);
        });
    }

    public void destroy() {
    }
}
