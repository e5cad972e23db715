package com.syvetor.business.router.app;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 应用模块的服务接口
 */
public interface IAppService extends IProvider {
}
