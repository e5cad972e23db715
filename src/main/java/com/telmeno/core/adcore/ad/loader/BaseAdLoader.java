/*
 * Adds server-side bidding to a loader. A bid result stores the price and the win and loss notice
 * addresses, then loads through prepareLoad and loadAd. Here loadAd has no request of its own, so
 * it records a load failure and calls loadNext. The first load failure after a bid clears the bid
 * flag and logs that the bid returned no ad. The win and loss callbacks call report hooks that are
 * empty here and left for subclasses; the loss callback also keeps the winner and its price.
 */
package com.telmeno.core.adcore.ad.loader;

import android.content.Context;

import com.syvetor.business.utils.LogUtils;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

/**
 * 带服务端竞价（S2S bidding）的加载器：先取竞价结果（广告、价格、竞胜与竞败通知地址）再加载广告源的广告，
 * 加载成功后按结果发竞胜或竞败通知
 */
public abstract class BaseAdLoader extends AdLoader {

    /** 竞价得到的价格 */
    protected double bidPrice;
    /** 竞胜、竞败通知地址（JSON 数组） */
    protected String winNoticeUrls;
    protected String lossNoticeUrls;
    /** 竞败时胜出的加载器与其价格 */
    protected AdLoader winnerLoader;
    protected double winnerPrice;
    /** 穿山甲的主广告位与请求序号（开启后随请求带上） */
    protected String targetCSJPrimeId;
    protected int randomCsjSeqId;
    protected boolean mIsClick;
    protected boolean mIsNotifyShowEvent;

    /**
     * Set when a bid result arrives and cleared on the first load failure after it. This makes the
     * no-ad log fire once per bid, not once per failure.
     */
    private boolean biddingLoaded;

    protected BaseAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                           IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, params, sceneAdId);
    }

    /**
     * 未开启竞价时直接加载
     */
    protected void doLoad() {
        loadAd();
    }

    /**
     * 竞价成功后以竞价的广告加载
     */
    protected void prepareLoad() {
        loadAd();
    }

    /**
     * 请求广告源的广告；没有自己的广告请求的加载器按加载失败处理
     */
    protected void loadAd() {
        onLoadFail();
    }

    protected void onLoadFail() {
        loadFailStat("no ad request");
        // Recording the failure comes first, then loadNext carries on the slot's loading.
        loadNext();
    }

    /**
     * 竞价成功：记下价格与通知地址，再加载竞价得到的广告
     */
    protected void onBiddingSuccess(String adm, double ecpm, String winNoticeUrls, String lossNoticeUrls) {
        LogUtils.d(AD_LOG_TAG, "bidding success " + ecpm + " for " + positionId);
        this.bidPrice = ecpm;
        this.winNoticeUrls = winNoticeUrls;
        this.lossNoticeUrls = lossNoticeUrls;
        // Must be set before prepareLoad runs, so that a failure raised during that load counts as
        // a bid that yielded no ad.
        this.biddingLoaded = true;
        setCurADSourceEcpmPrice(ecpm);
        prepareLoad();
    }

    /**
     * 竞价得到了广告但广告源没加载出来
     */
    @Override
    protected void loadFailStat(String message) {
        super.loadFailStat(message);
        if (biddingLoaded) {
            biddingLoaded = false;
            biddingS2sHadLoadGetNoAD();
        }
    }

    protected void biddingS2sHadLoadGetNoAD() {
        LogUtils.d(AD_LOG_TAG, "bidding won but no ad loaded for " + positionId);
    }

    @Override
    protected void biddingECPMWin(AdLoader winner) {
        super.biddingECPMWin(winner);
        reportBiddingWin();
    }

    @Override
    protected void biddingECPMLoss(AdLoader winner) {
        super.biddingECPMLoss(winner);
        winnerLoader = winner;
        // The winner's eCPM is read once, at the moment of loss. A later change to the winner's
        // price is not seen by reportBiddingLoss.
        winnerPrice = winner.getEcpm();
        reportBiddingLoss();
    }

    /**
     * 竞胜通知
     */
    protected void reportBiddingWin() {
    }

    /**
     * 竞败通知
     */
    protected void reportBiddingLoss() {
    }

    /**
     * 广告主信息（由广告源的广告对象读出）
     */
    protected Object getAdvertisersInformation() throws Throwable {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marking this loader timed out after destroy makes AdLoaderStratifyGroup.isTimeOut report
        // its group as timed out.
        isTimeOut = true;
    }
}
