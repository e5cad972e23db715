package com.syvetor.business.router.cocos;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ICocosService  extends IProvider {

    /**
     * 启动cocos模块
     */
    void launchWithParams(String params);

    void launch();

}
