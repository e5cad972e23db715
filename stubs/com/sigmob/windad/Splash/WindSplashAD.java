/*
 * Stand-in for the Sigmob (WindAd) SDK's splash ad. No ad network is reachable: a load answers on the main
 * thread (SigmobStandIn decides: one ad, or an error); show(container) puts a plain view into the container and
 * answers onSplashAdShow, then onSplashAdClose.
 */
package com.sigmob.windad.Splash;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sigmob.windad.SigmobStandIn;
import com.sigmob.windad.WindAdError;

public class WindSplashAD {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final WindSplashAdRequest request;
    private final WindSplashADListener listener;
    private boolean ready;

    public WindSplashAD(WindSplashAdRequest request, WindSplashADListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public void loadAd() {
        loadAd(null);
    }

    public void loadAd(String bidToken) {
        WindAdError error = SigmobStandIn.load(request.placementId, bidToken);
        mainHandler.post(() -> {
            if (error != null) {
                listener.onSplashAdLoadFail(error, request.placementId);
                return;
            }
            ready = true;
            listener.onSplashAdLoadSuccess(request.placementId);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(ViewGroup container) {
        ready = false;
        TextView view = new TextView(container.getContext());
        view.setText("ad " + request.placementId);
        container.addView(view);
        mainHandler.post(() -> {
            listener.onSplashAdShow(request.placementId);
            listener.onSplashAdClose(request.placementId);
        });
    }

    public void destroy() {
    }
}
