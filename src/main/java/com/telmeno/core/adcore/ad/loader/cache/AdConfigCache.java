/*
 * Static in-memory store for position configs, each valid for 30 minutes, plus the app ids of ad
 * sources taken from the config items. Storing a config also stamps its time and pushes its
 * bidding mode into the AdConfig singleton. A read past the lifetime returns null, but the expired
 * entry stays in the map. Source ids are keyed by source type, so a later config overwrites an
 * earlier entry for the same source.
 */
package com.telmeno.core.adcore.ad.loader.cache;

import android.text.TextUtils;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.config.AdConfig;
import com.telmeno.core.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * 广告配置缓存：广告位配置（30 分钟内有效）与各广告源的应用 id
 */
public class AdConfigCache {

    private static final long POSITION_CONFIG_EXPIRE = TimeUnit.MINUTES.toMillis(30);

    private static final Map<String, PositionConfigBean> POSITION_CONFIGS = new ConcurrentHashMap<>();
    private static final Map<String, Long> POSITION_CONFIG_TIMES = new ConcurrentHashMap<>();
    private static final Map<String, AdSourceIDConfig> AD_SOURCE_ID_CONFIGS = new ConcurrentHashMap<>();

    private AdConfigCache() {
    }

    /**
     * 保存广告位配置，并记下配置项带的广告源应用 id
     */
    public static void putPositionConfig(String position, PositionConfigBean bean) {
        POSITION_CONFIGS.put(position, bean);
        // This timestamp is the only thing getPositionConfig checks for expiry.
        POSITION_CONFIG_TIMES.put(position, System.currentTimeMillis());
        AdConfig.getInstance().setBiddingMode(bean.getBiddingMode());
        if (bean.getAdConfig() == null) {
            return;
        }
        for (PositionConfigBean.PositionConfigItem item : bean.getAdConfig()) {
            // Items with no source type or no app id are skipped. The app key may be null.
            if (!TextUtils.isEmpty(item.getSourceType()) && !TextUtils.isEmpty(item.getAppId())) {
                AD_SOURCE_ID_CONFIGS.put(item.getSourceType(), new AdSourceIDConfig(item.getSourceType(), item.getAppId(), item.getAppKey()));
            }
        }
    }

    /**
     * 未过期的广告位配置，没有或已过期为 null
     */
    public static PositionConfigBean getPositionConfig(String position) {
        Long time = POSITION_CONFIG_TIMES.get(position);
        // Because the check uses >=, a config stored at time t and read at exactly t plus 30
        // minutes already returns null.
        if (time == null || System.currentTimeMillis() - time >= POSITION_CONFIG_EXPIRE) {
            return null;
        }
        return POSITION_CONFIGS.get(position);
    }

    public static Map<String, AdSourceIDConfig> getAdSourceIdConfigs() {
        // Returns a copy, so callers cannot change the shared map.
        return new HashMap<>(AD_SOURCE_ID_CONFIGS);
    }
}
