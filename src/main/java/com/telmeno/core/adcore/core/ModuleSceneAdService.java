package com.telmeno.core.adcore.core;

import android.app.Application;

import com.blankj.utilcode.util.AppUtils;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.deviceActivate.g;

/**
 * 广告sdk模块服务：宿主应用与sdk的初始化设置，sdk初始化时登记到 ServiceManager
 */
class ModuleSceneAdService implements IModuleSceneAdService {

    @Override
    public Application getApplication() {
        return AdCoreManager.getApplication();
    }

    @Override
    public boolean isDebug() {
        return AdCoreManager.isDebug();
    }

    @Override
    public String getPrdId() {
        return AdCoreManager.getProductId();
    }

    @Override
    public boolean isOnlyPreInit() {
        return AdCoreManager.getConfigState() == AdCoreManager.CONFIG_PRE_INIT;
    }

    /** 受限模式（用户同意隐私协议前）不读取 Android ID */
    @Override
    public boolean isDisableAndroidId() {
        return g.a().c();
    }

    @Override
    public int getAppVersionCode() {
        return AppUtils.getAppVersionCode();
    }
}
