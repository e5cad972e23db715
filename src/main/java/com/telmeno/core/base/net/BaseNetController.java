/*
 * Base for endpoint groups: buildUrl joins the base URL, the path and a parameter with single
 * slashes, and newRequest starts a JSON-response builder.
 */
package com.telmeno.core.base.net;

import android.content.Context;

import org.json.JSONObject;

/**
 * 广告sdk一组接口的请求基类：子类给出接口路径与地址
 */
public abstract class BaseNetController {

    protected final Context context;

    protected BaseNetController(Context context) {
        this.context = context;
    }

    /**
     * 接口所属的服务名
     */
    protected String getServiceName() {
        return null;
    }

    /**
     * Defaults to the service name; when both are null the segment is skipped, so buildUrl yields
     * base URL plus parameter.
     */
    protected String getPath() {
        return getServiceName();
    }

    /**
     * 接口所在的服务地址
     */
    protected String getBaseUrl() {
        return NetConfig.getBaseUrl();
    }

    /**
     * 接口地址：服务地址、接口路径与参数
     */
    protected String buildUrl(String param) {
        return NetUrlUtils.joinUrl(getBaseUrl(), getPath(), param);
    }

    /**
     * 应答为 JSON 的请求
     */
    protected NetRequest.Builder<JSONObject> newRequest() {
        return NetRequest.createJson(context);
    }
}
