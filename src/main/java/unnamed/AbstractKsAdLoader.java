/*
 * Loads Kuaishou ads through the shared AdLoader pipeline, with an optional server-side bidding
 * step before the actual load. In bidding mode, loadAfterInit gets a bid token from the SDK for
 * the scene built by createSceneBuilder and sends it, with the position id, to the bidding request
 * singleton. A usable first bid is rewritten, stored as JSON in bidResponse and handed to
 * handleBiddingResult, and later scene builds attach that JSON. Every failure is posted to the
 * main thread, advances to the next loader, records a fail statistic and sends a loss notice.
 * notifyWin and notifyLoss fill macros in report URL templates and fire requests whose outcome is
 * only logged.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.googlecode.protobuf.format.JsonFormat;
import com.syvetor.vipgift.StringDecoder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.BiddingAdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.base.net.NetRequest;
import com.telmeno.core.base.net.RequestCallback;
import com.telmeno.core.kuaishoucore.bidding.pb.KuaiShouS2SBiddingBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 快手广告加载基类
 */
public abstract class AbstractKsAdLoader extends AdLoader {
    /**
     * Values substituted for the reason macro in the win and loss report URLs.
     */
    private static final int SOURCE_KIND_PRIMARY = 1;
    private static final int SOURCE_KIND_SECONDARY = 2;
    /**
     * Private and never reassigned in this class, so notifyWin always reports the primary value 1.
     */
    private int sourceKind = SOURCE_KIND_PRIMARY;
    /**
     * JSON of the adjusted bid response, written by the bidding callback and read by
     * createSceneBuilder; it stays null until a bid succeeds.
     */
    protected String bidResponse;

    public AbstractKsAdLoader(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener,
                              AdWorkerParams adWorkerParams, String sceneAdsdkId) {
        super(ctx, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdsdkId);

    }

