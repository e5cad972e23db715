/*
 * Loads a Baidu native feed ad for one placement, wraps the first returned response in a
 * renderable native ad object, and reports bidding outcomes back to the SDK. The constructor binds
 * the SDK manager to the position id. loadAfterInit sends the request, and its callback either
 * stores the response and signals onAdLoaded, or records a failure and falls through to the next
 * source with loadNext. The stored nativeResponse is shared by createAdObject, the loss report and
 * the show-time win report, so those depend on a successful load. doShow installs a listener that
 * reports the win only when the ad is actually displayed, then renders the view.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.List;

public class BaiduFeedAdLoader extends BaiduBaseAdLoader {

    /**
     * Holds the first item of a successful load and stays null until then; the null checks in
     * biddingECPMLoss and doShow rely on this.
     */
    private NativeResponse nativeResponse;
    private BaiduNativeManager baiduNativeManager;

    public BaiduFeedAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem agConfig, IAdListener listener, AdWorkerParams adWorkerParams, String adlogTag) {
        super(context, adSource, agConfig, listener,adWorkerParams, adlogTag);
        // The manager is built once here, so loadAfterInit only has to set the app sid and issue
        // the request.
        baiduNativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected void loadAfterInit() {
        RequestParameters requestParameters = buildRequestParameters().build();
        baiduNativeManager.setAppSid(AdCoreManager.getInstance().getBaiduAppSid());
        baiduNativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Only the first response is used. A null or empty list is treated as a failure
                // and reaches loadFailStat and loadNext below.
                if (list != null && list.size() != 0) {
                    nativeResponse = list.get(0);
                    // In bidding mode the SDK's ECPM level string is converted by parseEcpm and
                    // stored as this source's price for comparison with other sources.
                    if (isBidding()) {
                        double ecpm = parseEcpm(nativeResponse.getECPMLevel());
                        setCurADSourceEcpmPrice(ecpm);
                    }
                    // style type 37 carries video material
                    if (nativeResponse.getStyleType() == 37) {
                        Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Video ads get the context-aware wrapper, and video material preloading
                        // starts at load time; the cast requires the SDK to return an
                        // XAdNativeResponse for this style.
                        nativeAdData = new BaiduNativeAd2(context, nativeResponse, adListener);
                        ((XAdNativeResponse) (nativeResponse)).preloadVideoMaterial();
                    } else {
                        Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        nativeAdData = new BaiduFeedAd3(nativeResponse, adListener);
                    }
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                    // Returning here keeps a successful load from also being recorded as a
                    // failure.
                    return;
                }
                loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                loadNext();
            }
            @Override
            public void onNativeFail(int resultCode, String message) {
                // The result code and message are joined so the failure stat carries both.
                String errorMsg = resultCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + message;
                Logger.logError(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
                loadFailStat(errorMsg);
                loadNext();
            }
            @Override
            public void onNoAd(int reasonCode, String message) {
                // A no-fill result is handled exactly like a load error: record it, then try the
                // next source.
                String errorMsg = reasonCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + message;
                Logger.logError(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
                loadFailStat(errorMsg);
                loadNext();
            }
            @Override
            public void onVideoDownloadSuccess() {
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            @Override
            public void onVideoDownloadFailed() {
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            @Override
            public void onLpClosed() {
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });

    }

    @Override
    protected Object createAdObject() throws Throwable {

        // Reads an internal field of the stored response by reflection, so a successful load must
        // have set nativeResponse first.
        return ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }
    @Override
    protected void biddingECPMLoss(AdLoader winnerAdLoader) {
        // Base-class loss handling runs first. The SDK is then told it lost, with this loader's
        // price label and parameters built from the winning loader.
        super.biddingECPMLoss(winnerAdLoader);
        if (nativeResponse != null) {
            String price = getEcpmLabel();
            HashMap reportParams = buildReportParams(winnerAdLoader);
            Logger.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + this.getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + price + StringDecoder.decode(new byte[]{}, new byte[]{}) + reportParams.toString());
            nativeResponse.biddingFail(price, reportParams);
        }
    }




    @Override
    protected void doShow(Activity activity) {
        if (nativeAdData != null) {
            // The delegating listener still forwards callbacks to adListener through super. The
            // bidding win is reported on display rather than on load, so an ad that loads but is
            // never shown is not reported as won.
            nativeAdData.setListener(new DelegatingAdListener(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();

                    if (isBidding() && nativeResponse != null) {
                        Logger.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }
        // adStyle is set after the listener swap and before renderNativeView, so the wrapped
        // listener is already in place when the view is rendered.
        adStyle = 2;
        renderNativeView();


    }
}
