/*
 * Holds the result code and message of a function-API call. dealByVolleyError turns a Volley
 * failure into one, using the HTTP status when a response came back.
 */
package com.telmeno.core.support.functions.common;

import com.android.volley.VolleyError;

/**
 * 功能接口的通用结果：结果码与说明
 */
public class CommonResp {

    /** 请求没有得到服务端的回应（网络不通、超时等） */
    public static final int CODE_NO_RESPONSE = -1;

    private final int code;
    private final String msg;

    public CommonResp(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * 请求失败的结果：有服务端回应时结果码为其 HTTP 状态码
     */
    public static CommonResp dealByVolleyError(VolleyError error) {
        // Example: a 404 reply gives code 404; a timeout with no networkResponse gives
        // CODE_NO_RESPONSE (-1). The message is the error's getMessage(), which may be null.
        int code = error.networkResponse != null ? error.networkResponse.statusCode : CODE_NO_RESPONSE;
        return new CommonResp(code, error.getMessage());
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
