package com.telmeno.core.adcore.core;

import android.app.Application;

import com.telmeno.core.base.services.IModuleSceneAdService;

/**
 * 广告sdk的模块服务：宿主应用与初始化配置，在 {@link AdCoreManager} 初始化时登记
 */
class ModuleSceneAdService implements IModuleSceneAdService {

    @Override
    public Application getApplication() {
        return AdCoreManager.getApplication();
    }

    @Override
    public boolean isDebug() {
        return CoreEnvironment.isDebug();
    }

    @Override
    public String getPrdId() {
        i params = AdCoreManager.getParams();
        return params == null ? null : params.getProductId();
    }

    @Override
    public boolean isOnlyPreInit() {
        return AdCoreManager.getConfigState() == AdCoreManager.CONFIG_PRE_INIT;
    }

    /** 初始化配置没有关闭 Android id 的开关：可以读取 */
    @Override
    public boolean isDisableAndroidId() {
        return false;
    }
}
