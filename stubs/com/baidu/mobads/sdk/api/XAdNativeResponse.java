/*
 * Stand-in for the Baidu Mobads SDK's native ad response. No ad network is reachable: one image ad whose texts
 * name its ad place. Registering views for interaction counts the exposure once (on the main thread) and turns
 * a click on a click view into onAdClick.
 */
package com.baidu.mobads.sdk.api;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XAdNativeResponse implements NativeResponse {

    private final String adPlaceId;
    private final int styleType;
    private boolean exposed;

    XAdNativeResponse(String adPlaceId, int styleType) {
        this.adPlaceId = adPlaceId;
        this.styleType = styleType;
    }

    public void preloadVideoMaterial() {
    }

    @Override
    public String getECPMLevel() {
        return MobadsStandIn.ecpmLevel;
    }

    @Override
    public int getStyleType() {
        return styleType;
    }

    @Override
    public void biddingSuccess(String ecpm) {
    }

    @Override
    public void biddingFail(String ecpm, HashMap<String, Object> info) {
    }

    @Override
    public void registerViewForInteraction(View container, List<View> impressionViews, List<View> clickViews,
                                           AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClick());
        }
        if (!exposed) {
            exposed = true;
            new Handler(Looper.getMainLooper()).post(listener::onADExposed);
        }
    }

    @Override
    public void recordImpression(View view) {
    }

    @Override
    public String getBaiduLogoUrl() {
        return "";
    }

    @Override
    public String getTitle() {
        return "ad " + adPlaceId;
    }

    @Override
    public String getDesc() {
        return "native ad of " + adPlaceId;
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public String getImageUrl() {
        return "";
    }

    @Override
    public List<String> getMultiPicUrls() {
        return new ArrayList<>();
    }

    @Override
    public int getAdActionType() {
        return 1;
    }

    @Override
    public String getBrandName() {
        return "Baidu";
    }

    @Override
    public String getVideoUrl() {
        return "";
    }

    @Override
    public int getDuration() {
        return 0;
    }
}
