/*
 * Reports ad errors through AdCoreManager.submitStats as the ad_error event, with type, position,
 * source, ad id and message. One lazily made instance is shared, created with double-checked
 * locking on a volatile field. The activity entrance is kept in a static field and logged when it
 * is set.
 */
package com.telmeno.core.statistics;

import android.content.Context;

import com.syvetor.business.utils.LogUtils;
import com.telmeno.core.adcore.core.AdCoreManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告的错误统计：广告位取配置或加载失败时上报
 */
public class AdErrorStatistics {

    private static final String TAG = "AdErrorStatistics";

    /** 广告错误的统计事件 */
    static final String EVENT_AD_ERROR = "ad_error";

    private static volatile AdErrorStatistics instance;

    /** 当前活动的入口，场景路由带来 */
    private static String activityEntrance;

    private AdErrorStatistics() {
    }

    public static AdErrorStatistics getInstance(Context context) {
        if (instance == null) {
            synchronized (AdErrorStatistics.class) {
                if (instance == null) {
                    instance = new AdErrorStatistics();
                }
            }
        }
        return instance;
    }

    /**
     * 记录场景路由带来的活动入口
     */
    public static void setActivityEntrance(String entrance) {
        // The field is static, so every caller sees the same entrance, and the last value set
        // wins.
        activityEntrance = entrance;
        LogUtils.d(TAG, "activity entrance " + activityEntrance);
    }

    /**
     * @param type       错误类型
     * @param position   广告位
     * @param sourceType 广告源
     * @param adId       广告源的广告 id
     * @param message    错误信息
     */
    public void uploadAdError(int type, String position, String sourceType, String adId, String message) {
        // A JSONException while adding fields is logged, and the event is still sent with the
        // fields added so far.
        JSONObject properties = new JSONObject();
        try {
            properties.put("type", type);
            properties.put("position", position);
            properties.put("sourceType", sourceType);
            properties.put("adId", adId);
            properties.put("message", message);
        } catch (JSONException e) {
            LogUtils.e(TAG, e.getMessage());
        }
        AdCoreManager.submitStats(EVENT_AD_ERROR, properties);
    }
}
