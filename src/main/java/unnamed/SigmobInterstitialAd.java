/*
 * Wraps a Sigmob WindInterstitialAd in the BaseAdWorker lifecycle. startLoad builds the request
 * and an SDK listener, then loads the ad either with a bid token or plainly. doShow plays the ad
 * once the SDK reports it ready, and destroy releases it. The listener turns SDK callbacks into
 * calls on the shared IAdListener: load success, show start, video end, click and close reach the
 * host, while load and play errors go to the base class's failure statistics. Both fields are set
 * only by startLoad, so calling doShow before any load does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdListener;
import com.sigmob.windad.interstitial.WindInterstitialAdRequest;

import java.util.HashMap;

public class SigmobInterstitialAd extends BaseAdWorker {

    /**
     * Null until the first startLoad, and replaced by a new instance on each later load. doShow
     * and destroy both check it for null.
     */
    private WindInterstitialAd interstitialAd;
    /**
     * Kept so that doShow can attach the same callbacks again right before showing. It is cleared
     * in destroy.
     */
    private WindInterstitialAdListener interstitialListener;

    /**
     * All arguments pass straight to BaseAdWorker. No SDK object is created until startLoad runs.
     */
    public SigmobInterstitialAd(Context ctx, AdSource config, PositionConfigBean.PositionConfigItem layer, IAdListener adListener, AdWorkerParams adWorkerParams, String sdk_ad_source_id) {
        super(ctx, config, layer, adListener, adWorkerParams, sdk_ad_source_id);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        // Reported as FULL_VIDEO rather than as a separate interstitial type, which matches
        // isVideo returning true.
        AdSourceType type = AdSourceType.FULL_VIDEO;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662217926L)
            System.out.println(elapsed + StringDecoder.decode( new byte[]{}, new byte[]{}));
        return type;
    }

    @Override
    protected void startLoad() {
        long startTime = System.currentTimeMillis();

        // The request uses the inherited positionId and the user id from makeRewardCallbackUserid.
        // The third argument, the extra options, is left null.
        WindInterstitialAdRequest windInterstitialAdRequest =
                new WindInterstitialAdRequest(positionId,makeRewardCallbackUserid(),null);
        // Every callback first logs under AD_LOG_TAG. Host notifications are guarded by a null
        // check on adListener, so a worker built without a listener still loads and shows, just
        // without reporting.
        interstitialListener = new WindInterstitialAdListener() {
            @Override
            public void onInterstitialAdPreLoadSuccess(String s) {
                long startTime = System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode( new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689662217926L)
                    System.out.println(elapsed + StringDecoder.decode( new byte[]{}, new byte[]{}));
            }

            @Override
            public void onInterstitialAdPreLoadFail(String s) {
                long startTime = System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode( new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689662217926L)
                    System.out.println(elapsed + StringDecoder.decode( new byte[]{}, new byte[]{}));
            }

            @Override
            public void onInterstitialAdLoadSuccess(String placementId) {
                long startTime = System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode( new byte[]{}, new byte[]{}));
                // Reports the finished load to the host. The placement id argument is not used.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689662217926L)
                    System.out.println(elapsed + StringDecoder.decode( new byte[]{}, new byte[]{}));
            }

            @Override
            public void onInterstitialAdPlayStart(String errorInfo) {
                long startTime = System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode( new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    // Playback start is what counts as the ad being shown for the host.
                    adListener.onAdShowed();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689662217926L)
                    System.out.println(elapsed + StringDecoder.decode( new byte[]{}, new byte[]{}));
            }

            @Override
            public void onInterstitialAdPlayEnd(String errorInfo) {
                long startTime = System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode( new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    // Reaching the end of playback is reported as video finish, separately from
                    // the close that follows.
                    adListener.onVideoFinish();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689662217926L)
                    System.out.println(elapsed + StringDecoder.decode( new byte[]{}, new byte[]{}));
            }

            @Override
            public void onInterstitialAdClicked(String errorInfo) {
                long startTime = System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode( new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689662217926L)
                    System.out.println(elapsed + StringDecoder.decode( new byte[]{}, new byte[]{}));
            }

            @Override
            public void onInterstitialAdClosed(String errorInfo) {
                long startTime = System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode( new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    // Every close raises onRewardFinish before onAdClosed, whether or not playback
                    // reached onInterstitialAdPlayEnd. A host that handles this like a rewarded
                    // video therefore sees the reward step on each close.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689662217926L)
                    System.out.println(elapsed + StringDecoder.decode( new byte[]{}, new byte[]{}));
            }

            @Override
            public void onInterstitialAdLoadError(final WindAdError windAdError, final String adsConfId) {
                long startTime = System.currentTimeMillis();
                // loadNext runs before the error text is built and logged. The fallback to the
                // next source therefore starts even if building or logging the message throws.
                loadNext();
                String error = StringDecoder.decode( new byte[]{}, new byte[]{});
                // With a null error object the message keeps its default text. Otherwise it is the
                // error code, a separator and the error's toString.
                if(windAdError != null){
                    error = windAdError.getErrorCode() + StringDecoder.decode( new byte[]{}, new byte[]{}) + windAdError.toString();
                }
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode( new byte[]{}, new byte[]{}) + error);
                loadFailStat(error);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689662217926L)
                    System.out.println(elapsed + StringDecoder.decode( new byte[]{}, new byte[]{}));
            }

            @Override
            public void onInterstitialAdPlayError(WindAdError windAdError, String placementId) {
                long startTime = System.currentTimeMillis();
                String error = StringDecoder.decode( new byte[]{}, new byte[]{});
                if(windAdError != null){
                    error = windAdError.getErrorCode() + StringDecoder.decode( new byte[]{}, new byte[]{}) + windAdError.toString();
                }
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode( new byte[]{}, new byte[]{}) + error);
                // Playback errors are recorded as show failures rather than load failures, and
                // they do not call loadNext.
                showFailStat(error);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689662217926L)
                    System.out.println(elapsed + StringDecoder.decode( new byte[]{}, new byte[]{}));
            }
        };
        // A fresh SDK ad object is built for each load and bound to this load's request and
        // listener.
        interstitialAd = new WindInterstitialAd(windInterstitialAdRequest);
        interstitialAd.setWindInterstitialAdListener(interstitialListener);
        // Bidding mode with a non-empty token loads the winning bid through loadAd(bidToken). Any
        // other case falls back to plain loadAd. For example, isBiddingMode() true with bidToken
        // "" takes the plain branch, and so does a null token.
        if(isBiddingMode() && !TextUtils.isEmpty(bidToken)){
            interstitialAd.loadAd(bidToken);
        }else{
            interstitialAd.loadAd();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662217926L)
            System.out.println(elapsed + StringDecoder.decode( new byte[]{}, new byte[]{}));
    }

    @Override
    protected boolean isVideo(){
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662217926L)
            System.out.println(elapsed + StringDecoder.decode( new byte[]{}, new byte[]{}));
        // Always true, which reports this source to the base class as video content.
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        try {
            // If the ad is missing or not ready, nothing is shown and no failure is recorded. Only
            // an exception thrown by these SDK calls reaches showFailStat.
            if (interstitialAd != null && interstitialAd.isReady()) {
                // The listener is set again just before show so that show-time callbacks go to
                // this worker's listener.
                interstitialAd.setWindInterstitialAdListener(interstitialListener);
                // Shown with an empty option map.
                interstitialAd.show(new HashMap<String, String>());
            }
        }catch (Exception e){
            // e.getMessage() may be null, and it is passed on unchanged.
            showFailStat(e.getMessage());
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662217926L)
            System.out.println(elapsed + StringDecoder.decode( new byte[]{}, new byte[]{}));
    }

    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        // Base cleanup runs first, then the SDK ad is destroyed. The interstitialAd field itself
        // is not cleared.
        super.destroy();
        if(interstitialAd != null){
            interstitialAd.destroy();
        }
        // Dropping the reference releases the anonymous listener, which holds the enclosing
        // worker.
        interstitialListener = null;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662217926L)
            System.out.println(elapsed + StringDecoder.decode( new byte[]{}, new byte[]{}));
    }
}
