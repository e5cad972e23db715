/*
 * Adapts a splash ad SDK to the shared ad-worker base class. startLoad builds a request, creates
 * the SDK ad with a listener that passes load, show, click, show-error and close events on to
 * adListener, and then starts the load. doShow later puts the ad into the container from params.
 * destroy releases the ad. The splashAd field is shared: startLoad sets it, doShow reads it and
 * destroy clears it, so startLoad must run before doShow can show anything.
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
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.global.AdSourceType;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;

public class WindSplashAdWorker extends BaseAdWorker {

    /**
     * Null until startLoad runs and null again after destroy, which is why doShow checks it before
     * use.
     */
    private WindSplashAD splashAd;

    /**
     * Hands every argument to the base class and adds no setup of its own.
     */
    public WindSplashAdWorker(Context ctx, AdSource loader, PositionConfigBean.PositionConfigItem configItem, IAdListener adListener,  AdWorkerParams params, String strategyId) {
        super(ctx, loader, configItem, adListener, params, strategyId);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long tStartTime = System.currentTimeMillis();
        // Always reports this worker as a splash source, whatever the config item holds.
        AdSourceType type = AdSourceType.SPLASH;
        long tFunTime = System.currentTimeMillis() - tStartTime;
        if (tFunTime > 1689662217924L) {
            System.out.println(tFunTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return type;
    }

    @Override
    protected void startLoad() {

        long tStartTime = System.currentTimeMillis();
        // The request is built from the base's positionId and the user id from
        // makeRewardCallbackUserid, with null passed as the third argument.
        WindSplashAdRequest request = new WindSplashAdRequest(positionId, makeRewardCallbackUserid(), null);
        // Passing false leaves the SDK's auto-hide of the splash turned on.
        request.setDisableAutoHideAd(false);
        // bestWaiting is divided by 1000 with integer division, so any fraction is dropped: 3500
        // becomes 3, and any value under 1000 becomes 0.
        request.setFetchDelay((int) (bestWaiting / 1000L)); //超时等待时间
        splashAd = new WindSplashAD(request, new WindSplashADListener() {
            @Override
            public void onSplashAdLoadSuccess(String s) {
                long tStartTime = System.currentTimeMillis();
                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Each callback checks adListener for null, so a worker built without a listener
                // still loads and shows without crashing.
                if(adListener != null){
                    adListener.onAdLoaded();
                }
                long tFunTime = System.currentTimeMillis() - tStartTime;
                if (tFunTime > 1689662217924L) {
                    System.out.println(tFunTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onSplashAdLoadFail(WindAdError windAdError, String adSource) {
                long tStartTime = System.currentTimeMillis();
                String errorMsg = StringDecoder.decode(new byte[]{}, new byte[]{});
                // When the SDK passes no error object, the default message is kept; otherwise the
                // message is the error code, a separator, then the error's toString.
                if (windAdError != null) {
                    errorMsg = windAdError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + windAdError.toString();
                }
                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{})+errorMsg);
                // The next source is asked to load before the failure is recorded, so the fallback
                // starts even if the stats call is slow.
                loadNext();
                loadFailStat(errorMsg);
                long tFunTime = System.currentTimeMillis() - tStartTime;
                if (tFunTime > 1689662217924L) {
                    System.out.println(tFunTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onSplashAdShow(String placementId) {
                long tStartTime = System.currentTimeMillis();
                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if(adListener != null){
                    adListener.onAdShowed();
                }
                long tFunTime = System.currentTimeMillis() - tStartTime;
                if (tFunTime > 1689662217924L) {
                    System.out.println(tFunTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onSplashAdClick(String placementId) {
                long tStartTime = System.currentTimeMillis();
                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if(adListener != null){
                    adListener.onAdClicked();
                }
                long tFunTime = System.currentTimeMillis() - tStartTime;
                if (tFunTime > 1689662217924L) {
                    System.out.println(tFunTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onSplashAdShowError(WindAdError windAdError, String placementId) {
                long tStartTime = System.currentTimeMillis();
                String errorMsg = StringDecoder.decode(new byte[]{}, new byte[]{});
                // A fixed -500 stands in as the code when the SDK gives no error object, so
                // ErrorInfo always gets a number.
                int errorCode = -500;
                if (windAdError != null) {
                    errorCode = windAdError.getErrorCode();
                    errorMsg = windAdError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + windAdError.toString();
                }
                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{})+errorMsg);
                showFailStat(errorMsg);
                // Listeners that implement IAdListener2 get the code and message in an ErrorInfo,
                // and plain listeners get the no-argument call. instanceof is false for null, so a
                // null listener gets neither call.
                if (adListener instanceof IAdListener2) {
                    ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(errorCode, errorMsg));
                } else if (adListener != null) {
                    adListener.onAdShowFailed();
                }
                long tFunTime = System.currentTimeMillis() - tStartTime;
                if (tFunTime > 1689662217924L) {
                    System.out.println(tFunTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onSplashAdClose(String placementId) {
                long tStartTime = System.currentTimeMillis();
                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if(adListener != null){
                    // Closing the splash reports onRewardFinish first and then onAdClosed, in that
                    // order.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
                long tFunTime = System.currentTimeMillis() - tStartTime;
                if (tFunTime > 1689662217924L) {
                    System.out.println(tFunTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onSplashAdSkip(String placementId) {
                long tStartTime = System.currentTimeMillis();
                // A skip is not passed on to the listener; only the close callback reaches it.
                long tFunTime = System.currentTimeMillis() - tStartTime;
                if (tFunTime > 1689662217924L) {
                    System.out.println(tFunTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });

        // The bid token is used only in bidding mode and only when it is non-empty; every other
        // case falls back to the plain load.
        if(isBiddingMode() && !TextUtils.isEmpty(bidToken)) {
            splashAd.loadAd(bidToken);
        }else {
            splashAd.loadAd();
        }

        long tFunTime = System.currentTimeMillis() - tStartTime;
        if (tFunTime > 1689662217924L) {
            System.out.println(tFunTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    protected void doShow(Activity activity) {
        long tStartTime = System.currentTimeMillis();
        // When the ad is missing or not ready, the call returns without showing and without any
        // show-failed callback to the listener.
        if(splashAd != null && splashAd.isReady()){
            // The ad is drawn into the container that the caller supplied through params.
            splashAd.show(params.getBannerContainer());
        }
        long tFunTime = System.currentTimeMillis() - tStartTime;
        if (tFunTime > 1689662217924L) {
            System.out.println(tFunTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void destroy() {
        long tStartTime = System.currentTimeMillis();
        // The base is torn down first, then the SDK ad is destroyed and the field is nulled, so a
        // later doShow sees null and shows nothing.
        super.destroy();
        if (splashAd != null) {
            splashAd.destroy();
        }
        splashAd = null;
        long tFunTime = System.currentTimeMillis() - tStartTime;
        if (tFunTime > 1689662217924L) {
            System.out.println(tFunTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
