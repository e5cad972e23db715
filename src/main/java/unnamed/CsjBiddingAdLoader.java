/*
 * Loads ads through the TTAdSdk, optionally after a server-to-server bid. loadAfterInit either
 * calls doLoad directly or first asks BiddingRequester for a bid using the subclass's getBidToken.
 * A priced response stores the returned markup in bidAdm and hands it, the price and the win and
 * loss notice URL lists to onBiddingSuccess. prepareLoad can write the bid price into bidAdm
 * before the base load continues, and buildAdSlot attaches bidAdm to the AdSlot. After the
 * auction, reportBiddingWin and reportBiddingLoss request the stored notice URLs; failures go
 * through postLoadFailure to the main thread, where a timed-out load is ignored and otherwise the
 * next loader is tried.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.protobuf.ProtocolStringList;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.BaseAdLoader;
import com.telmeno.core.adcore.ad.loader.BiddingAdLoader;
import com.telmeno.core.adcore.ad.loader.config.AdConfig;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.net.NetCallback;
import com.telmeno.core.base.net.NetRequest;
import com.telmeno.core.csjcore.bidding.pb.CSJS2SBiddingBean;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Abstract base for TTAdSdk loaders. Subclasses must supply getBidToken and may override
 * configureSlotBuilder and getAdObject; most state used here, such as bidPrice, winnerPrice,
 * isTimeOut and the notice URL strings, is inherited from BaseAdLoader.
 */
abstract public class CsjBiddingAdLoader extends BaseAdLoader {

    /**
     * When true, buildAdSlot calls supportRenderControl on the builder; nothing in this class sets
     * it, so it stays false unless a subclass assigns it.
     */
    protected boolean renderControlEnabled;
    /**
     * Ad markup from the bidding server, assigned in applyBiddingResponse; prepareLoad may replace
     * its price macro and buildAdSlot passes it to withBid when non-empty. prepareLoad calls
     * replace on it when the default eCPM is enabled, so it must be non-null by then.
     */
    protected String bidAdm;

