/*
 * Full-screen web page: creates a BaseWebView as the whole content view, sets it up with the SDK
 * debug flag and loads the intent's url if one is given. Back steps through web history first, and
 * the view is torn down before the activity is destroyed.
 */
package com.telmeno.core.adcore.web;

import android.os.Bundle;
import android.text.TextUtils;

import com.syvetor.business.activity.BaseActivity;
import com.syvetor.business.view.BaseWebView;
import com.syvetor.business.web.WebViewHelper;
import com.telmeno.core.adcore.core.AdCoreManager;

/**
 * 广告sdk的通用网页：加载 intent 带来的地址
 */
public class CommonWebViewActivity extends BaseActivity {

    /** 要打开的网页地址 */
    public static final String EXTRA_URL = "url";

    protected BaseWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new BaseWebView(this);
        setContentView(webView);
        WebViewHelper.setupWebView(this, webView, AdCoreManager.isDebug());
        String url = getIntent().getStringExtra(EXTRA_URL);
        // A missing or empty url leaves the page blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        // The activity closes only when the web view has no page to go back to.
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        WebViewHelper.destroyWebView(webView);
        super.onDestroy();
    }
}
