/*
 * Loads and shows one interstitial ad through KsAdSDK's load manager and reports the outcome to
 * the shared IAdListener. doLoad runs fetchBidToken through runIfSdkReady. On success, the load
 * callback stores the first ad, builds and attaches an interaction listener, then calls
 * onAdLoaded. An error or an empty result calls loadNext and loadFailStat instead. doShow and
 * getAdvertisersInformation read the ad that the callback stored, so they belong after a
 * successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

public class KsInterstitialSource extends AbstractKsAdLoader {

    /**
     * Assigned only in onInterstitialAdLoad. It stays null until a load succeeds, and each later
     * success replaces it with that response's first ad.
     */
    private KsInterstitialAd interstitialAd;
    /**
     * Built fresh for each successful load and attached to interstitialAd both at load time and
     * again in doShow.
     */
    private KsInterstitialAd.AdInteractionListener interactionListener;

    public KsInterstitialSource(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String moduleName) {
        super(ctx, adSource, positionConfigItem, adListener, adWorkerParams, moduleName);
    }

    @Override
    protected void doLoad() {
        long timeStamp = System.currentTimeMillis();
        // The request is handed to runIfSdkReady as a callback rather than issued directly, so it
        // goes through the base class's SDK-readiness handling.
        runIfSdkReady(this::fetchBidToken);
        long elapsed = System.currentTimeMillis() - timeStamp;
        if (elapsed > 1689662217163L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long timeStamp = System.currentTimeMillis();
        // Interstitials are reported to the framework under the INTERACTION source type.
        AdSourceType adSourceType = AdSourceType.INTERACTION;
        long elapsed = System.currentTimeMillis() - timeStamp;
        if (elapsed > 1689662217163L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adSourceType;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long timeStamp = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - timeStamp;
        if (elapsed > 1689662217163L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Unconditionally reports that eCPM can be calculated for this source.
        return true;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable{
        long timeStamp = System.currentTimeMillis();
        // Precondition: a load must have succeeded, because getClass() is called on this value
        // without a null check.
        KsInterstitialAd ksInterstitialAd = interstitialAd;
        // the ad template is only reachable through a private field of the SDK's ad object
        Field field = ksInterstitialAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        field.setAccessible(true);
        // The cast assumes the private field holds an AdTemplate; a different type would raise
        // ClassCastException here.
        AdTemplate adTemplate = (AdTemplate) field.get(ksInterstitialAd);
        // Takes the first AdInfo. The result is null when the template is null or its adInfoList
        // is empty, so callers must accept a null result.
        AdInfo adInfo = adTemplate != null && adTemplate.adInfoList.size() > 0 ? adTemplate.adInfoList.get(0) : null;
        long elapsed = System.currentTimeMillis() - timeStamp;
        if (elapsed > 1689662217163L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adInfo;
    }

    @Override
    protected void doShow(Activity ctx) {
        long timeStamp = System.currentTimeMillis();
        // With no loaded ad or no Activity, the method returns without showing anything or
        // notifying the listener.
        if(interstitialAd != null && ctx != null) {
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                    .build();
            // Re-attaching the listener before each show keeps the callbacks tied to the ones
            // created for the most recent load.
            interstitialAd.setAdInteractionListener(interactionListener);
            // mutedConfig 0 leaves the SDK's default sound setting. A value of 1 turns sound off,
            // and any other non-zero value turns it on; for example, 2 gives
            // setVideoSoundEnable(true).
            if(mutedConfig != 0) {
                config.setVideoSoundEnable(mutedConfig != 1);
            }
            interstitialAd.showInterstitialAd(ctx, config);
        }
        long elapsed = System.currentTimeMillis() - timeStamp;
        if (elapsed > 1689662217163L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void fetchBidToken() {
        long timeStamp = System.currentTimeMillis();
        // A single interstitial request is built from the base class's scene builder. The
        // anonymous listener below is the only path by which results come back.
        KsAdSDK.getLoadManager().loadInterstitialAd(createSceneBuilder().build(), new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int i, String s) {
                long timeStamp = System.currentTimeMillis();
                // The log line and the failure stat both carry the SDK error code and message
                // joined by a decoded separator.
                Logger.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
                // loadNext runs before the failure is recorded, so the fallback starts first;
                // loadFailStat then gets a string such as code, separator, message.
                loadNext();
                loadFailStat(i+ StringDecoder.decode(new byte[]{}, new byte[]{})+s);
                long elapsed = System.currentTimeMillis() - timeStamp;
                if (elapsed > 1689662217162L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onRequestResult(int i) {
                long timeStamp = System.currentTimeMillis();
                // This callback only logs the value it receives and changes no state.
                Logger.logInfo(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{})+i);
                long elapsed = System.currentTimeMillis() - timeStamp;
                if (elapsed > 1689662217162L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onInterstitialAdLoad(List<KsInterstitialAd> adList) {
                long timeStamp = System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adList);
                // A null or empty list is handled like an error: fall through to loadNext and
                // record a failure with a fixed decoded message.
                if (adList == null || adList.size() == 0) {
                    loadNext();
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    long elapsed = System.currentTimeMillis() - timeStamp;
                    if (elapsed > 1689662217162L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }

                // Only the first ad is kept; any further ads in the list are dropped.
                interstitialAd = adList.get(0);
                // The ad's media extra info goes to applyPlacementRequestId before the listener is
                // built or onAdLoaded fires.
                applyPlacementRequestId(interstitialAd.getMediaExtraInfo());
                // Maps SDK events onto IAdListener. A click becomes onAdClicked, a show becomes
                // onAdShowed, a page dismiss becomes onAdClosed, and a skip becomes
                // onSkippedVideo. The remaining callbacks only log.
                interactionListener = new KsInterstitialAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        long timeStamp = System.currentTimeMillis();
                        Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Each forwarding callback checks adListener for null, so a source created
                        // without a listener still handles SDK events.
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        long elapsed = System.currentTimeMillis() - timeStamp;
                        if (elapsed > 1689662217162L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdShow() {
                        long timeStamp = System.currentTimeMillis();
                        Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        long elapsed = System.currentTimeMillis() - timeStamp;
                        if (elapsed > 1689662217162L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        long timeStamp = System.currentTimeMillis();
                        Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long elapsed = System.currentTimeMillis() - timeStamp;
                        if (elapsed > 1689662217162L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onPageDismiss() {
                        long timeStamp = System.currentTimeMillis();
                        Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                        long elapsed = System.currentTimeMillis() - timeStamp;
                        if (elapsed > 1689662217162L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoPlayError(int i, int i1) {
                        long timeStamp = System.currentTimeMillis();
                        Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + i + StringDecoder.decode(new byte[]{}, new byte[]{}) + i1);
                        long elapsed = System.currentTimeMillis() - timeStamp;
                        if (elapsed > 1689662217162L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        long timeStamp = System.currentTimeMillis();
                        Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long elapsed = System.currentTimeMillis() - timeStamp;
                        if (elapsed > 1689662217162L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoPlayStart() {
                        long timeStamp = System.currentTimeMillis();
                        Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long elapsed = System.currentTimeMillis() - timeStamp;
                        if (elapsed > 1689662217162L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onSkippedAd() {
                        long timeStamp = System.currentTimeMillis();
                        Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                        long elapsed = System.currentTimeMillis() - timeStamp;
                        if (elapsed > 1689662217162L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                };
                // Attached at load time as well, so SDK callbacks are wired even before doShow
                // re-attaches the same listener.
                interstitialAd.setAdInteractionListener(interactionListener);

                // onAdLoaded fires last, after interstitialAd and interactionListener are both
                // set, so a show triggered from this callback finds them ready.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - timeStamp;
                if (elapsed > 1689662217162L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

        });
        long elapsed = System.currentTimeMillis() - timeStamp;
        if (elapsed > 1689662217163L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
