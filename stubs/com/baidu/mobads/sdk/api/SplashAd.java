/*
 * Stand-in for the Baidu Mobads SDK's splash ad. No ad network is reachable: load() answers on the main thread
 * with onADLoaded and onAdCacheSuccess when it has an ad place id and an app sid (MobadsStandIn can make it
 * fail), else onAdFailed; show(container) puts a plain view into the container and answers onAdPresent, then
 * onAdDismissed.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;

public class SplashAd {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String adPlaceId;
    private final SplashInteractionListener listener;
    private String appSid;

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters, SplashInteractionListener listener) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void setAppSid(String appSid) {
        this.appSid = appSid;
    }

    public void load() {
        mainHandler.post(() -> {
            String refusal = MobadsStandIn.refusal(adPlaceId, appSid);
            if (refusal != null) {
                listener.onAdFailed(refusal);
                return;
            }
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public void show(ViewGroup container) {
        TextView view = new TextView(context);
        view.setText("ad " + adPlaceId);
        container.addView(view);
        mainHandler.post(() -> {
            listener.onAdPresent();
            listener.onAdDismissed();
        });
    }

    public String getECPMLevel() {
        return MobadsStandIn.ecpmLevel;
    }

    public void biddingSuccess(String ecpm) {
    }

    public void biddingFail(String ecpm, HashMap<String, Object> info) {
    }

    public void destroy() {
    }
}
