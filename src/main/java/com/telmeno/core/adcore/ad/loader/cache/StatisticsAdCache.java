/*
 * Process-wide lookup of ad statistics by income log id, backed by a concurrent map.
 */
package com.telmeno.core.adcore.ad.loader.cache;

import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告收益记录的统计信息，按收益记录 id 查找
 */
public class StatisticsAdCache {

    private final Map<String, StatisticsAdBean> beans = new ConcurrentHashMap<>();

    private StatisticsAdCache() {
    }

    /**
     * The holder class creates the instance on first use, and class initialization makes that
     * creation thread-safe.
     */
    public static StatisticsAdCache getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * @return 这条收益记录的广告统计信息，没有记录时为 null
     */
    public StatisticsAdBean getStatisticsAdBean(String adIncomeLogId) {
        // A null id is checked first because ConcurrentHashMap.get throws on a null key.
        return adIncomeLogId == null ? null : beans.get(adIncomeLogId);
    }

    private static class Holder {
        private static final StatisticsAdCache INSTANCE = new StatisticsAdCache();
    }
}
