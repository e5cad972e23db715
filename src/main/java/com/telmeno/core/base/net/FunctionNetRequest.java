/*
 * Sends one JSON request through the shared Volley queue. The private constructor keeps the
 * Builder itself rather than copying its fields, so every send reads the builder's current url,
 * body, method and listeners; changing the builder after build() changes what the next send uses.
 */
package com.telmeno.core.base.net;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能模块的 JSON 接口请求：{@link #builder(Context)} 设置地址、请求体、回调与方法后建好，
 * {@link #execute()} 发出，{@link #executeEncrypted()} 作为加密请求体发出（请求头告知服务端）
 */
public class FunctionNetRequest {

    private final Context context;
    private final Builder builder;

    private FunctionNetRequest(Builder builder) {
        this.context = builder.context;
        this.builder = builder;
    }

    /**
     * Each call returns a fresh builder bound to the given Context, which supplies the queue at
     * send time.
     */
    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public void execute() {
        send(false);
    }

    public void executeEncrypted() {
        send(true);
    }

    private void send(final boolean encrypted) {
        // A new JsonObjectRequest is made on every send, so calling execute twice queues two
        // independent requests; a null body sends no request body.
        JsonObjectRequest request = new JsonObjectRequest(builder.method, builder.url, builder.body,
                builder.listener, builder.errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Copies Volley's default headers into a mutable map before adding the flag, since
                // the base map may be immutable.
                Map<String, String> headers = new HashMap<>(super.getHeaders());
                if (encrypted) {
                    // Only this header marks the body as encrypted; send leaves the body exactly
                    // as given.
                    headers.put("encrypted", "1");
                }
                return headers;
            }
        };
        // No tag is set on the request, so it cannot be cancelled by tag.
        getQueue(context).add(request);
    }

    private static RequestQueue getQueue(Context context) {
        return RequestQueueProvider.getRequestQueue(context);
    }

    public static class Builder {
        private final Context context;
        private String url;
        private JSONObject body;
        private Response.Listener<JSONObject> listener;
        private Response.ErrorListener errorListener;
        private int method = Request.Method.GET;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder body(JSONObject body) {
            this.body = body;
            return this;
        }

        public Builder onSuccess(Response.Listener<JSONObject> listener) {
            this.listener = listener;
            return this;
        }

        public Builder onError(Response.ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        /**
         * @param method {@link Request.Method} 的取值，1 为 POST
         */
        public Builder method(int method) {
            this.method = method;
            return this;
        }

        public FunctionNetRequest build() {
            return new FunctionNetRequest(this);
        }
    }
}
