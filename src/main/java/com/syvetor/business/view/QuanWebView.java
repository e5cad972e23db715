/*
 * Wraps a WebView inside a pull-to-refresh layout alongside loading, error and ad-container views,
 * and switches between them as a page loads. A caller picks a URL through one of the loadUrl
 * overloads. reloadPage then builds a JSON parameter object and a header map, arms a 30-second
 * timeout on a main-thread handler, and either posts the JSON or issues a plain load. The chrome
 * client's progress callback, the WebViewClient's error and finish callbacks and the timeout
 * runnable all share the loadError, pageLoaded and timedOut flags, which decide whether the error
 * view or the page content ends up visible. Inflation must finish and a web interface must be set
 * before any load, or reloadPage returns without doing anything.
 */
package com.syvetor.business.view;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.syvetor.base.utils.ToastUtils2;
import com.syvetor.business.R;
import com.syvetor.business.net.RequestParams;
import com.syvetor.business.net.webviewcache.WebViewCache;
import com.syvetor.business.utils.DeviceUtils;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.business.web.BaseWebChromeClient;
import com.syvetor.business.web.BaseWebChromeClient.FileChooserCallback;
import com.syvetor.business.web.BaseWebInterface;
import com.syvetor.business.web.WebViewCallback;
import com.syvetor.business.web.WebViewHelper;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import unnamed.DebugConfig;
import unnamed.ErrorReporter;
import unnamed.RefreshLayout;
import unnamed.RefreshListener;

/**
 * webview
 *
 */
public class QuanWebView extends RelativeLayout implements WebViewCallback, FileChooserCallback {
    /**
     * Built from the runtime class, so subclasses log under their own name.
     */
    protected final String tag = getClass().getSimpleName();
    protected CommonErrorView errorView;

    protected FeedAdContainerView feedAdContainer;
    /**
     * Hosts the WebView; its refreshable view becomes webView unless a view was already assigned.
     */
    protected CommonPullToRefreshWebView refreshLayout;

    protected BaseWebView webView;
    protected View loadingView;
    protected View loadingGameView;

    protected BaseWebInterface webInterface;
    protected String url;
    protected Handler handler;
    /**
     * Posted by reloadPage and removed once progress reaches 100; if it runs first, the load
     * counts as failed.
     */
    protected Runnable timeoutRunnable;
    private ViewGroup contentContainer;
    private RefreshCallback refreshCallback;
    private PageLoadedListener pageLoadedListener;
    private FileChooserCallback fileChooserCallback;
    /**
     * 30 * 1000 = 30000 ms before the timeout runnable fires.
     */
    protected final long timeoutMillis = 30 * 1000L;
    protected boolean debugMode = DebugConfig.isDebug();
    /**
     * Set by a received error, by progress below 100 while offline, or by the timeout;
     * onPageFinished reads it to pick the error or content view and then clears it.
     */
    protected boolean loadError = false;

    /**
     * Set when the timeout fired; the next progress of 100 clears it instead of removing
     * callbacks, and reloadPage also resets it.
     */
    protected boolean timedOut = false;
    /**
     * True once a page finished without error; while true, reloadPage keeps the current content
     * visible instead of swapping in the loading page.
     */
    protected boolean pageLoaded = false;
    protected boolean includeDeviceInfo = true;//是否拼接设备参数
    /**
     * JSON text merged key by key into the parameters; only the three-argument loadUrl sets it, so
     * the other overload reuses any value left from before.
     */
    private String params;
    /**
     * Chooses between posting the parameters as JSON and a plain load with headers.
     */
    private boolean postJson = true;
    /**
     * When true, showLoadingPage leaves the loading view hidden.
     */
    private boolean loadingDisabled;
    private ResumePauseListener resumePauseListener;
    private LoginReloadListener loginReloadListener;
    private ScrollCallback scrollCallback;

    public QuanWebView(Context context) {
        super(context);
    }

    public QuanWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingDisabled(boolean loadingDisabled) {
        this.loadingDisabled = loadingDisabled;
    }

