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

    protected abstract String getPath();

    protected abstract String buildUrl(String param);

    /**
     * 应答为 JSON 的请求
     */
    protected NetRequest.Builder<JSONObject> newRequest() {
        return NetRequest.createJson(context);
    }
}
