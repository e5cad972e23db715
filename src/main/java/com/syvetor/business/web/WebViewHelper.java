/*
 * Configures dsbridge DWebView instances and keeps a process-wide registry of them, so one call
 * can change a setting on every live registered view. setupWebView applies settings, registers the
 * view, removes named JavaScript interfaces on old Android versions and hooks up analytics.
 * registerWebView and setBlockNetworkImageAll share the weakly referenced list under the class
 * lock and prune cleared entries as they go. The other static helpers route URLs to an Intent,
 * POST a JSON envelope, evaluate script and tear a view down.
 */
package com.syvetor.business.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.syvetor.business.utils.AnalyticsUtils;
import com.syvetor.business.view.BaseWebView;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.DeviceUtils;

import wendu.dsbridge.DWebView;

/**
 * WebView帮助类，提供WebView初始化和管理功能
 */
public class WebViewHelper {

    /**
     * Created lazily in registerWebView and guarded by the WebViewHelper.class lock; weak
     * references let registered views be garbage-collected, and cleared or null entries are
     * dropped on a later register or bulk update.
     */
    private static ArrayList<WeakReference<DWebView>> mWebViewRefs;

    /**
     * 初始化WebView，配置所有必要的设置
     * @param context 上下文
     * @param webView 要配置的WebView
     * @param isDebug 是否为调试模式
     */
    public static void setupWebView(Context context, DWebView webView, boolean isDebug) {
        if (webView == null) {
            return;
        }
        
        // DsBridge设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Static call, so it toggles remote debugging for every WebView in the process, not
            // only this one.
            DWebView.setWebContentsDebuggingEnabled(isDebug);
        }
        webView.setWebChromeClient(new WebChromeClient());
        
        WebSettings ws = webView.getSettings();
        // Returning here leaves the chrome client set but skips registration, so a view without
        // settings never joins the registry.
        if (ws == null) {
            return;
        }
        
