package com.syvetor.business.net;

import android.content.Context;

import com.android.volley.RequestQueue;

/**
 * 业务接口请求的基类：持有 Context 与共用的请求队列，子类给出接口的服务名
 */
public abstract class BaseRequest {
    protected final Context context;
    protected final RequestQueue requestQueue;

    public BaseRequest(Context context) {
        this.context = context;
        this.requestQueue = getSharedQueue(context);
    }

    /**
     * 接口所属的服务名，用于拼接请求地址
     */
    protected abstract String getEndpoint();

    private static RequestQueue getSharedQueue(Context context) {
        return VolleyQueues.getDefaultQueue(context);
    }
}
