package com.telmeno.core.base.services;

import android.app.Application;

/**
 * The SDK's module service: the host application and its SDK settings.
 */
public interface IModuleSceneAdService {
    Application getApplication();

    boolean isDebug();

    String getPrdId();

    boolean isOnlyPreInit();

    boolean isDisableAndroidId();

    /** 宿主应用的版本号 */
    int getAppVersionCode();
}
