/*
 * ARouter-provided service that starts the cocos module, with or without a parameter string, and
 * forwards page events to it.
 */
package com.syvetor.business.router.cocos;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ICocosService  extends IProvider {

    /**
     * 启动cocos模块
     */
    void launchWithParams(String params);

    void launch();

    /**
     * 把事件（如页面的恢复、暂停、返回）发给游戏
     */
    void sendEvent(String event);

}
