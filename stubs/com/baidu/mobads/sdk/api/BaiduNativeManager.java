/*
 * Stand-in for the Baidu Mobads SDK's native ad manager. No ad network is reachable: a load answers through the
 * listener on the main thread, with one ad when the manager has an ad place id and an app sid (MobadsStandIn can
 * make it fail), else onNativeFail.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

public class BaiduNativeManager {

    public interface FeedAdListener {
        void onNativeLoad(java.util.List<NativeResponse> list);

        void onNativeFail(int code, String message);

        void onNoAd(int code, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public interface ExpressAdListener {
        void onNativeLoad(java.util.List<ExpressResponse> list);

        void onNativeFail(int code, String message);

        void onNoAd(int code, String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String adPlaceId;
    private String appSid;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    public BaiduNativeManager(Context context, String adPlaceId, boolean isCacheVideo) {
        this(context, adPlaceId);
    }

    public void setAppSid(String appSid) {
        this.appSid = appSid;
    }

    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        mainHandler.post(() -> {
            String refusal = MobadsStandIn.refusal(adPlaceId, appSid);
            if (refusal != null) {
                listener.onNativeFail(-1, refusal);
                return;
            }
            listener.onNativeLoad(Collections.singletonList(new XAdNativeResponse(adPlaceId, 0)));
        });
    }

    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        mainHandler.post(() -> {
            String refusal = MobadsStandIn.refusal(adPlaceId, appSid);
            if (refusal != null) {
                listener.onNativeFail(-1, refusal);
                return;
            }
            listener.onNativeLoad(Collections.singletonList(new ExpressResponse(context, adPlaceId)));
        });
    }
}
