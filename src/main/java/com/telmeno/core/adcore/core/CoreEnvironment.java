/*
 * Static shortcuts to AdCoreManager for the app Context and the debug flag.
 */
package com.telmeno.core.adcore.core;

import android.content.Context;

/**
 * 广告sdk的运行环境：应用 Context 与初始化配置中的调试开关
 */
public class CoreEnvironment {

    private CoreEnvironment() {
    }

    public static Context getContext() {
        return AdCoreManager.getContext();
    }

    public static boolean isDebug() {
        AdSdkParams params = AdCoreManager.getParams();
        // False while no init params are set.
        return params != null && params.isDebug();
    }
}
