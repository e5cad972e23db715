/*
 * Bridges a DWebView page to native Android features: each @JavascriptInterface method reads a
 * JSONObject from the page and either returns a value at once or answers later through a DSBridge
 * CompletionHandler. Many calls also push results back by loading a URL into the held web view. UI
 * work is handed to DelayedRunner.runInUIThread, and most of it goes through the WebViewCallback
 * container, which, like the web view, is held only weakly. Ad features share lazily built
 * managers: loadAdSdk must run before showAd, and loadAdView before showAdView, hideAdView and the
 * track calls. destory() sets a flag that later posted work checks, drops references and destroys
 * ad workers.
 */
package com.syvetor.business.web;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.syvetor.base.utils.AesUtils;
import com.syvetor.base.utils.DisplayUtils;
import com.syvetor.base.utils.FileUtils;
import com.syvetor.base.utils.HashUtils;
import com.syvetor.base.utils.NotificationUtils;
import com.syvetor.base.utils.SystemUtils;
import com.syvetor.base.utils.ToastUtils2;
import com.syvetor.business.R;
import com.syvetor.business.bean.AdDialogBean;
import com.syvetor.business.cocos.bridge_interface.ICocosBridgeHandle;
import com.syvetor.business.cocos.feed_display_support.FeedAdBannerManager;
import com.syvetor.business.cocos.feed_display_support.FeedAdManager;
import com.syvetor.business.cocos.feed_display_support.JsCallback;
import com.syvetor.business.dialog.CoverPageLoadingDialog;
import com.syvetor.business.dialog.LoadingV2Dialog;
import com.syvetor.business.net.RequestParams;
import com.syvetor.business.permission.MustCheckPermissionActivity;
import com.syvetor.business.router.account.alipay.AlipayAuthBean;
import com.syvetor.business.router.account.alipay.AlipayAuthCallback;
import com.syvetor.business.share.ShareManager;
import com.syvetor.business.statistics.RemoteVersionChecker;
import com.syvetor.business.statistics.StatisticsCache;
import com.syvetor.business.statistics.StatisticsReporter;
import com.syvetor.business.utils.AppPreferences;
import com.syvetor.business.utils.AppUtils2;
import com.syvetor.business.utils.ActivityStack;
import com.syvetor.business.utils.DeviceUtils;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.business.utils.PropertiesFileStore;
import com.syvetor.business.utils.SoftInputHelper;
import com.syvetor.business.view.AdDialogView;
import com.syvetor.business.view.AdTipView;
import com.syvetor.business.view.FeedAdContainerView;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdSdkEntry;
import com.telmeno.core.gdtcore.apk.GdtApkType;
import com.telmeno.core.support.functions.setting.SettingBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SingleExecutor;
import unnamed.DelayedRunner;
import unnamed.LoginCallback2;
import unnamed.MainPageReadyEvent;
import unnamed.LaunchStatusEvent;
import unnamed.PrefKeys;
import unnamed.ServiceRouter;
import unnamed.AuthResult;
import unnamed.TaskCallback;
import unnamed.DebugConfig;
import unnamed.UsageTimer;
import unnamed.StoragePaths;
import unnamed.DownloadHelper;
import unnamed.StatusBarUtil;
import unnamed.UserInfo;
import unnamed.ChannelUtil;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

public class BaseWebInterface implements ICocosBridgeHandle {
    /**
     * Ad workers by key. In this class the map is only created here and emptied out in destory(),
     * which destroys every non-null worker in it and then nulls the field.
     */
    HashMap<String, AdWorker> mAdWorkers;
    /**
     * Per-key loaded flags. This class creates the map and nulls it in destory() without reading
     * it.
     */
    HashMap<String, Boolean> mAdLoaded;
    AdTipView mAdTipView;
    protected Context mContext;
    /**
     * Set by destory(). loadAdView, showAdView, updateCoveredTitleBar, preloadAdDialog and
     * showAdDialog check it, so work they post after teardown does nothing.
     */
    protected boolean isDestory = false;
    /**
     * A second worker map with the same teardown as mAdWorkers: destory() destroys each non-null
     * worker and then nulls the field.
     */
    private HashMap<String, AdWorker> mAdWorkersForNative;
    /**
     * While true, loadAdView returns at once without loading.
     */
    private boolean mAdLoading;
    private AdDialogView mAdDialogView;
    /**
     * Weak so the bridge does not keep the hosting screen alive. getContainer() returns null once
     * the container is collected, so every caller checks for null before use.
     */
    protected WeakReference<WebViewCallback> containerReference;
    /**
     * Weak like the container. destory() also sets the reference itself to null, which is why
     * getWebView() checks the reference before calling get().
     */
    protected WeakReference<DWebView> webViewReference;

    /**
     * The single cover loading dialog now shown. showCoverPageLoading replaces it on each call,
     * and hideCoverPageLoading dismisses it.
     */
    private CoverPageLoadingDialog coverPageLoadingDialog;
    /**
     * Returned by ICocosBridgeHandle.sShowLoading and handed back to it on the next show, so
     * hideLoading can reach the same dialog.
     */
    private LoadingV2Dialog loadingV2Dialog;

    /**
     * The page's handler from onInputHeight. It stays open for streamed keyboard heights until
     * offInputHeight completes it and sets it to null.
     */
    private CompletionHandler inputHeightHandler;

    /**
     * At most one listener is registered through this field: registerNetworkStatusChangedListener
     * unregisters the old one before it registers a new one.
     */
    private NetworkUtils.OnNetworkStatusChangedListener networkStatusChangedListener;

    /**
     * Banner-style feed ad manager. loadAdView creates it on first use from the container's
     * FeedAdContainerView. showAdView, hideAdView and the track calls do nothing while it is null.
     */
    private FeedAdBannerManager mFeedAdDisplaySupport;
    /**
     * Feed ad manager created on first use by loadAdSdk. showAd returns early while it is null, so
     * loadAdSdk has to run first.
     */
    private FeedAdManager mVideoAdSupport;

    /**
     * Ad state starts as empty maps with loading off. Only the context is held strongly; the web
     * view and container are wrapped in weak references.
     */
    public BaseWebInterface(Context context, DWebView webView, WebViewCallback container) {
        this.mAdWorkers = new HashMap<>();
        this.mAdLoaded = new HashMap<>();
        this.mAdWorkersForNative = new HashMap<>();
        this.mAdLoading = false;
        this.mContext = context;
        this.webViewReference = new WeakReference<>(webView);
        this.containerReference = new WeakReference<>(container);
    }

    protected WebViewCallback getContainer() {
        return containerReference != null ? containerReference.get() : null;
    }

    @Override
    @JavascriptInterface
    public String getPheadString(JSONObject object) {
        // Builds the request parameters for this context, with true as the second argument, and
        // returns their string form synchronously to the page.
        return RequestParams.buildParams(mContext, true).toString();
    }

    @JavascriptInterface
    public void showSharePage(JSONObject obj) {
        // The route URI is a decoded prefix followed by the full JSON text of the request. ARouter
        // then navigates to whatever that URI resolves to.
        String url = StringDecoder.decode(new byte[]{}, new byte[]{}) + obj.toString();
        Uri uri = Uri.parse(url);
        ARouter.getInstance().build(uri).navigation();
    }

