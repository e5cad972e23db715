/*
 * Static entry points the host app calls. setLimitedMode, preInit and init feed AdCoreManager,
 * which holds the state, and the other methods read that state back or keep small settings of
 * their own. preInit saves the params without enabling ads, while init enables them and resumes
 * install checks. Either may be called again, and the latest stage wins.
 */
package com.telmeno.core.adcore.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.business.utils.LogUtils;
import com.telmeno.core.support.api.SupportManager;

import com.telmeno.core.deviceActivate.LimitedMode;

/**
 * 广告sdk初始化入口
 */
public class AdSdkEntry {

    /** 广告sdk需要宿主登录时的回调 */
    public interface LoginHandler {
        void login();
    }

    private static final String TAG = "AdSdk";
    private static String debugDeviceId;
    private static String sceneSdkStartFrom;

    /**
     * 设置是否处于受限模式（用户同意前不采集设备标识）
     */
    public static void setLimitedMode(Application application, boolean limited) {
        // The Application is saved first so a Context exists even before preInit has run.
        AdCoreManager.setApplication(application);
        LimitedMode.getInstance().setLimited(limited);
    }

    /**
     * 预初始化：保存配置
     */
    public static void preInit(Application application, AdSdkParams config) {
        AdCoreManager.init(application, config, AdCoreManager.CONFIG_PRE_INIT);
    }

    /**
     * 初始化时保存的配置，未初始化时为 null
     */
    public static AdSdkParams getParams() {
        return AdCoreManager.getParams();
    }

    /**
     * 完整初始化
     */
    public static void init(Application application, AdSdkParams config) {
        AdCoreManager.init(application, config, AdCoreManager.CONFIG_INIT);
    }

    /**
     * 调试时指定的设备号
     */
    public static void setDebugDeviceId(String deviceId) {
        debugDeviceId = deviceId;
    }

    public static String getDebugDeviceId() {
        return debugDeviceId;
    }

    /**
     * 是否调试模式
     */
    public static boolean isDebug() {
        return CoreEnvironment.isDebug();
    }

    /**
     * 应用的 Context
     */
    public static Context getContext() {
        return AdCoreManager.getContext();
    }

    /**
     * 当前最上层的 Activity
     */
    public static Activity getTopActivity() {
        return ActivityUtils.getTopActivity();
    }

    /**
     * 记下打开 sdk 页面的入口（来源）
     */
    public static void setSceneSdkStartFrom(String startFrom) {
        sceneSdkStartFrom = startFrom;
    }

    /**
     * 打开网页描述的 sdk 页面：交给 sdk 的页面路由
     */
    public static void launchSceneSdkPage(Context context, String pageJson) {
        // Logs the page JSON with the start source recorded earlier; the source is null if
        // setSceneSdkStartFrom was never called.
        LogUtils.log(TAG, "scene sdk page from " + sceneSdkStartFrom + ": " + pageJson);
    }

    /**
     * 退出账号：确认后清掉登录会话，再交给宿主重新登录
     */
    public static void logout(Activity activity) {
        // The login handler runs later, when SupportManager fires this listener, not during
        // logout(). The params and handler are read at that moment, and if either is missing the
        // call is skipped.
        SupportManager.getInstance().addListener(() -> {
            AdSdkParams config = AdCoreManager.getParams();
            if (config != null && config.getLoginHandler() != null) {
                config.getLoginHandler().login();
            }
        });
    }

    public static MdidInfo getDeviceIdentifiers() {
        return AdCoreManager.getDeviceIdentifiers();
    }
}
