package com.telmeno.core.base.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * 广告sdk的接口请求：{@link #create} 得到文本应答的请求，{@link BaseNetController#newRequest()} 得到 JSON 应答的请求
 */
public class NetRequest {

    private static RequestQueue requestQueue;

    private final Context context;
    private final Request<?> request;

    private NetRequest(Context context, Request<?> request) {
        this.context = context;
        this.request = request;
    }

    /**
     * 应答为文本的请求
     */
    public static Builder<String> create(Context context) {
        return new Builder<>(context, false);
    }

    static Builder<JSONObject> createJson(Context context) {
        return new Builder<>(context, true);
    }

    /**
     * 应答为文本的请求（与 {@link #create} 相同）；{@link Builder#json(JSONObject)} 把它换成 JSON 请求
     */
    public static Builder<String> requestBuilder(Context context) {
        return create(context);
    }

    public void execute() {
        getQueue(context).add(request);
    }

    public void send() {
        execute();
    }

    public void request() {
        execute();
    }

    private static synchronized RequestQueue getQueue(Context context) {
        if (requestQueue == null) {
            File cacheDir = new File(context.getCacheDir(), "adcore-net");
            requestQueue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
            requestQueue.start();
        }
        return requestQueue;
    }

    public static class Builder<T> {

        private final Context context;
        private boolean json;
        private String url;
        private int method = Request.Method.GET;
        private JSONObject body;
        private Response.Listener<T> successListener;
        private Response.ErrorListener errorListener;

        private Builder(Context context, boolean json) {
            this.context = context;
            this.json = json;
        }

        public Builder<T> setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder<T> url(String url) {
            return setUrl(url);
        }

        /**
         * @param method {@link Request.Method} 的取值
         */
        public Builder<T> setMethod(int method) {
            this.method = method;
            return this;
        }

        public Builder<T> setBody(JSONObject body) {
            this.body = body;
            return this;
        }

        public Builder<T> setSuccessListener(Response.Listener<T> listener) {
            this.successListener = listener;
            return this;
        }

        public Builder<T> success(Response.Listener<T> listener) {
            return setSuccessListener(listener);
        }

        public Builder<T> setErrorListener(Response.ErrorListener listener) {
            this.errorListener = listener;
            return this;
        }

        public Builder<T> method(int method) {
            return setMethod(method);
        }

        /**
         * JSON 请求体，应答也按 JSON 读
         */
        @SuppressWarnings("unchecked")
        public Builder<JSONObject> json(JSONObject body) {
            this.json = true;
            setBody(body);
            return (Builder<JSONObject>) (Builder<?>) this;
        }

        public Builder<T> fail(Response.ErrorListener listener) {
            return setErrorListener(listener);
        }

        @SuppressWarnings("unchecked")
        public NetRequest build() {
            Request<?> request;
            if (json) {
                request = new JsonObjectRequest(method, url, body, (Response.Listener<JSONObject>) successListener, errorListener);
            } else {
                final byte[] bodyBytes = body == null ? null : body.toString().getBytes(StandardCharsets.UTF_8);
                request = new StringRequest(method, url, (Response.Listener<String>) successListener, errorListener) {
                    @Override
                    public byte[] getBody() {
                        return bodyBytes;
                    }

                    @Override
                    public String getBodyContentType() {
                        return "application/json; charset=utf-8";
                    }
                };
            }
            return new NetRequest(context, request);
        }
    }
}
