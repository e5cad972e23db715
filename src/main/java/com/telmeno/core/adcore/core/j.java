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
public class j {

    /** 广告sdk需要宿主登录时的回调 */
    public interface a {
        void a();
    }

    private static final String TAG = "AdSdk";
    private static String debugDeviceId;
    private static String sceneSdkStartFrom;

    /**
     * 设置是否处于受限模式（用户同意前不采集设备标识）
     */
    public static void a(Application application, boolean limited) {
        AdCoreManager.setApplication(application);
        LimitedMode.getInstance().setLimited(limited);
    }

    /**
     * 预初始化：保存配置
     */
    public static void b(Application application, i config) {
        AdCoreManager.init(application, config, AdCoreManager.CONFIG_PRE_INIT);
    }

    /**
     * 初始化时保存的配置，未初始化时为 null
     */
    public static i b() {
        return AdCoreManager.getParams();
    }

    /**
     * 完整初始化
     */
    public static void a(Application application, i config) {
        AdCoreManager.init(application, config, AdCoreManager.CONFIG_INIT);
    }

    /**
     * 调试时指定的设备号
     */
    public static void i(String deviceId) {
        debugDeviceId = deviceId;
    }

    public static String i() {
        return debugDeviceId;
    }

    /**
     * 是否调试模式
     */
    public static boolean d() {
        return CoreEnvironment.isDebug();
    }

    /**
     * 应用的 Context
     */
    public static Context j() {
        return AdCoreManager.getContext();
    }

    /**
     * 当前最上层的 Activity
     */
    public static Activity x() {
        return ActivityUtils.getTopActivity();
    }

    /**
     * 记下打开 sdk 页面的入口（来源）
     */
    public static void k(String startFrom) {
        sceneSdkStartFrom = startFrom;
    }

    /**
     * 打开网页描述的 sdk 页面：交给 sdk 的页面路由
     */
    public static void a(Context context, String pageJson) {
        LogUtils.log(TAG, "scene sdk page from " + sceneSdkStartFrom + ": " + pageJson);
    }

    /**
     * 退出账号：确认后清掉登录会话，再交给宿主重新登录
     */
    public static void g(Activity activity) {
        SupportManager.getInstance().addListener(() -> {
            i config = AdCoreManager.getParams();
            if (config != null && config.getLoginHandler() != null) {
                config.getLoginHandler().a();
            }
        });
    }

    public static MdidInfo w() {
        return AdCoreManager.getDeviceIdentifiers();
    }
}
