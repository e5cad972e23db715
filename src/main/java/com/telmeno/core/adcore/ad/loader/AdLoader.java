/*
 * Base for loading and showing one ad from one source. Subclasses implement loadAfterInit and
 * doShow, and call back into loadFailStat, loadNext and onLoaded. load arms a main-thread timeout
 * and starts the request. The first of success, failure or timeout sets the answered flag, cancels
 * the timer, and either stops or passes control to the next loader, so each loader hands off at
 * most once per load. On success, a bidding loader records its win and marks every other bidding
 * loader as lost, together with the winning price.
 */
package com.telmeno.core.adcore.ad.loader;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.syvetor.business.utils.LogUtils;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.data.AdInfo;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.ad.view.style.NativeRender;
import com.telmeno.core.adcore.ad.view.style.IAdRender;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.CoreEnvironment;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseAdView;

/**
 * 一个广告源的一条广告配置的加载器。广告位的加载器按优先级连成一串：
 * 加载失败的加载器调用 {@link #loadNext()} 交给下一个，最后一个也失败时向监听回调失败。
 */
public abstract class AdLoader {

    /** 实时竞价的价格方式 */
    protected static final int PROPERTY_BIDDING = 5;

    /**
     * The tag includes the source type and ad type, so logs from loaders of one position can be
     * told apart.
     */
    protected final String AD_LOG_TAG;
    protected final Context context;
    protected final Application application;
    /**
     * Not final: destroy and toCache clear it, and setAdListener reattaches it.
     */
    protected IAdListener adListener;
    protected final PositionConfigBean.PositionConfigItem positionConfigItem;
    protected final AdWorkerParams params;
    /** 广告源的广告 id */
    protected final String positionId;
    /** 广告类型 */
    protected final int positionType;
    /** 价格方式 */
    protected final int property;
    /** 广告位 id */
    protected final String sceneAdId;
    /**
     * Prefilled in the constructor with position, source, placement and configured eCPM.
     */
    protected final StatisticsAdBean mStatisticsAdBean = new StatisticsAdBean();
    /** 原生广告的素材，由 {@link #renderNativeView()} 或 {@link #renderNativeInteraction(Activity)} 展示 */
    protected BaseAdView<?> nativeAdData;
    /** 原生广告的样式 */
    protected int adStyle;

    /** 等待广告源应答的最长时间（毫秒），超时后交给下一个加载器 */
    protected long bestWaiting = DEFAULT_WAITING;
    /** 本加载器已超时或已释放：之后到达的应答与竞价结果不再处理 */
    protected boolean isTimeOut;
    /** 服务端竞价（S2S）的出价凭证，加载广告源时带上 */
    protected String bidToken;
    /** 服务端竞价胜出、落败时上报的地址 */
    protected String winNoticeUrl;
    protected String lossNoticeUrl;
    /** 竞价落败时胜出的加载器与它的价格（分） */
    protected AdLoader winningLoader;
    protected int winningPrice;
    /** 视频声音：0 用广告源默认，1 静音，其它开声音 */
    protected final int mutedConfig;
    /** 竞价胜出时的通知地址 */
    protected String reportUrlTemplate;
    /** 竞价失败时的通知地址 */
    protected String fallbackUrlTemplate;
    /** 竞价输给的加载器与它的价格 */
    protected AdLoader winnerLoader;
    protected double winnerPrice;

    private final AdSource source;
    private AdLoader nextLoader;
    private String failMessage;
    /**
     * -1 means no bidding price yet; getEcpm treats any negative value as unset.
     */
    private double biddingEcpm = -1;
    private static final long DEFAULT_WAITING = 10000;
    /**
     * Bound to the main looper, so the timeout runs on the UI thread whatever thread called load.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so removeCallbacks cancels exactly this loader's timeout.
     */
    private final Runnable timeoutTask = this::onTimeOut;
    /**
     * Set by the first outcome of a load (success, hand-off or timeout) and reset by the next
     * load; once set, loadNext and onTimeOut do nothing.
     */
    private boolean answered;
    private AdLoaderStratifyGroup parentAdLoaderStratifyGroup;