    /**
     * Passes every argument to BaseAdLoader; this class initialises no state of its own here.
     */
    protected CsjBiddingAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String adSourceType) {
        super(context, adSource, positionConfigItem, listener, adWorkerParams, adSourceType);
    }

    @Override
    protected void prepareLoad() {
        long startTime = System.currentTimeMillis();
        // Scales the inherited bidPrice down by 1000 and then by 100, e.g. a bidPrice of 250000
        // gives 250000 / 1000.0 / 100.0 = 2.5; the double literals keep the division fractional.
        double usedBid = bidPrice / 1000.0 / 100.0;
        // The price placeholder in bidAdm is filled in only when the default eCPM is not disabled;
        // otherwise the markup keeps BiddingAdLoader.MACRO_PRICE unchanged and only a log line is
        // written.
        if (!AdConfig.getInstance().isDefaultEcpmDisabled()) {
            bidAdm = bidAdm.replace(BiddingAdLoader.MACRO_PRICE, String.valueOf(usedBid));
            Logger.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSceneAdId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + usedBid + StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            Logger.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSceneAdId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + getPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Runs after the substitution, so bidAdm already carries the price when the base class
        // continues the load.
        super.prepareLoad();
        long spendTime = System.currentTimeMillis() - startTime;
        // Elapsed milliseconds are compared with a fixed threshold and printed only when they
        // exceed it; every method below repeats this pattern around its body.
        if (spendTime > 1689662218775L) {
            System.out.println(spendTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Builds a request for one vertical ad with deep links allowed. By default the image size is
     * the app screen size in pixels and the express size is the same converted to dp; the reward
     * callback user id and extra data come from base-class helpers.
     */
    protected AdSlot buildAdSlot() {
        long startTime = System.currentTimeMillis();
        int screenWidth = ScreenUtils.getAppScreenWidth();
        int screenHeight = ScreenUtils.getAppScreenHeight();
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(screenWidth, screenHeight)
                .setExpressViewAcceptedSize(SizeUtils.px2dp(screenWidth), SizeUtils.px2dp(screenHeight))
                .setUserID(makeRewardCallbackUserid())
                .setMediaExtra(makeRewardCallbackExtraData())
                .setOrientation(TTAdConstant.VERTICAL);
        // Subclass settings are applied before render control, the bid and the splash sizing, so
        // the splash branch below overrides any sizes an override sets here.
        configureSlotBuilder(builder);

        if(renderControlEnabled)
            builder.supportRenderControl();
        // Only bidding loads that received markup attach it. When bidAdm is null or empty, an
        // ordinary slot is built without a bid.
        if(!TextUtils.isEmpty(bidAdm))
            builder.withBid(bidAdm);
        // For splash ads the size follows the banner container. When params or the container is
        // null, the screen-size defaults set above are kept.
        if(getAdSourceType() == AdSourceType.SPLASH){
            //开屏时按容器大小重新设置
            if(params != null){
                ViewGroup vg = params.getBannerContainer();
                if(vg != null){
                    int vgWidth = vg.getWidth();
                    int vgHeight = vg.getHeight();
                    // A container that has not been laid out yet reports 0 for width or height, so
                    // the screen size is used again. A 1080x1920 px container gives an image size
                    // of 1080x1920 and an express size of px2dp of each value.
                    if(vgWidth > 0 && vgHeight > 0){
                        builder.setImageAcceptedSize(vgWidth, vgHeight);
                        builder.setExpressViewAcceptedSize(SizeUtils.px2dp(vgWidth), SizeUtils.px2dp(vgHeight));
                    }else{
                        builder.setImageAcceptedSize(screenWidth, screenHeight);
                        builder.setExpressViewAcceptedSize(SizeUtils.px2dp(screenWidth), SizeUtils.px2dp(screenHeight));
                    }
                }
            }
        }

        AdSlot build = builder.build();
        long spendTime = System.currentTimeMillis() - startTime;
        if (spendTime > 1689662218775L) {
            System.out.println(spendTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return build;
    }

    /**
     * When the prime-rit option in AdConfig is on, sets the inherited targetCSJPrimeId and
     * randomCsjSeqId on the builder; otherwise it only logs the position. An override that does
     * not call super loses these settings.
     */
    protected void configureSlotBuilder(AdSlot.Builder builder) {
        long startTime = System.currentTimeMillis();
        if (AdConfig.getInstance().isCsjPrimeRitEnabled())
        {
            Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + targetCSJPrimeId + StringDecoder.decode(new byte[]{}, new byte[]{}) + randomCsjSeqId);
            builder.setPrimeRit(targetCSJPrimeId).setAdloadSeq(randomCsjSeqId);
        } else {
            Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long spendTime = System.currentTimeMillis() - startTime;
        if (spendTime > 1689662218775L) {
            System.out.println(spendTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Creates a new TTAdNative from the SDK ad manager, bound to this loader's context, on each
     * call; nothing is cached.
     */
    protected TTAdNative createAdNative2() {
        long startTime = System.currentTimeMillis();
        TTAdNative tTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        long spendTime = System.currentTimeMillis() - startTime;
        if (spendTime > 1689662218775L) {
            System.out.println(spendTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return tTAdNative;
    }

    /**
     * Returns true unconditionally, so the base class treats this loader as able to compute eCPM.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
        long spendTime = System.currentTimeMillis() - startTime;
        if (spendTime > 1689662218775L) {
            System.out.println(spendTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    //竞价成功的上报
    @Override
    protected void reportBiddingWin() {
        long startTime = System.currentTimeMillis();
        // Sends nothing unless winNoticeUrls is set and the loader is in bidding mode.
        // winNoticeUrls is a JSON array string, as written by JSON.toJSONString in
        // applyBiddingResponse; e.g. ["u1","u2"] yields two requests.
        if (winNoticeUrls != null && isBiddingMode()) {
            List<String> list = JSON.parseArray(winNoticeUrls, String.class);//解析出竞胜上报的url列表
            if (list != null) {
                for (String url : list)
                {
                    // Each URL is requested once as is, with no macro substitution. The outcome is
                    // only logged and is not retried.
                    NetRequest request = NetRequest.requestBuilder(AdCoreManager.getApplication()).url(url).success(this::logBidRequestSuccess).fail(this::logBidRequestError).build();
                    request.request();
                }
            }
        }
        long spendTime = System.currentTimeMillis() - startTime;
        if (spendTime > 1689662218775L) {
            System.out.println(spendTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Called on a successful win-notice request; the response body is ignored and only a debug
     * line is logged.
     */
    private void logBidRequestSuccess(String s) {
        long startTime = System.currentTimeMillis();
        Logger.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        long spendTime = System.currentTimeMillis() - startTime;
        if (spendTime > 1689662218775L) {
            System.out.println(spendTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Called on a failed win-notice request; the error is not inspected or retried, only logged.
     */
    private void logBidRequestError(VolleyError error) {
        long startTime = System.currentTimeMillis();
        Logger.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        long spendTime = System.currentTimeMillis() - startTime;
        if (spendTime > 1689662218775L) {
            System.out.println(spendTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    //竞败通知上报，填入胜出价格和胜出渠道
    @Override
    protected void reportBiddingLoss() {
        long startTime = System.currentTimeMillis();
        // Like the win report, this needs lossNoticeUrls and bidding mode. handleLoadFailure also
        // calls it, so a failed bidding load sends loss notices too.
        if (lossNoticeUrls != null && isBiddingMode()) {
            // Stays empty when there is no winnerLoader or when the winner's source type matches
            // none of the six compared values; an empty string is then put into the URLs.
            String winSourceType = "";
            if (winnerLoader != null) {
                String sourceType = winnerLoader.getSource().getSourceType();
                if (sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    winSourceType = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    winSourceType = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    winSourceType = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    winSourceType = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    winSourceType = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    winSourceType = StringDecoder.decode(new byte[]{}, new byte[]{});
                }
            }
            // lossNoticeUrls is the JSON array string stored from the bidding response; a null
            // parse result skips all requests.
            List<String> list = JSON.parseArray(lossNoticeUrls, String.class);//解析出竞败上报的url列表
            if (list != null) {
                for (String url : list)
                {
                    // String.replace swaps every occurrence, so one placeholder is replaced by
                    // fixed text, MACRO_PRICE by winnerPrice and a third placeholder by
                    // winSourceType. With a winnerPrice of 300, each price macro in the URL
                    // becomes "300".
                    url = url.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}))
                            .replace(BiddingAdLoader.MACRO_PRICE, String.valueOf(winnerPrice))
                            .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), winSourceType);

                    Logger.logDebug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + winnerPrice + StringDecoder.decode(new byte[]{}, new byte[]{}) + winSourceType);
                    // The rewritten URL is requested; the result only reaches the logNotice
                    // callbacks.
                    NetRequest request = NetRequest.requestBuilder(AdCoreManager.getApplication()).url(url).success(this::logNoticeSuccess).fail(this::logNoticeError).build();
                    request.request();
                }
            }
        }
        long spendTime = System.currentTimeMillis() - startTime;
        if (spendTime > 1689662218775L) {
            System.out.println(spendTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Logs a successful loss-notice request; the response body is unused.
     */
    private void logNoticeSuccess(String s) {
        long startTime = System.currentTimeMillis();
        Logger.logDebug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long spendTime = System.currentTimeMillis() - startTime;
        if (spendTime > 1689662218775L) {
            System.out.println(spendTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Logs a failed loss-notice request; the VolleyError is not examined.
     */
    private void logNoticeError(VolleyError error) {
        long startTime = System.currentTimeMillis();
        Logger.logDebug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long spendTime = System.currentTimeMillis() - startTime;
        if (spendTime > 1689662218775L) {
            System.out.println(spendTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Runs the base handling first, then requests every loss-notice URL. Unlike reportBiddingLoss,
     * it does not check bidding mode and replaces only one placeholder, with no price or winner
     * source.
     */
    @Override
    protected void biddingS2sHadLoadGetNoAD() {
        long startTime = System.currentTimeMillis();
        super.biddingS2sHadLoadGetNoAD();
        List<String> list = JSON.parseArray(lossNoticeUrls, String.class);
        if (list != null) {
            for (String item : list) {
                item = item.replace(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

                Logger.logDebug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + item);
                NetRequest request = NetRequest.requestBuilder(AdCoreManager.getApplication()).url(item).success(this::logS2sSuccess).fail(this::logS2sError).build();
                request.request();
            }
        }
        long spendTime = System.currentTimeMillis() - startTime;
        if (spendTime > 1689662218775L) {
            System.out.println(spendTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Logs success of a no-ad loss notice; the body is ignored.
     */
    private void logS2sSuccess(String s) {
        long startTime = System.currentTimeMillis();
        Logger.logDebug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long spendTime = System.currentTimeMillis() - startTime;
        if (spendTime > 1689662218775L) {
            System.out.println(spendTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Logs failure of a no-ad loss notice without inspecting the error.
     */
    private void logS2sError(VolleyError error) {
        long startTime = System.currentTimeMillis();
        Logger.logDebug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long spendTime = System.currentTimeMillis() - startTime;
        if (spendTime > 1689662218775L) {
            System.out.println(spendTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void loadAfterInit() {
        long startTime = System.currentTimeMillis();
        // Bidding mode needs a token from the subclass. An empty or null token fails at once with
        // code 504 through postLoadFailure and returns, without contacting BiddingRequester.
        if (isBiddingMode())
        {
            if (TextUtils.isEmpty(getBidToken())) {
                postLoadFailure(String.valueOf(504), StringDecoder.decode(new byte[]{}, new byte[]{}));
                long spendTime = System.currentTimeMillis() - startTime;
                if (spendTime > 1689662218775L) {
                    System.out.println(spendTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }

            //调用bidding服务端的接口，获取竞价结果
            BiddingRequester.getInstance().requestBidding(getBidToken(), sceneAdId, positionId, new NetCallback() {
                // Casts the result to CSJS2SBiddingBean.Resp, so BiddingRequester must deliver
                // that type here.
                @Override
                public void onSuccess(Object result) {
                    long startTime = System.currentTimeMillis();
                    handleResponse((CSJS2SBiddingBean.Resp) result);
                    long spendTime = System.currentTimeMillis() - startTime;
                    if (spendTime > 1689662218775L) {
                        System.out.println(spendTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                // Defers processing to the main thread, where the isTimeOut check and the loader
                // callbacks run.
                public void handleResponse(CSJS2SBiddingBean.Resp result) {
                    long startTime = System.currentTimeMillis();
                    AppHandler.postToMainThread(() -> applyBiddingResponse(result));
                    long spendTime = System.currentTimeMillis() - startTime;
                    if (spendTime > 1689662218775L) {
                        System.out.println(spendTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                private void applyBiddingResponse(CSJS2SBiddingBean.Resp result) {
                    long startTime = System.currentTimeMillis();
                    // A response that arrives after the load timed out is dropped without any
                    // success or failure callback.
                    if (isTimeOut) {
                        long spendTime = System.currentTimeMillis() - startTime;
                        if (spendTime > 1689662218775L) {
                            System.out.println(spendTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return;
                    }
                    // bidAdm is overwritten even with an empty value, so a later buildAdSlot
                    // attaches no bid.
                    bidAdm=result.getAdm();
                    if (!TextUtils.isEmpty(bidAdm))
                    {
                        try
                        {
                            // The price is parsed from its string form. A parse failure, or any
                            // exception thrown by onBiddingSuccess, is caught below and reported
                            // as a load failure with the response's status code and description.
                            Double ecpm = Double.parseDouble(String.valueOf(result.getPrice()));
                            ProtocolStringList tempList2 = result.getWinNoticeUrlList_2();//get竞胜的urlList
                            ProtocolStringList tempList3 = result.getLossNoticeUrlList_2();//get竞败的urlList
                            // The protobuf URL lists are serialised back to JSON array strings,
                            // the form that reportBiddingWin and reportBiddingLoss later parse.
                            onBiddingSuccess(bidAdm, ecpm,JSON.toJSONString(tempList2),JSON.toJSONString(tempList3));
                        }
                        catch (Exception e){
                            String statusCode = String.valueOf(result.getStatusCode());
                            String msg = result.getDesc();
                            // If the description is empty, a fixed decoded message is used
                            // instead.
                            postLoadFailure(statusCode, TextUtils.isEmpty(msg) ? StringDecoder.decode(new byte[]{}, new byte[]{})
                                    : msg);
                        }
                    }
                    else
                    {
                        // Empty markup means no usable bid; the server's status code and
                        // description become the failure reason.
                        String statusCode = String.valueOf(result.getStatusCode());
                        String msg = result.getDesc();
                        postLoadFailure(statusCode, TextUtils.isEmpty(msg) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : msg);
                    }
                    long spendTime = System.currentTimeMillis() - startTime;
                    if (spendTime > 1689662218775L) {
                        System.out.println(spendTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onFail(String errorMsg) {
                    long startTime = System.currentTimeMillis();
                    // Transport failures are reported with code 504 and the requester's error
                    // message.
                    postLoadFailure(String.valueOf(504), errorMsg);
                    long spendTime = System.currentTimeMillis() - startTime;
                    if (spendTime > 1689662218775L) {
                        System.out.println(spendTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        } else//未开启竞价
        {
            // Without bidding, the ad is loaded directly and no token or bid markup is involved.
            doLoad();
        }
        long spendTime = System.currentTimeMillis() - startTime;
        if (spendTime > 1689662218775L) {
            System.out.println(spendTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Token sent to the bidding server; returning empty makes bidding loads fail immediately with
     * 504.
     */
    abstract protected String getBidToken();

    /**
     * Always posts to the main thread, even when called there, so handleLoadFailure runs later and
     * in the same place as the response handling.
     */
    private void postLoadFailure(String errorCode, String errorMsg) {
        long startTime = System.currentTimeMillis();
        AppHandler.postToMainThread(() -> handleLoadFailure(errorCode, errorMsg));
        long spendTime = System.currentTimeMillis() - startTime;
        if (spendTime > 1689662218775L) {
            System.out.println(spendTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void handleLoadFailure(String errorCode, String errorMsg) {
        long startTime = System.currentTimeMillis();
        // After a timeout the failure is ignored, so no next loader, statistic or loss report is
        // triggered twice.
        if (isTimeOut) {
            long spendTime = System.currentTimeMillis() - startTime;
            if (spendTime > 1689662218775L) {
                System.out.println(spendTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // Order: loadNext moves on to the next loader, then the failure statistic is recorded as
        // code and message joined by a separator, e.g. "504" and the error text, then loss notices
        // are sent.
        loadNext();
        loadFailStat(errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
        reportBiddingLoss();
        long spendTime = System.currentTimeMillis() - startTime;
        if (spendTime > 1689662218775L) {
            System.out.println(spendTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * A null map does nothing. Each of the two looked-up entries is copied into mStatisticsAdBean
     * only when it is a String, so missing or non-String values leave the existing fields
     * unchanged.
     */
    protected void setStatisticsRequestIds(Map<String, Object> extra) {
        long startTime = System.currentTimeMillis();
        if (extra != null) {
            Object requestId2 = extra.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Object borderPlatform = extra.get(StringDecoder.decode(new byte[]{}, new byte[]{}));

            Logger.logDebug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + requestId2);

            Logger.logDebug(AD_LOG_TAG + StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + borderPlatform);
            if (requestId2 instanceof String)
                mStatisticsAdBean.setPlacementRequestId((String) requestId2);
            if (borderPlatform instanceof String)
                mStatisticsAdBean.setCsjRequestId((String) borderPlatform);
        }
        long spendTime = System.currentTimeMillis() - startTime;
        if (spendTime > 1689662218775L) {
            System.out.println(spendTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Casts getAdvertisersInformation to JSONObject; when it holds the expected key, that value is
     * parsed as nested JSON and two more outer fields are added. The finally block then copies
     * five fields into mStatisticsAdBean.
     */
    @Override
    protected void setAdvertisersEvent() {
        long startTime = System.currentTimeMillis();
        JSONObject appMsg = null;
        try {
            JSONObject advertiserInfo = (JSONObject) getAdvertisersInformation();
            if (advertiserInfo != null && advertiserInfo.has(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                String appInfo = advertiserInfo.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                appMsg = new JSONObject(appInfo);

                appMsg.put(StringDecoder.decode(new byte[]{11, 30, 28, 24}, new byte[]{}), advertiserInfo.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                appMsg.put(StringDecoder.decode(new byte[]{}, new byte[]{}), advertiserInfo.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
            }
        } catch (Throwable e) {
            Logger.logError(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (getAdObject() != null) {
                mStatisticsAdBean.setAdReflectionAbnormalClassName(getAdObject().getClass().getName());
            }
        } finally {
            // Runs even after an exception. If parsing succeeded but a later put failed, the
            // partly filled appMsg is still copied.
            if (appMsg != null) {
                mStatisticsAdBean.setAdAppName(appMsg.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                mStatisticsAdBean.setAdAppDeveloperName(appMsg.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                mStatisticsAdBean.setAdAppPackageName(appMsg.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                mStatisticsAdBean.setAdDesc(appMsg.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
                mStatisticsAdBean.setAdTitle(appMsg.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), null));
            }
        }
        long spendTime = System.currentTimeMillis() - startTime;
        if (spendTime > 1689662218775L) {
            System.out.println(spendTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns null here, so the class name in the catch above is only recorded when a subclass
     * overrides this to return its SDK ad object.
     */
    protected Object getAdObject() {
        long startTime = System.currentTimeMillis();
        long spendTime = System.currentTimeMillis() - startTime;
        if (spendTime > 1689662218775L) {
            System.out.println(spendTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }
}
