/*
 * Base for loaders that take part in bidding. startLoad clears the success flag and calls the
 * subclass's loadAd. handleS2sBid first stores the server-side token, price and notice URLs, and
 * only then starts the load. The win and loss callbacks convert eCPM from yuan to whole cents and
 * keep the winner for loss reporting. Render wrapping sends a NativeAdRender to its own overload,
 * so subclasses can wrap native renders without touching other render types.
 */
package com.telmeno.core.adcore.ad.loader;

import android.content.Context;

import com.syvetor.business.utils.LogUtils;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.view.style.NativeAdRender;
import com.telmeno.core.adcore.ad.view.style.StyleRender;
import com.telmeno.core.adcore.ad.view.style.IAdRender;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

/**
 * 参与竞价的加载器：客户端竞价（C2S）时胜出或落败后通知广告源，服务端竞价（S2S）时先取竞价结果，
 * 带着竞价的 token 加载广告，并按竞价结果的地址上报胜出或落败
 */
public abstract class BiddingAdLoader extends AdLoader {

    /** S2S 竞价上报地址里待填的宏：胜出或落败时的价格（分）、胜出的广告源、上报原因 */
    public static final String MACRO_PRICE = "__PRICE__";
    public static final String MACRO_WINNER = "__WINNER__";
    public static final String MACRO_REASON = "__REASON__";

    protected boolean loadSucceed;
    /** 视频静音配置：0 按广告源默认，1 静音，其他不静音 */
    protected final int mutedConfig;

    /** S2S 竞价得到的 token 与价格（元），未走 S2S 时为 null */
    protected String s2sBidToken;
    protected Double s2sBidPrice;
    /** 胜出时的价格（分）：C2S 通知广告源，S2S 填进胜出上报地址 */
    protected int winPrice;
    protected int winNoticePrice;
    /** 落败时胜出的加载器与它的价格（分） */
    protected AdLoader winnerLoader;
    protected int winnerEcpm;

    public BiddingAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                           IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, params, sceneAdId);
        // Read once when the loader is built, so a later config change does not affect this
        // loader.
        this.mutedConfig = positionConfigItem.getMutedConfig();
    }

    /**
     * 向广告源请求广告
     */
    protected abstract void loadAd();

    /**
     * 广告主信息（广告源给出的 JSON），用于统计
     */
    protected abstract Object getAdvertisersInformation() throws Throwable;

    protected boolean isBiddingModeS2s() {
        return false;
    }

    protected void startLoad() {
        // Reset before every request so that a success left over from an earlier load is not
        // carried into this one.
        loadSucceed = false;
        loadAd();
    }

    /**
     * S2S 竞价有了结果：记下 token、价格与上报地址（{@link AdLoader#winNoticeUrl}、{@link AdLoader#lossNoticeUrl}）后加载广告
     */
    protected void handleS2sBid(String token, Double price, String winUrl, String lossUrl) {
        s2sBidToken = token;
        s2sBidPrice = price;
        winNoticeUrl = winUrl;
        lossNoticeUrl = lossUrl;
        // The load starts only after all bid values are stored, so loadAd can already read
        // s2sBidToken and s2sBidPrice.
        startLoad();
    }

    /**
     * 竞价胜出：记下价格，之后 {@link AdLoader#onLoaded} 发胜出上报
     */
    @Override
    protected void biddingECPMWin(AdLoader winner) {
        super.biddingECPMWin(winner);
        // For example, an eCPM of 0.125 yuan becomes Math.round(12.5) = 13 cents. The notice price
        // starts out equal to the win price.
        winPrice = toCent(getEcpm());
        winNoticePrice = winPrice;
    }

    /**
     * 竞价落败：记下胜出的加载器与价格，之后 {@link AdLoader#onLoaded} 发落败上报
     */
    @Override
    protected void biddingECPMLoss(AdLoader winner) {
        super.biddingECPMLoss(winner);
        winnerLoader = winner;
        // The winner's price is taken at the time of the loss. For example, 3.2 yuan gives 320
        // cents.
        winnerEcpm = toCent(winner.getEcpm());
    }

    protected void showFailStat(String message) {
        LogUtils.d(AD_LOG_TAG, "show failed: " + message);
    }

    /**
     * 是否已展示过
     */
    public boolean isShow() {
        return false;
    }

    /**
     * 原生广告的渲染样式是 {@link NativeAdRender} 时交给它的包装
     */
    @Override
    protected IAdRender wrapperRender(IAdRender render) {
        if (render instanceof NativeAdRender) {
            // The cast selects the NativeAdRender overload, which subclasses may override. Without
            // the cast, this call would resolve to this method again and recurse.
            return wrapperRender((NativeAdRender) render);
        }
        return super.wrapperRender(render);
    }

    /**
     * 原生广告的渲染：子类可包一层
     */
    protected NativeAdRender wrapperRender(NativeAdRender render) {
        return render;
    }

    /**
     * Reached only by callers whose static type is StyleRender, because the IAdRender override
     * forwards native renders alone.
     */
    protected StyleRender wrapperRender(StyleRender render) {
        return render;
    }

    @Override
    public void destroy() {
        // The loader is flagged before the base destroy runs, so its stratify group sees it as
        // timed out.
        isTimeOut = true;
        super.destroy();
    }

    /**
     * Rounds to the nearest cent, with exact halves going up.
     */
    private static int toCent(double yuan) {
        return (int) Math.round(yuan * 100);
    }
}
