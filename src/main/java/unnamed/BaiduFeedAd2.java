/*
 * Loads one Baidu native feed ad through a BaiduNativeManager, wraps the returned response in one
 * of two native-ad adapters and reports the bidding outcome back to the SDK. The constructor
 * builds the manager for positionId, loadAfterInit sends the request, and the onNativeLoad
 * callback fills nativeResponse and nativeAdData before calling onAdLoaded. createAdObject, doShow
 * and biddingECPMLoss read that shared state, so they rely on a load having succeeded first. A
 * failed or empty load records a failure stat and calls loadNext so the next source is tried. Most
 * methods also time themselves and print the elapsed milliseconds only when a fixed constant is
 * exceeded.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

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

public class BaiduFeedAd2 extends BaiduBaseAdLoader {
    /**
     * Created once in the constructor and reused for every loadFeedAd call made by this loader.
     */
    private BaiduNativeManager baiduNativeManager;
    /**
     * Set only by a successful onNativeLoad; read later by createAdObject, biddingECPMLoss and the
     * onAdShowed wrapper set up in doShow, and stays null until a load succeeds.
     */
    private NativeResponse nativeResponse;

    @Override
    public boolean isSupportCalculateECPM() {
        long time = System.currentTimeMillis();
        boolean ans = super.isSupportCalculateECPM();
        long spend = System.currentTimeMillis() - time;
        if(spend > 1689662217666l){
            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ans;
    }

    public BaiduFeedAd2(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem position, IAdListener userListener, AdWorkerParams loadParams,String adRequestId) {
        super(context, adSource, position, userListener, loadParams,adRequestId);
        // Bound to positionId here, so every request from this instance targets the same position.
        baiduNativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected void loadAfterInit() {
        long time = System.currentTimeMillis();
        RequestParameters.Builder requestBuilder = buildRequestParameters();

        // Either params or its banner container may be null; both cases give width 0.
        ViewGroup container = params == null ? null : params.getBannerContainer();
        int width = container == null ? 0 : container.getWidth();
        // Width is sent only when positive, so a container that has not yet been laid out
        // (getWidth returns 0) leaves the builder's default width in place.
        if(width > 0){
            requestBuilder.setWidth(width);
         }

        // The app sid is read from AdCoreManager on each load, so a changed sid applies to the
        // next request.
        baiduNativeManager.setAppSid(AdCoreManager.getInstance().getBaiduAppSid());
         baiduNativeManager.loadFeedAd(requestBuilder.build(), new BaiduNativeManager.FeedAdListener() {
             @Override
             public void onNativeLoad(List<NativeResponse> list) {
                 long time = System.currentTimeMillis();
                 Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                 // A null or empty list counts as a failure: the stat is recorded and loadNext
                 // hands over to the next source, with nativeResponse and nativeAdData left
                 // unassigned.
                 if( list == null || list.size() == 0 ){
                     loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                     loadNext();

                }else {
                     // Only the first response is used; any further entries in the list are
                     // ignored.
                     nativeResponse = list.get(0);
                     // In bidding mode the SDK's ECPM level string is converted by parseEcpm and
                     // stored as this source's price; outside bidding the price is left untouched.
                     if(isBidding()) {
                         double ecpm = parseEcpm(nativeResponse.getECPMLevel());
                         setCurADSourceEcpmPrice(ecpm);
                     }
                     int styleType = nativeResponse.getStyleType();
                     // Style type 37 gets the BaiduNativeAd2 adapter, which also takes the
                     // context; every other style goes to BaiduFeedAd3.
                     if (styleType == 37) {
                         Logger.logInfo(AD_LOG_TAG,
                                 StringDecoder.decode(new byte[]{}, new byte[]{}));
                         // The cast below assumes the SDK returned an XAdNativeResponse for this
                         // style; any other class would throw ClassCastException inside the
                         // callback.
                         nativeAdData = new BaiduNativeAd2(context, nativeResponse, adListener);
                         //预缓存视频素材
                         ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                     } else {
                         Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                         nativeAdData = new BaiduFeedAd3(nativeResponse, adListener);

                     }
                     // onAdLoaded fires only after nativeAdData is assigned, so a listener may
                     // show the ad straight away.
                     if(adListener != null){
                         adListener.onAdLoaded();
                    }
                }
                long spend = System.currentTimeMillis() - time;
                if (spend > (long) 1689662217665l ) {
                    System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                return;
             }

             @Override
             public void onNativeFail(int reason, String description) {
                 long time = System.currentTimeMillis();
                 // The reason code and description are joined into one message, which is both
                 // logged and passed to loadFailStat.
                 String errorMsg = reason + StringDecoder.decode(new byte[]{}, new byte[]{}) + description;
                 Logger.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg );
                 loadFailStat(errorMsg);
                 loadNext();
                long spend = System.currentTimeMillis() - time;
                if (spend > (long) 1689662217665l ) {
                    System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

             }

             // Handled exactly like onNativeFail: log, record the failure stat, then move on with
             // loadNext.
             @Override
             public void onNoAd(int reason, String description) {
                   long time = System.currentTimeMillis();
                   String errorMsg = reason + StringDecoder.decode(new byte[]{}, new byte[]{}) + description;
                   Logger.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg );
                   loadFailStat(errorMsg);
                   loadNext();
                long spend = System.currentTimeMillis() - time;
                if (spend > (long) 1689662217665l ) {
                    System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

             }

             // Video download results are only logged; they do not change load state or call any
             // listener.
             @Override
             public void onVideoDownloadSuccess() {
                 long time = System.currentTimeMillis();
                 Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long spend = System.currentTimeMillis() - time;
                if (spend > (long) 1689662217665l ) {
                    System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

             }

             @Override
             public void onVideoDownloadFailed() {
                 long time = System.currentTimeMillis();
                 Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long spend = System.currentTimeMillis() - time;
                if (spend > (long) 1689662217665l ) {
                    System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

             }

             // Closing the landing page is only logged.
             @Override
             public void onLpClosed() {
                 long time = System.currentTimeMillis();
                 Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long spend = System.currentTimeMillis() - time;
                if (spend > (long) 1689662217665l ) {
                    System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

             }
         });
        long spend = System.currentTimeMillis() - time;
        if (spend > 1689662217666l) {
            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        }


    /**
     * Needs nativeResponse from a successful load; any reflection error propagates to the caller
     * through the declared Throwable.
     */
    @Override
    protected Object createAdObject() throws Throwable {
        long time = System.currentTimeMillis();
        // Reads the SDK's internal ad object from the response by reflection
        Object ad = ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        long spend = System.currentTimeMillis() - time;
        if(spend > 1689662217666l){
            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ad;
        }

    /**
     * Called when this source loses a bid; the base class handles its own bookkeeping first.
     */
    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        long time = System.currentTimeMillis();
        super.biddingECPMLoss(adLoader);
        // Without a loaded response there is nothing to notify, so the loss is reported to the SDK
        // only after a successful load.
        if(nativeResponse != null){
            String winNotice = getEcpmLabel();
            // The report parameters come from the winning loader passed in, and are sent to the
            // SDK together with this loader's ECPM label.
            HashMap params = buildReportParams(adLoader);
            Logger.logDebug(AD_LOG_TAG,
                    StringDecoder.decode(new byte[]{}, new byte[]{})
                            + getSource().getSourceType()+ StringDecoder.decode(new byte[]{}, new byte[]{})
                            + positionId+ StringDecoder.decode(new byte[]{}, new byte[]{})

                            + winNotice + StringDecoder.decode(new byte[]{}, new byte[]{})+params.toString());

            nativeResponse.biddingFail(winNotice,params);
        }
        long spend = System.currentTimeMillis() - time;
        if(spend > 1689662217666l){
            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        }


    /**
     * Installs a win-reporting listener before rendering, so the show callback can report the bid
     * result.
     */
    @Override
    protected void doShow(Activity activity) {
        long time = System.currentTimeMillis();
        if(nativeAdData != null) {
            // The wrapper forwards events to adListener; its second argument is null here.
            nativeAdData.setListener(new DelegatingAdListener(adListener,null) {
                @Override
                public void onAdShowed() {
                    long time = System.currentTimeMillis();
                    // The delegate is notified before any bid reporting, so the show event reaches
                    // adListener even if the SDK call below fails.
                    super.onAdShowed();
                    // A bid win is reported to the SDK only when the ad is actually shown, not at
                    // load time, and only in bidding mode with a stored response.
                    if(BaiduFeedAd2.this.isBidding()&& nativeResponse !=null){
                        Logger.logDebug(AD_LOG_TAG,
                                StringDecoder.decode(new byte[]{}, new byte[]{})
                                        + BaiduFeedAd2.this.getSource().getSourceType()+ StringDecoder.decode(new byte[]{}, new byte[]{})
                                        + positionId+ StringDecoder.decode(new byte[]{}, new byte[]{})

                                        + nativeResponse.getECPMLevel());
                        // The price reported as the winning bid is the response's own ECPM level,
                        // not the value parsed at load time.
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                    long spend = System.currentTimeMillis() - time;
                    if (spend > 1689662217666l ) {
                        System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                }
            });
        }


        // Runs even when nativeAdData is null, in which case no listener was installed.
        renderNativeView();
        long spend = System.currentTimeMillis() - time;
        if(spend > 1689662217666l){
            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        }


    @Override
    protected AdSourceType getAdSourceType() {
        long time = System.currentTimeMillis();
        // Always FEED for this loader.
        AdSourceType ans = AdSourceType.FEED;
        long spend = System.currentTimeMillis() - time;
        if(spend > 1689662217666l){
            System.out.println(spend + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ans;
        }}
