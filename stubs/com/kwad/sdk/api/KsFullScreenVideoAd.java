/*
 * Stand-in for the Kuaishou ad SDK's full-screen video ad (com.kwad.sdk.api.KsFullScreenVideoAd). An ad can be
 * shown once (isAdEnable) and carries no bidding price (getECPM 0); showFullScreenVideoAd plays the video
 * through on the main thread: onVideoPlayStart, onAdClicked, onVideoPlayEnd, onPageDismiss.
 */
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class KsFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public boolean isAdEnable() {
        return !shown;
    }

    public int getECPM() {
        return 0;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        final FullScreenVideoAdInteractionListener l = listener;
        if (shown || l == null) {
            return;
        }
        shown = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            l.onVideoPlayStart();
            l.onAdClicked();
            l.onVideoPlayEnd();
            l.onPageDismiss();
        });
    }
}
