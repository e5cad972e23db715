/*
 * Stand-in for the Sigmob (WindAd) SDK's interstitial listener.
 */
package com.sigmob.windad.interstitial;

import com.sigmob.windad.WindAdError;

/**
 * Callbacks for an interstitial ad; WindInterstitialAd in these stubs fires only load success or
 * error, play start, play end and close.
 */
public interface WindInterstitialAdListener {
    void onInterstitialAdPreLoadSuccess(String placementId);

    void onInterstitialAdPreLoadFail(String placementId);

    void onInterstitialAdLoadSuccess(String placementId);

    void onInterstitialAdPlayStart(String placementId);

    void onInterstitialAdPlayEnd(String placementId);

    void onInterstitialAdClicked(String placementId);

    void onInterstitialAdClosed(String placementId);

    void onInterstitialAdLoadError(WindAdError error, String placementId);

    void onInterstitialAdPlayError(WindAdError error, String placementId);
}
