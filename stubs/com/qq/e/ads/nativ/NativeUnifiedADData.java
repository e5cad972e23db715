/*
 * Stand-in for the GDT (Tencent ads) SDK's loaded native (self-rendered) ad: an image ad (title, description,
 * button text, icon and image named after its ad id, not an app download). bindAdToView() makes the given views report a click
 * (onADClicked) and exposes the ad (onADExposed, once) when its container is attached to a window; a media view
 * plays its video through. It has no bidding
 * price (getECPM -1).
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeUnifiedADData {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String posId;
    private NativeADEventListener eventListener;
    private boolean exposed;
    private boolean destroyed;

    NativeUnifiedADData(String posId) {
        this.posId = posId;
    }

    public String getTitle() {
        return "title " + posId;
    }

    public String getDesc() {
        return "desc " + posId;
    }

    public String getButtonText() {
        return "view " + posId;
    }

    public String getIconUrl() {
        return "http://127.0.0.1/icon/" + posId + ".png";
    }

    public String getImgUrl() {
        return "http://127.0.0.1/img/" + posId + ".png";
    }

    public List<String> getImgList() {
        return Collections.emptyList();
    }

    /** 1: an image ad */
    public int getAdPatternType() {
        return 1;
    }

    public boolean isAppAd() {
        return false;
    }

    /** The promoted app's details: none, it is no app download ad. */
    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return null;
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

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                             List<View> clickViews) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                if (eventListener != null && !destroyed) {
                    eventListener.onADClicked();
                }
            });
        }
        if (container.isAttachedToWindow()) {
            mainHandler.post(this::expose);
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    mainHandler.post(NativeUnifiedADData.this::expose);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    private void expose() {
        if (exposed || destroyed || eventListener == null) {
            return;
        }
        exposed = true;
        eventListener.onADExposed();
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        eventListener = listener;
    }

    public void bindMediaView(MediaView mediaView, VideoOption videoOption, NativeADMediaListener listener) {
        mainHandler.post(() -> {
            listener.onVideoStart();
            listener.onVideoCompleted();
        });
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String winner) {
    }
}
