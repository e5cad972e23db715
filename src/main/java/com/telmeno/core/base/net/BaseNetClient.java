/*
 * Base for per-service clients: a URL is the host, the service path and the method joined by
 * UrlBuilder, where the path defaults to getServerName() and null or empty parts are dropped.
 */
package com.telmeno.core.base.net;

import android.content.Context;

import org.json.JSONObject;

/**
 * 广告sdk一个服务的请求客户端：子类给出服务名（或服务路径），接口地址为服务地址、服务路径与接口名
 */
public abstract class BaseNetClient {

    protected final Context context;

    protected BaseNetClient(Context context) {
        this.context = context;
    }

    /**
     * 服务名，没有时为 null
     */
    protected String getServerName() {
        return null;
    }

    /**
     * 服务路径，默认即服务名
     */
    protected String getBaseUrl() {
        return getServerName();
    }

    /**
     * 接口地址（sdk配置的服务地址）
     */
    protected String signUrl(String method) {
        return getUrl(NetConfig.getBaseUrl(), method);
    }

    /**
     * 接口地址：给定的服务地址、服务路径与接口名
     */
    protected String getUrl(String host, String method) {
        return UrlBuilder.build(host, getBaseUrl(), method);
    }

    /**
     * 应答为 JSON 的请求
     */
    protected NetRequest.Builder<JSONObject> requestBuilder() {
        return NetRequest.builder(context);
    }
}
