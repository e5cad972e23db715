/*
 * Debug screen that loads a page into a pull-to-refresh web view. It then has a BaseWebInterface
 * load two ad views from JSON parameter objects and show both ten seconds later. The activity
 * implements WebViewCallback so the interface can call back into it. Most callbacks are empty;
 * only the ad container, the on-screen location and the activity getters return real values.
 */
package com.syvetor.main.debug;

import android.app.Activity;

import com.syvetor.business.activity.BaseTitleBarActivity;
import com.syvetor.business.activity.TitleBarOptions;
import com.syvetor.business.view.BaseWebView;
import com.syvetor.business.view.CommonPullToRefreshWebView;
import com.syvetor.business.view.FeedAdContainerView;
import com.syvetor.business.web.BaseWebInterface;
import com.syvetor.business.web.WebViewCallback;
import com.syvetor.main.R;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DelayedRunner;

public class DebugAdShowActivity extends BaseTitleBarActivity implements WebViewCallback {
    private CommonPullToRefreshWebView pullToRefreshWebView;
    private FeedAdContainerView mFlAdContainer;

    @Override
    protected int layoutResID() {
        return R.layout.debug_ad_show_layout;
    }

    @Override
    protected void initView() {
        // Both views come from the layout named by layoutResID.
        mFlAdContainer = findViewById(R.id.fl_ad_container);
        pullToRefreshWebView = (CommonPullToRefreshWebView) findViewById(R.id.webView);
        BaseWebView mWebView = pullToRefreshWebView.getRefreshableView();
        String redirectUrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        mWebView.loadUrl(redirectUrl);
        // The same view and URL are also passed to the Sensors analytics helper.
        SensorsDataAutoTrackHelper.loadUrl2(mWebView, redirectUrl);
        // The activity is passed twice: once as the host activity and once as the WebViewCallback.
        BaseWebInterface webInterface = new BaseWebInterface(this,mWebView,this);
        try {
            // Each object holds five numeric fields under decoded keys. The same instances are
            // later passed to showAdView, so showing refers to the same settings used for loading.
            JSONObject object = new JSONObject();
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 358);
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 400);
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 60);
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 150);
            webInterface.loadAdView(object);
            JSONObject object2 = new JSONObject();
            object2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 359);
            object2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 400);
            object2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 60);
            object2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 150);
            object2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 300);
            webInterface.loadAdView(object2);

            // 10000 ms is a 10-second wait after both loads. The runnable has its own catch
            // because it runs after the outer try has ended.
            DelayedRunner.runDelayed(() -> {
                try {
                    webInterface.showAdView(object);
                    webInterface.showAdView(object2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, 10000L);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected TitleBarOptions titleBarOptions() {
        return null;
    }

    @Override
    public void close() {

    }

    @Override
    public void reload() {

    }

    @Override
    public void enablePullToRefresh(boolean enable) {

    }

    @Override
    public void updateTipStatus(int tipStatus) {

    }

    @Override
    public void enableOnBackPressed(boolean enable) {

    }

    @Override
    public void updateCoveredActionBar(JSONObject params) {

    }

    @Override
    public void enableUploadAdSdkStatistic(boolean enable) {

    }

    @Override
    public void enableOnResumeOnPause(boolean enable) {

    }

    @Override
    public void enableReloadWhenLogin(boolean enable) {

    }

    @Override
    public void showLoadingPage() {

    }

    @Override
    public void hideLoadingPage() {

    }

    @Override
    public void setActionButtons(String menu) {

    }

    @Override
    public void onRefreshComplete() {

    }

    @Override
    public void pullToRefresh() {

    }

    @Override
    public int[] getWebViewLocationOnScreen() {
        // Before initView has found the view, this reports the origin {0, 0}.
        int[] location = {0, 0};
        if(pullToRefreshWebView == null){
            return location;
        }
        return pullToRefreshWebView.getWebViewLocationOnScreen();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public String getWebviewTitle() {
        return null;
    }

    @Override
    public FeedAdContainerView getFeedAdContainer() {
        // Returns the container found in initView; it is null before initView runs.
        return mFlAdContainer;
    }

    @Override
    public String getPathId() {
        return null;
    }

    @Override
    public String getPushArriveId() {
        return null;
    }
}
