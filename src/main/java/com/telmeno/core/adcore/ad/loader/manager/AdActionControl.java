/*
 * Singleton that tracks show monitoring by key and the last shown material per ad type. Each
 * method synchronizes on the instance because both maps are plain HashMaps shared across callers.
 */
package com.telmeno.core.adcore.ad.loader.manager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告展示的监测：展示前开始监测，展示回调时结束（是否在监测中展示）；记录每类广告最近展示的素材，
 * 看是否与上一次相同
 */
public class AdActionControl {

    private static final AdActionControl INSTANCE = new AdActionControl();

    private final Map<String, List<String>> monitors = new HashMap<>();
    private final Map<String, String> lastResourceIds = new HashMap<>();
    private boolean lastSame;

    private AdActionControl() {
    }

    public static AdActionControl getInstance() {
        return INSTANCE;
    }

    public synchronized void startMonitor(String key, List<String> ids) {
        // Starting to monitor a key that is already monitored replaces its earlier id list.
        monitors.put(key, ids);
    }

    /**
     * 结束监测
     *
     * @return 是否在监测中（由展示调用触发）
     */
    public synchronized boolean stopMonitor(String key) {
        // A second stop for the same key returns false, because the first stop already removed it.
        return monitors.remove(key) != null;
    }

    /**
     * 记录一类广告本次展示的素材
     *
     * @return 与上一次展示的素材是否相同
     */
    public synchronized boolean saveResuourceId(String type, String resourceId) {
        String last = lastResourceIds.put(type, resourceId);
        // A null material never counts as the same. The first show of a type compares against
        // null, so it is false.
        lastSame = resourceId != null && resourceId.equals(last);
        return lastSame;
    }

    /**
     * 点击的广告是否与上一次展示的素材相同
     */
    public synchronized boolean isClickSame() {
        // Reflects only the most recent saveResuourceId call, whatever its type.
        return lastSame;
    }
}
