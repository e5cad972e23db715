package com.syvetor.business.router.app;

import android.app.Application;

/**
 * 应用提供给各模块的回调
 */
public interface IAppCallback {

    Application getApplication();
}
