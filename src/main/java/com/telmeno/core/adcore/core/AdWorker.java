/*
 * Loads one ad position and lets the host show it. load first tries to reuse a preloaded loader
 * from the scene cache. Failing that, it takes the position config from the local cache or
 * requests it from the backend. It then builds one loader per usable config item, chains them in
 * ascending priority and starts the first. Each loader reports through its own Relay, and the
 * first onAdLoaded sets the shared winner that show, the info getters and track read.
 * destroyLoaders clears loaders and winner so load can run again; destroy also drops the listener.
 */
package com.telmeno.core.adcore.core;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.syvetor.business.utils.LogUtils;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.data.AdInfo;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.AdLoaderStratifyGroup;
import com.telmeno.core.adcore.ad.loader.cache.AdConfigCache;
import com.telmeno.core.adcore.ad.loader.config.AdConfig;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.core.bean.ExtraReward;
import com.telmeno.core.adcore.core.managers.BidRecordManager;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.AdConfigRequest;
import unnamed.AdReporterHub;
import unnamed.InstallTracker;
import unnamed.PendingInstall;
import unnamed.SceneAdCache;

/**
 * 一个广告位的加载器：取广告位配置（缓存或后台），按优先级依次加载配置的广告源，
 * 第一个加载成功的广告源胜出并可展示，结果经 {@link IAdListener} 回调
 */
public class AdWorker {

    private static final String TAG = "AdWorker";

    /** 宿主取用、准备展示广告的统计事件 */
    static final String EVENT_AD_GET = "ad_get";
    /**
     * Both events go out through track, which adds the position and, once an ad is loaded, the
     * winner's source, id and eCPM.
     */
    static final String EVENT_AD_PREPARE = "ad_prepare";

    private final Context context;
    private final SceneAdRequest request;
    private final AdWorkerParams params;
    /**
     * Not final: setAdListener can replace it and destroy sets it to null, so every callback
     * checks for null before using it.
     */
    private IAdListener listener;
    /**
     * Loaders built for the current load, in chain order; Relay hands this list to the winner's
     * onLoaded, and destroyLoaders destroys and empties it.
     */
    private final List<AdLoader> loaders = new ArrayList<>();
    /**
     * Loader whose Relay reported onAdLoaded first; null before that and again after
     * destroyLoaders.
     */
    private AdLoader winner;

    public AdWorker(Context context, SceneAdRequest request, AdWorkerParams params, IAdListener listener) {
        this.context = context;
        this.request = request;
        this.params = params;
        this.listener = listener;
    }

    public AdWorker(Context context, SceneAdRequest request, AdWorkerParams params) {
        this(context, request, params, null);
    }

    public AdWorker(Context context, SceneAdRequest request) {
        this(context, request, null, null);
    }

    /**
     * 设置回调
     */
    public void setAdListener(IAdListener listener) {
        this.listener = listener;
    }

    /**
     * 加载广告：先取场景缓存里预加载好的广告，再按广告位配置加载
     */
    public void load() {
        String position = request.getPositionId();
        LogUtils.d(TAG, "load " + position);
        // Releases the loaders of any earlier load, so a repeated load starts with an empty chain
        // and no winner.
        destroyLoaders();
        // The scene cache is skipped when useCache is set, since such a load is meant to fill the
        // cache rather than take from it.
        if (params == null || !params.isUseCache()) {
            AdLoader cached = SceneAdCache.getInstance().takeLoader(position);
            // A cached loader is used only if it supports caching; otherwise the normal config
            // path below runs.
            if (cached != null && cached.isSupportCache()) {
                LogUtils.d(TAG, "use cached ad " + position);
                // The cached loader is already loaded, so its Relay is fired by hand to set winner
                // and notify the listener at once, with no request.
                Relay relay = new Relay(cached);
                cached.setAdListener(relay);
                loaders.add(cached);
                relay.onAdLoaded();
                return;
            }
        }
        // forceCache ignores the locally stored position config, so the config is requested from
        // the backend again.
        PositionConfigBean config = params != null && params.isForceCache() ? null : AdConfigCache.getPositionConfig(position);
        if (config != null) {
            startLoaders(config);
            return;
        }
        // On success the config goes to onConfig; on failure the listener gets onAdFailed with the
        // error message through fail.
        AdConfigRequest.getInstance().requestConfig(position,
                data -> onConfig(position, data),
                error -> fail("position config failed: " + error.getMessage()));
    }

