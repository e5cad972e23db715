package com.telmeno.core.base.net;

import android.content.Context;

/**
 * 功能模块一组接口的请求基类：子类由 {@link #e_()} 给出接口所在的服务名，{@link #b(String)} 得到接口地址，
 * {@link #d()} 开始一个 JSON 请求
 */
public abstract class b {

    protected final Context b_3;

    protected b(Context context) {
        this.b_3 = context;
    }

    /**
     * 接口所在的服务名
     */
    protected abstract String e_();

    /**
     * 服务地址 + 服务名 + 接口路径
     */
    protected String b(String path) {
        return NetUrlUtils.joinUrl(NetConfig.getBaseUrl(), e_(), path);
    }

    protected m.a d() {
        return m.a(b_3);
    }
}
