/*
 * Wraps a Baidu full-screen video ad in the ad core's loader flow. loadAfterInit builds the SDK ad
 * with a listener, sets its request parameters and app sid, and starts the load. The SDK then
 * reports events back: a finished video download marks the ad loaded, and any failure records a
 * stat and passes control to loadNext. The fullScreenVideoAd field is shared by every method, so
 * loading must come before showing, reading the inner ad object or reporting a bidding loss. Each
 * method also times itself and prints the time only when it passes a fixed threshold; this does
 * not change the method's result.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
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

public class FullScreenVideoAdLoader extends BaiduBaseAdLoader {

    /**
     * Set only in loadAfterInit. The callbacks and biddingECPMLoss check it for null, but doShow
     * and createAdObject use it directly, so they rely on loadAfterInit having run first.
     */
    private FullScreenVideoAd fullScreenVideoAd;

    public FullScreenVideoAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
    }

    @Override
    protected void loadAfterInit() {
        long start = System.currentTimeMillis();
        // The listener is an inner class, so each callback reads this loader's adListener,
        // positionId and fullScreenVideoAd at the moment the SDK calls it.
        fullScreenVideoAd = new FullScreenVideoAd(context, positionId, new FullScreenVideoAd.FullScreenVideoAdListener() {
            @Override
            public void onAdShow() {
                long start = System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // adListener may be null; in that case the SDK event is only logged.
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                // The SDK is told it won the bid only when the ad is actually shown, and its own
                // eCPM level is reported back as the winning price.
                if (fullScreenVideoAd != null) {
                    Logger.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType()
                            + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId
                            + StringDecoder.decode(new byte[]{}, new byte[]{}) + fullScreenVideoAd.getECPMLevel());
                    fullScreenVideoAd.biddingSuccess(fullScreenVideoAd.getECPMLevel());
                }
                long cost = System.currentTimeMillis() - start;
                if (cost > 1689662217659L) {
                    System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdClick() {
                long start = System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                long cost = System.currentTimeMillis() - start;
                if (cost > 1689662217659L) {
                    System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdClose(float playScale) {
                long start = System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                long cost = System.currentTimeMillis() - start;
                if (cost > 1689662217659L) {
                    System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                long start = System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The price is parsed and stored only in bidding mode, and this happens before
                // adListener hears of the load. In non-bidding mode no price is set here.
                if (isBidding()) {
                    double ecpm = parseEcpm(fullScreenVideoAd.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpm);
                }
                // Readiness is reported on video download success, not in onAdLoaded below, which
                // only logs. So the ad counts as loaded only once its video is downloaded.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long cost = System.currentTimeMillis() - start;
                if (cost > 1689662217659L) {
                    System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long start = System.currentTimeMillis();
                Logger.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A download failure is treated the same as a load failure: the fail stat is
                // recorded and loadNext moves on to the next source. adListener gets no callback
                // on this path.
                loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                //当成加载失败
                loadNext();
                long cost = System.currentTimeMillis() - start;
                if (cost > 1689662217659L) {
                    System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void playCompletion() {
                long start = System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
                long cost = System.currentTimeMillis() - start;
                if (cost > 1689662217659L) {
                    System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdFailed(String msg) {
                long start = System.currentTimeMillis();
                Logger.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                // The SDK's message is logged and recorded as the failure reason. Then loadNext
                // hands over to the next source, the same as for a download failure.
                loadFailStat(msg);
                loadNext();
                long cost = System.currentTimeMillis() - start;
                if (cost > 1689662217659L) {
                    System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdLoaded() {
                // Only logs. The load is signalled later, in onVideoDownloadSuccess.
                long start = System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long cost = System.currentTimeMillis() - start;
                if (cost > 1689662217659L) {
                    System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdSkip(float v) {
                long start = System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    // A skip is forwarded as onSkippedVideo. The skip value the SDK passes is not
                    // used.
                    adListener.onSkippedVideo();
                }
                long cost = System.currentTimeMillis() - start;
                if (cost > 1689662217659L) {
                    System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }, false);
        // Request parameters and the app sid are set on the ad after it is built and before load()
        // starts the request.
        fullScreenVideoAd.setRequestParameters(buildRequestParameters().build());
        fullScreenVideoAd.setAppSid(AdCoreManager.getInstance().getBaiduAppSid());
        fullScreenVideoAd.load();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1689662217660L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected Object createAdObject() throws Throwable {
        long start = System.currentTimeMillis();
        // Reads a named field from the SDK ad through reflection, then a second named field from
        // that result, and returns the inner object. If a field is missing, ReflectUtils fails and
        // the exception passes to the caller, as the throws clause allows.
        Object obj = ReflectUtils.reflect(fullScreenVideoAd).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        obj = ReflectUtils.reflect(obj).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1689662217660L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return obj;
    }

    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        long start = System.currentTimeMillis();
        // The base-class handling runs first. The SDK is then told about the loss only if an ad
        // exists, using the eCPM label and a report map built from the given loader.
        super.biddingECPMLoss(adLoader);
        if (fullScreenVideoAd != null) {
            String highestEcpm = getEcpmLabel();
            HashMap lossMap = buildReportParams(adLoader);
            Logger.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{})
                    + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + highestEcpm
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + lossMap.toString());
            fullScreenVideoAd.biddingFail(highestEcpm, lossMap);
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1689662217660L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long start = System.currentTimeMillis();
        // This loader always reports the FULL_VIDEO source type.
        AdSourceType type = AdSourceType.FULL_VIDEO;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1689662217660L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return type;
    }


    @Override
    public boolean isSupportCalculateECPM() {
        long start = System.currentTimeMillis();
        // Returns the base class's answer unchanged.
        boolean isSupport = super.isSupportCalculateECPM();
        long end = System.currentTimeMillis();
        long cost = end - start;
        if (cost > 1689662217660L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return isSupport;
    }

    @Override
    protected void doShow(Activity activity) {
        long start = System.currentTimeMillis();
        // Shows the ad through the SDK alone; the activity argument is not used. This throws if
        // loadAfterInit never created the ad.
        fullScreenVideoAd.show();
        long cost = System.currentTimeMillis() - start;
        if (cost > 1689662217660L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
