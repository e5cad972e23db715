package com.telmeno.core.base.services;

import android.app.Application;

import java.util.List;

/**
 * The SDK's module service: the host application and its SDK settings.
 */
public interface IModuleSceneAdService {
    Application getApplication();

    boolean isDebug();

    String getPrdId();

    boolean isOnlyPreInit();

    boolean isDisableAndroidId();

    /** 0 为正式服务，其他为调试服务 */
    int getNetMode();

    /** 不上报的事件名 */
    List<String> getFilterUploadEventList();

    /** 宿主应用的版本号 */
    int getAppVersionCode();
}
