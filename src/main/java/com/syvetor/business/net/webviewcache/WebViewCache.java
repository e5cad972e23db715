package com.syvetor.business.net.webviewcache;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import java.util.Map;

/**
 * WebView 请求拦截入口：交给启动时初始化的缓存拦截器，未初始化或非 GET 请求时不拦截
 */
public class WebViewCache {

    private static final WebViewCache instance = new WebViewCache();

    public static WebViewCache getInstance() {
        return instance;
    }

    public WebResourceResponse intercept(WebResourceRequest request) {
        if (!"GET".equalsIgnoreCase(request.getMethod())) {
            return null;
        }
        return intercept(request.getUrl().toString(), request.getRequestHeaders());
    }

    public WebResourceResponse intercept(String url) {
        return intercept(url, null);
    }

    private WebResourceResponse intercept(String url, Map<String, String> headers) {
        MyWebViewCacheInterceptor interceptor = WebViewCacheManager.getInstance().getInterceptor();
        return interceptor == null ? null : interceptor.interceptRequest(url, headers);
    }
}