    private void onConfig(String position, JSONObject data) {
        // fastjson maps the backend JSON onto PositionConfigBean; a null result ends the load with
        // onAdFailed.
        PositionConfigBean config = JSON.parseObject(data.toString(), PositionConfigBean.class);
        if (config == null) {
            fail("no position config for " + position);
            return;
        }
        // Stores the config first so a later load of this position can skip the request, and
        // passes it to AdConfig too.
        AdConfigCache.putPositionConfig(position, config);
        AdConfig.getInstance().update(config);
        startLoaders(config);
    }

    /**
     * 按优先级为每个配置项生成加载器并连成一串，从第一个开始加载
     */
    private void startLoaders(PositionConfigBean config) {
        // Copies the items so sorting never reorders the bean's own list; a null item list gives
        // no loaders and so a failure below.
        List<PositionConfigBean.PositionConfigItem> items = new ArrayList<>();
        if (config.getAdConfig() != null) {
            items.addAll(config.getAdConfig());
        }
        // Lower priority values load first, e.g. items with priorities 3, 1, 2 are chained as 1,
        // 2, 3; the sort is stable, so equal priorities keep config order.
        Collections.sort(items, Comparator.comparingInt(PositionConfigBean.PositionConfigItem::getPriority));
        AdLoader previous = null;
        AdLoaderStratifyGroup group = new AdLoaderStratifyGroup();
        for (PositionConfigBean.PositionConfigItem item : items) {
            // Items whose source type has no AdSource are skipped, so the chain holds only sources
            // that are present.
            AdSource source = AdSource.get(item.getSourceType());
            if (source == null) {
                LogUtils.d(TAG, "ad source not available: " + item.getSourceType());
                continue;
            }
            // The Relay is made before the loader because createLoader needs the listener; its
            // loader field is filled in once the loader exists.
            Relay relay = new Relay(null);
            AdLoader loader = source.createLoader(context, item, relay, params, request.getPositionId());
            if (loader == null) {
                LogUtils.d(TAG, "ad type not supported: " + item.getSourceType() + " " + item.getAdType());
                continue;
            }
            relay.loader = loader;
            // Links each loader to the next in priority order; the last one gets no next loader.
            if (previous != null) {
                previous.setNextLoader(loader);
            }
            loaders.add(loader);
            group.add(loader);
            previous = loader;
        }
        // Empty when no item had both an available source and a supported ad type, which is
        // reported as a load failure.
        if (loaders.isEmpty()) {
            fail("no ad source for position " + request.getPositionId());
            return;
        }
        // Only the head of the chain is started here.
        loaders.get(0).load();
    }

    private void fail(String msg) {
        LogUtils.d(TAG, msg);
        if (listener != null) {
            listener.onAdFailed(msg);
        }
    }

    /**
     * 展示已加载的广告
     */
    public void show(Activity activity) {
        // With nothing loaded, show reports onAdShowFailed instead of throwing; winner is null
        // before a load finishes and after destroyLoaders.
        if (winner == null) {
            LogUtils.d(TAG, "show before load " + request.getPositionId());
            if (listener != null) {
                listener.onAdShowFailed();
            }
            return;
        }
        winner.show(activity);
    }

    /**
     * 胜出的加载器，未加载时为 null
     */
    public AdLoader getWinningLoader() {
        return winner;
    }

    /**
     * 已加载广告的展示信息，未加载时为 null
     */
    public AdInfo getLoadedAdInfo() {
        return winner == null ? null : winner.getAdInfo();
    }

    /**
     * 已加载广告的广告源、广告 id 与 eCPM（JSON），未加载时为 null
     */
    public String getAdInfo() {
        if (winner == null) {
            return null;
        }
        // If put throws, the exception is logged and the fields put so far are still returned.
        JSONObject info = new JSONObject();
        try {
            info.put("sourceType", winner.getSource().getSourceType());
            info.put("adId", winner.getPositionId());
            info.put("ecpm", winner.getEcpm());
        } catch (JSONException e) {
            LogUtils.e(TAG, e.getMessage());
        }
        return info.toString();
    }

    public AdWorkerParams getParams() {
        return params;
    }

