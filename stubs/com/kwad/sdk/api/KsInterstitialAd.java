/*
 * Stand-in for the Kuaishou ad SDK's interstitial ad (com.kwad.sdk.api.KsInterstitialAd). showInterstitialAd
 * plays the ad through on the main thread: onAdShow, onVideoPlayStart, onAdClicked, onVideoPlayEnd, onAdClosed,
 * onPageDismiss.
 */
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class KsInterstitialAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }

    private AdInteractionListener listener;

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        final AdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        // No ad is displayed here, and the activity and config go unused; the SDK shows the ad in
        // the activity and reports user actions as they happen.
        new Handler(Looper.getMainLooper()).post(() -> {
            l.onAdShow();
            l.onVideoPlayStart();
            l.onAdClicked();
            l.onVideoPlayEnd();
            l.onAdClosed();
            l.onPageDismiss();
        });
    }
}
