/*
 * Singleton that keeps the last shown eCPM for each ad position type in a concurrent map. AdWorker
 * records it on every show, with a newer show overwriting the older value. getBaiduParams turns
 * the stored value into Baidu request parameters.
 */
package com.telmeno.core.adcore.core.managers;

import android.util.ArrayMap;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按广告类型记下最近一次展示的广告价格，竞价请求时带给广告源
 */
public class BidRecordManager {

    private static final BidRecordManager INSTANCE = new BidRecordManager();

    private final Map<Integer, Double> lastShownEcpm = new ConcurrentHashMap<>();

    private BidRecordManager() {
    }

    public static BidRecordManager getInstance() {
        return INSTANCE;
    }

    public void record(int positionType, double ecpm) {
        lastShownEcpm.put(positionType, ecpm);
    }

    /**
     * 百度请求的自定义参数：该广告类型上次展示的价格（分）与是否竞价；该类型还没有展示过时为 null
     */
    public ArrayMap<String, String> getBaiduParams(int positionType, boolean bidding) {
        Double ecpm = lastShownEcpm.get(positionType);
        if (ecpm == null) {
            return null;
        }
        ArrayMap<String, String> params = new ArrayMap<>();
        // Converts to whole hundredths: eCPM 1.234 becomes 123.4, rounds to 123 and is sent as
        // "123".
        params.put("lastEcpm", String.valueOf(Math.round(ecpm * 100)));
        params.put("bidding", bidding ? "1" : "0");
        return params;
    }
}
