package com.syvetor.web;

import android.app.Activity;
import android.os.Bundle;

import com.syvetor.business.activity.BaseActivity;
import com.syvetor.business.router.account.AccountEvent;
import com.syvetor.business.view.QuanWebView;

import org.greenrobot.eventbus.EventBus;

/**
 * 通用网页页面：整页一个 QuanWebView，打开 intent 里的地址（带设备参数）；页面要求登录后刷新时，账号变化就重新加载。
 * 页面是 JS 桥的容器（QuanWebPage）
 */
public class CommonWebViewActivity extends BaseActivity {

    public static final String EXTRA_URL = "url";

    // 订阅方法名，WebEventIndex 按名查找
    public static final String ON_ACCOUNT_EVENT = "onAccountEvent";

    private QuanWebView webView;
    private QuanWebPage page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_quan_webview);
        webView = findViewById(R.id.web_quan_webview);
        page = new QuanWebPage(webView) {
            @Override
            public Activity getActivity() {
                return CommonWebViewActivity.this;
            }

            @Override
            public void close() {
                finish();
            }
        };
        webView.setWebInterface(page);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL), true);
        EventBus.getDefault().register(this);
    }

    public void onAccountEvent(AccountEvent event) {
        page.onAccountChanged();
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        webView.release();
        super.onDestroy();
    }
}
