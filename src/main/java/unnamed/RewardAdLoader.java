/*
 * Loads Tencent GDT rewarded-video ads for a bidding ad framework, covering both server-to-server
 * (S2S) bidding and client or non-bidding loads. When the loader is a bidding loader in S2S mode,
 * loadAfterInit fetches a buyer token from the GDT SDK, asks GdtBiddingClient for a bid, and
 * either hands the winning price to handleS2sBid or reports a failure and moves to the next
 * source. In every other case it clears any stored S2S bid and calls startLoad directly. The win
 * and loss notice URLs are filled with price, winner and reason values and sent through
 * NetRequest, but only in S2S bidding mode. Subclasses supply the client-side bidding report and
 * the fallback load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.AdSourceTypeResolver;
import com.telmeno.core.adcore.ad.loader.config.AdConfig;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.view.style.NativeAdRender;
import com.telmeno.core.adcore.ad.view.style.StyleRender;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.net.NetRequest;
import com.telmeno.core.base.net.NetCallback;
import com.telmeno.core.gdtcore.GDTSource;
import com.telmeno.core.gdtcore.bidding.pb.GDTS2SBiddingBean;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.GDTAdSdk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class RewardAdLoader extends com.telmeno.core.adcore.ad.loader.BiddingAdLoader {

    private static final String PLACEHOLDER_INDEX = com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
    private static final String PLACEHOLDER_SOURCE = com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
    private static final String PLACEHOLDER_COUNT = com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});

    /**
     * Read once when the loader is constructed, so a later change in AdConfig does not affect an
     * existing loader.
     */
    protected final int biddingMode = AdConfig.getInstance().getBiddingMode();

    /**
     * Used as the context for GDT ads. It can stay null when neither lookup finds an activity, and
     * isSupportCache then reports false.
     */
    protected Activity activity;

    public RewardAdLoader(Context context, AdSource source,
                          PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener,
                          AdWorkerParams workerParams, String resourceType) {
        super(context, source, positionConfigItem, adListener, workerParams, resourceType);
        // Tries the activity behind the given context first and falls back to the current top
        // activity.
        activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityUtils.getTopActivity();
        }
    }


    @Override
    protected boolean isBiddingModeS2s() {
        // Only MODE_S2S selects the server-to-server path; every other mode value, including
        // MODE_NONE, is treated as non-S2S here.
        return biddingMode == BiddingMode.MODE_S2S;
    }

    @Override
    protected void loadAfterInit() {
        // Only a bidding loader in S2S mode requests a bid; every other combination goes straight
        // to startLoad after clearing the S2S fields.
        if (property == PROPERTY_BIDDING) {
            if (biddingMode == BiddingMode.MODE_S2S) { // S2S
                // The buyer id from the GDT SDK is sent as the bid token. Without it no bid can be
                // requested, so the load is recorded as failed and the next source is tried.
                String token = GDTAdSdk.getGDTAdManger().getBuyerId(new HashMap<String, String>());
                if (TextUtils.isEmpty(token)) {
                    loadFailStat(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                    loadNext();
                    return;
                }
                // The network callbacks below post their work to the main thread through
                // AppHandler before they touch loader state.
                GdtBiddingClient.getInstance().requestBid(getAppId2(), positionId, token, new NetCallback<GDTS2SBiddingBean.Resp>() {
                    @Override
                    public void onSuccess(GDTS2SBiddingBean.Resp resp) {
                        AppHandler.postToMainThread(() -> processBidResponse(resp));
                    }

                    private void processBidResponse(GDTS2SBiddingBean.Resp resp) {
                        // A response that arrives after the load has timed out is ignored, so it
                        // cannot restart or fail a load that has already moved on.
                        if (isTimeOut) return;
                        String clientBidON = resp.getToken();
                        List<GDTS2SBiddingBean.SeatBid> seatbidList = resp.getSeatbidList();
                        // Only the first bid of the first seat bid is used; any empty list falls
                        // through to the failure report below.
                        if (!seatbidList.isEmpty()) {
                            List<GDTS2SBiddingBean.Bid> bidList = seatbidList.get(0).getBidList();
                            if (!bidList.isEmpty()) {
                                GDTS2SBiddingBean.Bid bid = bidList.get(0);
                                if (String.valueOf(bid.getPrice()) != null) {
                                    try {
                                        // Divides the bid price by 100 before passing it on, so a
                                        // price of 1500 becomes 15.0.
                                        Double price = bid.getPrice() / 100d;
                                        RewardAdLoader.this.handleS2sBid(clientBidON, price, bid.getNurl(), bid.getLurl());
                                        return;
                                    } catch (Exception e) {
                                        // 出错时按竞价失败处理
                                    }
                                }
                            }
                        }
                        // The default code is 504 and is kept when the response has no usable bid
                        // and no nbr value. A non-empty nbr replaces it, and a few known nbr codes
                        // add extra text to the message.
                        String errorCode = String.valueOf(504);
                        String errorMessage = com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
                        if(!TextUtils.isEmpty(resp.getNbr())){
                            errorCode = resp.getNbr();
                            if(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}).equals(errorCode)){
                                errorMessage += com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
                            }else if(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}).equals(errorCode)){
                                errorMessage += com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
                            }else if(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}).equals(errorCode)){
                                errorMessage += com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
                            }else if(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}).equals(errorCode)){
                                errorMessage += com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
                            }else if(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}).equals(errorCode)){
                                errorMessage += com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
                            }else if(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}).equals(errorCode)){
                                errorMessage += com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
                            }else if(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}).equals(errorCode)){
                                errorMessage += com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
                            }else if(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}).equals(errorCode)){
                                errorMessage += com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
                            }else if(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}).equals(errorCode)){
                                errorMessage += com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
                            }else if(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}).equals(errorCode)){
                                errorMessage += com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
                            }
                        }
                        postBidFailure(errorCode, errorMessage);
                    }

                    @Override
                    public void onFail(String message) {
                        // A transport failure is reported with the same 504 code as an empty bid
                        // response, carrying the network message.
                        postBidFailure(String.valueOf(504), message);
                    }

                    // Failures are posted to the main thread so they run in the same order as
                    // successful responses.
                    private void postBidFailure(String errorCode, String errorMessage) {
                        AppHandler.postToMainThread(() -> reportBidFailure(errorCode, errorMessage));
                    }

                    private void reportBidFailure(String errorCode, String errorMessage) {
                        // As on the success path, a timed-out loader does not report anything.
                        if (isTimeOut) return;
                        loadNext();
                        loadFailStat(errorCode + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}) + errorMessage);
                        // Sends the loss notice with no winner, price 0 (left blank in the URL)
                        // and reason value 4.
                        sendReport("", 0, 4);
                    }
                });
            } else {
                // Clearing both fields keeps a stale S2S bid from being used as this load's price
                // in setEcpmFromResult.
                s2sBidToken = null;
                s2sBidPrice = null;
                startLoad();
            }
        } else {
            s2sBidToken = null;
            s2sBidPrice = null;
            startLoad();
        }
    }



    /**
     * For non-bidding loads the price comes from message parsed as a double, and a non-numeric
     * message leaves the price unchanged. For S2S bidding it is the stored bid price, if any. For
     * other bidding modes errorCode carries the price, so 2500 becomes 25.0, while -1 means no
     * price.
     */
    protected void setEcpmFromResult(int errorCode, String message) {
        if (property != PROPERTY_BIDDING) {
            try {
                setCurADSourceEcpmPrice(Double.valueOf(message));
            } catch (Exception e) {
            }
        } else {
            if (biddingMode == BiddingMode.MODE_S2S) {
                if (s2sBidPrice != null) {
                    setCurADSourceEcpmPrice(s2sBidPrice);
                }
            } else if (errorCode != -1) {
                setCurADSourceEcpmPrice(errorCode / 100d);
            }
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // The type is worked out from this loader by AdSourceTypeResolver.
        return AdSourceTypeResolver.resolve(this);
    }

    /**
     * 获取广点通的appId
     */
    public String getAppId2() {
        // Assumes the source is a GDTSource; any other source type makes the cast throw
        // ClassCastException.
        return ((GDTSource) getSource()).getAppId();
    }

    /**
     * 是否已获取到activity
     */
    @Override
    public boolean isSupportCache() {
        return activity != null;
    }


    /**
     * 对原有渲染逻辑的代理
     *
     * @param render 原有渲染逻辑接口
     * @return 代理后的渲染接口
     */
    @Override
    protected NativeAdRender wrapperRender(NativeAdRender render) {
        // Every native render passes through NativeStyleDecorator before the framework uses it.
        return new NativeStyleDecorator(render);
    }

    @Override
    protected StyleRender wrapperRender(StyleRender render) {
        // Style renders are wrapped the same way, with StyleDelegateWrapper.
        return new StyleDelegateWrapper(render);
    }



    /**
     * 创建广点通激励视频广告
     */
    protected RewardVideoAD createRewardVideoAd(final Context context, final String positionId, final RewardVideoADListener rewardVideoADListener, final String customData) {
        // A mutedConfig of 0 leaves the template flag unset so the SDK default is used, 1 sets it
        // to false, and any other value sets it to true.
        Boolean isTemplate = null;
        if (mutedConfig != 0) {
            isTemplate = mutedConfig != 1;
        }
        RewardVideoAD rewardVideoAD;
        // Without customData the constructor is picked by whether the template flag was set. With
        // customData the flag defaults to true when mutedConfig is 0, because that constructor
        // always needs a flag.
        if (TextUtils.isEmpty(customData)) {
            if (isTemplate == null) {
                rewardVideoAD = new RewardVideoAD(context, positionId, rewardVideoADListener);
            } else {
                rewardVideoAD = new RewardVideoAD(context, positionId, rewardVideoADListener, isTemplate);
            }
        } else {
            if (isTemplate != null) {
                rewardVideoAD = new RewardVideoAD(context, positionId, rewardVideoADListener, isTemplate, customData);
            } else {
                rewardVideoAD = new RewardVideoAD(context, positionId, rewardVideoADListener, true, customData);
            }
        }
        //设置广点通广告激励回调校验参数
        rewardVideoAD.setServerSideVerificationOptions(
                new ServerSideVerificationOptions.Builder()
                        .setUserId(makeRewardCallbackUserid())
                        .setCustomData(makeRewardCallbackExtraData(false))
                        .build());
        return rewardVideoAD;
    }

    /**
     * A null map, a missing key or a non-String value all leave the placement request id
     * unchanged.
     */
    protected void setPlacementRequestIdFromMap(Map<String, Object> errorExt) {
        if (errorExt != null) {
            Object placementRequestId = errorExt.get(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
            if (placementRequestId instanceof String) {
                mStatisticsAdBean.setPlacementRequestId((String) placementRequestId);
            }
        }
    }

    @Override
    protected void setAdvertisersEvent() {
        // Declared outside the try so that the finally block can copy whatever fields were
        // gathered, even when a later step throws.
        JSONObject creativeInfo = null;
        try {
            // A non-JSONObject value makes the cast throw, which is caught below and leaves
            // creativeInfo null.
            JSONObject advertisersInformation = (JSONObject) getAdvertisersInformation();
            if (advertisersInformation != null) {
                creativeInfo = new JSONObject();
                creativeInfo.put(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}), advertisersInformation.optString(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}), null));
                creativeInfo.put(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}), advertisersInformation.optString(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}), null));
                creativeInfo.put(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}), advertisersInformation.optString(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}), null));
                // One field of the advertiser information is itself a JSON string and is parsed as
                // a nested object. Invalid text throws JSONException, caught below, after the
                // first three fields have already been stored.
                JSONObject adTitle = new JSONObject(advertisersInformation.optString(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}), com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{})));
                creativeInfo.put(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}), adTitle.optString(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}), null));
                creativeInfo.put(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}), adTitle.optString(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}), null));
            }
            // This return still runs the finally block, which copies nothing because creativeInfo
            // is null.
            if (creativeInfo == null) return;

        } catch (Throwable th) {
            th.printStackTrace();
            Logger.logError(null, com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));

        } finally {
            // Runs on success and after a caught error, so partly filled creative info still
            // reaches the statistics bean.
            if (creativeInfo != null) {
                mStatisticsAdBean.setAdAppName(creativeInfo.optString(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}), null));
                mStatisticsAdBean.setAdAppDeveloperName(creativeInfo.optString(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}), null));
                mStatisticsAdBean.setAdAppPackageName(creativeInfo.optString(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}), null));
                mStatisticsAdBean.setAdDesc(creativeInfo.optString(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}), null));
                mStatisticsAdBean.setAdTitle(creativeInfo.optString(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}), null));
            }
        }
    }

    @Override
    protected void biddingECPMWin(AdLoader loader) {
        super.biddingECPMWin(loader);
        // Only client-side bidding (bidding mode but not S2S) goes on to loadFallback after a win;
        // S2S wins are handled through the notice URLs.
        if (isBiddingMode() && !isBiddingModeS2s()) {
            loadFallback();
        }
    }

    @Override
    protected void biddingECPMLoss(AdLoader loader) {
        super.biddingECPMLoss(loader);
        // In client-side bidding the subclass is told which of two result strings applies, chosen
        // by the winning source's type, together with the winning eCPM.
        if (isBiddingMode() && !isBiddingModeS2s()) {
            reportBiddingResult(loader.getSource().getSourceType()
                    .equals(com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}))
                    ? com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{})
                    : com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}), winnerEcpm);
        }

    }

    /**
     * S2S竞价时请求获胜通知地址
     */
    @Override
    protected void sendWinNotice() {
        // The win notice is sent only when a URL exists and the loader is bidding in S2S mode.
        if (winNoticeUrl == null) return;
        if (property != PROPERTY_BIDDING || biddingMode != BiddingMode.MODE_S2S)
            return;
        // A price of 0 fills the macro with an empty string. The filled URL is written back to the
        // field, so a second call sends the same URL with nothing left to replace.
        winNoticeUrl = winNoticeUrl.replace(MACRO_PRICE, winNoticePrice == 0 ? "" : String.valueOf(winNoticePrice));
        NetRequest.create(AdCoreManager.getContext()).setUrl(winNoticeUrl)
                .setSuccessListener((Response.Listener<String>) response -> logResponseSuccess(response))
                .setErrorListener((Response.ErrorListener) error -> logRequestError(error))
                .build().execute();
    }

    private void logResponseSuccess(String response) {
        Logger.logDebug(AD_LOG_TAG, com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
    }

    private void logRequestError(VolleyError error) {
        Logger.logDebug(AD_LOG_TAG, com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
    }

    /**
     * 上报优胜广告源
     */
    @Override
    protected void sendLossNotice() {
        // The winner is identified by a hash of its source type string, sent with the winning eCPM
        // and reason value 1.
        sendReport(FileHashUtils.hashString(winnerLoader.getSource().getSourceType()), winnerEcpm, 1);
    }

    /**
     * count fills the reason macro in the loss URL. The callers here pass 1 for a loss to another
     * source and 4 for a failed bid request.
     */
    protected void sendReport(String sourceMD5, int ecpm, int count) {
        if (lossNoticeUrl == null) return;
        if (property != PROPERTY_BIDDING || biddingMode != BiddingMode.MODE_S2S)
            return;
        // As with the win notice, a zero eCPM leaves the price blank, and the field keeps the
        // filled URL afterwards.
        lossNoticeUrl = lossNoticeUrl.replace(MACRO_PRICE, ecpm == 0 ? "" : String.valueOf(ecpm))
                .replace(MACRO_WINNER, sourceMD5)
                .replace(MACRO_REASON, String.valueOf(count));
        Logger.logDebug(AD_LOG_TAG + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}), com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}) + lossNoticeUrl);
        NetRequest.create(AdCoreManager.getContext()).setUrl(lossNoticeUrl)
                .setSuccessListener((Response.Listener<String>) response -> logResponse(response))
                .setErrorListener((Response.ErrorListener) error -> logResponseError(error))
                .build().execute();
    }

    private void logResponse(String response) {
        Logger.logDebug(AD_LOG_TAG + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}), com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));

    }

    private void logResponseError(VolleyError error) {
        Logger.logDebug(AD_LOG_TAG + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}), com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
    }

    /**
     * Listeners that implement IAdListener2 receive the error code and message; plain listeners
     * get only the bare callback. A null listener is skipped.
     */
    protected void notifyShowFailed(int errorCode, String errorMessage) {
        if (adListener != null) {
            if (adListener instanceof IAdListener2) {
                ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(errorCode, errorMessage));
            } else {
                adListener.onAdShowFailed();
            }
        }
    }

    /**
     * Bidding mode values returned by AdConfig. In this class only MODE_S2S is compared against;
     * the other values take the non-S2S paths.
     */
    public interface BiddingMode {
        int MODE_S2S = 1;

        int MODE_C2S = 2;

        int MODE_THREE = 3;

        int MODE_FOUR = 4;

        int MODE_FIVE = 5;

        int MODE_NONE = -1;
    }

    /**
     * Called from biddingECPMLoss in client-side bidding with the result string and the winner's
     * eCPM.
     */
    protected abstract void reportBiddingResult(String result, int price);

    /**
     * Called from biddingECPMWin in client-side bidding, after the base class has handled the win.
     */
    protected abstract void loadFallback();
}
