/*
 * Keeps per-device ad show and click counters in private SharedPreferences. AdWorker increments
 * them through count, and the getters read them back. Both counts are 0 before anything is
 * recorded.
 */
package com.telmeno.core.adcore.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.telmeno.core.base.services.ISdkConfigService;

/**
 * 广告sdk的配置服务，sdk加载时登记到 ServiceManager：本机展示、点击广告的累计次数（AdWorker 在广告展示、点击时记下）
 */
class SdkConfigService implements ISdkConfigService {

    private static final String PREFS_NAME = "sdk_ad_times";
    static final String KEY_SHOW = "show";
    static final String KEY_CLICK = "click";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** 给一项次数加一 */
    static void count(Context context, String key) {
        SharedPreferences prefs = prefs(context);
        // Reads the current value, defaulting to 0, and writes it plus one, so the first show
        // stores 1; apply writes to disk in the background.
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }

    @Override
    public int getAdShowTimes(Context context) {
        return prefs(context).getInt(KEY_SHOW, 0);
    }

    @Override
    public int getAdClickTimes(Context context) {
        return prefs(context).getInt(KEY_CLICK, 0);
    }
}
