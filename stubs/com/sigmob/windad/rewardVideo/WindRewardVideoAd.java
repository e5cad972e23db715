/*
 * Stand-in for the Sigmob (WindAd) SDK's reward video ad. No ad network is reachable: a load answers on the main
 * thread (SigmobStandIn decides: one ad, or an error); show() plays the video to its end and rewards it
 * (onRewardAdPlayStart, onRewardAdPlayEnd, onRewardAdRewarded, onRewardAdClosed).
 */
package com.sigmob.windad.rewardVideo;

import android.os.Handler;
import android.os.Looper;

import com.sigmob.windad.SigmobStandIn;
import com.sigmob.windad.WindAdError;

import java.util.HashMap;

public class WindRewardVideoAd {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final WindRewardAdRequest request;
    private WindRewardVideoAdListener listener;
    private boolean ready;

    public WindRewardVideoAd(WindRewardAdRequest request) {
        this.request = request;
    }

    public void setWindRewardVideoAdListener(WindRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loadAd(null);
    }

    public void loadAd(String bidToken) {
        WindAdError error = SigmobStandIn.load(request.placementId, bidToken);
        mainHandler.post(() -> {
            if (error != null) {
                listener.onRewardAdLoadError(error, request.placementId);
                return;
            }
            ready = true;
            listener.onRewardAdLoadSuccess(request.placementId);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(HashMap<String, String> options) {
        ready = false;
        mainHandler.post(() -> {
            listener.onRewardAdPlayStart(request.placementId);
            listener.onRewardAdPlayEnd(request.placementId);
            listener.onRewardAdRewarded(new WindRewardInfo(true), request.placementId);
            listener.onRewardAdClosed(request.placementId);
        });
    }

    public void destroy() {
    }
}
