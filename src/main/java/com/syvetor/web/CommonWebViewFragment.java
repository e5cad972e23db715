package com.syvetor.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.syvetor.business.push.PushMessageList;
import com.syvetor.business.router.account.AccountEvent;
import com.syvetor.business.view.FeedAdContainerView;
import com.syvetor.business.view.QuanWebView;
import com.syvetor.business.web.WebViewCallback;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 通用网页分页：QuanWebView 打开参数里的地址（带设备参数）；页面要求登录后刷新时账号变化就重新加载，
 * 收到新的推送消息时重新加载。分页是 JS 桥的容器：桥拿到的是分页所在的页面，网页上的操作交给 QuanWebView
 */
public class CommonWebViewFragment extends Fragment implements WebViewCallback {

    public static final String ARG_URL = "url";

    // 订阅方法名，WebEventIndex 按名查找
    public static final String ON_ACCOUNT_EVENT = "onAccountEvent";
    public static final String ON_PUSH_MESSAGE_LIST = "onPushMessageList";

    private QuanWebView webView;
    private boolean reloadWhenLogin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = (QuanWebView) inflater.inflate(R.layout.web_quan_webview, container, false);
        webView.setWebInterface(this);
        webView.loadUrl(getArguments() == null ? null : getArguments().getString(ARG_URL), true);
        EventBus.getDefault().register(this);
        return webView;
    }

    public void onAccountEvent(AccountEvent event) {
        if (reloadWhenLogin) {
            webView.reload();
        }
    }

    public void onPushMessageList(PushMessageList messages) {
        webView.reload();
    }

    @Override
    public void close() {
        if (getActivity() != null) {
            getActivity().finish();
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
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        webView.release();
        super.onDestroyView();
    }
}