    /**
     * Runs when this view is inflated from a layout; the child ids looked up below must exist in
     * that layout.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initViews();
        initRuntime();
    }

    private void initRuntime() {
        initHandler();
        initTimeoutRunnable();

    }

    /**
     * Bound to the main looper so the timeout runnable touches views on the UI thread.
     */
    private void initHandler() {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * The retry button on the error view calls reloadPage; pull-to-refresh starts disabled until
     * enablePullToRefresh turns it on.
     */
    protected void initViews() {
        errorView = findViewById(R.id.no_data_view);
        feedAdContainer = findViewById(R.id.ad_container_view);
        errorView.setOnRetryListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadPage();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        loadingView = findViewById(R.id.page_loading);
        loadingGameView = findViewById(R.id.page_loading_game);
        refreshLayout = findViewById(R.id.share_order_webView);
        enablePullToRefresh(false);

        initWebView();
    }

    /**
     * Attaches settings, both clients, the refresh, download and scroll listeners to the current
     * webView. It runs again after the render process is replaced, so each call wires the new
     * view; webView is taken from refreshLayout only while it is still null.
     */
    protected void initWebView() {
        if (webView == null) {
            webView = refreshLayout.getRefreshableView();
        }
        webView.setOverScrollMode(OVER_SCROLL_NEVER);
        WebViewHelper.setupWebView(getContext().getApplicationContext(), webView, debugMode);

        webView.setWebChromeClient(new BaseWebChromeClient(this) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the page counts as loaded: the listener is told, the spinner stops, and
                // the pending timeout is removed unless it already fired, in which case only the
                // flag is reset.
                if (newProgress >= 100) {
                    if (pageLoadedListener != null) {
                        pageLoadedListener.onLoaded();
                    }
                    onRefreshComplete();
                    if (timedOut) {
                        timedOut = false;
                    } else {
                        if (handler != null && timeoutRunnable != null) {
                            handler.removeCallbacks(timeoutRunnable);
                        }
                    }
                } else {
                    // Progress below 100 with no network marks the load as failed, so
                    // onPageFinished will show the error view.
                    if (!DeviceUtils.isNetworkAvailable(getContext())) {
                        loadError = true;
                    }
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // When WebViewHelper.openUrl returns true the URL is not loaded here; otherwise it
                // loads in this same view and returning true keeps the platform from handling it.
                if (WebViewHelper.openUrl(getContext(), url)) {
                    return true;
                }
                // Clearing pageLoaded makes a later reloadPage show the loading page again.
                pageLoaded = false;
                loadError = false;
                webView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Both intercept overloads defer to the shared WebViewCache; per the platform
                // contract a null response lets the WebView fetch the resource normally.
                return WebViewCache.getInstance().intercept(request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return WebViewCache.getInstance().intercept(url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Extra logging only in debug mode.
                if (debugMode) {
                    ErrorReporter.forTag(tag).debug(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Only flags the failure; the view switch happens later in onPageFinished.
                loadError = true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every SSL error cancels the request instead of proceeding.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Without an error the content is shown and the error view hidden; otherwise the
                // error view replaces content and loadError is cleared so the next load starts
                // fresh.
                if (!loadError) {
                    pageLoaded = true;
                    hideErrorView();
                    showWebView();
                    showRefresh();
                } else {
                    showErrorView();
                    hideLoadingPage();
                    hideWebView();
                    hideRefresh();
                    loadError = false;
                }
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                // Sends an analytics event recording whether the renderer crashed; any failure
                // while building or sending it is only printed.
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}));
                    jsonObject.put(StringDecoder.decode(new byte[]{},new byte[]{}), detail.didCrash());
                    SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{},new byte[]{}), jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The RenderProcessGoneDetail handling below runs only on API 26 and above; older
                // versions fall back to the default behaviour.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (DebugConfig.isDebug()) {
                        LogUtils.log(StringDecoder.decode(new byte[]{},new byte[]{}) + detail.didCrash());
                        ToastUtils2.show(getContext(), StringDecoder.decode(new byte[]{},new byte[]{}) + detail.didCrash());
                    }
                    // A renderer killed rather than crashed is replaced: a fresh BaseWebView goes
                    // into refreshLayout, gets text zoom 100 and the existing web interface, is
                    // rewired by initWebView and reloaded, and returning true tells the platform
                    // the loss was handled. On a crash it returns false, which lets the platform
                    // end the app.
                    if (!detail.didCrash()) {//Renderer进程是因为系统原因被杀死的。
                        if (webView != null) {
                            webView = null;
                        }
                        webView = new BaseWebView(getContext());
                        refreshLayout.setRefreshContent(webView);
                        webView.getSettings().setTextZoom(100);
                        webView.setJavascriptInterface(webInterface);
                        initWebView();
                        reloadPage();
                        return true;
                    }
                    return false;
                }
                return super.onRenderProcessGone(view, detail);
            }
        });


        // Pull-to-refresh reloads the page directly, skipping reloadPage's parameter building and
        // timeout, then notifies refreshCallback.
        refreshLayout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (webView != null) {
                    webView.reload();
                    if (refreshCallback != null) {
                        refreshCallback.onRefresh();
                    }
                }
            }
        });

        //处理下载
        webView.setDownloadListener(new MyWebViewDownLoadListener());

        // Only the new top offset t is forwarded to scrollCallback.
        webView.setScrollListener(new BaseWebView.ScrollListener() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                if (scrollCallback != null) {
                    scrollCallback.onScroll(t);
                }
            }
        });
    }

    public void setRefreshCallback(RefreshCallback refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    public WebView getWebView() {
        return webView;
    }

    public String getUrl() {
        return url;
    }

    public void setPageLoadedListener(PageLoadedListener pageLoadedListener) {
        this.pageLoadedListener = pageLoadedListener;
    }

    public void resetWebInterface() {
        setWebInterface(null);
    }

    /**
     * Ignored while there is no webView. A null callback makes this view the callback, so page
     * calls such as enablePullToRefresh act on it. reloadPage needs webInterface, so this must run
     * before loadUrl.
     */
    public void setWebInterface(WebViewCallback callback) {
        if (webView == null) {
            return;
        }
        if (callback == null) {
            webInterface = new BaseWebInterface(getContext(), webView, this);
        } else {
            webInterface = new BaseWebInterface(getContext(), webView, callback);
        }
        webView.setJavascriptInterface(webInterface);
    }

    protected void initTimeoutRunnable() {
        // Runs on the main handler 30 s after reloadPage unless progress reached 100 first; it
        // marks the load failed, stops the spinner and swaps in the error view.
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                timedOut = true;
                loadError = true;
                if (refreshLayout != null) {
                    refreshLayout.onRefreshComplete();
                }
                hideWebView();
                hideLoadingPage();
                showErrorView();
            }
        };
    }

    /**
     * Posting variant: stores params and sets postJson, so reloadPage sends the merged parameters
     * through postJsonData.
     */
    public void loadUrl(String url, String params, boolean includeDeviceInfo) {
        this.url = url;
        this.postJson = true;
        this.includeDeviceInfo = includeDeviceInfo;
        this.params = params;
        reloadPage();
    }

    /**
     * Plain-load variant: clears postJson but keeps any params from an earlier call, and these
     * still merge into allParams.
     */
    public void loadUrl(String url, boolean includeDeviceInfo) {
        this.postJson = false;
        this.url = url;
        this.includeDeviceInfo = includeDeviceInfo;
        reloadPage();
    }

    /**
     * Does nothing until both webView and webInterface exist.
     */
    protected void reloadPage() {
        if (webView == null || webInterface == null) {
            return;
        }
        // On a first or failed load the loading page replaces both the web and error views; once a
        // page has loaded, reloads leave it visible.
        if (!pageLoaded) {
            loadError = false;
            showLoadingPage();
            hideErrorView();
            hideWebView();
        }
        onRefreshComplete();
        timedOut = false;
        // Removing before posting keeps one pending timeout at most, so repeated reloads count 30
        // s from the latest call.
        if (handler != null && timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
            handler.postDelayed(timeoutRunnable, timeoutMillis);
        }
        try {
            JSONObject allParams = new JSONObject();
            HashMap<String, String> header = new HashMap<>();
            // Device parameters go into the body under one key and, as JSON text, into a request
            // header.
            if (includeDeviceInfo) {
                allParams.put(StringDecoder.decode(new byte[]{},new byte[]{}), RequestParams.buildBaseParams(getContext().getApplicationContext()));
                header.put(StringDecoder.decode(new byte[]{},new byte[]{}), RequestParams.buildBaseParams(getContext()).toString());
            }
            // Caller params override base keys of the same name because they are put afterwards; a
            // JSON parse failure jumps to the catch below, so no load is issued.
            if (params != null && !TextUtils.isEmpty(params)) {
                JSONObject jsonObject = new JSONObject(params);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    allParams.put(key, jsonObject.get(key));
                }
            }

            // With postJson the header map is not used; WebViewHelper.postJsonData receives the
            // merged object.
            if (postJson) {
                WebViewHelper.postJsonData(webView, url, allParams);
            } else {
                String js = allParams.toString();
                // Here allParams only decides whether the header goes along: if it serializes to
                // empty or equals the fixed string compared here, the URL loads bare, otherwise
                // with the header map.
                if (TextUtils.isEmpty(js) || js.equals(StringDecoder.decode(new byte[]{},new byte[]{}))) {
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                } else {
                    webView.loadUrl(url, header);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url, header);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns null in this class; subclasses can override it.
     */
    protected JSONObject buildExtraParams() {
        return null;

    }

    /**
     * The navigation wrappers below are null-safe and become no-ops after release.
     */
    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    public void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    public void reloadWebView() {
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * All state views are toggled through ViewUtils show and hide.
     */
    protected void showWebView() {
        ViewUtils.show(webView);
    }

    protected void hideWebView() {
        ViewUtils.hide(webView);
    }

    protected void showRefresh() {
        ViewUtils.show(refreshLayout);
    }

    protected void hideRefresh() {
        ViewUtils.hide(refreshLayout);
    }

    /**
     * Several WebViewCallback methods are left empty here, so page calls to them have no effect on
     * this view.
     */
    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void showLoadingPage() {
        if (!loadingDisabled) {
            ViewUtils.show(loadingView);
        }
    }

    /**
     * Hides both loading views, including the game variant.
     */
    @Override
    public void hideLoadingPage() {
        ViewUtils.hide(loadingGameView);
        ViewUtils.hide(loadingView);
    }

    @Override
    public void enablePullToRefresh(boolean enable) {
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(enable);
        }
    }

    /**
     * Forwarded to whichever listener the host set; ignored while none is set.
     */
    @Override
    public void enableReloadWhenLogin(boolean enable) {
        if (loginReloadListener != null) {
            loginReloadListener.setEnabled(enable);
        }
    }

    /**
     * Same pattern: without a resumePauseListener the page's request has no effect.
     */
    @Override
    public void enableOnResumeOnPause(boolean enable) {
        if (resumePauseListener != null) {
            resumePauseListener.setEnabled(enable);
        }
    }

    @Override
    public void updateTipStatus(int status) {

    }

    @Override
    public void enableUploadAdSdkStatistic(boolean enable) {
    }

    @Override
    public void enableOnBackPressed(boolean enable) {
    }

    @Override
    public void pullToRefresh() {
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onRefreshComplete() {
        if (refreshLayout != null) {
            refreshLayout.onRefreshComplete();
        }
    }

    protected void showErrorView() {
        ViewUtils.show(errorView);
    }

    protected void hideErrorView() {
        ViewUtils.hide(errorView);
    }


    @Override
    public String getWebviewTitle() {
        return "";
    }

    @Override
    public void setActionButtons(String jsonStr) {

    }

    @Override
    public void updateCoveredActionBar(JSONObject obj) {

    }

    @Override
    public void reload() {
        reloadPage();
    }

    @Override
    public void close() {

    }

    @Override
    public FeedAdContainerView getFeedAdContainer() {
        return feedAdContainer;
    }

    /**
     * Returns {0, 0} once refreshLayout is gone, for example after release.
     */
    @Override
    public int[] getWebViewLocationOnScreen() {
        int[] location = new int[]{0, 0};
        if (refreshLayout == null) {
            return location;
        }
        return refreshLayout.getWebViewLocationOnScreen();
    }

    /**
     * Returns null here, so web interface code asking this view for an activity gets none.
     */
    @Override
    public Activity getActivity() {
        return null;
    }

    @Override
    public String getPathId() {
        return null;
    }

    @Override
    public String getPushArriveId() {
        return "";
    }

    /**
     * Tears down the children and drops handler and timeoutRunnable. Afterward every guarded
     * method does nothing, and reloadPage returns early because webView and webInterface are null.
     */
    public void release() {
        if (refreshLayout != null) {
            refreshLayout.onRefreshComplete();
            refreshLayout.clearAnimation();
            refreshLayout = null;
        }
        if (webView != null) {
            // The WebView is destroyed before its JavaScript interface is released.
            WebViewHelper.destroyWebView(webView);
            webView = null;
        }

        if (webInterface != null) {
            webInterface.destory();
            webInterface = null;
        }

        if (loadingView != null) {
            loadingView.clearAnimation();
            loadingView = null;
        }
        if (errorView != null) {
            errorView.setOnRetryListener(null);
            errorView = null;
        }

        // Clears the listeners so nothing calls back into the host after release.
        setPageLoadedListener(null);
        setFileChooserCallback(null);

        handler = null;
        timeoutRunnable = null;
    }

    /**
     * File chooser requests from BaseWebChromeClient go to the external callback; with none set
     * they are dropped.
     */
    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> valueCallback, String acceptType) {
        if (fileChooserCallback != null) {
            fileChooserCallback.openFileChooserCallBack(valueCallback, acceptType);
        }
    }

    @Override
    public void showFileChooserCallBack(ValueCallback<Uri[]> valueCallbacks) {
        if (fileChooserCallback != null) {
            fileChooserCallback.showFileChooserCallBack(valueCallbacks);
        }
    }

    public void setFileChooserCallback(FileChooserCallback fileChooserCallback) {
        this.fileChooserCallback = fileChooserCallback;
    }

    public void setResumePauseListener(ResumePauseListener resumePauseListener) {
        this.resumePauseListener = resumePauseListener;
    }

    public void setLoginReloadListener(LoginReloadListener loginReloadListener) {
        this.loginReloadListener = loginReloadListener;
    }

    public void setScrollCallback(ScrollCallback scrollCallback) {
        this.scrollCallback = scrollCallback;
    }

    /**
     * Host-facing hooks: refresh, load completion, resume/pause and login-reload switches, and
     * scroll offset.
     */
    public interface RefreshCallback {
        void onRefresh();
    }

    public interface PageLoadedListener {
        public void onLoaded();
    }

    public interface ResumePauseListener {
        void setEnabled(boolean enabled);
    }

    public interface LoginReloadListener {
        void setEnabled(boolean enabled);
    }

    public interface ScrollCallback {
        void onScroll(int top);
    }

    /**
     * Pass lifecycle calls to the WebView when one exists.
     */
    public void resumeWebView() {
        if (webView != null) {
            webView.onResume();
        }
    }

    public void pauseWebView() {
        if (webView != null) {
            webView.onPause();
        }
    }

    /**
     * Extracts a file name from the Content-Disposition header and hands it with the URL to
     * webInterface.downloadFile.
     */
    class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                    String mimetype, long contentLength) {
            String fileName = null;
            // With an empty header or no match, fileName stays null and downloadFile receives
            // null; otherwise it takes the substring starting 9 characters past where the match
            // begins. Any exception from the download call is dropped.
            if (!TextUtils.isEmpty(contentDisposition)) {
                int indexOfStartsWith = contentDisposition.indexOf(StringDecoder.decode(new byte[]{},new byte[]{}));
                if (indexOfStartsWith >= 0) {
                    fileName = contentDisposition.substring(indexOfStartsWith + 9);
                }
            }
            try {
                webInterface.downloadFile(fileName, url);
            } catch (Exception e) {

            }
        }
    }
}
