/*
 * Requests one template-rendered ad from the ByteDance ad SDK, renders it, forwards its lifecycle
 * events to the shared adListener and, on show, adds its view to the banner container. loadAd
 * builds the request with buildAdSlot4, keeps the first returned ad in expressAd, attaches
 * listeners and calls render; only a successful render reports the ad as loaded. A load error, an
 * empty result or a render failure each hands over to loadNext. getBidToken builds the same slot,
 * while getAdvertisersInformation, doShow and destroy all work on the stored expressAd, so they
 * depend on a load having delivered an ad first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

/**
 * The context, source, position config, listener, worker params and request id all go unchanged to
 * CsjBiddingAdLoader, which supplies the positionId, bidAdm, params and adListener fields used
 * below.
 */
public class TouTiaoExpressBannerAd extends CsjBiddingAdLoader {
    public TouTiaoExpressBannerAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig, IAdListener adListener, AdWorkerParams params,String requestId) {
        super(context, adSource, positionConfig, adListener, params,requestId);
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long info_time = System.currentTimeMillis();
        JSONObject extraJson = getExtraJson();
        long info_time_end = System.currentTimeMillis() - info_time;
        // Each method times itself and prints the elapsed milliseconds only when they exceed this
        // fixed threshold; the same pattern recurs throughout.
        if (info_time_end > 1689662218779L) {
            System.out.println(info_time_end + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return extraJson;
    }

    @Override
    protected String getBidToken(){
        long getBid_time = System.currentTimeMillis();
        // The token is requested for a slot built exactly as in loadAd, so it carries the same
        // sizes, position id and any bid payload.
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot4(), true,9);
        long getBid_time_end = System.currentTimeMillis() - getBid_time;
        if (getBid_time_end > 1689662218779L) {
            System.out.println(getBid_time_end + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return biddingToken;
    }

    /**
     * Set only when a load returns ads and cleared in destroy; doShow and getExtraJson read it,
     * and a second load replaces it without destroying the previous ad.
     */
    TTNativeExpressAd expressAd;

    @Override
    protected void loadAd() {
        long loadAd_time = System.currentTimeMillis();
        AdSlot adSlot = buildAdSlot4();
        createAdNative2().loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                long onError_time = System.currentTimeMillis();
                // Logs the code and message, records a failure statistic and moves on to the next
                // ad source, so this loader reports nothing to adListener for this request.
                Logger.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                TouTiaoExpressBannerAd.this.loadNext();
                long onError_time_end = System.currentTimeMillis() - onError_time;
                if (onError_time_end > 1689662218779L) {
                    System.out.println(onError_time_end + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                long onNativeExpressAdLoad_time = System.currentTimeMillis();
                // A null or empty list is treated as a failure and falls through to loadNext, but
                // unlike onError no failure statistic is recorded.
                if (ads == null || ads.size() == 0) {
                    TouTiaoExpressBannerAd.this.loadNext();
                    long onNativeExpressAdLoad_time_end = System.currentTimeMillis() - onNativeExpressAdLoad_time;
                    if (onNativeExpressAdLoad_time_end > 1689662218779L) {
                        System.out.println(onNativeExpressAdLoad_time_end + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    return;
                }
                // Only the first ad is kept, matching the slot's ad count of one.
                TouTiaoExpressBannerAd.this.expressAd = ads.get(0);

                // Passes the ad's media extra info to the base class so later statistics carry the
                // request ids it holds.
                setStatisticsRequestIds(TouTiaoExpressBannerAd.this.expressAd.getMediaExtraInfo());
                TouTiaoExpressBannerAd.this.expressAd.setCanInterruptVideoPlay(true);
                TouTiaoExpressBannerAd.this.expressAd.setDownloadListener(new AppDownloadListener(TouTiaoExpressBannerAd.this));
                TouTiaoExpressBannerAd.this.expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        long onAdClicked_time = System.currentTimeMillis();
                        // Every forwarded event checks adListener first, so a loader built without
                        // a listener still runs its render and fallback logic.
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        long onAdClicked_time_end = System.currentTimeMillis() - onAdClicked_time;
                        if (onAdClicked_time_end > 1689662218778L) {
                            System.out.println(onAdClicked_time_end + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }

                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        long onAdShow_time = System.currentTimeMillis();
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        long onAdShow_time_end = System.currentTimeMillis() - onAdShow_time;
                        if (onAdShow_time_end > 1689662218779L) {
                            System.out.println(onAdShow_time_end + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }

                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        long onRenderFail_time = System.currentTimeMillis();
                        Logger.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                        // Here loadNext runs before the failure statistic, the reverse of onError;
                        // a render failure therefore counts as a failed load even though the SDK
                        // did return an ad.
                        TouTiaoExpressBannerAd.this.loadNext();
                        loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                        long onRenderFail_time_end = System.currentTimeMillis() - onRenderFail_time;
                        if (onRenderFail_time_end > 1689662218779L) {
                            System.out.println(onRenderFail_time_end + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }

                    }

                    @Override
                    public void onRenderSuccess(View view, float wdp, float hdp) {
                        long onRenderSuccess_time = System.currentTimeMillis();
                        if (adListener != null) {
                            // Loaded is signalled only after the template renders, so callers
                            // never see onAdLoaded for an ad that came back but could not be
                            // drawn.
                            adListener.onAdLoaded();
                        }
                        long onRenderSuccess_time_end = System.currentTimeMillis() - onRenderSuccess_time;
                        if (onRenderSuccess_time_end > 1689662218779L) {
                            System.out.println(onRenderSuccess_time_end + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }

                    }

                });
                // Starts rendering; the outcome arrives through onRenderSuccess or onRenderFail
                // set just above, so the listener must be attached before this call.
                TouTiaoExpressBannerAd.this.expressAd.render();
                // Measured from the start of onNativeExpressAdLoad, so it covers listener setup
                // and the render call.
                long loadAd_time2 = System.currentTimeMillis() - onNativeExpressAdLoad_time;
                if (loadAd_time2 > 1689662218779L) {
                    System.out.println(loadAd_time2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

        });
        long loadAd_time_end2 = System.currentTimeMillis() - loadAd_time;
        if (loadAd_time_end2 > 1689662218779L) {
            System.out.println(loadAd_time_end2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    private AdSlot buildAdSlot4() {
        long buildAdSlot4_time = System.currentTimeMillis();
        // Starts from the app screen size; for example a container that has not been laid out yet
        // reports width or height 0, and the slot then asks for the full screen size instead.
        int DesignW = ScreenUtils.getAppScreenWidth();
        int DesignH = ScreenUtils.getAppScreenHeight();
        // 优先使用 banner 容器的实际尺寸
        if(params != null){
            ViewGroup bannerContainer = params.getBannerContainer();
            if(bannerContainer != null){
                int wdp = bannerContainer.getWidth();
                int hdp = bannerContainer.getHeight();
                // Both dimensions must be positive; a container with width 720 and height 0 keeps
                // the screen width and height rather than mixing values.
                if(wdp > 0 && hdp > 0){
                    DesignH = hdp;
                    DesignW = wdp;
                }
            }
        }
        // The express view size goes through TimedFloatRounder, while the image size below takes
        // the pixel values unchanged.
        int expectW = TimedFloatRounder.toTruncatedInt(DesignW);
        int expectH = TimedFloatRounder.toTruncatedInt(DesignH);
        int imageW = DesignW;
        int imageH = DesignH;
        AdSlot.Builder adSlot4Builder = new AdSlot.Builder();
        adSlot4Builder.setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量为1条
                .setExpressViewAcceptedSize(expectW, expectH)
                .setImageAcceptedSize(imageW, imageH)
                .setOrientation(TTAdConstant.VERTICAL); //期望视频的播放方向：竖屏
        // A non-empty bid payload from the base class turns this into a request for the bid that
        // already won; without it a normal request is made.
        if (!TextUtils.isEmpty(bidAdm)) {
            adSlot4Builder.withBid(bidAdm);
        }
        // The base class configures the builder after every setting above, so anything it sets on
        // the same fields takes effect over them.
        configureSlotBuilder(adSlot4Builder);
        AdSlot adSlot4 = adSlot4Builder.build();
        long buildAdSlot4_time_end = System.currentTimeMillis() - buildAdSlot4_time;
        if (buildAdSlot4_time_end > 1689662218779L) {
            System.out.println(buildAdSlot4_time_end + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return adSlot4;
    }

    @Override
    protected void doShow(Activity activity) {
        long doShow_time = System.currentTimeMillis();
        // The parent check keeps the view from being added twice, since Android's addView rejects
        // a child that already has a parent; with no ad or no container the call does nothing.
        if (expressAd != null && expressAd.getExpressAdView().getParent() == null) {
            if(params != null && params.getBannerContainer() != null){
                ViewGroup container = params.getBannerContainer();
                View bannerView = expressAd.getExpressAdView();
                container.addView(bannerView);
            }
        }
        long doShow_time_end = System.currentTimeMillis() - doShow_time;
        if (doShow_time_end > 1689662218779L) {
            System.out.println(doShow_time_end + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Reads a declared field two superclass levels above the ad's runtime class, then calls a
     * declared no-argument method on the object it holds and casts the result to JSONObject. Any
     * change in that class layout surfaces as a reflection exception or ClassCastException thrown
     * to the caller.
     */
    protected JSONObject getExtraJson() throws Throwable {
        // 通过反射读取广告对象内部的原始数据
        long extraJ_time = System.currentTimeMillis();
        Field responseField = expressAd.getClass().getSuperclass().getSuperclass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        responseField.setAccessible(true);
        Object response = responseField.get(expressAd);
        Method getRawDataMethod = response.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject rawData = (JSONObject)getRawDataMethod.invoke(response);
        long extraJ_time_end = System.currentTimeMillis() - extraJ_time;
        if (extraJ_time_end > 1689662218779L) {
            System.out.println(extraJ_time_end + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return rawData;
    }

    @Override
    public void destroy() {
        long destroy_time = System.currentTimeMillis();
        // The base class is torn down first; the ad is then destroyed and nulled, so a later
        // doShow does nothing while a later getExtraJson throws.
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
        long destroy_time_end = System.currentTimeMillis() - destroy_time;
        if (destroy_time_end > 1689662218779L) {
            System.out.println(destroy_time_end + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

}
