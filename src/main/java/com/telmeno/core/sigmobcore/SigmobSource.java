/*
 * Registers the Sigmob ad source. It names its type and passes loader creation to
 * AdLoaderFactory4. It reads its app id and app key from the cached per-source id configs.
 */
package com.telmeno.core.sigmobcore;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.cache.AdConfigCache;
import com.telmeno.core.adcore.ad.loader.config.AdSourceIDConfig;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import unnamed.AdLoaderFactory4;

/**
 * Sigmob 广告源：按广告类型生成 Sigmob 的加载器（见 {@link AdLoaderFactory4}）
 */
public class SigmobSource extends AdSource {

    public static final String SOURCE_TYPE = "Sigmob";

    @Override
    public String getSourceType() {
        return SOURCE_TYPE;
    }

    @Override
    public AdLoader createLoader(Context context, PositionConfigBean.PositionConfigItem positionConfigItem,
                                 IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        return AdLoaderFactory4.createAdLoader(context, this, positionConfigItem, adListener, params, sceneAdId);
    }

    /** Sigmob 的应用 id（广告位配置带下） */
    public String getAppId() {
        // Both lookups use SOURCE_TYPE as the key and give null when no config is cached for
        // Sigmob.
        AdSourceIDConfig config = AdConfigCache.getAdSourceIdConfigs().get(SOURCE_TYPE);
        return config == null ? null : config.getAppId();
    }

    /** Sigmob 的应用密钥（广告位配置带下），竞价上报的价格用它加密 */
    public String getSigmobAppKey() {
        // Nothing is kept here; each call reads the config again.
        AdSourceIDConfig config = AdConfigCache.getAdSourceIdConfigs().get(SOURCE_TYPE);
        return config == null ? null : config.getAppKey();
    }
}
