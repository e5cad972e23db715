/*
 * Wraps the Baidu SDK express interstitial ad as a loader in the shared ad core: it builds and
 * loads the SDK ad, passes the SDK's callbacks on to the caller's IAdListener, and shows the ad on
 * request. Loading starts in loadAfterInit, which creates the SDK ad, attaches one listener, sets
 * request parameters and calls load; results arrive later through that listener. A failed or empty
 * load records the failure and hands control to loadNext, while a successful video download sets
 * the bidding price when bidding and then reports the load. The interstitialAd field is shared by
 * every method and stays null until loadAfterInit runs, so biddingECPMLoss and doShow check it
 * first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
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

/**
 * Interstitial loader on top of BaiduBaseAdLoader; application, positionId, adListener, AD_LOG_TAG
 * and the stat, notify and bidding helpers used below are not declared here and come from the base
 * class.
 */
public class BaiduInterstitialAdWorker extends BaiduBaseAdLoader {
    /**
     * Replaced by a new SDK ad on every loadAfterInit call; null before the first call.
     */
    private ExpressInterstitialAd interstitialAd;

    /**
     * Returns the base class answer unchanged.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long startTime=System.currentTimeMillis();
        boolean result=super.isSupportCalculateECPM();
        long intervalTime=System.currentTimeMillis()-startTime;
        if (intervalTime>1689662217656L) System.out.println(intervalTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
                return result;
    }

    /**
     * Passes all arguments to the base constructor unchanged; no SDK object is created until
     * loadAfterInit.
     */
    public BaiduInterstitialAdWorker(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem key, IAdListener adListener, AdWorkerParams adWorkerParams, String adSdkId) {
        super(ctx, adSource, key, adListener, adWorkerParams, adSdkId);
    }

