/*
 * Adapts a host container to the WebViewCallback bridge. Nearly every callback is forwarded
 * unchanged to the wrapped QuanWebView, while subclasses supply the host activity and closing. The
 * only state kept here is the reload-on-login flag. The page sets it through
 * enableReloadWhenLogin, and it is read by onAccountChanged, which the hosts call on account
 * events.
 */
package com.syvetor.web;

import com.syvetor.business.view.FeedAdContainerView;
import com.syvetor.business.view.QuanWebView;
import com.syvetor.business.web.WebViewCallback;

import org.json.JSONObject;

/**
 * 网页容器（整页 CommonWebViewActivity 或分页 CommonWebViewFragment）在 JS 桥上的一面：页面所在的 Activity 与
 * 关闭由容器给出，网页上的操作交给 QuanWebView；记下页面是否要求登录后刷新
 */
abstract class QuanWebPage implements WebViewCallback {

    private final QuanWebView webView;
    /**
     * False until the page enables it, so account changes are ignored by default.
     */
    private boolean reloadWhenLogin;

    /**
     * The web view is fixed for the life of the page; every forwarding call goes to it.
     */
    QuanWebPage(QuanWebView webView) {
        this.webView = webView;
    }

    /** 账号变化：页面要求登录后刷新时重新加载 */
    void onAccountChanged() {
        if (reloadWhenLogin) {
            webView.reload();
        }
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
        // Only stored here; nothing is forwarded to the web view.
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

    /**
     * The default forwards to the web view; the full-screen host overrides this method and the
     * next one to drive its own action bar.
     */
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
}
