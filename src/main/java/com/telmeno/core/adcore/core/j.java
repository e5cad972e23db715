package com.telmeno.core.adcore.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;

import com.telmeno.core.deviceActivate.g;

/**
 * 广告sdk初始化入口
 */
public class j {

    /** 广告sdk需要宿主登录时的回调 */
    public interface a {
        void a();
    }

    private static String debugDeviceId;

    /**
     * 设置是否处于受限模式（用户同意前不采集设备标识）
     */
    public static void a(Application application, boolean limited) {
        AdCoreManager.setApplication(application);
        g.a().a(limited);
    }

    /**
     * 预初始化：保存配置
     */
    public static void b(Application application, i config) {
        AdCoreManager.init(application, config, AdCoreManager.CONFIG_PRE_INIT);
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

    public static MdidInfo w() {
        return AdCoreManager.getDeviceIdentifiers();
    }
}
