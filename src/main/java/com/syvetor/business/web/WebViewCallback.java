/*
 * Contract the web container implements so bridge code can drive its host: the loading page and
 * dialog, pull-to-refresh, flags for forwarding lifecycle and back presses, title bar buttons, the
 * feed ad container, and identifying values.
 */
package com.syvetor.business.web;

import android.app.Activity;

import com.syvetor.business.view.FeedAdContainerView;

import org.json.JSONObject;

/**
 * 承载网页的容器（页面或控件）：JS 桥通过它操作加载页、下拉刷新、标题栏等
 */
public interface WebViewCallback {

    Activity getActivity();

    void close();

    void reload();

    void showLoadingPage();

    void hideLoadingPage();

    void showLoadingDialog();

    void hideLoadingDialog();

    void enablePullToRefresh(boolean enable);

    void pullToRefresh();

    void onRefreshComplete();

    void enableReloadWhenLogin(boolean enable);

    void enableOnResumeOnPause(boolean enable);

    void enableOnBackPressed(boolean enable);

    void enableUploadAdSdkStatistic(boolean enable);

    void updateTipStatus(int status);

    void setActionButtons(String actionsJson);

    void updateCoveredActionBar(JSONObject actionBarJson);

    FeedAdContainerView getFeedAdContainer();

    int[] getWebViewLocationOnScreen();

    String getWebviewTitle();

    String getPathId();

    String getPushArriveId();
}
