package com.syvetor.business.net.webviewcache;

/**
 * 持有全局的 WebView 缓存拦截器
 */
public class WebViewCacheManager {

    private static final WebViewCacheManager instance = new WebViewCacheManager();

    private MyWebViewCacheInterceptor interceptor;

    public static WebViewCacheManager getInstance() {
        return instance;
    }

    public void init(MyWebViewCacheInterceptor.Builder builder) {
        interceptor = new MyWebViewCacheInterceptor(builder);
    }

    /** 未初始化时为 null */
    public MyWebViewCacheInterceptor getInterceptor() {
        return interceptor;
    }
}