    @Override
    protected void loadAfterInit() {
        long startTime=System.currentTimeMillis();
        interstitialAd = new ExpressInterstitialAd(application, positionId);
        // The app sid comes from the AdCoreManager singleton, not from this loader's own config.
        interstitialAd.setAppSid(AdCoreManager.getInstance().getBaiduAppSid());
        interstitialAd.setLoadListener(new ExpressInterstitialListener() {
            @Override
            public void onAdCacheSuccess() {
                long startTime=System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long intervalTime=System.currentTimeMillis()-startTime;
                if (intervalTime>1689662217656L) System.out.println(intervalTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            
            @Override
            public void onAdCacheFailed() {
                long startTime=System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long intervalTime=System.currentTimeMillis()-startTime;
                if (intervalTime>1689662217656L) System.out.println(intervalTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            /**
             * 广告加载成功回调
             */
            @Override
            public void onADLoaded() {
                long startTime=System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long intervalTime=System.currentTimeMillis()-startTime;
                if (intervalTime>1689662217656L) System.out.println(intervalTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAdClick() {
                long startTime=System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // adListener may be null, and then the click is logged but reported to no one; the
                // same null check guards onAdClose and onADExposed.
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                long intervalTime=System.currentTimeMillis()-startTime;
                if (intervalTime>1689662217656L) System.out.println(intervalTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAdClose() {
                long startTime=System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                long intervalTime=System.currentTimeMillis()-startTime;
                if (intervalTime>1689662217656L) System.out.println(intervalTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAdFailed(int errorCode, String message) {
                long startTime=System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The SDK error code and message are recorded first, then loadNext is called to
                // move on from this source.
                loadFailStat(errorCode, message);
                loadNext();
                long intervalTime=System.currentTimeMillis()-startTime;
                if (intervalTime>1689662217656L) System.out.println(intervalTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onNoAd(int errorCode, String message) {
                long startTime=System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // An empty fill is handled exactly like a failed load: record the code and
                // message, then loadNext.
                loadFailStat(errorCode, message);
                loadNext();
                long intervalTime=System.currentTimeMillis()-startTime;
                if (intervalTime>1689662217656L) System.out.println(intervalTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            /**
             * 展现成功回调
             */
            @Override
            public void onADExposed() {
                long startTime=System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                long intervalTime=System.currentTimeMillis()-startTime;
                if (intervalTime>1689662217656L) System.out.println(intervalTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            /**
             * 展现失败回调
             */
            @Override
            public void onADExposureFailed() {
                long startTime=System.currentTimeMillis();
                // Reports a show failure with the fixed code -100, the same code doShow uses when
                // the ad is not ready.
                notifyShowFailed(-100,StringDecoder.decode(new byte[]{}, new byte[]{}));
                long intervalTime=System.currentTimeMillis()-startTime;
                if (intervalTime>1689662217656L) System.out.println(intervalTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            @Deprecated
            public void onVideoDownloadSuccess() {
                long startTime=System.currentTimeMillis();
                // Only in bidding mode is the price set, by parsing the SDK's eCPM level string
                // with parseEcpm; this runs before onAdLoaded so the price is already in place
                // when the listener learns of the load.
                if (isBidding()) {
                    double ecpm = parseEcpm(interstitialAd.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpm);
                }
                // With no listener, the success is neither logged nor reported.
                if (adListener != null) {
                    Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    adListener.onAdLoaded();
                }
                long intervalTime=System.currentTimeMillis()-startTime;
                if (intervalTime>1689662217656L) System.out.println(intervalTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            @Deprecated
            public void onVideoDownloadFailed() {
                // Only logs; unlike onAdFailed it calls neither loadFailStat nor loadNext.
                long startTime=System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long intervalTime=System.currentTimeMillis()-startTime;
                if (intervalTime>1689662217656L) System.out.println(intervalTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onLpClosed() {
                long startTime=System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long intervalTime=System.currentTimeMillis()-startTime;
                if (intervalTime>1689662217656L) System.out.println(intervalTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        // Request parameters come from the base class builder and must be set before load() below.
        interstitialAd.setRequestParameters(buildRequestParameters().build());
        interstitialAd.load();
        long intervalTime=System.currentTimeMillis()-startTime;
        if (intervalTime>1689662217656L) System.out.println(intervalTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    // Reads an object held inside the SDK's ad instance through two levels of reflection
    @Override
    protected Object createAdObject() throws Throwable {
        long startTime=System.currentTimeMillis();
        // Starts from the current SDK ad, reads one of its fields, then reads a field of that
        // object and returns it. Reflection gets past field access rules; if a field is missing,
        // ReflectUtils throws, and the declared throws Throwable passes that to the caller. Before
        // loadAfterInit the field is still null.
        ReflectUtils adReflect = ReflectUtils.reflect(interstitialAd);
        ReflectUtils innerReflect = ReflectUtils.reflect((Object) adReflect.field(StringDecoder.decode(new byte[]{}, new byte[]{})).get());
        Object result = innerReflect.field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        long intervalTime=System.currentTimeMillis()-startTime;
        if (intervalTime>1689662217656L) System.out.println(intervalTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
                return result;
    }

    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        long startTime=System.currentTimeMillis();
        // The base class handles the loss first; the SDK is then told of it only if an ad was ever
        // created.
        super.biddingECPMLoss(adLoader);
        if (interstitialAd != null) {
            // The label and the report map built from the given adLoader are both passed to the
            // SDK's biddingFail below.
            String ecpmLevel = getEcpmLabel();
            HashMap eCPMMap = buildReportParams(adLoader);
            // Debug log joining the source type, positionId, eCPM label and report map.
            Logger.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType()+
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpmLevel +
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + eCPMMap.toString());
            interstitialAd.biddingFail(ecpmLevel, eCPMMap);
        }
        long intervalTime=System.currentTimeMillis()-startTime;
        if (intervalTime>1689662217656L) System.out.println(intervalTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime=System.currentTimeMillis();
        // Shows only when an ad exists and the SDK reports it ready; a call before loadAfterInit,
        // or before the ad is ready, gets the -100 show failure instead.
        if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.show(activity);
        } else {
            notifyShowFailed(-100,StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long intervalTime=System.currentTimeMillis()-startTime;
        if (intervalTime>1689662217656L) System.out.println(intervalTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long startTime=System.currentTimeMillis();
        // This loader always reports the INTERACTION source type.
        AdSourceType result=AdSourceType.INTERACTION;
        long intervalTime=System.currentTimeMillis()-startTime;
        if (intervalTime>1689662217656L) System.out.println(intervalTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
        return result;
    }
}
