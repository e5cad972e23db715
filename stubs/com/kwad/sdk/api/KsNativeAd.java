/*
 * Stand-in for the Kuaishou ad SDK's self-rendered (native) ad (com.kwad.sdk.api.KsNativeAd): the ad's texts and
 * images, a plain video view, and registerViewForInteraction, which reports the ad shown (onAdShow, on the main
 * thread) and a click on any of the given views (onAdClicked).
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.components.core.internal.api.KSAdVideoPlayConfigImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KsNativeAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    /** The SDK's interaction type of an ad that opens a download. */
    private static final int INTERACTION_TYPE_DOWNLOAD = 1;

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public String getAppName() {
        return "Kuaishou stand-in app";
    }

    public String getAdDescription() {
        return "Kuaishou stand-in ad";
    }

    public String getAppIconUrl() {
        return "";
    }

    public List<KsImage> getImageList() {
        return Collections.singletonList(new KsImage(""));
    }

    public String getActionDescription() {
        return "";
    }

    public String getAdSource() {
        return "";
    }

    public int getInteractionType() {
        return INTERACTION_TYPE_DOWNLOAD;
    }

    public View getVideoView(Context context, KSAdVideoPlayConfigImpl config) {
        return new View(context);
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdShow(this));
    }
}
