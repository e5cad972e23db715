/*
 * Base for startup steps; subclasses get the Application through the field and do their work in
 * init.
 */
package com.syvetor.vipgift.application;

import android.app.Application;

/**
 * 应用启动初始化的基类，由 Application 创建并调用 {@link #init()}
 */
public abstract class BaseAppInit {

    protected final Application application;

    public BaseAppInit(Application app) {
        this.application = app;
    }

    public abstract void init();
}