    public AdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                    IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        this.context = context;
        this.application = (Application) context.getApplicationContext();
        this.source = adSource;
        this.positionConfigItem = positionConfigItem;
        this.adListener = adListener;
        this.params = params;
        this.sceneAdId = sceneAdId;
        // Copied from the item once; eCPM and app id are still read live from the item elsewhere.
        this.positionId = positionConfigItem.getAdId();
        this.positionType = positionConfigItem.getAdType();
        this.property = positionConfigItem.getProperty();
        this.mutedConfig = positionConfigItem.getMutedConfig();
        this.AD_LOG_TAG = "AdLoader_" + adSource.getSourceType() + "_" + positionType;
        mStatisticsAdBean.setAdPosId(sceneAdId);
        mStatisticsAdBean.setSourceId(adSource.getSourceType());
        mStatisticsAdBean.setPlacementId(positionId);
        mStatisticsAdBean.setAdEcpm(positionConfigItem.getEcpm());
    }

    /**
     * 开始请求广告源
     */
    protected abstract void loadAfterInit();

    protected abstract void doShow(Activity activity);

    /**
     * 向广告源请求广告：竞价的加载器拿到竞价结果后调用
     */
    protected void doLoad() {
    }

    public void load() {
        LogUtils.d(AD_LOG_TAG, "load " + positionId + " for " + sceneAdId);
        // Both flags are reset so a loader can be loaded again. The timer is armed before
        // loadAfterInit, so even a synchronous answer finds a callback to cancel.
        answered = false;
        isTimeOut = false;
        // With the default of 10000 ms, a source that has not answered within 10 seconds is
        // treated as failed.
        handler.postDelayed(timeoutTask, bestWaiting);
        loadAfterInit();
    }

    /**
     * 服务端竞价出价后开始向广告源请求广告（由竞价的加载器实现）
     */
    protected void startLoad() {
    }

    /**
     * 服务端竞价的结果：记下出价凭证、价格（分）与胜负上报地址，然后加载广告源
     */
    protected void handleBidResult(String bidToken, Double price, String winNoticeUrl, String lossNoticeUrl) {
        this.bidToken = bidToken;
        this.winNoticeUrl = winNoticeUrl;
        this.lossNoticeUrl = lossNoticeUrl;
        // The price arrives in cents: 150 becomes 1.5.
        setCurADSourceEcpmPrice(price / 100.0);
        startLoad();
    }

    private void onTimeOut() {
        // A timer that fires after success or a hand-off does nothing.
        if (answered) {
            return;
        }
        // Marked before the hand-off so a subclass can ignore a response that arrives later.
        isTimeOut = true;
        loadFailStat("timeout after " + bestWaiting + "ms");
        loadNext();
    }

    public void show(Activity activity) {
        doShow(activity);
    }

    /**
     * 本加载器失败：交给下一个加载器，没有下一个时回调整个广告位加载失败
     */
    protected void loadNext() {
        // Guards against a double hand-off, such as a failure callback arriving after the timeout
        // has already moved on.
        if (answered) {
            return;
        }
        answered = true;
        handler.removeCallbacks(timeoutTask);
        if (nextLoader != null) {
            nextLoader.load();
        } else if (adListener != null) {
            // Only the last loader in the chain reports failure, using its own last recorded
            // message, which reads as null if loadFailStat was never called.
            adListener.onAdFailed("all ad sources failed for " + sceneAdId + ", last: " + failMessage);
        }
    }

    protected void loadFailStat(String message) {
        failMessage = message;
        LogUtils.d(AD_LOG_TAG, "load failed: " + message);
    }

    protected void loadFailStat(int code, String message) {
        // Code and message are joined with a space: 40001 and "no fill" become "40001 no fill".
        loadFailStat(code + " " + message);
    }

    protected void showFailStat(String message) {
        LogUtils.d(AD_LOG_TAG, "show failed: " + message);
    }

    /**
     * 渲染自渲染广告：按样式渲染到横幅容器
     */
    protected void renderNativeView() {
        // Needs both a native ad and the banner container from params; otherwise only a show
        // failure is logged.
        ViewGroup container = params == null ? null : params.getBannerContainer();
        if (nativeAdData == null || container == null) {
            showFailStat("no native ad or container");
            return;
        }
        wrapperRender(new NativeRender(application, container)).render(nativeAdData);
    }

    /**
     * 自渲染广告以插屏展示：在 Activity 上弹出广告，关闭时回调
     */
    protected void renderNativeInteraction(Activity activity) {
        if (nativeAdData == null || activity == null) {
            showFailStat("no native ad or activity");
            return;
        }
        FrameLayout container = new FrameLayout(activity);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(container);
        // Closing the dialog is reported as the ad closing; with no listener, the dismiss is
        // silent.
        dialog.setOnDismissListener(d -> {
            if (adListener != null) {
                adListener.onAdClosed();
            }
        });
        // Rendered before show so the dialog opens with content; the renderer passes through
        // wrapperRender so subclasses can substitute it.
        wrapperRender(new NativeRender(application, container)).render(nativeAdData);
        dialog.show();
    }

    /**
     * 调试时提示
     */
    protected void debugToast(String message) {
        LogUtils.d(AD_LOG_TAG, message);
        // The toast appears only in debug environments; the log line is always written.
        if (CoreEnvironment.isDebug()) {
            ToastUtils.showShort(message);
        }
    }

    /**
     * 服务端竞价胜出的上报（由服务端竞价的加载器实现）
     */
    protected void sendWinNotice() {
    }

    /**
     * 服务端竞价落败的上报（由服务端竞价的加载器实现）
     */
    protected void sendLossNotice() {
    }

    /**
     * 原生广告的渲染器，子类可换成自己的
     */
    protected IAdRender wrapperRender(IAdRender render) {
        return render;
    }

    /**
     * 宿主页面回到前台、离开前台
     */
    protected void onResume() {
    }

    protected void onStop() {
    }

    /**
     * 广告加载成功后读取广告主信息（应用名、包名等）填入统计
     */
    protected void setAdvertisersEvent() {
    }

    /**
     * 广告源返回的广告主信息，没有时为 null
     */
    protected Object getAdvertisersInformation() throws Throwable {
        return null;
    }

    protected void biddingECPMWin(AdLoader winner) {
        LogUtils.d(AD_LOG_TAG, "bidding win " + getEcpm());
        notifyWin();
    }

    protected void biddingECPMLoss(AdLoader winner) {
        // Records the winner and its eCPM before notifyLoss, so an overriding notifyLoss can read
        // winnerLoader and winnerPrice.
        LogUtils.d(AD_LOG_TAG, "bidding loss to " + winner.getSource().getSourceType() + " " + winner.getEcpm());
        winnerLoader = winner;
        winnerPrice = winner.getEcpm();
        notifyLoss();
    }

    /**
     * 服务端竞价得到结果：记下竞价价格与胜出、失败的通知地址，再向广告源请求这条广告
     */
    protected void handleBiddingResult(String bidResponse, double ecpm, String winNoticeUrl, String lossNoticeUrl) {
        LogUtils.d(AD_LOG_TAG, "bidding result " + ecpm);
        // Unlike handleBidResult, the eCPM here is used as given, not divided by 100.
        setCurADSourceEcpmPrice(ecpm);
        reportUrlTemplate = winNoticeUrl;
        fallbackUrlTemplate = lossNoticeUrl;
        doLoad();
    }

    /**
     * 竞价胜出后通知广告源
     */
    protected void notifyWin() {
    }

    /**
     * 竞价失败后通知广告源
     */
    protected void notifyLoss() {
    }

    protected AdSourceType getAdSourceType() {
        return AdSourceTypeResolver.resolve(this);
    }

    protected boolean isVideo() {
        return false;
    }

    public boolean isSupportCache() {
        return true;
    }

    /**
     * False by default, so getEcpm ignores any bidding price unless a subclass returns true.
     */
    public boolean isSupportCalculateECPM() {
        return false;
    }

    /**
     * 竞价广告源回传的价格
     */
    protected void setCurADSourceEcpmPrice(double ecpm) {
        biddingEcpm = ecpm;
    }

    /**
     * 本加载器所在的分层加载组，未分组为 null
     */
    public AdLoaderStratifyGroup getParentAdLoaderStratifyGroup() {
        return parentAdLoaderStratifyGroup;
    }

    public void setParentAdLoaderStratifyGroup(AdLoaderStratifyGroup group) {
        this.parentAdLoaderStratifyGroup = group;
    }

    /**
     * 激励回调的用户标识
     */
    protected String makeRewardCallbackUserid() {
        // The device's unique id from the utility library, the same for every ad.
        return DeviceUtils.getUniqueDeviceId();
    }

    /**
     * 激励回调的附加数据：广告位、广告源与广告 id
     */
    protected String makeRewardCallbackExtraData() {
        return makeRewardCallbackExtraData(false);
    }

    /**
     * Produces a JSON string with sceneAdId, sourceType and adId, plus ecpm when requested. On a
     * JSON error, the fields put so far are still returned.
     */
    protected String makeRewardCallbackExtraData(boolean withEcpm) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("sceneAdId", sceneAdId);
            extra.put("sourceType", source.getSourceType());
            extra.put("adId", positionId);
            if (withEcpm) {
                extra.put("ecpm", getEcpm());
            }
        } catch (JSONException e) {
            LogUtils.e(AD_LOG_TAG, e.getMessage());
        }
        return extra.toString();
    }

    public void destroy() {
        // Cancels the timeout and drops the listener before the subclass hook, so no failure
        // callback reaches the listener after destroy.
        handler.removeCallbacks(timeoutTask);
        adListener = null;
        onDestroy();
    }

    protected void onDestroy() {
    }

    public AdSource getSource() {
        return source;
    }

    /**
     * 这条广告的统计信息（广告位、广告源、广告主的应用等）
     */
    public StatisticsAdBean getStatisticsAdBean() {
        return mStatisticsAdBean;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getSceneAdId() {
        return sceneAdId;
    }

    public int getPositionType() {
        return positionType;
    }

    public boolean isBiddingMode() {
        return property == PROPERTY_BIDDING;
    }

    /**
     * 竞价且广告源回传了价格时用回传价格，否则用配置的 eCPM
     */
    public double getEcpm() {
        // A bidding item (property 5) whose subclass supports calculation and reported 2.5 returns
        // 2.5. Until a price arrives, biddingEcpm is -1 and the configured eCPM is used.
        if (isBiddingMode() && isSupportCalculateECPM() && biddingEcpm >= 0) {
            return biddingEcpm;
        }
        return positionConfigItem.getEcpm();
    }

    public SceneAdRequest getSceneAdRequest() {
        // A new request object on each call, carrying only the position id.
        return new SceneAdRequest(sceneAdId);
    }

    /**
     * 放入缓存：与原来的广告位加载断开，由取出它的加载接上监听
     */
    public AdLoader toCache() {
        // Unlinked so a cached loader neither starts the rest of its old chain nor reports to the
        // old listener.
        nextLoader = null;
        adListener = null;
        return this;
    }

    public void setAdListener(IAdListener adListener) {
        this.adListener = adListener;
    }

    public void setNextLoader(AdLoader nextLoader) {
        this.nextLoader = nextLoader;
    }

    /**
     * 加载成功：读取广告主信息，竞价时通知输给它的加载器
     */
    public void onLoaded(Iterable<AdLoader> others) {
        // Marks the load answered and stops the timer first, so a later timeout cannot hand off a
        // loaded ad.
        answered = true;
        handler.removeCallbacks(timeoutTask);
        setAdvertisersEvent();
        // Non-bidding loaders stop after filling in the advertiser info.
        if (!isBiddingMode()) {
            return;
        }
        biddingECPMWin(this);
        sendWinNotice();
        // others may include this loader; it is skipped, as are non-bidding loaders.
        for (AdLoader other : others) {
            if (other != this && other.isBiddingMode()) {
                other.biddingECPMLoss(this);
                // Set after biddingECPMLoss but before sendLossNotice, so only the notice sees
                // this winner and price.
                other.winningLoader = this;
                // Price in cents, rounded: an eCPM of 12.34 gives 1234.
                other.winningPrice = (int) Math.round(getEcpm() * 100);
                other.sendLossNotice();
            }
        }
    }

    /**
     * 展示信息：广告源的应用 id、广告 id、广告类型、eCPM
     */
    public AdInfo getAdInfo() {
        AdInfo info = new AdInfo();
        info.setAppId(positionConfigItem.getAppId());
        info.setAdId(positionId);
        // The source type is resolved through AdSourceTypeResolver on each call.
        info.setAdType(getAdSourceType());
        info.setEcpm(getEcpm());
        return info;
    }
}
