/*
 * Stand-in for the Baidu Mobads SDK's native ad response: the ad's material and its interaction registration.
 */
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.HashMap;
import java.util.List;

public interface NativeResponse {

    interface AdInteractionListener {
        void onAdClick();

        void onAdUnionClick();

        void onADExposed();

        void onADExposureFailed(int reason);

        void onADStatusChanged();
    }

    String getECPMLevel();

    int getStyleType();

    void biddingSuccess(String ecpm);

    void biddingFail(String ecpm, HashMap<String, Object> info);

    void registerViewForInteraction(View container, List<View> impressionViews, List<View> clickViews,
                                    AdInteractionListener listener);

    void recordImpression(View view);

    String getBaiduLogoUrl();

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    List<String> getMultiPicUrls();

    int getAdActionType();

    String getBrandName();

    String getVideoUrl();

    int getDuration();
}