    /**
     * 释放
     */
    public void destroy() {
        destroyLoaders();
        listener = null;
    }

    /**
     * 释放已加载的广告，保留回调，可再次加载
     */
    public void destroyLoaders() {
        for (AdLoader loader : loaders) {
            loader.destroy();
        }
        loaders.clear();
        winner = null;
    }

    /**
     * 上报宿主取用了已加载的广告
     */
    public void trackMGet() {
        track(EVENT_AD_GET);
    }

    /**
     * 上报宿主准备好展示广告
     */
    public void trackMPrepare() {
        track(EVENT_AD_PREPARE);
    }

    private void track(String event) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("position", request.getPositionId());
            // loaded records whether a winner exists when the event fires; source details are
            // added only in that case.
            properties.put("loaded", winner != null);
            if (winner != null) {
                properties.put("sourceType", winner.getSource().getSourceType());
                properties.put("adId", winner.getPositionId());
                properties.put("ecpm", winner.getEcpm());
            }
        } catch (JSONException e) {
            LogUtils.e(TAG, e.getMessage());
        }
        AdCoreManager.submitStats(event, properties);
    }

    /**
     * 一个加载器的回调：记下胜出的加载器后转给调用方
     */
    private class Relay implements IAdListener2 {

        private AdLoader loader;

        Relay(AdLoader loader) {
            this.loader = loader;
        }

        @Override
        public void onAdLoaded() {
            // Only the first loader to load wins; later onAdLoaded calls from other loaders in the
            // chain are ignored.
            if (winner != null) {
                return;
            }
            winner = loader;
            // Stores the winning source type and eCPM on the request before the listener hears of
            // the load.
            request.setAdResult(loader.getSource().getSourceType(), loader.getEcpm());
            loader.onLoaded(loaders);
            if (listener != null) {
                listener.onAdLoaded();
            }
        }

        @Override
        public void onAdFailed(String msg) {
            // Every loader failure is passed on to the listener through fail.
            fail(msg);
        }

        @Override
        public void onAdClicked() {
            // 点击后跟踪广告推广的应用是否安装
            InstallTracker.getInstance().addRecord(PendingInstall.create(loader.getStatisticsAdBean()));
            // Adds one to the stored click count that SdkConfigService.getAdClickTimes reads.
            SdkConfigService.count(context, SdkConfigService.KEY_CLICK);
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onAdClosed() {
            if (listener != null) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onAdShowed() {
            // Records this ad type's shown eCPM for later bidding requests, counts the show and
            // reports the loader, all before the listener is told.
            BidRecordManager.getInstance().record(loader.getPositionType(), loader.getEcpm());
            SdkConfigService.count(context, SdkConfigService.KEY_SHOW);
            AdReporterHub.getInstance().reportToAll(loader);
            if (listener != null) {
                listener.onAdShowed();
            }
        }

        @Override
        public void onAdShowFailed() {
            if (listener != null) {
                listener.onAdShowFailed();
            }
        }

        @Override
        public void onVideoFinish() {
            if (listener != null) {
                listener.onVideoFinish();
            }
        }

        @Override
        public void onRewardFinish() {
            if (listener != null) {
                listener.onRewardFinish();
            }
        }

        @Override
        public void onSkippedVideo() {
            if (listener != null) {
                listener.onSkippedVideo();
            }
        }

        @Override
        public void onStimulateSuccess() {
            if (listener != null) {
                listener.onStimulateSuccess();
            }
        }

        @Override
        public void onAdShowFailed(ErrorInfo errorInfo) {
            // A host that implements only IAdListener gets the plain onAdShowFailed, without the
            // error info.
            if (listener instanceof IAdListener2) {
                ((IAdListener2) listener).onAdShowFailed(errorInfo);
            } else if (listener != null) {
                listener.onAdShowFailed();
            }
        }

        @Override
        public void onAdExtraReward(ExtraReward reward) {
            // Extra reward and stimulate failure have no IAdListener counterpart, so plain
            // listeners do not receive them.
            if (listener instanceof IAdListener2) {
                ((IAdListener2) listener).onAdExtraReward(reward);
            }
        }

        @Override
        public void onStimulateFail(ErrorInfo errorInfo) {
            if (listener instanceof IAdListener2) {
                ((IAdListener2) listener).onStimulateFail(errorInfo);
            }
        }
    }
}
