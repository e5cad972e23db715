package com.syvetor.business.statistics;

import com.syvetor.business.utils.AppUtils2;
import com.syvetor.business.utils.SharedPrefs;

/**
 * Keeps the last value the statistics upload answered with (AdStatistics), for the web page to read.
 */
public class StatisticsCache {
    private static final String KEY = "statistics_cache";

    private StatisticsCache() {
    }

    public static void save(String value) {
        SharedPrefs prefs = SharedPrefs.openSecondaryStore(AppUtils2.getApplication());
        prefs.putString(KEY, value);
        prefs.apply();
    }

    public static String load() {
        return SharedPrefs.openSecondaryStore(AppUtils2.getApplication()).getString(KEY, "");
    }
}
