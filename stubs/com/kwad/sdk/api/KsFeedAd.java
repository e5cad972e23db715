/*
 * Stand-in for the Kuaishou ad SDK's feed ad (com.kwad.sdk.api.KsFeedAd). getFeedView gives the ad's one view;
 * once it is attached to a window the interaction listener set last hears onAdShow, onAdClicked and
 * onDislikeClicked (the user closes the ad).
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class KsFeedAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    private AdInteractionListener listener;
    private View feedView;

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public void setVideoSoundEnable(boolean enable) {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getFeedView(Context context) {
        if (feedView == null) {
            feedView = new View(context);
            KsAdViews.onAttached(feedView, () -> {
                if (listener != null) {
                    listener.onAdShow();
                    listener.onAdClicked();
                    listener.onDislikeClicked();
                }
            });
        }
        return feedView;
    }
}
