/*
 * Loads a splash-screen ad through the kwad SDK's load manager, keeps it, and later adds its view
 * to the banner container from the request parameters. A failed or empty load moves on with
 * loadNext and records the failure. A successful load stores the ad and reports onAdLoaded.
 * Showing needs a stored ad from an earlier successful load. The SDK's interaction callbacks
 * become listener events: click, show start, and close for both show end and skip. The first
 * AdInfo of the loaded ad is read by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.syvetor.vipgift.StringDecoder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Field;

public class KuaishouSplashAdapter extends AbstractKsAdLoader {
    /**
     * Set only in onSplashScreenAdLoad with a non-null ad; doShow checks it, but
     * getAdvertisersInformation dereferences it directly, so it must run only after a successful
     * load.
     */
    private KsSplashScreenAd splashAd;

    public KuaishouSplashAdapter(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem position, IAdListener ad, AdWorkerParams requestParameter,
                                 String moduleName) {
        super(ctx, adSource, position, ad, requestParameter, moduleName);
    }


    /**
     * Sends one asynchronous splash request built from createSceneBuilder; the outcome arrives
     * only through the listener below, not as a return value.
     */
    private void fetchBidToken() {
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        loadManager.loadSplashScreenAd(createSceneBuilder().build(), new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String errorMsg) {
                Logger.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
                // An error takes the same path as a null ad: hand off with loadNext, then record
                // the failure with the code and message joined.
                loadNext();
                loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
            }

            @Override
            public void onRequestResult(int i) {

            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + ksSplashScreenAd);
                // A null ad counts as a failed load, so splashAd keeps its earlier value and
                // onAdLoaded is not reported.
                if (ksSplashScreenAd == null) {
                    loadNext();
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                splashAd = ksSplashScreenAd;
                applyPlacementRequestId(splashAd.getMediaExtraInfo());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

        });
    }


    @Override
    protected void doLoad() {
        runIfSdkReady(() -> {
            fetchBidToken();
        });
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        // Both the ad and the container must be present; otherwise nothing is shown and no
        // listener event is sent.
        if (splashAd != null) {
            if (params!=null && params.getBannerContainer()!=null){
                addSplashView(activity,params.getBannerContainer());
            }
        }

    }

    private void addSplashView(Activity activity, ViewGroup container) {
        // The listener is attached when the view is created, so callbacks only start once doShow
        // has added the view.
        View splashView = splashAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdShowError(int errorCode, String errorMsg) {
                // Show errors are only logged; the listener gets no failure or close event here.
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
            }

            @Override
            public void onAdShowEnd() {
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdShowStart() {
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onSkippedAd() {
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onDownloadTipsDialogCancel() {

            }
        });
        // The view is added to whatever the container already holds; existing children are not
        // removed first.
        if (splashView != null) {
            container.addView(splashView);
        }
    }



    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reads the SDK's private ad template field by reflection
        Field field = splashAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // setAccessible is required because the field is declared private on the SDK's ad class.
        field.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) field.get(splashAd);
        AdInfo adInfo = null;
        // Gives null when the template is missing or its list is empty; otherwise only the first
        // AdInfo is returned, even if there are several.
        if (adTemplate != null && adTemplate.adInfoList.size() > 0) {
            adInfo = adTemplate.adInfoList.get(0);
        }
        return adInfo;
    }

}
