/*
 * Shows a web page as a translucent dialog over the previous screen, reached through an ARouter
 * path. The page address, request mode and extra data come from the launching Intent. onCreate
 * reads those values, builds the views and web clients, starts a 30-second timeout and sends the
 * request through postUrlData. Three flags are shared by the web clients, the timeout runnable and
 * the retry button, and they decide which of the loading dialog, error view and web view shows
 * once loading ends. Through the WebViewCallback methods the page can close the dialog, reload it
 * and take over resume, pause and back events.
 */
package com.syvetor.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvetor.business.activity.BaseLoadingActivity;
import com.syvetor.business.net.RequestParams;
import com.syvetor.business.utils.DeviceUtils;
import com.syvetor.business.view.BaseWebView;
import com.syvetor.business.view.CommonErrorView;
import com.syvetor.business.view.FeedAdContainerView;
import com.syvetor.business.web.BaseWebInterface;
import com.syvetor.business.web.WebViewCallback;
import com.syvetor.business.web.WebViewHelper;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DebugConfig;
import unnamed.ErrorReporter;

/**
 * Serves as the WebViewCallback handed to its own BaseWebInterface, so page scripts reach the
 * activity through the callback methods near the end of the class.
 */
@Route(path = CommonDialogWebViewActivity.PATH)
public class CommonDialogWebViewActivity extends BaseLoadingActivity implements WebViewCallback {

    /** 弹窗网页的路由地址，网页地址放在同名参数 KEY_URL 里 */
    public static final String PATH = "/web/dialog";

    /**
     * Intent extra keys. KEY_URL matches the name used for ARouter injection; the others are
     * decoded when the class is initialized.
     */
    public static final String KEY_USE_POST = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_WITH_HEAD = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_URL = "url";
    public static final String KEY_DATA = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Read once per instance; gates the debug logging and is passed to WebViewHelper.setupWebView.
     */
    private final boolean DEBUG = DebugConfig.isDebug();
    private final String TAG = this.getClass().getSimpleName();

    private ImageView closeButton;
    private View backgroundView;
    private BaseWebView contentWebView;
    private BaseWebInterface webAppInterface;
    private CommonErrorView carNoDataView;

    /**
     * 30 * 1000 = 30000 ms before a load that has not reached full progress is shown as failed.
     */
    private final long LOAD_TIME_OUT = 30 * 1000;
    private Handler handler = new Handler();
    /**
     * These are written by the web clients, the timeout runnable and postUrlData. loadSuccess is
     * read only by onBackPressed.
     */
    private boolean hasError = false;
    private boolean loadSuccess = false;
    private boolean timeout = false;
    private Runnable timeoutRunnable;

    /**
     * usePost and withHead choose how postUrlData sends the request. The other two are set by the
     * page and switch on script calls in onResume, onPause and onBackPressed.
     */
    protected boolean usePost;
    protected boolean withHead;
    protected boolean takeOverBackPressed;
    protected boolean callbackWhenResumAndPause;
    protected String data;
    @Autowired(name = KEY_URL)
    protected String url;

