/*
 * Logs a failed Volley request at error level as its class name, HTTP status and message.
 */
package com.telmeno.core.base.net;

import android.content.Context;

import com.android.volley.VolleyError;
import com.syvetor.business.utils.LogUtils;

/**
 * 请求失败的记录：失败类型、HTTP 状态与说明
 */
public class NetErrorReporter {

    private static final String TAG = "NetErrorReporter";

    private NetErrorReporter() {
    }

    public static void report(Context context, VolleyError error) {
        // Status is 0 when no response arrived, e.g. a timeout logs "status 0".
        int status = error.networkResponse == null ? 0 : error.networkResponse.statusCode;
        LogUtils.e(TAG, error.getClass().getSimpleName() + " status " + status + ": " + error.getMessage());
    }
}