    @Override
    protected void loadAfterInit() {
        if (isBiddingMode()) {
            String pn = fetchBidToken();
            // The token is null when the SDK load manager is missing, so this fails with code 504
            // before any network call.
            if (TextUtils.isEmpty(pn)) {
                runAsyncFailure(String.valueOf(504), StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            KuaiShouBiddingRequest.getInstance().requestBidding(pn, positionId, new RequestCallback() {
                @Override
                public void onSuccess(Object response) {
                    onBiddingSuccess((KuaiShouS2SBiddingBean.Resp)response);
                }

                @Override
                public void onFail(String errorMsg) {
                    runAsyncFailure(String.valueOf(504), errorMsg);
                }

                public void onBiddingSuccess(KuaiShouS2SBiddingBean.Resp bidResp) {
                    final KuaiShouS2SBiddingBean.KsOriginResponse bidResponse = bidResp.getKsOriginResponse();
                    // Only the first bid in the list is considered.
                    final List<KuaiShouS2SBiddingBean.AdBids> adBidList = bidResponse.getAdBidsList();
                    // The do/while(false) lets the catch block break out to the shared failure
                    // path below, while success returns early.
                    do {
                        if (!adBidList.isEmpty()) {
                            final KuaiShouS2SBiddingBean.AdBids adBids = adBidList.get(0);
                            // String.valueOf of a numeric price never yields an empty string, so
                            // this branch runs whenever at least one bid exists.
                            if (!TextUtils.isEmpty(String.valueOf(adBids.getBidEcpm()))) {
                                final String winNotice = adBids.getWinNoticeUrl();
                                final long ecpm = adBids.getEcpm();
                                final String winNoticeRet;
                                if(!TextUtils.isEmpty(winNotice)){
                                    // Puts the bid price into the win notice URL's price macro;
                                    // for example, ecpm 1250 makes the macro read 1250.
                                    winNoticeRet = winNotice.replace(BiddingAdLoader.MACRO_PRICE, String.valueOf(ecpm));
                                }else {
                                    winNoticeRet = winNotice;
                                }
                                try {
                                    // Copies ecpm into the first bid's bidEcpm and stores the
                                    // filled win notice URL, so the JSON given to the SDK carries
                                    // both.
                                    final KuaiShouS2SBiddingBean.KsOriginResponse  newResp = bidResponse.toBuilder().setAdBids(0,
                                            bidResponse.getAdBids(0).toBuilder().setBidEcpm(ecpm).setWinNoticeUrl(winNoticeRet).build()).build();
                                    // Assigns the outer field explicitly, because the local
                                    // bidResponse shadows it.
                                    AbstractKsAdLoader.this.bidResponse = JsonFormat.printToString(newResp);
                                    // Divides the raw price by 100 before reporting it: 1250
                                    // becomes 12.5.
                                    final Double ecpmRet = ((double)adBids.getEcpm())/100;
                                    AbstractKsAdLoader.this.handleBiddingResult(AbstractKsAdLoader.this.bidResponse, ecpmRet, winNoticeRet, adBids.getLossNoticeUrl());
                                    return;
                                }catch (Exception e){
                                    break;
                                }
                            }
                        }

                    }while (false);

                    // The code stays 504 only when the server result is 1 but no usable bid came
                    // back; any other result, such as 0, becomes the code.
                    long resultCode = 504;
                    if(bidResponse.getResult() != 1){
                        resultCode = bidResponse.getResult();
                    }
                    String errMsg = StringDecoder.decode(new byte[]{}, new byte[]{});
                    // The server's error message, if present, is appended after a second decoded
                    // constant.
                    if(!TextUtils.isEmpty(bidResponse.getErrorMsg())){
                        errMsg += StringDecoder.decode(new byte[]{}, new byte[]{})+bidResponse.getErrorMsg();
                    }
                    AbstractKsAdLoader.this.runAsyncFailure(String.valueOf(resultCode), errMsg);
                }
            });
        } else {
            // Non-bidding mode loads straight away.
            doLoad();
        }

    }

    /**
     * Runs r only when the SDK load manager exists; otherwise it moves to the next loader and
     * records a fail statistic instead.
     */
    protected void runIfSdkReady(Runnable r){
        if(KsAdSDK.getLoadManager() == null){
            loadNext();
            loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }else {
            r.run();
        }
    }

    @Override
    protected void notifyWin() {
        // Without a report template, no win notice is sent.
        if (reportUrlTemplate != null) {
            Logger.logDebug(AD_LOG_TAG+StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{})+getEcpm());

            // Fills the price macro with getEcpm() and the reason macro with sourceKind.
            String ecpmReportUrl = reportUrlTemplate.replace(BiddingAdLoader.MACRO_PRICE, String.valueOf(getEcpm()))
                    .replace(BiddingAdLoader.MACRO_REASON, String.valueOf(sourceKind));
            Logger.logDebug(AD_LOG_TAG+StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{})+ecpmReportUrl);
            // The request is fire-and-forget: both callbacks only write debug logs.
            NetRequest.requestBuilder(AdCoreManager.getContext()).url(ecpmReportUrl).success(response -> {
                        onBidResponse(response);
                    }).fail(error -> {
                        onBidError(error);
                    }).build().request();
        }
    }

    private void onBidResponse(String response) {
        Logger.logDebug(AD_LOG_TAG+StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private void onBidError(VolleyError error) {
        Logger.logDebug(AD_LOG_TAG+StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    protected void notifyLoss() {
        if (fallbackUrlTemplate != null) {
            // Assumes winnerLoader is set whenever a fallback template exists, since its source
            // type is read unconditionally.
            final String type = winnerLoader.getSource().getSourceType();
            // This local shadows the field: the winner counts as primary only when its source type
            // matches the first decoded constant.
            int sourceKind = type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}) ) ? SOURCE_KIND_PRIMARY : SOURCE_KIND_SECONDARY;
            String sourceName = StringDecoder.decode(new byte[]{}, new byte[]{});
            // A secondary winner is mapped to one of three names by source type, with a default
            // for any other type.
            if (sourceKind == SOURCE_KIND_SECONDARY) {
                if (type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    sourceName = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    sourceName = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    sourceName = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else {
                    sourceName = StringDecoder.decode(new byte[]{}, new byte[]{});
                }
            }

            // Besides price and reason, a third macro is replaced with the winner's source name.
            String loadReportUrl = fallbackUrlTemplate.replace(BiddingAdLoader.MACRO_PRICE, String.valueOf(winnerPrice))
                    .replace(BiddingAdLoader.MACRO_REASON, String.valueOf(sourceKind))
                    .replace(StringDecoder.decode(new byte[]{}, new byte[]{}), sourceName);
            // Logs the raw template and then the filled URL.
            Logger.logDebug(AD_LOG_TAG+StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{})+fallbackUrlTemplate);
            Logger.logDebug(AD_LOG_TAG+StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{})+loadReportUrl);
            NetRequest.requestBuilder(AdCoreManager.getContext()).url(loadReportUrl).success(response -> {
                        onLoadResponse(response);
                    }).fail(error -> {
                        onLoadError(error);
                    }).build().request();
        }

    }

