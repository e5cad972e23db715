/*
 * Implements the methods the game calls for one game page, mostly by delegating to static helpers
 * on ICocosBridgeHandle or to two ad managers. Work that touches views, dialogs or the activity is
 * posted through DelayedRunner, while plain queries return values directly to the caller. Each ad
 * manager is created inside the task posted by its load call and reused afterwards; show and hide
 * requests are dropped until that task has run. Ad events come back as script text through
 * JsCallback, are wrapped in fixed text and sent to the game through the cocos service on the
 * page. destroy runs the base cleanup and then releases whichever managers exist.
 */
package com.syvetor.business.cocos.bridge_interface;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.syvetor.business.cocos.feed_display_support.FeedAdBannerManager;
import com.syvetor.business.cocos.feed_display_support.FeedAdManager;
import com.syvetor.business.cocos.feed_display_support.JsCallback;
import com.syvetor.business.dialog.LoadingV2Dialog;
import com.syvetor.business.net.RequestParams;
import com.syvetor.business.router.cocos.ICocosService;
import com.syvetor.business.utils.AppPreferences;
import com.syvetor.business.utils.AppUtils2;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DebugConfig;
import unnamed.DelayedRunner;
import unnamed.GamePage;
import unnamed.LaunchStatusEvent;
import unnamed.ServiceRouter;

import wendu.dsbridge.CompletionHandler;

/**
 * 该类 将cocos中的 交互方法，换成真正的实现
 */
public class CocosInterfaceImpl extends BaseCocosInterface implements ICocosBridgeHandle {

    /**
     * Kept between calls so hideLoading closes the same dialog; it is passed back into
     * sShowLoading, whose return value replaces it.
     */
    private LoadingV2Dialog loadingV2Dialog;

    /**
     * Banner manager bound to the page container; created in loadAdView's posted task.
     */
    private FeedAdBannerManager mFeedAdDisplaySupport;

    /**
     * Ad manager built from the activity; created in loadAdSdk's posted task.
     */
    private FeedAdManager mVideoAdSupport;

    /**
     * Fetched from the router once at construction and used to send ad callbacks to the game.
     */
    private final ICocosService cocosService = ServiceRouter.getInstance().getCocosService();

    /**
     * The base class keeps the page as mGamePage, which most methods here use.
     */
    public CocosInterfaceImpl(GamePage gamePage) {
        super(gamePage);
    }

    /**
     * 获取 网络请求Pheader 需要的字符串
     */
    @Override
    public String getPheadString(JSONObject obj) {
        // Parameters are rebuilt from the application context on every call; the argument is
        // ignored.
        return RequestParams.buildParams(AppUtils2.getApplication(), true).toString();
    }

    /**
     * 获取地址
     */
    public String getHost(JSONObject obj) {
        // The argument is ignored; the value depends only on the DebugConfig context.
        return RequestParams.getNoneCode(DebugConfig.getContext());
    }

    /**
     * 加载广告view
     */
    @Override
    public void loadAdView(JSONObject obj) {
        // Without a page or arguments this returns without loading, and the game receives no
        // callback.
        if (obj == null || mGamePage == null) {
            return;
        }
        // Manager creation and loading both run inside the posted task, so the manager does not
        // exist until that task has run.
        DelayedRunner.post(() -> {
            if (mFeedAdDisplaySupport == null) {
                mFeedAdDisplaySupport = new FeedAdBannerManager(mGamePage.getContainer(), getActivity());
            }
            try {
                mFeedAdDisplaySupport.loadAd(obj, new JsCallback() {
                    @Override
                    public void call(String js) {
                        if (mGamePage != null) {
                            // Each script string from the manager is placed between two fixed
                            // pieces of text and run through the cocos service on the page.
                            mGamePage.runOnPage(() -> cocosService.launchWithParams(StringDecoder.decode(new byte[]{}, new byte[]{}) + js + StringDecoder.decode(new byte[]{}, new byte[]{})));
                        }
                    }
                });
            } catch (Exception ignore) {

            }

        });
    }

