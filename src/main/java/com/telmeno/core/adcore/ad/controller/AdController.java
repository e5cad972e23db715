/*
 * Sends ad events to the backend. A lazily created process-wide instance holds the application
 * context. uploadEvent wraps the event name and properties into one JSON body and posts it through
 * RequestBuilder, with success and failure only logged.
 */
package com.telmeno.core.adcore.ad.controller;

import android.content.Context;

import com.android.volley.Request;
import com.syvetor.business.utils.LogUtils;
import com.telmeno.core.base.net.NetConfig;
import com.telmeno.core.base.net.RequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告事件上报到sdk服务端
 */
public class AdController {

    private static final String TAG = "AdController";

    /** 广告事件上报接口 */
    private static final String EVENT_PATH = "api/ad/event";

    private static volatile AdController instance;

    private final Context context;

    private AdController(Context context) {
        // Keeps the application context so the long-lived instance does not hold on to an
        // activity.
        this.context = context.getApplicationContext();
    }

    public static AdController getInstance(Context context) {
        // Double-checked locking on the volatile field creates the instance once; later calls
        // ignore their context argument.
        if (instance == null) {
            synchronized (AdController.class) {
                if (instance == null) {
                    instance = new AdController(context);
                }
            }
        }
        return instance;
    }

    /**
     * @param event   事件名
     * @param payload 事件属性
     */
    public void uploadEvent(String event, JSONObject payload) {
        JSONObject body = new JSONObject();
        try {
            body.put("event", event);
            body.put("properties", payload);
        } catch (JSONException e) {
            LogUtils.e(TAG, e.getMessage());
            return;
        }
        RequestBuilder.create(context)
                .url(NetConfig.getBaseUrl() + EVENT_PATH)
                .method(Request.Method.POST)
                .body(body)
                .onSuccess(response -> LogUtils.d(TAG, "event uploaded " + event))
                .onError(error -> LogUtils.e(TAG, "event upload failed " + event + ": " + error))
                .build()
                .execute();
    }
}
