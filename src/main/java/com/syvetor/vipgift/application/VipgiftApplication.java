/*
 * Boots the process. The static block installs the default EventBus with the main and web
 * subscriber indexes before any instance exists. onCreate then initialises the utility library,
 * publishes this instance in the static field, registers it as ServiceRouter's app callback, and
 * hands the rest of the SDK setup to a FullAppInit proxy.
 */
package com.syvetor.vipgift.application;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.syvetor.business.router.app.IAppCallback;

import org.greenrobot.eventbus.EventBus;

import unnamed.MainEventIndex;
import unnamed.WebEventIndex;
import unnamed.ServiceRouter;

/**
 * 应用入口：创建启动初始化代理并执行各 sdk 初始化
 */
public class VipgiftApplication extends Application implements IAppCallback {

    /**
     * Set only in onCreate, so it stays null until the Application has been created.
     */
    public static VipgiftApplication vipgiftApplication;

    static {
        // 默认 EventBus 带上主页面和网页容器的订阅索引
        EventBus.builder().addIndex(new MainEventIndex()).addIndex(new WebEventIndex()).installDefaultEventBus();
    }

    private FullAppInit applicationProxy;

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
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
