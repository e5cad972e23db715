/*
 * Stand-in for the Meishu ad SDK's native ad requests (the SDK is not served here). A paster (video) ad load
 * answers on the main thread: one ad playing the slot's video, or an error when the slot has no video.
 */
package com.meishu.sdk.meishu_ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.meishu.sdk.core.exception.ErrorCodeUtil;
import com.meishu.sdk.meishu_ad.nativ.INativeAdListener;
import com.meishu.sdk.meishu_ad.nativ.NativeAdSlot;
import com.meishu.sdk.meishu_ad.nativ.NativeAdData;
import com.meishu.sdk.meishu_ad.nativ.NormalMediaView;

import java.util.Collections;

public class AdNative {

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AdNative(Activity activity) {
        this.activity = activity;
    }

    public void loadPasterAd(NativeAdSlot adSlot, INativeAdListener listener) {
        handler.post(() -> {
            if (TextUtils.isEmpty(adSlot.getVideoUrl())) {
                listener.onADError("empty video url", ErrorCodeUtil.EMPTY_SRC_URL);
                return;
            }
            listener.onADLoaded(Collections.singletonList(
                    new NativeAdData(adSlot, new NormalMediaView(activity), listener)));
        });
    }
}
