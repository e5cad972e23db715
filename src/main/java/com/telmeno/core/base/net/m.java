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
 * 功能模块的 JSON 接口请求：{@link #a(Context)} 设置地址、请求体、回调与方法后建好，
 * {@link #a()} 发出，{@link #b()} 作为加密请求体发出（请求头告知服务端）
 */
public class m {

    private final Context context;
    private final a builder;

    private m(a builder) {
        this.context = builder.context;
        this.builder = builder;
    }

    public static a a(Context context) {
        return new a(context);
    }

    public void a() {
        send(false);
    }

    public void b() {
        send(true);
    }

    private void send(final boolean encrypted) {
        JsonObjectRequest request = new JsonObjectRequest(builder.method, builder.url, builder.body,
                builder.listener, builder.errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>(super.getHeaders());
                if (encrypted) {
                    headers.put("encrypted", "1");
                }
                return headers;
            }
        };
        getQueue(context).add(request);
    }

    private static RequestQueue getQueue(Context context) {
        return RequestQueueProvider.getRequestQueue(context);
    }

    public static class a {
        private final Context context;
        private String url;
        private JSONObject body;
        private Response.Listener<JSONObject> listener;
        private Response.ErrorListener errorListener;
        private int method = Request.Method.GET;

        private a(Context context) {
            this.context = context;
        }

        public a a(String url) {
            this.url = url;
            return this;
        }

        public a a(JSONObject body) {
            this.body = body;
            return this;
        }

        public a a(Response.Listener<JSONObject> listener) {
            this.listener = listener;
            return this;
        }

        public a a(Response.ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        /**
         * @param method {@link Request.Method} 的取值，1 为 POST
         */
        public a a(int method) {
            this.method = method;
            return this;
        }

        public m a() {
            return new m(this);
        }
    }
}
