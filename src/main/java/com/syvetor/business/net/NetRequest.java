package com.syvetor.business.net;

import com.android.volley.Request;

/**
 * 已发出的网络请求的句柄
 */
public class NetRequest {
    private final Request<?> request;

    private NetRequest(Request<?> request) {
        this.request = request;
    }

    public static NetRequest of(Request<?> request) {
        return new NetRequest(request);
    }

    /**
     * 取消请求：已取消的请求不再回调
     */
    public static void cancel(NetRequest netRequest) {
        netRequest.request.cancel();
    }
}
