/*
 * Loads a Sigmob native feed ad for the worker's position and feeds it into the base worker's show
 * flow. startLoad builds a request from positionId and makeRewardCallbackUserid(), keeps the first
 * returned ad as adData, wraps it as nativeAdData and tells the listener; an empty result or an
 * SDK error records a failure stat and moves on with loadNext. doShow prepares the wrapper's media
 * view before rendering. Lifecycle overrides resume or pause the ad's video and release both SDK
 * objects on destroy.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.view.style.IAdRender;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.WindNativeAdData;
import com.sigmob.windad.natives.WindNativeAdRequest;
import com.sigmob.windad.natives.WindNativeUnifiedAd;

import java.util.List;

public class SigmobNativeFeedWorker extends BaseAdWorker {

    /**
     * Only the first ad of a successful load is kept; it stays null until then, so the lifecycle
     * methods check for null before using it.
     */
    private WindNativeAdData adData;
    /**
     * Kept so destroy can release the SDK loader; each startLoad call replaces it with a new
     * instance.
     */
    private WindNativeUnifiedAd unifiedAd;

    public SigmobNativeFeedWorker(Context ctx, AdSource config, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneTag) {
        super(ctx, config, positionConfigItem, adListener, adWorkerParams, sceneTag);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long t = System.currentTimeMillis();
        AdSourceType ret = AdSourceType.FEED;
        t = System.currentTimeMillis() - t;
        if (t > 1689662217926L) {
            System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    @Override
    protected void startLoad() {
        long t = System.currentTimeMillis();
        WindNativeAdRequest nativeAdRequest =
                new WindNativeAdRequest(positionId, makeRewardCallbackUserid(), null);
        unifiedAd = new WindNativeUnifiedAd(nativeAdRequest);
        unifiedAd.setNativeAdLoadListener(new WindNativeUnifiedAd.WindNativeAdLoadListener() {
            @Override
            public void onAdLoad(List<WindNativeAdData> list, String s) {
                long t = System.currentTimeMillis();
                if (list != null && list.size() > 0) {
                    // Ads after the first in the list are ignored; the wrapper shares the same
                    // adListener so its show-failure callbacks reach the same receiver.
                    adData = list.get(0);
                    nativeAdData = new SigmobNativeAdWrapper(adData, adListener);
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    // An empty or null list counts as a failure: the next source is tried and a
                    // failure stat is recorded, just as in onAdError.
                    loadNext();
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                t = System.currentTimeMillis() - t;
                if (t > 1689662217926L) {
                    System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdError(WindAdError windAdError, String s) {
                long t = System.currentTimeMillis();
                // The error text starts as a fixed decoded string and becomes the error code
                // joined to the error's own text only when the SDK supplies a non-null error.
                String error = StringDecoder.decode(new byte[]{}, new byte[]{});
                if (windAdError != null) {
                    error = windAdError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + windAdError.toString();
                }
                loadFailStat(error);
                loadNext();
                t = System.currentTimeMillis() - t;
                if (t > 1689662217926L) {
                    System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        // In bidding mode the ad is loaded with the bid token when one is present
        if (isBiddingMode() && !TextUtils.isEmpty(bidToken)) {
            unifiedAd.loadAd(bidToken);
        } else {
            unifiedAd.loadAd();
        }
        t = System.currentTimeMillis() - t;
        if (t > 1689662217926L) {
            System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long t = System.currentTimeMillis();
        // The cast assumes nativeAdData was set by onAdLoad; prepareMediaView runs first so the
        // wrapper's layout and image or video choice are in place before renderNativeView.
        SigmobNativeAdWrapper sigmobNativeAdWrap = (SigmobNativeAdWrapper) nativeAdData;
        sigmobNativeAdWrap.prepareMediaView(activity);
        renderNativeView();
        t = System.currentTimeMillis() - t;
        if (t > 1689662217926L) {
            System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected IAdRender wrapperRender(IAdRender render) {
        long t = System.currentTimeMillis();
        t = System.currentTimeMillis() - t;
        if (t > 1689662217926L) {
            System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return render;
    }

    @Override
    protected void onResume() {
        long t = System.currentTimeMillis();
        // The base class handles the resume first; video resume is then applied only once an ad
        // has loaded.
        super.onResume();
        if (null != adData) {
            adData.resumeVideo();
        }
        t = System.currentTimeMillis() - t;
        if (t > 1689662217926L) {
            System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void onStop() {
        long t = System.currentTimeMillis();
        // Video is paused after the base stop handling, and only when an ad has loaded.
        super.onStop();
        if (null != adData) {
            adData.pauseVideo();
        }
        t = System.currentTimeMillis() - t;
        if (t > 1689662217926L) {
            System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void destroy() {
        long t = System.currentTimeMillis();
        // Base cleanup runs first, then the ad data and the loader; either may be null if no load
        // was started or none succeeded.
        super.destroy();
        if (null != adData) {
            adData.destroy();
        }
        if (null != unifiedAd) {
            unifiedAd.destroy();
        }
        t = System.currentTimeMillis() - t;
        if (t > 1689662217926L) {
            System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