    /**
     * initTimeoutRunable comes before the postDelayed below, which needs the runnable. initView
     * comes before postUrlData, which loads into contentWebView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fade animation on entry; finish plays the same pair on exit.
        overridePendingTransition(R.anim.web_common_dialog_webview_alpha_in, R.anim.web_common_dialog_webview_alpha_out);
        setContentView(R.layout.web_activity_common_dialog_webview);
        initData();
        initTimeoutRunable();
        initView();
        hasError = false;
        showLoadingDialog();
        hideContentView();

        // Removing first keeps at most one timeout pending. It fires 30000 ms later unless
        // progress reaches 100 first.
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, LOAD_TIME_OUT);
        postUrlData();
    }

    /**
     * url and data become null when their extras are absent, while usePost and withHead default to
     * true. So a launch carrying only a url sends a POST that includes the base params.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra(KEY_URL);
            usePost = intent.getBooleanExtra(KEY_USE_POST, true);
            withHead = intent.getBooleanExtra(KEY_WITH_HEAD, true);
            data = intent.getStringExtra(KEY_DATA);
        }
    }

    /**
     * The backdrop starts fully transparent and turns opaque only when progress reaches 100.
     * Tapping it or the close button finishes the dialog.
     */
    private void initView() {
        backgroundView = findViewById(R.id.dialog_webview_layout);
        backgroundView.getBackground().setAlpha(0);
        backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        closeButton = (ImageView) findViewById(R.id.dialog_webview_close_bt);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        carNoDataView = (CommonErrorView) findViewById(R.id.no_data_view);
        // Retry repeats the onCreate cycle: clear the error, show the loader, hide both views,
        // restart the timeout, resend. When the web view or interface is gone, it only tracks the
        // click.
        carNoDataView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != contentWebView && null != webAppInterface) {
                    hasError = false;
                    showLoadingDialog();
                    hideNoDataView();
                    hideContentView();
                    if (handler != null && timeoutRunnable != null) {
                        handler.removeCallbacks(timeoutRunnable);
                        handler.postDelayed(timeoutRunnable, LOAD_TIME_OUT);
                    }
                    postUrlData();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        contentWebView = (BaseWebView) findViewById(R.id.dialog_webview);
        // Clears the web view's own background so the page draws over the translucent dialog.
        contentWebView.setBackgroundColor(0);
        contentWebView.getBackground().setAlpha(0);

        // The JavaScript interface is attached before setupWebView configures the view.
        initWebViewInterface();
        WebViewHelper.setupWebView(getApplicationContext(), contentWebView, DEBUG);
        contentWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (DEBUG) ErrorReporter.forTag(TAG).debug(StringDecoder.decode(new byte[]{}, new byte[]{}) + newProgress);
                // Progress 100 ends every load: the close button appears and the backdrop turns
                // opaque even when the load failed.
                if (newProgress >= 100) {
                    closeButton.setVisibility(View.VISIBLE);
                    backgroundView.getBackground().setAlpha(255);
                    // The timeout has already run and shown the error view, so this late finish
                    // clears the flag and keeps that view.
                    if (timeout) {
                        timeout = false;
                        return;
                    }
                    // An error from onReceivedError or a lost network selects the error view. The
                    // flag is cleared after use so the next load starts clean.
                    if (!hasError) {
                        loadSuccess = true;
                        hideLoadingDialog();
                        hideNoDataView();
                        showContentView();
                    } else {
                        showNoDataView();
                        hideLoadingDialog();
                        hideContentView();
                        hasError = false;
                    }
                    if (handler != null && timeoutRunnable != null) {
                        handler.removeCallbacks(timeoutRunnable);
                    }
                } else {
                    // Progress below 100 with no network marks the load failed, so the later 100
                    // shows the error view.
                    if (!DeviceUtils.isNetworkAvailable(getApplicationContext())) {
                        hasError = true;
                    }
                }
            }
        });
        contentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (DEBUG) ErrorReporter.forTag(TAG).debug(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Only flags the failure; the views switch when progress reaches 100 or when the
                // timeout fires.
                hasError = true;
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // URLs that WebViewHelper.openUrl accepts stay out of this view. Others load here
                // after the flags are reset, and the method returns true because the load is
                // started by hand.
                if (WebViewHelper.openUrl(CommonDialogWebViewActivity.this, url)) {
                    return true;
                }
                loadSuccess = false;
                hasError = false;
                view.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(view, url);


                return true;
            }
        });

    }

    /**
     * Skipped when the web view is missing. The interface receives this activity as its
     * WebViewCallback.
     */
    private void initWebViewInterface() {
        if (null == contentWebView) {
            return;
        }
        webAppInterface = new BaseWebInterface(getApplicationContext(), contentWebView, this);
        contentWebView.setJavascriptInterface(webAppInterface);
    }

    /**
     * Resets all three flags, then sends url either as a POST with one JSON body or as a GET with
     * optional headers. Example: withHead true and data {"a":1} give a body holding the base
     * params under the decoded head key plus "a": 1. A data key equal to the head key replaces the
     * base params, since put overwrites.
     */
    private void postUrlData() {
        loadSuccess = false;
        hasError = false;
        timeout = false;
        if (usePost) {
            JSONObject jsonObject = new JSONObject();
            try {
                if (withHead) {
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), RequestParams.buildBaseParams(getApplicationContext()));
                }
                if (null != data && !TextUtils.isEmpty(data)) {
                    JSONObject dataJson = new JSONObject(data);
                    Iterator<String> keys = dataJson.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        jsonObject.put(key, dataJson.get(key));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            WebViewHelper.postJsonData(contentWebView, url, jsonObject);
        } else {
            // GET mode sends the base params as one header string and data unparsed as another.
            // With neither, the plain loadUrl overload is used.
            HashMap<String, String> headers = new HashMap<String, String>();
            if (withHead) {
                headers.put(StringDecoder.decode(new byte[]{}, new byte[]{}), RequestParams.buildBaseParams(getApplicationContext()).toString());
            }
            if (null != data && !TextUtils.isEmpty(data)) {
                headers.put(StringDecoder.decode(new byte[]{}, new byte[]{}), data);
            }
            if (headers.isEmpty()) {
                contentWebView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(contentWebView, url);
            } else {
                contentWebView.loadUrl(url, headers);
                SensorsDataAutoTrackHelper.loadUrl2(contentWebView, url, headers);
            }
        }
    }

    /**
     * Sets timeout and hasError and swaps to the error view. timeout makes a later progress 100
     * keep that view, and hasError makes onBackPressed use normal back handling.
     */
    private void initTimeoutRunable() {
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                if (DEBUG) ErrorReporter.forTag(TAG).debug(StringDecoder.decode(new byte[]{}, new byte[]{}));
                timeout = true;
                hasError = true;
                hideContentView();
                hideLoadingDialog();
                showNoDataView();
            }
        };
    }

    /**
     * The content view hides as INVISIBLE, keeping its layout space, while the error view hides as
     * GONE. Each helper skips a null view or an unchanged state.
     */
    private void showContentView() {
        if (null != contentWebView && contentWebView.getVisibility() != View.VISIBLE) {
            contentWebView.setVisibility(View.VISIBLE);
        }
    }

    private void hideContentView() {
        if (null != contentWebView && contentWebView.getVisibility() != View.INVISIBLE) {
            contentWebView.setVisibility(View.INVISIBLE);
        }
    }

    private void showNoDataView() {
        if (null != carNoDataView && carNoDataView.getVisibility() != View.VISIBLE) {
            carNoDataView.setVisibility(View.VISIBLE);
        }
    }

    private void hideNoDataView() {
        if (null != carNoDataView && carNoDataView.getVisibility() != View.GONE) {
            carNoDataView.setVisibility(View.GONE);
        }
    }


    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Lets the page close the dialog, with the fade animation from finish.
     */
    @Override
    public void close() {
        finish();
    }

    /**
     * Loading, action buttons, pull to refresh, tips, login reload and ad statistics have no
     * effect here, and the id getters return null.
     */
    @Override
    public void showLoadingPage() {

    }

    @Override
    public void hideLoadingPage() {

    }

    @Override
    public void setActionButtons(String actionsJson) {

    }

    /**
     * Both flags are read on each onResume, onPause and onBackPressed, so the page can switch them
     * at any time.
     */
    @Override
    public void enableOnResumeOnPause(boolean enable) {
        callbackWhenResumAndPause = enable;
    }

    @Override
    public void enableOnBackPressed(boolean enable) {
        takeOverBackPressed = enable;
    }

    @Override
    public FeedAdContainerView getFeedAdContainer() {
        return null;
    }

    @Override
    public void enablePullToRefresh(boolean enable) {

    }

    @Override
    public void pullToRefresh() {

    }

    @Override
    public void onRefreshComplete() {

    }

    @Override
    public void updateTipStatus(int updateTipStatus) {

    }

    @Override
    public void enableReloadWhenLogin(boolean isReload) {

    }

    /**
     * Resends with the current url, data and mode after resetting the flags. It does not restart
     * the timeout or change which view is visible.
     */
    @Override
    public void reload() {
        postUrlData();
    }

    @Override
    public String getPathId() {
        return null;
    }

    @Override
    public String getPushArriveId() {
        return null;
    }

    @Override
    public void enableUploadAdSdkStatistic(boolean enable) {

    }

    /**
     * Returns {0, 0} once the web view is destroyed; otherwise it holds the view's position in its
     * window.
     */
    @Override
    public int[] getWebViewLocationOnScreen() {
        final int[] location = new int[]{0, 0};
        if (contentWebView == null) {
            return location;
        }
        contentWebView.getLocationInWindow(location);
        return location;
    }

    @Override
    public void updateCoveredActionBar(JSONObject actionBarJson) {

    }

    /**
     * Nulls the field after destroying, so only the first of onDetachedFromWindow and onDestroy
     * destroys the view.
     */
    private void destroyWebView() {
        if (null != contentWebView) {
            WebViewHelper.destroyWebView(contentWebView);
            contentWebView = null;
        }
    }

    @Override
    public String getWebviewTitle() {
        return "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs a decoded script on the page only after the page enabled it through
        // enableOnResumeOnPause.
        if (callbackWhenResumAndPause) {
            WebViewHelper.evaluateScript(contentWebView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (callbackWhenResumAndPause) {
            WebViewHelper.evaluateScript(contentWebView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onBackPressed() {
        // The page handles back only when it asked to, a load finished successfully and no error
        // is pending. Otherwise the dialog finishes normally.
        if (takeOverBackPressed && contentWebView != null && loadSuccess && !hasError) {
            WebViewHelper.evaluateScript(contentWebView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        destroyWebView();
    }

    /**
     * Removes the pending timeout before nulling handler, so the runnable cannot change views
     * after destroy. The handler null checks in the retry and progress callbacks cover calls made
     * after this point.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyWebView();
        if (null != webAppInterface) {
            webAppInterface.destory();
            webAppInterface = null;
        }

        if (null != contentWebView) {
            contentWebView = null;
        }
        if (null != carNoDataView) {
            carNoDataView.setRetryListener(null);
            carNoDataView = null;
        }
        if (null != handler) {
            handler.removeCallbacks(timeoutRunnable);
            handler = null;
        }
        timeoutRunnable = null;
    }

    /**
     * Plays the same fade pair on every exit path, including close, backdrop taps and back
     * presses.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.web_common_dialog_webview_alpha_in, R.anim.web_common_dialog_webview_alpha_out);
    }
}
