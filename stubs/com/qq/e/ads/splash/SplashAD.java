/*
 * Stand-in for the GDT (Tencent ads) SDK's splash ad. No ad network can be reached here: fetchAdOnly() answers on
 * the main thread with onADLoaded when the ad id has an ad (GDTAdSdk.hasAd), else onNoAD; showAd(container) puts the ad in the
 * container and counts it down: onADPresent, onADExposure, onADTick(500), onADDismissed. It has no bidding price
 * (getECPM -1).
 */
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class SplashAD {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String posId;
    private final SplashADListener listener;
    private final int fetchDelay;
    private boolean loaded;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this(context, posId, listener, fetchDelay, null);
    }

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay, String token) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
        this.fetchDelay = fetchDelay;
    }

    public void fetchAdOnly() {
        mainHandler.post(() -> {
            if (!GDTAdSdk.hasAd(posId)) {
                listener.onNoAD(new AdError(4005, "no ad id"));
                return;
            }
            loaded = true;
            listener.onADLoaded(System.currentTimeMillis() + fetchDelay);
        });
    }

    public void showAd(ViewGroup container) {
        if (!loaded) {
            listener.onNoAD(new AdError(4014, "no ad to show"));
            return;
        }
        loaded = false;
        View adView = new View(context);
        container.addView(adView);
        adView.setOnClickListener(v -> listener.onADClicked());
        mainHandler.post(() -> {
            listener.onADPresent();
            listener.onADExposure();
            listener.onADTick(500);
            container.removeView(adView);
            listener.onADDismissed();
        });
    }

    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return "";
    }

    public Map<String, Object> getExtraInfo() {
        return new HashMap<>();
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String winner) {
    }
}