    /**
     * 显示 广告view
     */
    @Override
    public void showAdView(JSONObject obj) {
        // A show that arrives before loadAdView's task has created the manager is dropped, not
        // queued.
        if (mFeedAdDisplaySupport == null || obj == null) {
            return;
        }

        DelayedRunner.post(() -> mFeedAdDisplaySupport.setPosition(obj));
    }

    /**
     * 隐藏 广告view
     */
    @Override
    public void hideAdView(JSONObject obj) {
        // Same rule as showAdView: nothing happens until a load has created the manager.
        if (mFeedAdDisplaySupport == null || obj == null) {
            return;
        }
        DelayedRunner.post(() -> {
            try {
                mFeedAdDisplaySupport.hideAd(obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 加载 广告
     */
    @Override
    public void loadAdSdk(JSONObject obj, CompletionHandler handler) {
        // An activity is required because the manager is built from it; without one nothing is
        // loaded.
        if (getActivity() == null || obj == null) {
            return;
        }
        DelayedRunner.post(() -> {
            if (mVideoAdSupport == null) {
               mVideoAdSupport = new FeedAdManager(getActivity());
            }
            try {
                mVideoAdSupport.loadAd(obj, new JsCallback() {
                    @Override
                    public void call(String js) {
                        if (mGamePage != null) {
                            mGamePage.runOnPage(() -> cocosService.launchWithParams(StringDecoder.decode(new byte[]{}, new byte[]{}) + js + StringDecoder.decode(new byte[]{}, new byte[]{})));
                        }
                    }
                });
            } catch (JSONException ignore) {
            }
        });
    }

    /**
     * 展示 广告
     */
    @Override
    public void showAd(JSONObject obj) {
        // Dropped if loadAdSdk's posted task has not yet created the manager.
        if (mVideoAdSupport == null || obj == null) {
            return;
        }

        DelayedRunner.post(() -> {
            try {
                mVideoAdSupport.showAd(obj);
            } catch (JSONException ignore) {
            }
        });
    }

    /**
     * 获取网络状态
     */
    @Override
    public String getNetworkState(JSONObject obj) {
        return ICocosBridgeHandle.sGetNetworkState();
    }

    @Override
    public void getNetworkStateCompletionHandler(JSONObject obj, CompletionHandler completionHandle) {
        // Same value as getNetworkState, delivered through the handler immediately on the calling
        // thread.
        completionHandle.complete(ICocosBridgeHandle.sGetNetworkState());
    }

    /**
     * 唤起浏览器打开链接
     */
    @Override
    public void openByBrowser(JSONObject obj, CompletionHandler completionHandle) {
        ICocosBridgeHandle.sOpenByBrowser(mGamePage.getActivity(), obj, completionHandle);
    }

    /**
     * 显示 无网络dialog
     */
    @Override
    public void showNoNetworkDialog(JSONObject obj, CompletionHandler completionHandle) {

        // Posted because it shows a dialog on the page's activity.
        DelayedRunner.post(() -> ICocosBridgeHandle.sShowNoNetworkDialog(mGamePage.getActivity(), completionHandle));

    }

    /**
     * 获取 启动状态
     */
    @Override
    public void getLaunchStatus(JSONObject obj, CompletionHandler completionHandle) {
        // The handler is not completed here; it travels inside an event on the default EventBus,
        // so a subscriber must complete it. With no subscriber, it never completes.
        org.greenrobot.eventbus.EventBus.getDefault().post(new LaunchStatusEvent(completionHandle));
    }

    /**
     * 关闭界面
     */
    @Override
    public void close(JSONObject obj) {
        // Deferred through DelayedRunner; launch also calls this once navigation reaches its
        // target.
        DelayedRunner.post(() -> mGamePage.getActivity().finish());
    }

    /**
     * 设置是否需要监听 返回按钮
     */
    @Override
    public void enableOnBackpressed(JSONObject obj) {
        if (obj == null) {
            return;
        }

        // A missing key reads as false.
        boolean enable = obj.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        DelayedRunner.post(() -> mGamePage.enableOnBackPressed(enable), false);
    }

    @Override
    public void enableOnResumeOnPause(JSONObject obj) {
        if (obj == null) {
            return;
        }
        boolean enable = obj.optBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        DelayedRunner.post(() -> mGamePage.callbackWhenResumAndPause(enable), false);
    }

    /**
     * 判断是否安装 app
     */
    @Override
    public boolean isAppInstall(JSONObject obj) {
        return ICocosBridgeHandle.sIsAppinstall(obj);
    }

    /**
     * 展示toast
     */
    @Override
    public void toast(JSONObject obj) {
        ICocosBridgeHandle.sTosat(obj);
    }

    /**
     * 打开新的页面
     */
    @Override
    public void launch(JSONObject obj) {
        ICocosBridgeHandle.sLaunch(obj, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                // Closes this page once the new one is reached, so the new page replaces it; close
                // ignores its argument, so null is fine.
                close(null);
            }
        });
    }

    @Override
    public void showLoading(JSONObject obj) {
        DelayedRunner.post(() -> {
            // Storing the returned dialog keeps the reference that hideLoading will close.
            loadingV2Dialog = ICocosBridgeHandle.sShowLoading(mGamePage.getActivity(), loadingV2Dialog, obj);
        });
    }

    @Override
    public void hideLoading(JSONObject obj) {
        // The field is read when the task runs, not when hideLoading is called.
        DelayedRunner.post(() -> ICocosBridgeHandle.sHideLoading(loadingV2Dialog));
    }


    @Override
    public String getItem(JSONObject obj) {
        // Key-value storage calls are passed through unchanged to the shared helpers.
        return ICocosBridgeHandle.sGetItem(obj);
    }

    @Override
    public boolean setItem(JSONObject obj) {
        return ICocosBridgeHandle.sSetItem(obj);
    }

    @Override
    public void removeItem(JSONObject obj) {
        ICocosBridgeHandle.sRemoveItem(obj);
    }

    @Override
    public double notchHeight(JSONObject obj) {
        // Measured on the page's current activity.
        return ICocosBridgeHandle.sNotchHeight(mGamePage.getActivity());
    }

    @Override
    public String userInfo(JSONObject obj) {
        return ICocosBridgeHandle.sUserInfo();
    }

    @Override
    public boolean isCloseAd(JSONObject obj) {
        // The answer comes from a preferences flag, not from the argument.
        return AppPreferences.getInstance().consumeOneTimeFlag();
    }

    @Override
    public void downloadApk(JSONObject obj) {
        ICocosBridgeHandle.sDownloadApk(obj);
    }

    @Override
    public void downloadApkByProgressRate(JSONObject obj, CompletionHandler completionHandler) {
        ICocosBridgeHandle.sDownloadApkByProgressRate(obj, completionHandler);
    }

    @Override
    public void downloadedApkFileList(JSONObject obj, CompletionHandler completionHandler) {
        ICocosBridgeHandle.sDownloadApkFile(obj, completionHandler);
    }

    @Override
    public String saveDateForCompress(JSONObject obj) {
        return ICocosBridgeHandle.sSaveDateForCompress(obj);
    }

    @Override
    public void vibrate(JSONObject obj) {
        ICocosBridgeHandle.sVibrate(obj);
    }

    /**
     * 神策埋点
     */
    public void track(JSONObject obj) {
        // Event name and properties come from two keys of obj; a missing name gives "" and missing
        // properties give null.
        SensorsDataAPI.sharedInstance().track(obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{})), obj.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    @Override
    public void destroy() {
        // Base cleanup runs first; managers that were never created are null and skipped.
        super.destroy();

        if (mFeedAdDisplaySupport != null) {
            mFeedAdDisplaySupport.destroy();
        }

        if (mVideoAdSupport != null) {
            mVideoAdSupport.destroy();
        }
    }

}
