/*
 * Lifecycle hooks: one-time init with the Application, foreground changes, and the current
 * Activity used as dialog host.
 */
package com.telmeno.core.support.api;

import android.app.Application;
import android.app.Activity;

/**
 * 防沉迷模块跟随应用生命周期的部分：初始化、前后台与当前页面
 */
public interface SupportLifecycle {

    void init(Application application);

    void setForeground(boolean foreground);

    Activity getCurrentActivity();
}
