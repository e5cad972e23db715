/*
 * Registers the GDT ad source. It reports its source type, hands loader creation for a position to
 * AdWorkerFactory, and looks up its app id in the cached per-source id configs under the same type
 * key.
 */
package com.telmeno.core.gdtcore;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.cache.AdConfigCache;
import com.telmeno.core.adcore.ad.loader.config.AdSourceIDConfig;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import unnamed.AdWorkerFactory;

/**
 * 广点通广告源：加载器按广告类型由 {@link AdWorkerFactory} 生成
 */
public class GDTSource extends AdSource {

    public static final String SOURCE_TYPE = "GDT";
    /** 服务端竞价接口在竞价地址下的服务名（与其他广告源的竞价接口分开） */
    public static final String BIDDING_SERVICE = "gdt";

    @Override
    public String getSourceType() {
        return SOURCE_TYPE;
    }

    /**
     * 广点通的应用 id（广告位配置带下）
     */
    public String getAppId() {
        // The lookup key is SOURCE_TYPE, so the config must be cached under exactly "GDT". Before
        // configs arrive, or when there is no entry, the result is null.
        AdSourceIDConfig config = AdConfigCache.getAdSourceIdConfigs().get(SOURCE_TYPE);
        return config == null ? null : config.getAppId();
    }

    @Override
    public AdLoader createLoader(Context context, PositionConfigBean.PositionConfigItem positionConfigItem,
                                 IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        // All arguments pass through unchanged, with this source added so the created loader can
        // refer back to it.
        return AdWorkerFactory.create(context, this, positionConfigItem, adListener, params, sceneAdId);
    }
}
