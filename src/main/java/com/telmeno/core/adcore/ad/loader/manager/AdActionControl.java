package com.telmeno.core.adcore.ad.loader.manager;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告展示与点击的行为检查：展示时广告页面是否真的打开了，是否与上次展示同一条广告，点击是否与上次点击在同一个页面
 */
public class AdActionControl {

    private static final AdActionControl INSTANCE = new AdActionControl();

    /** 正在监测的展示：监测标识 -> 广告页面类名里的标记 */
    private final Map<String, List<String>> monitors = new HashMap<>();
    /** 各类广告上次展示的广告标识 */
    private final Map<String, String> resourceIds = new HashMap<>();
    private String lastClickPage;

    public static AdActionControl getInstance() {
        return INSTANCE;
    }

    /**
     * 开始监测一次展示
     */
    public synchronized void startMonitor(String key, List<String> pageTags) {
        monitors.put(key, pageTags);
    }

    /**
     * 结束监测：返回当前最前的页面是否是广告页面
     */
    public synchronized boolean stopMonitor(String key) {
        List<String> pageTags = monitors.remove(key);
        Activity top = ActivityUtils.getTopActivity();
        if (pageTags == null || top == null) {
            return false;
        }
        String page = top.getClass().getName();
        for (String tag : pageTags) {
            if (page.contains(tag)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 记下这类广告这次展示的广告标识，返回是否与上次的相同
     */
    public synchronized boolean saveResuourceId(String type, String resourceId) {
        String last = resourceIds.put(type, resourceId);
        return resourceId != null && resourceId.equals(last);
    }

    /**
     * 这次点击是否与上次点击在同一个页面
     */
    public synchronized boolean isClickSame() {
        Activity top = ActivityUtils.getTopActivity();
        String page = top == null ? null : top.getClass().getName();
        boolean same = page != null && page.equals(lastClickPage);
        lastClickPage = page;
        return same;
    }
}
