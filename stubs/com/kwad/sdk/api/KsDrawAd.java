/*
 * Stand-in for the Kuaishou ad SDK's draw (full-screen feed video) ad (com.kwad.sdk.api.KsDrawAd). getDrawView
 * gives the ad's one view; once it is attached to a window the interaction listener set last hears onAdShow,
 * onVideoPlayStart, onAdClicked and onVideoPlayEnd.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class KsDrawAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }

    private AdInteractionListener listener;
    private View drawView;

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getDrawView(Context context) {
        if (drawView == null) {
            drawView = new View(context);
            KsAdViews.onAttached(drawView, () -> {
                if (listener != null) {
                    listener.onAdShow();
                    listener.onVideoPlayStart();
                    listener.onAdClicked();
                    listener.onVideoPlayEnd();
                }
            });
        }
        return drawView;
    }
}
