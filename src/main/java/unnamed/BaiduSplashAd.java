/*
 * Loads and shows a Baidu splash ad for one ad position, acting as one loader in the ad core's
 * chain of loaders. loadAfterInit builds request parameters sized to the screen, creates the
 * SplashAd with an interaction listener and starts the load. The listener turns SDK events into
 * calls on adListener, and on a failed load it records the failure and hands over to the next
 * loader. Every other method works on the splashAd instance created there, so a load must come
 * first. In bidding, the price is read when the ad is cached, a win is reported when it is shown,
 * and a loss is reported through biddingECPMLoss.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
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
 * 百度开屏
 */
public class BaiduSplashAd extends BaiduBaseAdLoader{

    /**
     * Assigned only in loadAfterInit and null until then. onAdPresent, biddingECPMLoss and destroy
     * check it for null, while doShow and createAdObject dereference it directly and so need a
     * prior load.
     */
    private SplashAd splashAd;
    @Override
    public boolean isSupportCalculateECPM() {
        long curr = System.currentTimeMillis();
        // The base loader's answer is returned unchanged; this class adds nothing to the
        // ECPM-support check.
        boolean result = super.isSupportCalculateECPM();
        long tmp = System.currentTimeMillis() - curr;
        if(tmp > 1689662217655L){
            System.out.println(tmp + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public BaiduSplashAd(Context context, AdSource item, PositionConfigBean.PositionConfigItem positionItem, IAdListener adListener, AdWorkerParams adWorkerParams, String requestId) {
        // All arguments go to BaiduBaseAdLoader, and no request is made until loadAfterInit runs.
        super(context, item, positionItem, adListener, adWorkerParams, requestId);
    }

    @Override
    protected void loadAfterInit() {
        // The load is asynchronous: the outcome arrives only through the listener callbacks below,
        // not as a result of this method.
        long curr = System.currentTimeMillis();
        // Width and height come from the current configuration in dp, so the request matches the
        // screen at that moment; for example, a 411 x 891 dp screen gives setWidth(411) and
        // setHeight(891).
        RequestParameters.Builder paramBuilder = buildRequestParameters()
                .setHeight(context.getResources().getConfiguration().screenHeightDp)
                .setWidth(context.getResources().getConfiguration().screenWidthDp)
                .addExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}))
                .addExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}))
                .addExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The application context is passed instead of the given context, so the SDK object
        // receives the application's context even when an Activity was supplied.
        splashAd = new SplashAd(context.getApplicationContext(), positionId, paramBuilder.build(), new SplashInteractionListener() {
            @Override
            public void onADLoaded() {
                // Nothing is reported here; a successful load reaches adListener only from
                // onAdCacheSuccess.
                long curr = System.currentTimeMillis();
                long tmp = System.currentTimeMillis() - curr;
                if(tmp > 1689662217655L){
                    System.out.println(tmp + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdFailed(String reason) {
                // A failed load logs the reason, records a failure stat and calls loadNext so the
                // next source can try. adListener is not told of the failure.
                long curr = System.currentTimeMillis();
                Logger.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + reason);
                loadFailStat(reason);
                loadNext();
                long tmp = System.currentTimeMillis() - curr;
                if(tmp > 1689662217655L){
                    System.out.println(tmp + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdCacheSuccess() {
                // Cache success is treated as the loaded moment. In bidding mode the SDK's ECPM
                // level is parsed into a price and stored before adListener.onAdLoaded, so
                // listeners see the price already set.
                long curr = System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if(isBidding()) {
                    double ecpm = parseEcpm(splashAd.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpm);
                }
                if(adListener != null){
                    adListener.onAdLoaded();
                }
                long tmp = System.currentTimeMillis() - curr;
                if(tmp > 1689662217655L){
                    System.out.println(tmp + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdCacheFailed() {
                // A cache failure records no stat and calls no loadNext, so the chain does not
                // advance from this callback.
                long curr = System.currentTimeMillis();
                long tmp = System.currentTimeMillis() - curr;
                if(tmp > 1689662217655L){
                    System.out.println(tmp + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onLpClosed() {
                // Closing the landing page is only logged; adListener is not notified.
                long curr = System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long tmp = System.currentTimeMillis() - curr;
                if(tmp > 1689662217655L){
                    System.out.println(tmp + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdPresent() {
                long curr = System.currentTimeMillis();
                // adListener hears of the display first. The SDK is then told this ad won, with
                // its own ECPM level as the price, whether or not isBidding() is true.
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if(adListener != null){
                    adListener.onAdShowed();
                }
                if(splashAd != null) {
                    Logger.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + splashAd.getECPMLevel());
                    splashAd.biddingSuccess(splashAd.getECPMLevel());
                }
                long tmp = System.currentTimeMillis() - curr;
                if(tmp > 1689662217655L){
                    System.out.println(tmp + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdDismissed() {
                // Dismissal is forwarded as onAdClosed; no SDK cleanup happens here, and that is
                // left to destroy.
                long curr = System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if(adListener != null){
                    adListener.onAdClosed();
                }
                long tmp = System.currentTimeMillis() - curr;
                if(tmp > 1689662217655L){
                    System.out.println(tmp + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdClick() {
                // Clicks are logged and forwarded unchanged to adListener.onAdClicked.
                long curr = System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if(adListener != null){
                    adListener.onAdClicked();
                }
                long tmp = System.currentTimeMillis() - curr;
                if(tmp > 1689662217655L){
                    System.out.println(tmp + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        // The app sid from AdCoreManager is set after construction but before load(), so the
        // request that load() makes includes it.
        splashAd.setAppSid(AdCoreManager.getInstance().getBaiduAppSid());
        splashAd.load();
        long tmp = System.currentTimeMillis() - curr;
        if(tmp > 1689662217655L){
            System.out.println(tmp + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected Object createAdObject() throws Throwable {
        // This needs splashAd from loadAfterInit. If the SDK's fields do not match the decoded
        // names, or the cast to dn fails, reflection throws and the Throwable reaches the caller,
        // because nothing here catches it.
        long curr = System.currentTimeMillis();
        // Reads the SDK's inner ad object via two nested private fields
        Object result = ReflectUtils.reflect(
                (com.baidu.mobads.sdk.internal.dn) ReflectUtils.reflect(splashAd).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get()
        ).field(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .get();
        long tmp = System.currentTimeMillis() - curr;
        if(tmp > 1689662217655L){
            System.out.println(tmp + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    protected void biddingECPMLoss(AdLoader lossAdLoader) {
        // The base bookkeeping runs first. The loss is reported to the SDK only if an ad object
        // exists, using this loader's ECPM label as the rank and report params built from
        // lossAdLoader. Before any load nothing is sent.
        long curr = System.currentTimeMillis();
        super.biddingECPMLoss(lossAdLoader);
        if(splashAd != null) {
            String rank = getEcpmLabel();
            HashMap params = buildReportParams(lossAdLoader);
            Logger.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + rank + StringDecoder.decode(new byte[]{}, new byte[]{}) + params.toString());
            splashAd.biddingFail(rank, params);
        }
        long tmp = System.currentTimeMillis() - curr;
        if(tmp > 1689662217655L){
            System.out.println(tmp + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // A container in params is required. Without one the method logs an error, shows a debug
        // toast and returns, and adListener receives no call.
        long curr = System.currentTimeMillis();
        if(params.getBannerContainer() == null){
            String tips = StringDecoder.decode(new byte[]{}, new byte[]{});
            Logger.logError(AD_LOG_TAG, tips);
            debugToast(tips);
            long tmp = System.currentTimeMillis() - curr;
            if(tmp > 1689662217655L){
                System.out.println(tmp + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // The ad is drawn into the supplied container; splashAd is not null-checked, so doShow
        // must follow a load.
        splashAd.show(params.getBannerContainer());
        long tmp = System.currentTimeMillis() - curr;
        if(tmp > 1689662217655L){
            System.out.println(tmp + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long curr = System.currentTimeMillis();
        // Marks this loader as a splash source, which the ad core uses to classify it.
        AdSourceType result = AdSourceType.SPLASH;
        long tmp = System.currentTimeMillis() - curr;
        if(tmp > 1689662217655L){
            System.out.println(tmp + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    public void destroy() {
        long curr = System.currentTimeMillis();
        // The base cleanup runs before the SDK ad is released. The null check lets destroy be
        // called even when no load ever happened.
        super.destroy();
        if(splashAd != null){
            splashAd.destroy();
        }
        long tmp = System.currentTimeMillis() - curr;
        if(tmp > 1689662217655L){
            System.out.println(tmp + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