        // 基础设置
        ws.setJavaScriptEnabled(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setAppCacheEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setSupportZoom(true);
        ws.setBuiltInZoomControls(true);
        ws.setDisplayZoomControls(false);
        ws.setAllowFileAccess(true);
        ws.setAllowContentAccess(true);
        // The page keeps file access, but script loaded from file URLs cannot reach other files or
        // other origins.
        ws.setAllowFileAccessFromFileURLs(false);
        ws.setAllowUniversalAccessFromFileURLs(false);
        ws.setLoadsImagesAutomatically(true);
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        ws.setSupportMultipleWindows(false);
        
        // 数据库设置
        ws.setDatabaseEnabled(true);
        // getDir creates the directory under the app's private storage if absent; mode 0 is
        // Context.MODE_PRIVATE.
        File cacheDir = context.getDir(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        ws.setDatabasePath(cacheDir.getPath());
        
        // 地理位置设置
        ws.setGeolocationEnabled(true);
        
        // 注册WebView
        registerWebView(webView);

        // SSL设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some insecure subresources such as images
            // while still blocking others such as scripts.
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // 移除潜在的JS接口，防止安全问题
        removeJsInterfaces(webView);
        
        AnalyticsUtils.enableWebViewTracking(webView);
        DeviceUtils.setCachedId(ws.getUserAgentString());

        // 允许媒体自动播放
        ws.setMediaPlaybackRequiresUserGesture(false);
    }

    /**
     * 注册WebView到管理列表
     */
    public static void registerWebView(DWebView webView) {
        if (webView == null) {
            return;
        }

        // Holding the lock makes the scan and add atomic, so two threads registering the same view
        // cannot both add it.
        synchronized (WebViewHelper.class) {
            if (mWebViewRefs == null) {
                mWebViewRefs = new ArrayList<>();
            }
            // Stale entries are collected and removed after the loop, because removing inside a
            // for-each over an ArrayList throws ConcurrentModificationException.
            ArrayList<WeakReference<DWebView>> remainList = new ArrayList<>();
            for (WeakReference<DWebView> ref : mWebViewRefs) {
                if (ref == null) {
                    remainList.add(ref);
                    continue;
                }
                WebView exist = ref.get();
                if (exist == null) {
                    remainList.add(ref);
                    continue;
                }
                if (exist == webView) {
                    // Returns before pruning, so stale entries seen so far remain. Example: list
                    // [cleared, A]; registering A again leaves both entries.
                    return;
                }
            }
            mWebViewRefs.removeAll(remainList);
            mWebViewRefs.add(new WeakReference<>(webView));
        }
    }

    /**
     * 设置所有WebView是否阻止加载图片
     */
    public static void setBlockNetworkImageAll(boolean isBlock) {
        synchronized (WebViewHelper.class) {
            if (mWebViewRefs == null) {
                return;
            }
            ArrayList<WeakReference<DWebView>> remainList = new ArrayList<>();
            for (WeakReference<DWebView> ref : mWebViewRefs) {
                if (ref == null) {
                    remainList.add(ref);
                    continue;
                }
                WebView webView = ref.get();
                if (webView == null) {
                    remainList.add(ref);
                    continue;
                }
                WebSettings ws = webView.getSettings();
                if (ws != null) {
                    // Only registered views that are still alive are changed; views never
                    // registered keep their setting.
                    ws.setBlockNetworkImage(isBlock);
                }
            }
            mWebViewRefs.removeAll(remainList);
        }
    }

    /**
     * 移除WebView中的JS接口以提高安全性
     */
    public static void removeJsInterfaces(WebView mWebView) {
        // On API 17 and later nothing is removed; below it, three named interfaces are removed
        // from a non-null view.
        if (!(mWebView == null) && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWebView.removeJavascriptInterface(StringDecoder.decode(new byte[]{}, new byte[]{}));
            mWebView.removeJavascriptInterface(StringDecoder.decode(new byte[]{}, new byte[]{}));
            mWebView.removeJavascriptInterface(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 通过Intent打开URL，返回true表示已处理
     */
    public static boolean openUrl(Context context, String url) {
        // False leaves these two prefixes for the caller to load in the WebView; every other URL
        // is reported as handled.
        if (url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return false;
        }
        // Skipped URLs still return true, so they are neither opened externally nor loaded by the
        // caller.
        if (shouldSkipUrl(url)) {
            return true;
        }
        // Any failure to start the activity, such as ActivityNotFoundException when no app handles
        // the URI, is swallowed and still reported as handled.
        try {
            Intent it = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), Uri.parse(url));
            context.startActivity(it);
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * 检查URL是否不需要通过Intent打开
     */
    private static boolean shouldSkipUrl(String url) {
        // Null counts as skipped; the other checks are plain prefix tests, so matching is
        // case-sensitive.
        if (url == null) {
            return true;
        }
        if (url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return true;
        }
        if (url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return true;
        }
        if (url.startsWith(StringDecoder.decode(new byte[]{},
                new byte[]{}))) {
            return true;
        }
        return url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    
    /**
     * 发送JSON数据到WebView
     */
    public static void postJsonData(WebView webView, String url, JSONObject jsonProps) {
        // The envelope holds two numeric fields set to 0 plus the caller's object under a third
        // key; if a put fails, the partly built envelope is still posted.
        JSONObject commonJson = new JSONObject();
        try {
            commonJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            commonJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            commonJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonProps);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sent as a UTF-8 POST body, and the same url and bytes are then passed to
        // SensorsDataAutoTrackHelper.postUrl2.
        byte[] postData = commonJson.toString().getBytes(StandardCharsets.UTF_8);
        webView.postUrl(url, postData);
        SensorsDataAutoTrackHelper.postUrl2(webView, url, postData);
    }

    /**
     * 释放WebView资源
     */
    public static void destroyWebView(WebView webView) {
        if (webView != null) {
            
            // Detaching from the parent before destroy takes the view out of the layout; on older
            // versions it stays attached.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null) {
                    parent.removeView(webView);
                }
            }

            // Child views are removed before destroy; the view stays in the registry until its
            // weak reference is cleared by collection.
            webView.removeAllViews();
            webView.destroy();
        }
    }
    
    /**
     * 执行JavaScript代码
     */
    public static void evaluateScript(BaseWebView webView, String script) {
        try {
            // Null, empty and whitespace-only scripts are ignored, and exceptions from evaluation
            // are logged rather than thrown.
            if (webView != null && script != null && !TextUtils.isEmpty(script.trim())) {
                webView.evaluateJavascript(script);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断URL是否包含特定关键字
     */
    public static boolean containsKeyword(String url) {
        // Null yields false; otherwise true when either substring occurs anywhere in the URL.
        return url != null && (url.contains(StringDecoder.decode(new byte[]{}, new byte[]{})) ||
                url.contains(StringDecoder.decode(new byte[]{}, new byte[]{})));
    }
}
