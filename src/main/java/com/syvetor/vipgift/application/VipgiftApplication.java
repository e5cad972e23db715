package com.syvetor.vipgift.application;

import android.app.Application;

import com.syvetor.business.router.app.IAppCallback;

import unnamed.ServiceRouter;

/**
 * 应用入口：创建启动初始化代理并执行各 sdk 初始化
 */
public class VipgiftApplication extends Application implements IAppCallback {

    public static VipgiftApplication vipgiftApplication;

    private FullAppInit applicationProxy;

    @Override
    public void onCreate() {
        super.onCreate();
        vipgiftApplication = this;
        ServiceRouter.getInstance().setAppCallback(this);
        applicationProxy = new FullAppInit(this);
        applicationProxy.init();
    }

    public FullAppInit getApplicationProxy() {
        return applicationProxy;
    }

    @Override
    public Application getApplication() {
        return this;
    }
}