    private void onLoadResponse(String response) {
        Logger.logDebug(AD_LOG_TAG+StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    private void onLoadError(VolleyError error) {
        Logger.logDebug(AD_LOG_TAG+StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * ECPM can be calculated only when the price came from bidding.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        return isBiddingMode();
    }

    /**
     * 在主线程异步通知上层加载失败结果
     */
    private void runAsyncFailure(String code, String msg){
        // Posts handleFailure to the main thread, so the upper layer is always notified there,
        // even when the bidding callback fails on another thread.
        AppHandler.postToMainThread(() ->
                handleFailure(code, msg));
    }

    private void handleFailure(String code, String msg){
        // After a timeout the failure is dropped, which avoids a second load chain and a second
        // loss notice.
        if (isTimeOut) {
            return;
        }
        // Advances to the next loader first, then records the statistic, then reports the loss.
        loadNext();
        loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
        notifyLoss();
    }

    protected KsScene.Builder createSceneBuilder(){
        // positionId must parse as a long; otherwise Long.parseLong throws.
        KsScene.Builder builder = new KsScene.Builder(Long.parseLong(positionId));

        Map<String, String> exMap = new HashMap<>();
        // Reward callback extra data carries the user id and extra data under two decoded keys.
        exMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), makeRewardCallbackUserid());
        exMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), makeRewardCallbackExtraData());
        builder.rewardCallbackExtraData(exMap);

        // The bid response is attached only once bidding has produced one, so non-bidding loads
        // build plain scenes.
        if(!TextUtils.isEmpty(bidResponse)){
            builder.setBidResponse(bidResponse);
        }

        return builder;
    }

    private String fetchBidToken() {
        if (KsAdSDK.getLoadManager() == null) {
            return null;
        }
        // The token comes from a freshly built scene, which carries the reward callback data.
        return KsAdSDK.getLoadManager().getBidRequestToken(createSceneBuilder().build());
    }

    /**
     * 用拉取到的广告信息填充统计数据
     */
    @Override
    protected void setAdvertisersEvent() {
        AdInfo advertisersInformation;
        try{
            // A failed cast is logged and leaves the statistics untouched.
            advertisersInformation = (AdInfo) getAdvertisersInformation();
        }catch (Throwable e){
            e.printStackTrace();
            Logger.logError(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        if (advertisersInformation != null && advertisersInformation.adBaseInfo!=null) {

            // When an app name exists, its developer and package name are recorded too; otherwise
            // the product name stands in for the app name.
            if(!TextUtils.isEmpty(advertisersInformation.adBaseInfo.appName)) {
                mStatisticsAdBean.setAdAppName(advertisersInformation.adBaseInfo.appName);
                mStatisticsAdBean.setAdAppDeveloperName(advertisersInformation.adBaseInfo.corporationName);
                mStatisticsAdBean.setAdAppPackageName(advertisersInformation.adBaseInfo.appPackageName);
            }else{
                mStatisticsAdBean.setAdAppName(advertisersInformation.adBaseInfo.productName);
            }

            // The description is recorded in either case.
            mStatisticsAdBean.setAdDesc(advertisersInformation.adBaseInfo.adDescription);
        }
    }

    /**
     * Leaves the statistics unchanged when the map is null or lacks the key; otherwise the value's
     * toString() becomes the placement request id.
     */
    protected void applyPlacementRequestId(Map<String, Object> map){
        if(map != null){
            Object placementRequestId = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if(placementRequestId != null){
                mStatisticsAdBean.setPlacementRequestId(placementRequestId.toString());
            }
        }
    }
}
