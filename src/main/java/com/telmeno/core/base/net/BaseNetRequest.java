/*
 * Self-typed base for Volley requests: a Builder subclass collects queue, URL, method, tag, params
 * and listeners, its build() creates the request object, and the constructor copies those
 * settings. execute() then asks the subclass for a concrete Volley Request through createRequest,
 * tags it and adds it to the queue. Subclasses must supply both createRequest and Builder.build;
 * params is set only by Builder subclasses through the protected field.
 */
package com.telmeno.core.base.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;

import org.json.JSONObject;

/**
 * 广告sdk的一个请求：由 {@link Builder} 设置地址、方法与回调，子类生成 Volley 请求，{@link #execute()} 时加入队列
 *
 * @param <R> 请求自身的类型
 * @param <T> 应答的类型
 */
public abstract class BaseNetRequest<R extends BaseNetRequest<R, T>, T> {

    private final RequestQueue requestQueue;
    private final JSONObject params;
    protected final int method;
    protected final String url;
    protected final Object tag;
    protected final Response.Listener<T> responseListener;
    protected final Response.ErrorListener errorListener;
    protected RetryPolicy retryPolicy;
    protected int retryCount;

    @SuppressWarnings("unchecked")
    protected BaseNetRequest(Builder builder) {
        this.requestQueue = builder.requestQueue;
        this.params = builder.params;
        this.method = builder.method;
        this.url = builder.url;
        this.tag = builder.tag;
        // Unchecked cast: the builder accepts a listener of any type, so a listener whose type
        // differs from T fails with a ClassCastException only when Volley delivers a response.
        this.responseListener = (Response.Listener<T>) builder.successListener;
        this.errorListener = builder.errorListener;
    }

    /**
     * 生成 Volley 请求
     *
     * @param authToken 请求头带的身份令牌，没有时为 null
     */
    protected abstract Request<?> createRequest(String authToken, JSONObject params);

    public void execute() {
        // Passes no auth token, so createRequest must handle null; params may also be null when
        // the builder never set them.
        Request<?> request = createRequest(null, params);
        // Tagging lets the queue's cancelAll(tag) drop this request; the tag defaults to the URL.
        request.setTag(tag);
        requestQueue.add(request);
    }

    public abstract static class Builder {

        protected final Context context;
        private final RequestQueue requestQueue;
        protected JSONObject params;
        /** 请求的标记（用于取消），默认为地址 */
        protected Object tag;
        private String url;
        private int method = Request.Method.GET;
        private Response.Listener<?> successListener;
        private Response.ErrorListener errorListener;

        protected Builder(Context context, RequestQueue requestQueue) {
            this.context = context;
            this.requestQueue = requestQueue;
        }

        public Builder setUrl(String url) {
            this.url = url;
            // Fills the tag only when unset, so a tag assigned before setUrl survives, and calling
            // setUrl twice keeps the first URL as the tag.
            if (tag == null) {
                tag = url;
            }
            return this;
        }

        /**
         * @param method {@link Request.Method} 的取值
         */
        public Builder setMethod(int method) {
            this.method = method;
            return this;
        }

        public Builder setSuccessListener(Response.Listener<?> listener) {
            this.successListener = listener;
            return this;
        }

        public Builder setErrorListener(Response.ErrorListener listener) {
            this.errorListener = listener;
            return this;
        }

        public abstract BaseNetRequest build();
    }
}
