/*
 * Stand-in for the GDT (Tencent ads) SDK's native (self-rendered) ad loader. No ad network can be reached here:
 * loadData(n) answers on the main thread with onADLoaded(one ad) when the ad id has an ad (GDTAdSdk.hasAd),
 * else onNoAD.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.Collections;

public class NativeUnifiedAD {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this(context, posId, listener, null);
    }

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener, String token) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadData(int count) {
        mainHandler.post(() -> {
            if (!GDTAdSdk.hasAd(posId)) {
                listener.onNoAD(new AdError(5004, "no ad for " + posId));
                return;
            }
            listener.onADLoaded(Collections.singletonList(new NativeUnifiedADData(posId)));
        });
    }
}
