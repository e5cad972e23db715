/*
 * Answers module service queries by reading AdCoreManager, LimitedMode and AppUtils on each call,
 * so the results follow the current SDK state rather than a snapshot.
 */
package com.telmeno.core.adcore.core;

import android.app.Application;

import com.blankj.utilcode.util.AppUtils;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.deviceActivate.LimitedMode;

import java.util.Collections;
import java.util.List;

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
        // True only while the config state equals the pre-init state.
        return AdCoreManager.getConfigState() == AdCoreManager.CONFIG_PRE_INIT;
    }

    /** 受限模式（用户同意隐私协议前）不读取 Android ID */
    @Override
    public boolean isDisableAndroidId() {
        return LimitedMode.getInstance().isLimited();
    }

    /**
     * 0 为正式服务，1 为调试服务（与 {@link com.telmeno.core.base.net.NetConfig} 选用的服务一致）
     */
    @Override
    public int getNetMode() {
        // Derived from the same debug flag as isDebug.
        return AdCoreManager.isDebug() ? 1 : 0;
    }

    /**
     * sdk配置中不上报的事件：初始化配置里没有这一项，没有不上报的事件
     */
    @Override
    public List<String> getFilterUploadEventList() {
        // An immutable empty list, so callers cannot add events to it.
        return Collections.emptyList();
    }

    @Override
    public int getAppVersionCode() {
        return AppUtils.getAppVersionCode();
    }
}
