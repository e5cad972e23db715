/*
 * Fluent builder for one JSON-in, JSON-out Volley request: setters record URL, method, body and
 * listeners, build() fixes them into a Call, and Call.execute() queues it on the shared queue.
 */
package com.telmeno.core.base.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * 广告sdk的 JSON 接口请求：设置地址、方法与请求体后交给 Volley 队列
 */
public class RequestBuilder {

    private final Context context;
    private String url;
    private int method = Request.Method.GET;
    private JSONObject body;
    private Response.Listener<JSONObject> successListener;
    private Response.ErrorListener errorListener;

    private RequestBuilder(Context context) {
        this.context = context;
    }

    public static RequestBuilder create(Context context) {
        return new RequestBuilder(context);
    }

    public RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    /**
     * @param method {@link Request.Method} 的取值，1 为 POST
     */
    public RequestBuilder method(int method) {
        this.method = method;
        return this;
    }

    /**
     * A null body makes JsonObjectRequest send no request body.
     */
    public RequestBuilder body(JSONObject body) {
        this.body = body;
        return this;
    }

    public RequestBuilder onSuccess(Response.Listener<JSONObject> listener) {
        this.successListener = listener;
        return this;
    }

    public RequestBuilder onError(Response.ErrorListener listener) {
        this.errorListener = listener;
        return this;
    }

    public Call build() {
        // The queue and JsonObjectRequest are fixed at build() time, so later setter calls do not
        // affect an existing Call, and building twice yields two separate requests.
        return new Call(getQueue(context), new JsonObjectRequest(method, url, body, successListener, errorListener));
    }

    private static RequestQueue getQueue(Context context) {
        return RequestQueueProvider.getRequestQueue(context);
    }

    /**
     * 建好的请求，{@link #execute()} 时发出
     */
    public static class Call {
        private final RequestQueue queue;
        private final JsonObjectRequest request;

        private Call(RequestQueue queue, JsonObjectRequest request) {
            this.queue = queue;
            this.request = request;
        }

        public void execute() {
            // No tag is set, so the request cannot be cancelled by tag; each execute adds the same
            // request object again.
            queue.add(request);
        }
    }
}
