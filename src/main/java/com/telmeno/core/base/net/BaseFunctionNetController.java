package com.telmeno.core.base.net;

import android.content.Context;

/**
 * 功能模块一组接口的请求基类：子类由 {@link #getServiceName()} 给出接口所在的服务名，{@link #buildUrl(String)} 得到接口地址，
 * {@link #newRequest()} 开始一个 JSON 请求
 */
public abstract class BaseFunctionNetController {

    protected final Context context;

    protected BaseFunctionNetController(Context context) {
        this.context = context;
    }

    /**
     * 接口所在的服务名
     */
    protected abstract String getServiceName();

    /**
     * 服务地址 + 服务名 + 接口路径
     */
    protected String buildUrl(String path) {
        return NetUrlUtils.joinUrl(NetConfig.getBaseUrl(), getServiceName(), path);
    }

    protected FunctionNetRequest.Builder newRequest() {
        return FunctionNetRequest.builder(context);
    }
}