    @JavascriptInterface
    public void share(JSONObject obj, final CompletionHandler handler) {
        // The share target is read as an int, so a missing key gives 0. The content object is read
        // under a second key and passed on as its JSON string.
        int shareTo = obj.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject shareContent = obj.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String shareUrl = shareContent.toString();
        ShareManager.getInstance()
                .withContext(mContext)
                .withShareJson(shareUrl)
                .withType(shareTo)
                .withSource(getContainer().getWebviewTitle())
                .share(new com.umeng.socialize.UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    // onResult, onError and onCancel each show a toast and complete the handler
                    // with their own decoded string. The page therefore gets exactly one final
                    // reply per outcome, and nothing on onStart.
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastUtils2.makeText(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}), 1).show();
                        handler.complete(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastUtils2.makeText(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}), 1).show();
                        handler.complete(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastUtils2.makeText(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}), 1).show();
                        handler.complete(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                });
    }

    /**
     * Same request shape and listener replies as share, but it goes through ShareManager.shareText
     * instead of share.
     */
    @JavascriptInterface
    public void shareText(JSONObject obj, final CompletionHandler handler) {
        int shareTo = obj.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject shareContent = obj.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String shareUrl = shareContent.toString();
        ShareManager.getInstance()
                .withContext(mContext)
                .withShareJson(shareUrl)
                .withType(shareTo)
                .withSource(getContainer().getWebviewTitle())
                .shareText(new com.umeng.socialize.UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastUtils2.makeText(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}), 1).show();
                        handler.complete(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastUtils2.makeText(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}), 1).show();
                        handler.complete(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastUtils2.makeText(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}), 1).show();
                        handler.complete(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                });
    }

    @JavascriptInterface
    public void sharePic(JSONObject obj, final CompletionHandler handler) {
        try {
            int shareTo = obj.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));

            // The image arrives as Base64 text. When it is empty, nothing is shared and the
            // handler is never completed.
            String imageBase64 = obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!TextUtils.isEmpty(imageBase64)) {
                byte[] bitmapArray = Base64.decode(imageBase64, Base64.DEFAULT);
                Bitmap bitmapSrc = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
                // A second Base64 field is optional: when it is empty, qrCodeSrc stays null and
                // shareImage gets only the main bitmap.
                String qrCodeStr = obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));

                Bitmap qrCodeSrc = null;
                if (!TextUtils.isEmpty(qrCodeStr)) {
                    byte[] qrCodeArray = Base64.decode(qrCodeStr, Base64.DEFAULT);
                    qrCodeSrc = BitmapFactory.decodeByteArray(qrCodeArray, 0, qrCodeArray.length);
                }

                ShareManager.getInstance()
                        .withContext(mContext)
                        .withType(shareTo)
                        .withSource(getContainer().getWebviewTitle())
                        .shareImage(bitmapSrc, qrCodeSrc, new com.umeng.socialize.UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {

                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                ToastUtils2.makeText(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}), 1).show();
                                handler.complete(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                ToastUtils2.makeText(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}), 1).show();
                                handler.complete(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                ToastUtils2.makeText(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}), 1).show();
                                handler.complete(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while decoding or sharing answers the page with a decoded prefix, the
            // exception message and a decoded suffix, so the caller is not left waiting.
            handler.complete(StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @JavascriptInterface
    public void showLoadingPage(JSONObject obj) throws JSONException {
        // JavascriptInterface methods are called off the main thread, so the container call is
        // posted through DelayedRunner. The container is looked up inside the runnable because it
        // may be collected by the time the runnable runs.
        DelayedRunner.runInUIThread(new Runnable() {
            @Override
            public void run() {
                WebViewCallback container = getContainer();
                if (container != null) {
                    container.showLoadingPage();
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void hideLoadingPage(JSONObject obj) throws JSONException {
        DelayedRunner.runInUIThread(new Runnable() {
            @Override
            public void run() {
                WebViewCallback container = getContainer();
                if (container != null) {
                    container.hideLoadingPage();
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void showLoadingDialog(JSONObject obj) throws JSONException {
        DelayedRunner.runInUIThread(new Runnable() {
            @Override
            public void run() {
                WebViewCallback container = getContainer();
                if (container != null) {
                    container.showLoadingDialog();
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void hideLoadingDialog(JSONObject obj) throws JSONException {
        DelayedRunner.runInUIThread(new Runnable() {
            @Override
            public void run() {
                WebViewCallback container = getContainer();
                if (container != null) {
                    container.hideLoadingDialog();
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void enablePullToRefresh(JSONObject obj) throws JSONException {
        if (obj == null) {
            return;
        }
        // A missing flag counts as false, so a request without the key turns the feature off
        // rather than leaving it as it was.
        final boolean enable = obj.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        DelayedRunner.runInUIThread(new Runnable() {
            @Override
            public void run() {
                WebViewCallback container = getContainer();
                if (container != null) {
                    container.enablePullToRefresh(enable);
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void enableReloadWhenLogin(JSONObject obj) throws JSONException {
        if (obj == null) {
            return;
        }
        // Same pattern as enablePullToRefresh: a null request is ignored, and a missing flag means
        // false.
        final boolean enable = obj.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        DelayedRunner.runInUIThread(new Runnable() {
            @Override
            public void run() {
                WebViewCallback container = getContainer();
                if (container != null) {
                    container.enableReloadWhenLogin(enable);
                }
            }
        }, false);
    }

    @Override
    @JavascriptInterface
    public void enableOnResumeOnPause(JSONObject obj) {
        if (obj == null) {
            return;
        }
        // Null requests are ignored. The flag defaults to false and is applied to the container on
        // the UI thread.
        final boolean enable = obj.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        DelayedRunner.runInUIThread(new Runnable() {
            @Override
            public void run() {
                WebViewCallback container = getContainer();
                if (container != null) {
                    container.enableOnResumeOnPause(enable);
                }
            }
        }, false);
    }

    @Override
    @JavascriptInterface
    public void enableOnBackpressed(JSONObject obj) {
        if (obj == null) {
            return;
        }
        // Null requests are ignored. The flag defaults to false and is passed to the container's
        // enableOnBackPressed.
        final boolean enable = obj.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        DelayedRunner.runInUIThread(new Runnable() {
            @Override
            public void run() {
                WebViewCallback container = getContainer();
                if (container != null) {
                    container.enableOnBackPressed(enable);
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void pullToRefresh(JSONObject obj) throws JSONException {
        DelayedRunner.runInUIThread(new Runnable() {
            @Override
            public void run() {
                WebViewCallback container = getContainer();
                if (container != null) {
                    container.pullToRefresh();
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void onRefreshComplete(JSONObject obj) throws JSONException {
        DelayedRunner.runInUIThread(new Runnable() {
            @Override
            public void run() {
                WebViewCallback container = getContainer();
                if (container != null) {
                    container.onRefreshComplete();
                }
            }
        }, false);
    }

    @Override
    @JavascriptInterface
    public void close(JSONObject obj) {
        // Unlike the other container calls, this one runs directly on the calling thread with no
        // UI-thread hop.
        WebViewCallback container = getContainer();
        if (container != null) {
            container.close();
        }
    }

    @Override
    @JavascriptInterface
    public boolean isAppInstall(JSONObject obj) {
        return ICocosBridgeHandle.sIsAppinstall(obj);
    }

    @Override
    @JavascriptInterface
    public void toast(JSONObject obj) {
        ICocosBridgeHandle.sTosat(obj);
    }

    @JavascriptInterface
    public void copyToClipboard(JSONObject object) throws JSONException {
        if (object == null) {
            return;
        }
        // Nothing happens for a null request or empty text, so the clipboard is never cleared by
        // this call.
        final String text = object.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(text)) {
            return;
        }
        DelayedRunner.runInUIThread(new Runnable() {
            @Override
            public void run() {
                // Checked inside the runnable because destory() nulls mContext, and that can
                // happen between posting and running.
                if (mContext == null) {
                    return;
                }
                // 得到剪贴板管理器
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(text);
            }
        }, false);
    }

    @JavascriptInterface
    public void getClipboardText(JSONObject object, final CompletionHandler handler) throws JSONException {
        DelayedRunner.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (mContext == null) {
                    return;
                }
                try {
                    // 得到剪贴板管理器
                    ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    JSONObject obj = new JSONObject();
                    // The clipboard text is wrapped in a one-key JSON object. If mContext is
                    // already null, the runnable returns before this and the handler is never
                    // answered.
                    obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), cmb.getText());
                    handler.complete(obj.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void setActionButtons(JSONObject object) throws JSONException {
        DelayedRunner.runInUIThread(new Runnable() {
            @Override
            public void run() {
                WebViewCallback container = getContainer();
                if (container != null) {
                    // The whole request JSON is forwarded as a string, and the container
                    // interprets it.
                    container.setActionButtons(object.toString());
                }
            }
        }, false);
    }

    @Override
    @JavascriptInterface
    public void launch(JSONObject json) {
        // Launch is handled by the shared static helper. When navigation arrives, this web
        // container closes itself, so the new page replaces it.
        ICocosBridgeHandle.sLaunch(json, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                WebViewCallback container = getContainer();
                if (container != null) {
                    container.close();
                }
            }
        });
    }

    @JavascriptInterface
    public void launchSettingPage(JSONObject obj) {
        SettingBean settingBean = new SettingBean();
        // Each settings entry is shown unless the page sends false for it, because every
        // optBoolean here defaults to true. A null request passes the bean just as it was
        // constructed.
        if (obj != null) {
            settingBean.setShowPrivacy(obj.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true));
            settingBean.setShowUserTerm(obj.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true));
            settingBean.setShowSDKList(obj.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true));
            settingBean.setShowPermission(obj.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true));
            settingBean.setShowRollback(obj.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true));
            settingBean.setShowFeedback(obj.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true));
            settingBean.setShowLogoutAccount(obj.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true));
            settingBean.setShowPushMessage(obj.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true));
        }
        com.telmeno.core.support.functions.SupportFunctions.launchSettingPage(mContext, settingBean);
    }

    @Override
    @JavascriptInterface
    public void showLoading(JSONObject obj) {
        if (getContainer() != null) {
            // The previous dialog is handed in and the returned one is stored, so repeated calls
            // go through the same instance that hideLoading will hide.
            loadingV2Dialog = ICocosBridgeHandle.sShowLoading(getContainer().getActivity(), loadingV2Dialog, obj);
        }
    }

    @Override
    @JavascriptInterface
    public void hideLoading(JSONObject object) {
        ICocosBridgeHandle.sHideLoading(loadingV2Dialog);
    }

    @JavascriptInterface
    public void bind(JSONObject obj, final CompletionHandler handler) {
        if (obj == null) {
            return;
        }
        // The code picks the binding flow. One decoded value requires camera permission and runs
        // weixinAuthorize; another requires storage permission and runs alipayAuthorize. Any other
        // code, or a null request, gets no reply.
        String code = obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (code.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (!AppUtils2.isCameraPermitted(mContext)) {
                JSONObject object = new JSONObject();
                try {
                    // On a permission failure the reply carries a decoded message and status 0,
                    // and no authorization is started.
                    object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(object.toString());
                return;
            }
            weixinAuthorize(mContext, handler);
        } else if (code.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (!AppUtils2.isStoragePermitted()) {
                JSONObject obj2 = new JSONObject();
                try {
                    obj2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    obj2.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(obj2.toString());
                return;
            }
            alipayAuthorize(mContext, handler);
        }

    }

    /**
     * Authorizes with the account service and then binds the result through the main service.
     * Every path replies exactly once: status 1 on a bind response, status 0 with the error
     * message, the service message, or a decoded message on finish or on an exception.
     */
    private void weixinAuthorize(final Context context, final CompletionHandler handler) {
        ServiceRouter.getInstance().getAccountService().authorizeWeixin(context, new TaskCallback() {
            @Override
            public void onEvent(AuthResult result) {
                try {
                    // The bind callbacks are lambdas, so success and failure are reported to the
                    // page asynchronously after the network call, not inside this try block.
                    ServiceRouter.getInstance().getMainService().bindWeixin(result, response -> completeSuccess(handler, response), error -> completeError(handler, error));
                } catch (Exception e) {
                    e.printStackTrace();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    handler.complete(jsonObject.toString());
                }
            }

            // The server response is not forwarded to the page; the reply carries only status 1.
            private static void completeSuccess(CompletionHandler handler, JSONObject response) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(jsonObject.toString());

            }

            private static void completeError(CompletionHandler handler, VolleyError error) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // The VolleyError message goes into the reply next to status 0.
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), error.getMessage());
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(jsonObject.toString());
            }

            // A message from the authorization step ends the request with that text and status 0.
            @Override
            public void onMessage(String s) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), s);
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(jsonObject.toString());
            }

            @Override
            public void onFinish() {

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(jsonObject.toString());
            }
        });
    }

    /**
     * Mirrors weixinAuthorize for the Alipay flow. A successful authorization is bound through the
     * main service, and error or cancel replies carry status 0.
     */
    private void alipayAuthorize(final Context context, final CompletionHandler handler) {
        ServiceRouter.getInstance().getAccountService().authorizeAlipay(context, new AlipayAuthCallback() {
            @Override
            public void onSuccess(AlipayAuthBean alipayAuthBean) {
                try {
                    // Exceptions thrown while starting the bind are caught and answered with a
                    // decoded message and status 0. Failures that happen later arrive through
                    // completeError.
                    ServiceRouter.getInstance().getMainService().bindAlipay(alipayAuthBean, response -> completeSuccess(handler, response), error -> completeError(handler, error));
                } catch (Exception e) {
                    e.printStackTrace();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    handler.complete(jsonObject.toString());
                }
            }

            private static void completeSuccess(CompletionHandler handler, JSONObject response) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(jsonObject.toString());

            }

            private static void completeError(CompletionHandler handler, VolleyError error) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), error.getMessage());
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(jsonObject.toString());
            }

            @Override
            public void onError(String errMsg) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), errMsg);
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(jsonObject.toString());
            }

            @Override
            public void onCancel() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(jsonObject.toString());
            }
        });
    }

    @JavascriptInterface
    public void launchApp(JSONObject object, CompletionHandler handler) {
        // Always replies once: status 0 for a null request or an empty package name, otherwise 1
        // or 0 depending on whether SystemUtils.launchApp reports success.
        JSONObject responseObj = new JSONObject();
        if (object == null) {
            try {
                responseObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.complete(responseObj.toString());
            return;
        }
        final String packageName = object.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(packageName)) {
            try {
                responseObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.complete(responseObj.toString());
        } else {
            boolean lanuched = SystemUtils.launchApp(mContext, packageName);
            try {
                responseObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), lanuched ? 1 : 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.complete(responseObj.toString());
        }
    }

    /**
     * Returns null when the container has been collected, so each caller must check before use.
     */
    protected Activity getActivity() {
        WebViewCallback container = getContainer();
        if (container != null) {
            return container.getActivity();
        }
        return null;
    }

    protected DWebView getWebView() {
        return webViewReference != null ? webViewReference.get() : null;
    }

    @JavascriptInterface
    public void reload(JSONObject obj) throws JSONException {
        // Uses the one-argument runInUIThread overload, unlike most calls here, which pass false
        // as a second argument.
        DelayedRunner.runInUIThread(new Runnable() {
            @Override
            public void run() {
                WebViewCallback container = getContainer();
                if (container != null) {
                    container.reload();
                }
            }
        });
    }

    @JavascriptInterface
    public void downloadFile(String downUrl, String name) {
        if (mContext == null) {
            return;
        }
        if (name == null || TextUtils.isEmpty(name.trim())) {
            return;
        }
        DownloadHelper.getInstance(mContext).download(name, downUrl, null, false);
        // A notification whose title is the URL and whose text is the URL plus a decoded suffix is
        // posted right after the download is queued.
        SystemUtils.showNotification(R.mipmap.business_app_icon, mContext, downUrl,
                downUrl + StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The toast is shown directly when already on the main looper and posted otherwise,
        // because this bridge method can be called from either thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastUtils2.makeText(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}), 1).show();
        } else {
            DelayedRunner.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils2.makeText(mContext, StringDecoder.decode(new byte[]{}, new byte[]{}), 1).show();
                }
            });
        }

    }

    @JavascriptInterface
    public void login(JSONObject object, final CompletionHandler handler) {
        // A null request returns without replying. Otherwise the account service login decides the
        // answer.
        if (object == null) {
            return;
        }
        ServiceRouter.getInstance().getAccountService().login(new LoginCallback2() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                JSONObject responseObj = new JSONObject();
                try {
                    // On success the reply holds the user id and status 1.
                    responseObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), userInfo.userId);
                    responseObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(responseObj.toString());
            }

            @Override
            public void onError(String errMsg) {
                JSONObject responseObj = new JSONObject();
                try {
                    // On error only status 0 is sent. The error message is dropped.
                    responseObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                    handler.complete(responseObj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void getLastPageInfo(JSONObject object, final CompletionHandler handler) {
        DelayedRunner.runInUIThread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                try {
                    // The last page name and info come from the activity stack singleton. Both are
                    // read on the UI thread inside the runnable.
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ActivityStack.getInstance().getLastPageName());
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ActivityStack.getInstance().getLastPageInfo());
                    WebViewCallback container = getContainer();
                    if (container != null) {
                        // The container's path id is added only when it is non-empty, so pages
                        // must treat that key as optional.
                        if (!TextUtils.isEmpty(container.getPathId())) {
                            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), container.getPathId());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(jsonObject.toString());
            }
        }, false);
    }

    @JavascriptInterface
    public void isNotificationEnabled(JSONObject object, final CompletionHandler handler) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // The page gets 1 or 0 first. The same result is then sent as a boolean property of an
        // analytics event through the SensorsData SDK.
        boolean isEnabled = NotificationUtils.isNotificationEnabled(mContext);
        int status = isEnabled ? 1 : 0;
        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), status);
        handler.complete(jsonObject.toString());

        JSONObject propertysObject = new JSONObject();
        try {
            propertysObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), isEnabled);
            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}), propertysObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void openNotification(JSONObject object) throws JSONException {
        NotificationUtils.openNotificationSettings(mContext);
    }

    @JavascriptInterface
    public void savePicture(JSONObject object) throws JSONException {
        DelayedRunner.runInUIThread(new Runnable() {
            @Override
            public void run() {
                // The URL is read inside the runnable, and empty URLs are ignored without
                // feedback. The save only happens once Glide delivers the bitmap, and this method
                // never replies.
                final String picUrl = object.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (mContext == null) {
                    return;
                }
                if (!TextUtils.isEmpty(picUrl)) {
                    Glide.with(mContext).asBitmap().load(picUrl).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            saveImageToGallery(bitmap, picUrl, true);
                        }
                    });
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void saveBase64Picture(JSONObject object, final CompletionHandler handler) throws JSONException {
        // Decoding and saving run in the background. The reply is 1 after saveImageToGallery
        // returns and 2 if decoding or saving throws; an empty field or a cleared context gives no
        // reply.
        DelayedRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
                final String base64 = object.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (mContext == null) {
                    return;
                }
                if (!TextUtils.isEmpty(base64)) {
                    try {
                        byte[] bitmapArray = Base64.decode(base64, Base64.DEFAULT);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
                        // An empty URL is passed with isNetwork false. The empty URL only affects
                        // the suffix check in saveImageToGallery.
                        saveImageToGallery(bitmap, "", false);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                        handler.complete(jsonObject.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
                            handler.complete(jsonObject.toString());
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }

                }
            }
        });
    }

    /**
     * Names the file after the current millisecond count and places it under
     * StoragePaths.downloadDir. It picks PNG with one decoded suffix when the URL ends with a
     * decoded marker, and JPEG with another suffix otherwise, then hands off to FileUtils.
     */
    private void saveImageToGallery(Bitmap bitmap, String url, boolean isNetwork) {
        if (mContext == null) {
            return;
        }
        String fileName = "" + System.currentTimeMillis();
        String filePath = StoragePaths.downloadDir + File.separator + fileName;
        Bitmap.CompressFormat format;
        if (url.endsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            filePath += StringDecoder.decode(new byte[]{}, new byte[]{});
            format = Bitmap.CompressFormat.PNG;
        } else {
            filePath += StringDecoder.decode(new byte[]{}, new byte[]{});
            format = Bitmap.CompressFormat.JPEG;
        }
        FileUtils.saveImageToGallery(mContext, bitmap, isNetwork, filePath, fileName, format);
    }

    @JavascriptInterface
    public void launchMini(JSONObject obj) throws JSONException {
        String path = obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // When the page sends no id, PrefKeys.defaultMiniProgramName is used.
        String miniId = obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), PrefKeys.defaultMiniProgramName);
        // optInt returns 0 for a missing key, and 0 is mapped to the release build type. Any other
        // number is passed to miniprogramType unchanged.
        int evn = obj.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (evn == 0) {
            evn = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        }
        // The API object is created for the app id held in PrefKeys.configNameB each time this is
        // called.
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, PrefKeys.configNameB);

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        //这里填写小程序原始id
        req.userName = miniId;
        if (!TextUtils.isEmpty(path)) {
            //拉起小程序页面的可带参路径,不填默认拉起小程序首页
            req.path = path;
        }
        //可选打开 开发版，体验版和正式版
        req.miniprogramType = evn;
        api.sendReq(req);
    }

    @JavascriptInterface
    public void enableUploadAdSdkStatistic(JSONObject obj) throws JSONException {
        if (obj == null) {
            return;
        }
        final boolean enable = obj.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        DelayedRunner.runInUIThread(new Runnable() {
            @Override
            public void run() {
                WebViewCallback container = getContainer();
                if (container != null) {
                    container.enableUploadAdSdkStatistic(enable);
                }
            }
        }, false);
    }

    @Override
    @JavascriptInterface
    public void loadAdSdk(final JSONObject obj, final CompletionHandler handler) {
        // Returns without replying when ads are unsupported, no activity is available, or the
        // request is null.
        if (AppPreferences.getInstance().isNotSupported()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (obj == null) {
            return;
        }
        DelayedRunner.runInUIThread(() -> {
            // The video ad manager is built once, for the activity current at first use, and
            // reused by later loads and by showAd.
            if (mVideoAdSupport == null) {
                mVideoAdSupport = new FeedAdManager(getActivity());
            }
            try {
                // Each ad event is reported through reportAdInfo with a status code: 1 loaded, 2
                // load failed, 3 shown, 4 show failed. The ad position id comes from the event
                // object.
                FeedAdCallback feedAdCallback = new FeedAdCallback() {
                    @Override
                    public void loadAdSucessed(JSONObject obj) {
                        JSONObject responseObj = new JSONObject();
                        try {
                            responseObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                            responseObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        reportAdInfo(responseObj, handler);
                    }

                    @Override
                    public void loadAdFailed(JSONObject obj) {
                        JSONObject responseObj = new JSONObject();
                        try {
                            responseObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                            responseObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        reportAdInfo(responseObj, handler);
                    }

                    @Override
                    public void showSuccessed(JSONObject obj) {
                        JSONObject responseObj = new JSONObject();
                        try {
                            responseObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                            responseObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 3);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        reportAdInfo(responseObj, handler);
                    }

                    @Override
                    public void showFailed(JSONObject obj) {
                        JSONObject responseObj = new JSONObject();
                        try {
                            responseObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                            responseObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 4);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        reportAdInfo(responseObj, handler);
                    }
                };
                // The worker is set only after loadAd returns. Any callback that fires during
                // loadAd sees a null worker, so fillAdInfo adds no source, position or ecpm to
                // that report.
                AdWorker worker = mVideoAdSupport.loadAd(obj, feedAdCallback);
                feedAdCallback.setWorker(worker);
            } catch (Exception e) {
            }
        });
    }

    @Override
    @JavascriptInterface
    public void loadAdView(final JSONObject obj) {
        // The guards run on the calling thread. The container must supply a FeedAdContainerView,
        // or nothing is loaded.
        if (isDestory) {
            return;
        }
        if (mAdLoading) {
            return;
        }
        if (AppPreferences.getInstance().isNotSupported()) {
            return;
        }
        if (obj == null) {
            return;
        }
        WebViewCallback container = getContainer();
        if (container == null) {
            return;
        }
        FeedAdContainerView view = container.getFeedAdContainer();
        if (view == null) {
            return;
        }

        DelayedRunner.runInUIThread(() -> {
            // The banner manager is bound to the first container view and activity it sees, and
            // later loads reuse it.
            if (mFeedAdDisplaySupport == null) {
                mFeedAdDisplaySupport = new FeedAdBannerManager(view, getActivity());
            }
            try {
                FeedAdCallback feedAdCallback = new FeedAdCallback() {
                    @Override
                    public void loadAdSucessed(JSONObject obj) {
                        JSONObject responseObj = new JSONObject();
                        try {
                            responseObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                            responseObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                            // Load results are enriched with the winning ad's details and then
                            // pushed into the page by loading a decoded prefix, the JSON and a
                            // decoded suffix as a URL. This request has no handler.
                            fillAdInfo(responseObj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        DWebView webView = getWebView();
                        if (webView != null) {
                            String url = StringDecoder.decode(new byte[]{}, new byte[]{}) + responseObj.toString() + StringDecoder.decode(new byte[]{}, new byte[]{});
                            webView.loadUrl(url);
                            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                        }
                    }

                    @Override
                    public void loadAdFailed(JSONObject obj) {
                        JSONObject responseObj = new JSONObject();
                        try {
                            responseObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                            responseObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
                            fillAdInfo(responseObj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        DWebView webView = getWebView();
                        if (webView != null) {
                            String url = StringDecoder.decode(new byte[]{}, new byte[]{}) + responseObj.toString() + StringDecoder.decode(new byte[]{}, new byte[]{});
                            webView.loadUrl(url);
                            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                        }
                    }

                    // Show results are not reported for banner ads loaded this way.
                    @Override
                    public void showSuccessed(JSONObject obj) {

                    }

                    @Override
                    public void showFailed(JSONObject obj) {

                    }
                };
                AdWorker worker = mFeedAdDisplaySupport.loadAd(obj, feedAdCallback);
                feedAdCallback.setWorker(worker);
            } catch (Exception e) {
            }
        });
    }

    @Override
    @JavascriptInterface
    public void showAd(final JSONObject obj) {
        if (AppPreferences.getInstance().isNotSupported()) {
            return;
        }
        if (mVideoAdSupport == null) {
            return;
        }
        if (obj == null) {
            return;
        }
        DelayedRunner.runInUIThread(() -> {
            try {
                // Any tip view from an earlier showAd is destroyed first, so at most one is shown
                // at a time.
                destoryAdTipView();
                String adPosId = obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String title = obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String desc = obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The tip view is created only when a title is sent. The ad is shown either way.
                if (!TextUtils.isEmpty(title)) {
                    mAdTipView = new AdTipView(getActivity());
                    mAdTipView.show(adPosId, title, desc);
                }
                mVideoAdSupport.showAd(obj);
                JSONObject responseObj = new JSONObject();
                try {
                    responseObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adPosId);
                    // Status -1 with the position id is pushed into the page right after showAd is
                    // called. It marks the request, not the ad's outcome, which arrives later
                    // through loadAdSdk's callback as status 3 or 4.
                    responseObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                DWebView webView = getWebView();
                if (webView != null) {
                    String url = StringDecoder.decode(new byte[]{}, new byte[]{}) + responseObj.toString() + StringDecoder.decode(new byte[]{}, new byte[]{});
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
            } catch (Exception e) {
            }
        });
    }

    @JavascriptInterface
    public void launchSceneSdkPage(JSONObject obj) throws JSONException {
        // Forwards the whole request JSON string to the ad SDK entry.
        AdSdkEntry.launchSceneSdkPage(mContext, obj.toString());
    }

    @JavascriptInterface
    public void setSceneSdkStartFrom(JSONObject obj) throws JSONException {
        AdSdkEntry.setSceneSdkStartFrom(obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    @JavascriptInterface
    public void updateCoveredTitleBar(final JSONObject obj, final CompletionHandler handler) throws JSONException {
        if (obj == null) {
            return;
        }
        DelayedRunner.runInUIThread(new Runnable() {
            @Override
            public void run() {
                // The check happens inside the runnable, so a request that was queued before
                // destory() and runs after it does nothing and gets no reply.
                if (isDestory) {
                    return;
                }
                WebViewCallback container = getContainer();
                if (container != null) {
                    container.updateCoveredActionBar(obj);
                }
                JSONObject jsObj = new JSONObject();
                try {
                    // The reply gives the status bar height and the action bar height from
                    // R.dimen.business_common_actionbar_height, both converted from pixels to dp.
                    jsObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DisplayUtils.pxToDp(DeviceUtils.getStatusBarHeight(mContext)));
                    jsObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            DisplayUtils.pxToDp(mContext.getResources().getDimensionPixelSize(R.dimen.business_common_actionbar_height)));
                    handler.complete(jsObj.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, false);
    }

    @Override
    @JavascriptInterface
    public void showAdView(final JSONObject obj) {
        if (AppPreferences.getInstance().isNotSupported()) {
            return;
        }
        if (isDestory) {
            return;
        }
        if (mFeedAdDisplaySupport == null) {
            return;
        }
        if (obj == null) {
            return;
        }
        WebViewCallback container = getContainer();
        if (container == null) {
            return;
        }
        DelayedRunner.runInUIThread(() -> {
            try {
                // Positions the banner from the request JSON. Any exception is only printed.
                mFeedAdDisplaySupport.setPosition(obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    @JavascriptInterface
    public void hideAdView(final JSONObject obj) {
        if (AppPreferences.getInstance().isNotSupported()) {
            return;
        }
        if (mFeedAdDisplaySupport == null) {
            return;
        }
        if (obj == null) {
            return;
        }

        DelayedRunner.runInUIThread(() -> {
            try {
                // The request JSON is passed to the manager's hideAd, and any exception is only
                // printed.
                mFeedAdDisplaySupport.hideAd(obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @JavascriptInterface
    public void preloadAdDialog(final JSONObject obj) throws JSONException {
        if (AppPreferences.getInstance().isNotSupported()) {
            return;
        }
        if (obj == null) {
            return;
        }
        DelayedRunner.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (isDestory) {
                    return;
                }
                String posId = obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // One AdDialogView is shared by preloadAdDialog and showAdDialog. It is attached
                // to the current activity on every call, because the activity may have changed
                // since it was created.
                if (mAdDialogView == null) {
                    mAdDialogView = new AdDialogView(getActivity());
                }
                mAdDialogView.attachTo(getActivity());
                mAdDialogView.loadBanner(posId);
            }
        }, false);
    }

    @JavascriptInterface
    public void showAdDialog(final JSONObject obj, final CompletionHandler handler) {
        DelayedRunner.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (isDestory) {
                    return;
                }
                try {
                    if (mAdDialogView == null) {
                        mAdDialogView = new AdDialogView(getActivity());
                    }
                    mAdDialogView.attachTo(getActivity());
                    // The request JSON is mapped to AdDialogBean with fastjson. Each action the
                    // dialog reports is sent to the handler as a one-key object.
                    AdDialogBean bean = JSON.parseObject(obj.toString(), AdDialogBean.class);
                    mAdDialogView.bindData(bean, new AdDialogView.ActionListener() {
                        @Override
                        public void onAction(String action) {
                            JSONObject jsObj = new JSONObject();
                            try {
                                jsObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), action);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            handler.complete(jsObj.toString());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void closeAdDialog(JSONObject obj) {
        DelayedRunner.runInUIThread(new Runnable() {
            @Override
            public void run() {
                // Only hides the dialog; the view is kept for reuse.
                if (mAdDialogView != null) {
                    mAdDialogView.hide();
                }
            }
        }, false);
    }

    public void destory() {
        // Set first so that runnables already posted by other bridge calls see the flag and stop.
        // mContext is cleared as well, and the calls that check it return early.
        isDestory = true;
        webViewReference = null;
        mContext = null;
        ShareManager.getInstance().release();
        if (mAdWorkers != null) {
            // Every non-null worker is destroyed before the map is dropped, so pending ad loads do
            // not keep running.
            Iterator<AdWorker> iterator = mAdWorkers.values().iterator();
            while (iterator.hasNext()) {
                AdWorker worker = iterator.next();
                if (worker != null) {
                    worker.destroy();
                }
            }
            mAdWorkers = null;
        }
        mAdLoaded = null;
        destoryAdTipView();
        if (mAdWorkersForNative != null) {
            Iterator<AdWorker> iterator = mAdWorkersForNative.values().iterator();
            while (iterator.hasNext()) {
                AdWorker worker = iterator.next();
                if (worker != null) {
                    worker.destroy();
                }
            }
            mAdWorkersForNative = null;
        }
    }

    final void destoryAdTipView() {
        if (mAdTipView != null) {
            mAdTipView.destroy();
            mAdTipView = null;
        }
    }

    @Override
    @JavascriptInterface
    public void getLaunchStatus(JSONObject object, CompletionHandler handler) {
        // Posts an event that carries the handler, so any subscriber can answer the page later.
        // Without a subscriber there is no reply.
        org.greenrobot.eventbus.EventBus.getDefault().post(new LaunchStatusEvent(handler));
    }

    @JavascriptInterface
    public void cocosMainPageReady(JSONObject jsonObject) {
        // Sticky posting keeps the event so that subscribers registering later still receive it.
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new MainPageReadyEvent());
    }

    @Override
    @JavascriptInterface
    public String getNetworkState(JSONObject object) {
        return ICocosBridgeHandle.sGetNetworkState();
    }

    @Override
    @JavascriptInterface
    public void getNetworkStateCompletionHandler(JSONObject object, CompletionHandler handler) {
        // The same state string as getNetworkState, delivered through the handler for async
        // callers.
        handler.complete(ICocosBridgeHandle.sGetNetworkState());
    }

    @JavascriptInterface
    public void registerNetworkStatusChangedListener(JSONObject obj) {
        if (networkStatusChangedListener != null) {
            NetworkUtils.unregisterNetworkStatusChangedListener(networkStatusChangedListener);
        }
        // One response object is shared by both callbacks. Each change overwrites the same key
        // with true or false and pushes the whole object into the page.
        final JSONObject responseObj = new JSONObject();
        networkStatusChangedListener = new NetworkUtils.OnNetworkStatusChangedListener() {
            @Override
            public void onDisconnected() {
                try {
                    responseObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                DWebView webView = getWebView();
                if (webView != null) {
                    String url = StringDecoder.decode(new byte[]{}, new byte[]{}) + responseObj.toString() + StringDecoder.decode(new byte[]{}, new byte[]{});
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
            }

            @Override
            public void onConnected(NetworkUtils.NetworkType networkType) {
                try {
                    responseObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                DWebView webView = getWebView();
                if (webView != null) {
                    String url = StringDecoder.decode(new byte[]{}, new byte[]{}) + responseObj.toString() + StringDecoder.decode(new byte[]{}, new byte[]{});
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }

            }
        };
        // The listener reaches the page through getWebView(), so after destory() nulls the
        // reference it stops pushing updates.
        NetworkUtils.registerNetworkStatusChangedListener(networkStatusChangedListener);
    }

    @JavascriptInterface
    public void unregisterNetworkStatusChangedListener(JSONObject obj) {
        // Unregisters whatever listener the field holds now. The field itself is not cleared.
        NetworkUtils.unregisterNetworkStatusChangedListener(networkStatusChangedListener);
    }

    @Override
    @JavascriptInterface
    public void openByBrowser(JSONObject object, CompletionHandler handler) {
        ICocosBridgeHandle.sOpenByBrowser(mContext, object, handler);
    }

    @Override
    @JavascriptInterface
    public void showNoNetworkDialog(JSONObject jsonObject, CompletionHandler completionHandler) {
        ICocosBridgeHandle.sShowNoNetworkDialog(mContext, completionHandler);
    }

    @JavascriptInterface
    public void getStatusBarHeight(JSONObject jsonObject, CompletionHandler handler) {
        // Unlike updateCoveredTitleBar, this value is sent in raw pixels, with no dp conversion.
        int height = BarUtils.getStatusBarHeight();
        JSONObject object = new JSONObject();
        try {
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), height);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.complete(object.toString());
    }

    @Override
    @JavascriptInterface
    public String getItem(JSONObject obj) {
        return ICocosBridgeHandle.sGetItem(obj);
    }

    @Override
    @JavascriptInterface
    public boolean setItem(JSONObject obj) {
        return ICocosBridgeHandle.sSetItem(obj);
    }

    @Override
    @JavascriptInterface
    public void removeItem(JSONObject obj) {
        ICocosBridgeHandle.sRemoveItem(obj);
    }

    @Override
    @JavascriptInterface
    public double notchHeight(JSONObject jsonObject) {
        //刘海高度
        double value = ICocosBridgeHandle.sNotchHeight(getActivity());
        // When the notch height is 0 and PrefKeys.configNameNN starts with a decoded prefix, the
        // status bar height in dp is used instead.
        if (PrefKeys.configNameNN.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{})) && value == 0) {
            value = DisplayUtils.pxToDp(BarUtils.getStatusBarHeight());
        }
        return value;
    }

    @Override
    @JavascriptInterface
    public String userInfo(JSONObject obj) {
        return ICocosBridgeHandle.sUserInfo();
    }

    @Override
    @JavascriptInterface
    public boolean isCloseAd(JSONObject obj) {
        // The return value comes straight from AppPreferences.consumeOneTimeFlag.
        return AppPreferences.getInstance().consumeOneTimeFlag();
    }

    @Override
    @JavascriptInterface
    public void downloadApk(JSONObject obj) {
        ICocosBridgeHandle.sDownloadApk(obj);
    }

    @Override
    @JavascriptInterface
    public void downloadApkByProgressRate(JSONObject obj, CompletionHandler handler) {
        ICocosBridgeHandle.sDownloadApkByProgressRate(obj, handler);
    }

    @Override
    @JavascriptInterface
    public void downloadedApkFileList(JSONObject obj, CompletionHandler handler) {
        ICocosBridgeHandle.sDownloadApkFile(obj, handler);
    }

    @Override
    @JavascriptInterface
    public String saveDateForCompress(JSONObject obj) {
        return ICocosBridgeHandle.sSaveDateForCompress(obj);
    }

    @Override
    @JavascriptInterface
    public void vibrate(JSONObject obj) {
        ICocosBridgeHandle.sVibrate(obj);
    }

    @JavascriptInterface
    public String getSceneSDKStatusString(JSONObject obj) throws JSONException {
        return "";
    }

    @JavascriptInterface
    public String value(JSONObject obj) {
        // The input is lower-cased before hashing and the hash is lower-cased after. Example:
        // "AbC" and "abc" both hash the same string and give the same result.
        String string = obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String sign = HashUtils.hashString(StringDecoder.decode(new byte[]{}, new byte[]{}) + string.toLowerCase() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return sign.toLowerCase();
    }

    @JavascriptInterface
    public void startPermissionRequest(JSONObject obj) {
        // new Handler() binds to the calling thread's Looper. The permission check therefore runs
        // later on that thread, after this bridge call has returned.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                MustCheckPermissionActivity.checkPermission();
            }
        });
    }

    @JavascriptInterface
    public long getAppUserTime(JSONObject obj) {
        return UsageTimer.getInstance().getTotalTime();
    }

    @JavascriptInterface
    public boolean isSkipAd(JSONObject obj) {
        // True when the app channel equals PrefKeys.skipAdChannel. In debug builds it is also true
        // when a stored property parses as true, which Boolean.parseBoolean allows only for "true"
        // in any case.
        return TextUtils.equals(ChannelUtil.getChannel(AppUtils2.getApplication()), PrefKeys.skipAdChannel) || (DebugConfig.isDebug() && Boolean.parseBoolean(PropertiesFileStore.getInstance().loadProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}))));
    }

    @JavascriptInterface
    public void showCoverPageLoading(JSONObject obj) {
        if (getActivity() == null) {
            return;
        }
        // The text defaults to a decoded string, the loading flag to true and the close-back flag
        // to false.
        String toastString = obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        final boolean isLoading = obj.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        final boolean closeBack = obj.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        // Dismissing the old dialog is posted before the new one is created. Both runnables are
        // posted in that order, so the old dialog is dismissed before the field is replaced.
        if (coverPageLoadingDialog != null) {
            DelayedRunner.runInUIThread(() -> {
                coverPageLoadingDialog.dismiss();
            });
        }
        DelayedRunner.runInUIThread(() -> {
            coverPageLoadingDialog = new CoverPageLoadingDialog(getActivity(), toastString, isLoading, closeBack);
            coverPageLoadingDialog.show();
        });
    }

    @JavascriptInterface
    public void hideCoverPageLoading(JSONObject obj) {
        // The field is read on the calling thread. A show posted but not yet run can still create
        // a dialog after this hide.
        if (coverPageLoadingDialog != null) {
            DelayedRunner.runInUIThread(() -> {
                coverPageLoadingDialog.dismiss();
            });
        }
    }

    @JavascriptInterface
    public boolean isNaturalChannel(JSONObject jsonObject) {
        return AppPreferences.getInstance().isPendingFirstRun();
    }

    @JavascriptInterface
    public void logout(JSONObject jsonObject) {
        // Hands the container's activity to the ad SDK's logout.
        AdSdkEntry.logout(getContainer().getActivity());
    }

    @JavascriptInterface
    public void onInputHeight(final JSONObject obj, CompletionHandler inputHeightHandler) {
        // Replaces any earlier handler. The listener reads the field on each change, so heights go
        // to whichever handler is stored at the time.
        this.inputHeightHandler = inputHeightHandler;
        SoftInputHelper.addSoftInputListener(getActivity(), height -> {
            if (BaseWebInterface.this.inputHeightHandler != null) {
                // Each keyboard height change is streamed in dp through setProgressData, which
                // keeps the DSBridge call open. A height of 0 also hides the navigation bar.
                BaseWebInterface.this.inputHeightHandler.setProgressData(StringDecoder.decode(new byte[]{}, new byte[]{}) + DisplayUtils.pxToDp(height) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (height == 0) {
                    BarUtils.setNavBarVisibility(getActivity(), false);
                }
            }
        });
    }

    @JavascriptInterface
    public void offInputHeight(final JSONObject obj) {
        // Removes the listener, then completes the stored handler with the current keyboard height
        // wrapped in decoded text. That final call closes the stream, and clearing the field stops
        // later updates.
        SoftInputHelper.removeSoftInputListener(getActivity().getWindow());
        if (inputHeightHandler != null) {
            inputHeightHandler.complete(StringDecoder.decode(new byte[]{}, new byte[]{})
                    + SoftInputHelper.getKeyboardHeight(getActivity().getWindow())
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.inputHeightHandler = null;
        }
    }

    @JavascriptInterface
    public String getPushInfo(JSONObject obj) {
        String pushInfo = ServiceRouter.getInstance().getPushService().getPushInfo();
        if (pushInfo != null) {
            try {
                // The push info is parsed and serialized again, so the page only gets valid JSON
                // text. A null value or a parse failure returns the decoded fallback.
                return new JSONObject(pushInfo).toString();
            } catch (Exception e) {

            }
        }
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @JavascriptInterface
    public void showOpenOrInstallAppDialog(JSONObject obj) {
        // Every type, both when checked and when chosen in the dialog, is only written to the log;
        // nothing is sent back to the page.
        com.telmeno.core.gdtcore.apk.GdtApkDialogHelper.showOpenOrInstallAppDialog(new com.telmeno.core.gdtcore.apk.GdtApkDialogListener() {
            @Override
            public void onApkTypeChecked(GdtApkType.Type type) {
                switch (type) {
                    case INSTALL:
                        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        break;
                    case OPEN:
                        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        break;
                    case NO_APP:
                        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        break;
                }
            }

            @Override
            public void onDialogChoice(GdtApkType.Type type) {
                switch (type) {
                    case INSTALL:
                        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        break;
                    case OPEN:
                        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        break;
                    case NO_APP:
                        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        break;
                }
            }
        });
    }

    /** et 与 dt 的两个参数：要加密或解密的内容，与 IV */
    public static final String KEY_CRYPT_DATA = "data";
    public static final String KEY_CRYPT_IV = "iv";

    @JavascriptInterface
    public String et(JSONObject obj) {
        // The value under KEY_CRYPT_DATA is the first argument to AesUtils.encrypt, the user token
        // the second, and the value under KEY_CRYPT_IV the third. An empty field, no logged-in
        // token, or an exception returns an empty string.
        String aesPassword = obj.optString(KEY_CRYPT_DATA);
        String originContent = obj.optString(KEY_CRYPT_IV);
        if (!TextUtils.isEmpty(aesPassword) && !TextUtils.isEmpty(originContent)) {
            UserInfo userInfo = ServiceRouter.getInstance().getAccountService().getUserInfo();
            if (userInfo != null && !TextUtils.isEmpty(userInfo.token)) {
                try {
                    String enContent = AesUtils.encrypt(aesPassword, userInfo.token, originContent);
                    return enContent;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    @JavascriptInterface
    public String dt(JSONObject obj) {
        // Same argument order as et, passed to AesUtils.decrypt: KEY_CRYPT_DATA first, then the
        // user token, then KEY_CRYPT_IV. Every failure returns an empty string.
        String aesPassword = obj.optString(KEY_CRYPT_DATA);
        String enContent = obj.optString(KEY_CRYPT_IV);
        if (!TextUtils.isEmpty(aesPassword) && !TextUtils.isEmpty(enContent)) {
            UserInfo userInfo = ServiceRouter.getInstance().getAccountService().getUserInfo();
            if (userInfo != null && !TextUtils.isEmpty(userInfo.token)) {
                try {
                    String deContent = AesUtils.decrypt(aesPassword, userInfo.token, enContent);
                    return deContent;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    @JavascriptInterface
    public void showPackageInfo(JSONObject obj) {
        // The activity is resolved from mContext, so this depends on that context being an
        // activity or wrapping one.
        ServiceRouter.getInstance().getMainService().showPackageInfo(ActivityUtils.getActivityByContext(mContext));
    }

    @JavascriptInterface
    public void trackMGet(JSONObject obj) {
        if (obj == null) {
            return;
        }
        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})+obj.toString());
        // The banner manager gets the first try. The video manager is asked only when there is no
        // banner manager or trackLoad returns false.
        boolean processed = false;
        if (mFeedAdDisplaySupport != null) {
            boolean success = mFeedAdDisplaySupport.trackLoad(obj);
            if (success) {
                processed = true;
            }
        }
        if (!processed) {
            if (mVideoAdSupport != null) {
                boolean success = mVideoAdSupport.trackGet(obj);
                if (success) {
                }
            }
        }
    }

    @JavascriptInterface
    public void trackMPrepare(JSONObject obj) {
        if (obj == null) {
            return;
        }
        LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})+obj.toString());
        // Same fallback as trackMGet, but with trackPrepare on both managers.
        boolean processed = false;
        if (mFeedAdDisplaySupport != null) {
            boolean success = mFeedAdDisplaySupport.trackPrepare(obj);
            if (success) {
                processed = true;
            }
        }
        if (!processed) {
            if (mVideoAdSupport != null) {
                boolean success = mVideoAdSupport.trackPrepare(obj);
                if (success) {
                }
            }
        }
    }

    @JavascriptInterface
    public void enterMainPage(JSONObject josnObject) {
        StatisticsReporter.reportStep6_0();
        // Reports the step, then asks the version checker with -2 as its argument.
        RemoteVersionChecker.INSTANCE.fetchIfNewer(-2);
    }

    @JavascriptInterface
    public void enableLightStatusBar(JSONObject josnObject) {
        if (getActivity() == null) {
            return;
        }
        // The activity is checked on the calling thread and read again inside the runnable, where
        // it may have become null.
        DelayedRunner.runInUIThread(() -> {
            StatusBarUtil.setLightStatusBar(getActivity());
        });
    }

    @JavascriptInterface
    public void disableLightStatusBar(JSONObject josnObject) {
        if (getActivity() == null) {
            return;
        }
        DelayedRunner.runInUIThread(() -> {
            StatusBarUtil.clearLightStatusBar(getActivity());
        });
    }

    @JavascriptInterface
    public boolean isLightStatusBar(JSONObject josnObject) {
        // Reads the status bar state directly on the calling thread, with no UI hop.
        return StatusBarUtil.isLightStatusBar(getActivity());
    }

    @JavascriptInterface
    public void zxggzt(JSONObject jsonObject, CompletionHandler handler) {
        // The cache is loaded on SingleExecutor's thread. The stored string is returned under one
        // key, and there is always one reply unless loading throws.
        SingleExecutor.getInstance().execute(() -> {
            String time = StatisticsCache.load();
            JSONObject object = new JSONObject();
            try {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), time);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.complete(object.toString());
        });
    }

    /**
     * A non-static inner class, so callbacks can reach the web view through getWebView. The worker
     * is attached after loadAd returns, and fillAdInfo reads it then.
     */
    abstract class FeedAdCallback implements JsCallback {
        protected AdWorker worker;

        public void setWorker(AdWorker worker) {
            this.worker = worker;
        }

        /**
         * Enriches the event, streams it to the handler with setProgressData so later events can
         * follow, and also pushes it into the page as a loaded URL.
         */
        public void reportAdInfo(JSONObject object, CompletionHandler handler) {
            fillAdInfo(object);
            handler.setProgressData(object.toString());
            DWebView webView = getWebView();
            if (webView != null) {
                String url = StringDecoder.decode(new byte[]{}, new byte[]{}) + object.toString() + StringDecoder.decode(new byte[]{}, new byte[]{});
                webView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(webView, url);
            }
        }

        public void fillAdInfo(JSONObject object) {
            // Copied to a local so the whole method uses one worker. Nothing is added when there
            // is no worker or no winning loader, and the source type stays null when the loader
            // has no source.
            AdWorker currentWorker = worker;
            if (currentWorker != null) {
                AdLoader loader = currentWorker.getWinningLoader();
                if (loader != null) {
                    AdSource source = loader.getSource();
                    String sourceType = null;
                    if (source != null) {
                        sourceType = source.getSourceType();
                    }
                    String positionId = loader.getPositionId();
                    try {
                        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), sourceType);
                        object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), positionId);
                        // Debug builds can override the reported ecpm with a stored value. The
                        // real ecpm is used when that value is empty or equals a decoded default.
                        if (DebugConfig.isDebug()) {
                            String debugValue = loadDebugValue();
                            if (!TextUtils.isEmpty(debugValue)
                                    && !debugValue.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), debugValue);
                            } else {
                                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), loader.getAdInfo().getEcpm());
                            }
                        } else {
                            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), loader.getAdInfo().getEcpm());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // 读取本地调试配置，读取失败时返回默认值
        private String loadDebugValue() {
            // Starts from a decoded default. The stored property defaults to "0", and the starting
            // value is kept only if reading throws.
            String value = StringDecoder.decode(new byte[]{}, new byte[]{});
            try {
                value = PropertiesFileStore.getInstance()
                        .loadProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(0));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return value;
        }
    }

}
