/*
 * Loads and shows one full-screen video ad through the KsAdSDK load manager for the shared
 * ad-loader base class. doLoad hands the request to runIfSdkReady; the first non-null ad returned
 * is kept in fullScreenAd, its eCPM becomes the source price, and the listener hears onAdLoaded. A
 * failed or empty load moves on via loadNext and is recorded with loadFailStat. doShow works only
 * after a successful load: it attaches playback callbacks that relay to adListener, applies
 * portrait and sound settings, then starts playback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

public class FullScreenVideoAdWorker2 extends AbstractKsAdLoader {
    /**
     * Holds the first ad from the latest successful load and stays null until then; doShow and
     * getAdvertisersInformation both read it.
     */
    private KsFullScreenVideoAd fullScreenAd;
    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenVideoAdWorker2(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                    IAdListener adListener, AdWorkerParams adWorkerParams, String mSourceTag) {
        super(ctx, adSource, positionConfigItem, adListener, adWorkerParams, mSourceTag);
    }

    private void fetchBidToken() {
        // Builds the request from the base class's scene builder, and results arrive
        // asynchronously on the listener below.
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(createSceneBuilder().build() , new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                Logger.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}) + code + StringDecoder.decode(new byte[]{},new byte[]{}) + msg);
                // Moves on to the next source before recording the failure, with the code and
                // message joined into one reason string.
                loadNext();
                loadFailStat(code + StringDecoder.decode(new byte[]{},new byte[]{}) + msg);
            }

            @Override
            public void onFullScreenVideoResult(List<KsFullScreenVideoAd> ksFullScreenVideoAds) {

            }

            @Override
            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ksFullScreenVideoAds) {
                Logger.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                // Only the first ad is used; a null list, an empty list or a null first element
                // all count as no fill.
                if (ksFullScreenVideoAds != null && ksFullScreenVideoAds.size() > 0 && ksFullScreenVideoAds.get(0) != null) {
                    fullScreenAd = ksFullScreenVideoAds.get(0);
                    applyPlacementRequestId(fullScreenAd.getMediaExtraInfo());
                    // A zero or negative eCPM leaves the source price unchanged; a value of 1500
                    // becomes 15.0.
                    if (fullScreenAd.getECPM() > 0){
                        // ECPM is reported in cents
                        setCurADSourceEcpmPrice(fullScreenAd.getECPM()/100.0d);
                    }
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    //返回为空，仍然认为是无填充
                    loadNext();
                    loadFailStat(StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }
        });
    }

    @Override
    protected void doLoad() {
                // The request is deferred to the callback handed to runIfSdkReady rather than made
                // directly.
                runIfSdkReady(() -> {
                    fetchBidToken();
                });
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    protected void doShow(Activity activity) {
            // Does nothing when no ad is loaded, the SDK reports the ad as not enabled, or
            // activity is null, so no listener callback fires in those cases.
            if(fullScreenAd != null && fullScreenAd.isAdEnable()) {
                if (activity != null) {
                    // Each show replaces the ad's interaction listener, and every callback below
                    // checks adListener for null first.
                    fullScreenAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener(){
                        @Override
                        public void onAdClicked() {
                            Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                        }

                        @Override
                        public void onPageDismiss() {
                            Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                            if (adListener != null) {
                                // Reward finish is reported before close on each dismiss.
                                adListener.onRewardFinish();
                                adListener.onAdClosed();
                            }
                        }

                        @Override
                        public void onVideoPlayError(int code, int extra) {
                            // Playback errors are only logged, and adListener is not told.
                            Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}) + code + StringDecoder.decode(new byte[]{},new byte[]{}) + extra);
                        }


                        @Override
                        public void onVideoPlayEnd() {
                            Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                            if (adListener != null) {
                                adListener.onVideoFinish();
                            }
                        }

                        @Override
                        public void onVideoPlayStart() {
                            Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                            if (adListener !=null){
                                // The ad counts as shown when its video starts playing, not when
                                // showFullScreenVideoAd is called.
                                adListener.onAdShowed();
                            }
                        }

                        @Override
                        public void onSkippedVideo() {
                            Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                            if (adListener !=null){
                                adListener.onSkippedVideo();
                            }
                        }
                    });

                    KsVideoPlayConfig videoConfig = new KsVideoPlayConfig.Builder()
                            .showLandscape(false)
                            .build();
                    // 0 keeps the SDK default, 1 plays the video muted
                    if(mutedConfig != 0){
                        videoConfig.setVideoSoundEnable(!(mutedConfig == 1));
                    }
                    fullScreenAd.showFullScreenVideoAd(activity, videoConfig);
                }
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reads a private field of the SDK ad object by reflection to reach its AdInfo; this needs
        // a prior successful load, because a null fullScreenAd makes getClass throw, and any
        // lookup or cast failure passes out through the declared Throwable.
        Field declaredField = fullScreenAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{},new byte[]{}));
        declaredField.setAccessible(true);
        AdInfo adInfo = (AdInfo) declaredField.get(fullScreenAd);
        return adInfo;
    }
}
