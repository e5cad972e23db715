package com.telmeno.core.statistics;

import android.content.Context;

import com.syvetor.business.utils.LogUtils;
import com.telmeno.core.adcore.core.AdCoreManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告的错误统计：广告位取配置或加载失败时上报
 */
public class b {

    private static final String TAG = "AdErrorStatistics";

    /** 广告错误的统计事件 */
    static final String EVENT_AD_ERROR = "ad_error";

    private static volatile b instance;

    /** 当前活动的入口，场景路由带来 */
    private static String activityEntrance;

    private b() {
    }

    public static b a(Context context) {
        if (instance == null) {
            synchronized (b.class) {
                if (instance == null) {
                    instance = new b();
                }
            }
        }
        return instance;
    }

    /**
     * 记录场景路由带来的活动入口
     */
    public static void d(String entrance) {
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
    public void a(int type, String position, String sourceType, String adId, String message) {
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
