/*
 * Stand-in for the Sigmob (WindAd) SDK's native (unified) ad loader. No ad network is reachable: a load answers
 * on the main thread (SigmobStandIn decides: one image ad, or an error).
 */
package com.sigmob.windad.natives;

import android.os.Handler;
import android.os.Looper;

import com.sigmob.windad.SigmobStandIn;
import com.sigmob.windad.WindAdError;

import java.util.Collections;
import java.util.List;

public class WindNativeUnifiedAd {

    public interface WindNativeAdLoadListener {
        void onAdLoad(List<WindNativeAdData> list, String placementId);

        void onAdError(WindAdError error, String placementId);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final WindNativeAdRequest request;
    private WindNativeAdLoadListener listener;

    public WindNativeUnifiedAd(WindNativeAdRequest request) {
        this.request = request;
    }

    public void setNativeAdLoadListener(WindNativeAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loadAd(null);
    }

    public void loadAd(String bidToken) {
        WindAdError error = SigmobStandIn.load(request.placementId, bidToken);
        mainHandler.post(() -> {
            if (error != null) {
                listener.onAdError(error, request.placementId);
                return;
            }
            listener.onAdLoad(Collections.singletonList(new WindNativeAdData(request.placementId)), request.placementId);
        });
    }

    public void destroy() {
    }
}
