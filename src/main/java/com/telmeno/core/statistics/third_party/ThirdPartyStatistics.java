/*
 * Forwards SDK statistics events to an implementation class that the host names in the ad SDK's
 * init params. execUpload resolves that delegate on every call through getDelegate. getDelegate
 * re-reads the configured class each time and reuses the cached instance only while its class
 * still matches. With no params, no class or a failed construction, the event is logged and
 * dropped.
 */
package com.telmeno.core.statistics.third_party;

import android.content.Context;

import com.syvetor.business.utils.LogUtils;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.adcore.core.AdSdkParams;
import com.telmeno.core.base.common.statistics.IThirdPartyStatistics;

import org.json.JSONObject;

/**
 * 第三方统计：把sdk的统计事件交给宿主在初始化配置中给出的 {@link IThirdPartyStatistics} 实现
 */
public class ThirdPartyStatistics implements IThirdPartyStatistics {

    private static final String TAG = "ThirdPartyStatistics";

    /** sdk按事件类型上报的事件名（EventReporter2）：广告事件、广告操作、页面操作、离开页面、自定义事件 */
    public static final String EVENT_AD = "sdk_ad_event";
    public static final String EVENT_AD_ACTION = "sdk_ad_action";
    public static final String EVENT_PAGE_ACTION = "sdk_page_action";
    public static final String EVENT_PAGE_EXIT = "sdk_page_exit";
    public static final String EVENT_CUSTOM = "sdk_custom_event";

    /**
     * Eagerly created singleton; the delegate inside it is shared by all callers.
     */
    private static final ThirdPartyStatistics instance = new ThirdPartyStatistics();

    /**
     * Guarded by getDelegate's lock. It holds the last created instance, or null until a
     * configured class is built.
     */
    private IThirdPartyStatistics delegate;

    public static ThirdPartyStatistics getInstance() {
        return instance;
    }

    @Override
    public void execUpload(Context context, String eventName, JSONObject obj) {
        // The delegate is resolved under the lock, but the upload itself runs outside it.
        IThirdPartyStatistics statistics = getDelegate();
        if (statistics == null) {
            LogUtils.d(TAG, "no statistics for " + eventName);
            return;
        }
        statistics.execUpload(context, eventName, obj);
    }

    private synchronized IThirdPartyStatistics getDelegate() {
        // Read on every call, so a class configured after the first event is still picked up.
        // Example: first call with no class gives null and drops the event; after init sets class
        // A, the next call builds A.
        AdSdkParams params = AdCoreManager.getParams();
        Class<? extends IThirdPartyStatistics> statisticsClass = params == null ? null : params.getThirdPartyStatisticsClass();
        if (statisticsClass == null) {
            return null;
        }
        // 初始化配置换了实现类时重新创建
        if (delegate == null || delegate.getClass() != statisticsClass) {
            // newInstance needs an accessible no-argument constructor. Any failure leaves delegate
            // null, so the next call tries to build it again.
            try {
                delegate = statisticsClass.newInstance();
            } catch (Exception e) {
                LogUtils.e(TAG, "cannot create " + statisticsClass.getName() + ": " + e);
                delegate = null;
            }
        }
        return delegate;
    }
}
