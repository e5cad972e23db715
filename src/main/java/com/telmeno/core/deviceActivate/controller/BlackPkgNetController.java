/*
 * Uploads a device blackbox string by POSTing it as the blackBox field, using the base
 * controller's request builder and the path from getPath. Success and error are passed on to the
 * caller's optional listeners, and errors are also logged.
 */
package com.telmeno.core.deviceActivate.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.syvetor.business.utils.LogUtils;
import com.telmeno.core.base.net.BaseNetController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把设备指纹（同盾 blackbox）交给服务端做设备风险判断
 */
public class BlackPkgNetController extends BaseNetController {

    private static final String TAG = "BlackPkgNetController";

    /** 设备指纹接口所在的路径 */
    public static final String BLACK_BOX_PATH = "adcore/device/blackbox";

    public BlackPkgNetController(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return BLACK_BOX_PATH;
    }

    /**
     * @param listener      应答，可为 null
     * @param errorListener 失败，可为 null
     */
    public void request(String blackBox, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // If putting the field fails, the error is only logged and the request still goes out with
        // the body as it stands.
        JSONObject body = new JSONObject();
        try {
            body.put("blackBox", blackBox);
        } catch (JSONException e) {
            LogUtils.e(TAG, "blackbox: " + e);
        }
        newRequest().setUrl(buildUrl(null))
                .setMethod(Request.Method.POST)
                .setBody(body)
                .setSuccessListener(response -> {
                    // A null listener is allowed; the reply is then dropped.
                    if (listener != null) {
                        listener.onResponse(response);
                    }
                })
                .setErrorListener(error -> {
                    LogUtils.e(TAG, "blackbox upload failed: " + error);
                    // Errors are logged even when no error listener is given.
                    if (errorListener != null) {
                        errorListener.onErrorResponse(error);
                    }
                })
                .build()
                .execute();
    }
}
