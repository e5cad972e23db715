/*
 * A Runnable that puts a page's foreground time and daily count into a JSON object and submits it
 * to AdCoreManager as the page_usage stat. Both values are fixed at construction, so every run
 * sends the same properties.
 */
package com.telmeno.core.common;

import com.syvetor.business.utils.LogUtils;
import com.telmeno.core.adcore.core.AdCoreManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报一个页面的使用：本次在前台的时长与当天展示次数
 */
public class UsageReportTask implements Runnable {

    private static final String TAG = "UsageReportTask";

    /** 页面使用的统计事件 */
    static final String EVENT_PAGE_USAGE = "page_usage";

    private final long durationMillis;
    private final int dailyCount;

    public UsageReportTask(long durationMillis, int dailyCount) {
        this.durationMillis = durationMillis;
        this.dailyCount = dailyCount;
    }

    @Override
    public void run() {
        JSONObject properties = new JSONObject();
        try {
            // Duration is sent in whole seconds, truncated: 2999 ms becomes 2.
            properties.put("duration", durationMillis / 1000);
            properties.put("dailyCount", dailyCount);
        } catch (JSONException e) {
            LogUtils.e(TAG, e.getMessage());
        }
        // The stat is submitted even when a put threw, carrying whatever properties were set
        // before it.
        AdCoreManager.submitStats(EVENT_PAGE_USAGE, properties);
    }
}
