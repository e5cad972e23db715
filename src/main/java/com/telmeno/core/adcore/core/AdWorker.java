package com.telmeno.core.adcore.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.syvetor.business.utils.LogUtils;
import com.telmeno.core.adcore.ad.data.b;
import com.telmeno.core.base.common.ad.SceneAdRequest;

/**
 * 一个广告位的加载器：加载广告位配置的广告源，结果经 {@link IAdListener} 回调
 */
public class AdWorker {

    private static final String TAG = "AdWorker";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SceneAdRequest request;
    private IAdListener listener;
    private b loadedAdInfo;

    public AdWorker(Context context, SceneAdRequest request, AdWorkerParams params, IAdListener listener) {
        this.request = request;
        this.listener = listener;
    }

    /**
     * 加载广告。sdk未下发任何广告位的广告源配置，加载以失败回调。
     */
    public void z() {
        LogUtils.d(TAG, "load " + request.c());
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onAdFailed("no ad source for position " + request.c());
            }
        });
    }

    /**
     * 已加载广告的展示信息，未加载时为 null
     */
    public b S() {
        return loadedAdInfo;
    }

    /**
     * 释放
     */
    public void O() {
        listener = null;
        loadedAdInfo = null;
    }
}
