/*
 * Adds the scene's entrance and source to a page URL as query parameters.
 */
package com.telmeno.core.statistics;

import android.net.Uri;
import android.text.TextUtils;

import com.telmeno.core.base.common.ad.SceneAdPath;

/**
 * 统计辅助：给页面地址带上场景来源
 */
public class StatisticsHelper {

    static final String PARAM_ENTRANCE = "activity_entrance";
    static final String PARAM_SOURCE = "activity_source";

    private StatisticsHelper() {
    }

    /**
     * 在地址的查询参数中加上场景的入口与位置，地址为空时原样返回
     */
    public static String buildStatisticsUrl(String url, SceneAdPath path) {
        if (TextUtils.isEmpty(url) || path == null) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        // Each value is added only when it is non-empty, so "?a=1" with entrance "home" and no
        // source becomes "?a=1&activity_entrance=home". With neither value, the URL comes back
        // parsed and rebuilt.
        if (!TextUtils.isEmpty(path.getActivityEntrance())) {
            builder.appendQueryParameter(PARAM_ENTRANCE, path.getActivityEntrance());
        }
        if (!TextUtils.isEmpty(path.getActivitySource())) {
            builder.appendQueryParameter(PARAM_SOURCE, path.getActivitySource());
        }
        return builder.build().toString();
    }
}
