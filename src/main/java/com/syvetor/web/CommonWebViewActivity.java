package com.syvetor.web;

import android.app.Activity;
import android.os.Bundle;

import com.syvetor.business.activity.BaseActivity;
import com.syvetor.business.router.account.AccountEvent;
import com.syvetor.business.view.FeedAdContainerView;
import com.syvetor.business.view.QuanWebView;
import com.syvetor.business.web.WebViewCallback;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 通用网页页面：整页一个 QuanWebView，打开 intent 里的地址（带设备参数）；页面要求登录后刷新时，账号变化就重新加载。
 * 页面是 JS 桥的容器：桥拿到的是这个页面，网页上的操作交给 QuanWebView
 */
public class CommonWebViewActivity extends BaseActivity implements WebViewCallback {

    public static final String EXTRA_URL = "url";

    // 订阅方法名，WebEventIndex 按名查找
    public static final String ON_ACCOUNT_EVENT = "onAccountEvent";

    private QuanWebView webView;
    private boolean reloadWhenLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_quan_webview);
        webView = findViewById(R.id.web_quan_webview);
        webView.setWebInterface(this);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL), true);
        EventBus.getDefault().register(this);
    }

    public void onAccountEvent(AccountEvent event) {
        if (reloadWhenLogin) {
            webView.reload();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void reload() {
        webView.reload();
    }

    @Override
    public void showLoadingPage() {
        webView.showLoadingPage();
    }

    @Override
    public void hideLoadingPage() {
        webView.hideLoadingPage();
    }

    @Override
    public void showLoadingDialog() {
        webView.showLoadingDialog();
    }

    @Override
    public void hideLoadingDialog() {
        webView.hideLoadingDialog();
    }

    @Override
    public void enablePullToRefresh(boolean enable) {
        webView.enablePullToRefresh(enable);
    }

    @Override
    public void pullToRefresh() {
        webView.pullToRefresh();
    }

    @Override
    public void onRefreshComplete() {
        webView.onRefreshComplete();
    }

    @Override
    public void enableReloadWhenLogin(boolean enable) {
        reloadWhenLogin = enable;
    }

    @Override
    public void enableOnResumeOnPause(boolean enable) {
        webView.enableOnResumeOnPause(enable);
    }

    @Override
    public void enableOnBackPressed(boolean enable) {
        webView.enableOnBackPressed(enable);
    }

    @Override
    public void enableUploadAdSdkStatistic(boolean enable) {
        webView.enableUploadAdSdkStatistic(enable);
    }

    @Override
    public void updateTipStatus(int status) {
        webView.updateTipStatus(status);
    }

    @Override
    public void setActionButtons(String actionsJson) {
        webView.setActionButtons(actionsJson);
    }

    @Override
    public void updateCoveredActionBar(JSONObject actionBarJson) {
        webView.updateCoveredActionBar(actionBarJson);
    }

    @Override
    public FeedAdContainerView getFeedAdContainer() {
        return webView.getFeedAdContainer();
    }

    @Override
    public int[] getWebViewLocationOnScreen() {
        return webView.getWebViewLocationOnScreen();
    }

    @Override
    public String getWebviewTitle() {
        return webView.getWebviewTitle();
    }

    @Override
    public String getPathId() {
        return webView.getPathId();
    }

    @Override
    public String getPushArriveId() {
        return webView.getPushArriveId();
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
