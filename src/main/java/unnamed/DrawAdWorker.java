/*
 * Loads one Kuaishou draw (full-screen vertical video) ad through KsAdSDK and shows it inside the
 * banner container supplied in the worker params. doLoad waits for the SDK to be ready, then
 * requests ads; on success the first ad is kept, a playback/interaction listener is attached and
 * the outer IAdListener is told the ad loaded. On failure the worker records the failure and calls
 * loadNext. doShow must come after a successful load, because it reads the stored ad, and
 * getAdvertisersInformation reads that same ad's internal template by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The two fields are written only by the load callback and read later by doShow and
 * getAdvertisersInformation, so both stay null until a load succeeds.
 */
public class DrawAdWorker extends AbstractKsAdLoader {
    /**
     * Kept as a field so doShow can attach the same listener again right before adding the view.
     */
    private KsDrawAd.AdInteractionListener drawInteractionListener;
    /**
     * Holds only the first non-null ad from the last successful load; a later successful load
     * replaces it.
     */
    private KsDrawAd drawAd;
    /**
     * All state is handled by AbstractKsAdLoader; this class adds no setup of its own.
     */
    public DrawAdWorker(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                        IAdListener adListener, AdWorkerParams params, String requestId) {
        super(ctx, adSource, positionConfigItem, adListener, params, requestId);
    }


    /**
     * Sends the draw-ad request built from createSceneBuilder(); the result arrives asynchronously
     * in the listener below, so this method returns before any ad is present.
     */
    private void fetchBidToken() {
        long currentTimeMillis = System.currentTimeMillis();
        KsAdSDK.getLoadManager().loadDrawAd(createSceneBuilder().
                build(), new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int code, String msg) {
                long currentTimeMillis = System.currentTimeMillis();
                AdLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                loadNext();
                loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1689662217160L) {
                    System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onDrawAdLoad(List<KsDrawAd> ksDrawAds) {
                long currentTimeMillis = System.currentTimeMillis();
                AdLog.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (ksDrawAds != null && ksDrawAds.size() > 0 && ksDrawAds.get(0) != null) {
                    // Only index 0 is used; any further ads in the list are ignored.
                    drawAd = ksDrawAds.get(0);

                    // Runs before the listener is attached and before onAdLoaded, so the request
                    // id is applied before the outer listener hears of the load.
                    applyPlacementRequestId(drawAd.getMediaExtraInfo());
                    //设置广告视频交互回调
                    drawInteractionListener = new KsDrawAd.AdInteractionListener() {
                        @Override
                        public void onVideoPlayStart() {
                            long currentTimeMillis2 = System.currentTimeMillis();
                            AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis2;
                            if (currentTimeMillis2 > 1689662217160L) {
                                System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }

                        @Override
                        public void onVideoPlayPause() {
                            long currentTimeMillis2 = System.currentTimeMillis();
                            AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis2;
                            if (currentTimeMillis2 > 1689662217160L) {
                                System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }

                        @Override
                        public void onVideoPlayResume() {
                            long currentTimeMillis2 = System.currentTimeMillis();
                            AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis2;
                            if (currentTimeMillis2 > 1689662217160L) {
                                System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            long currentTimeMillis2 = System.currentTimeMillis();
                            AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis2;
                            if (currentTimeMillis2 > 1689662217160L) {
                                System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }

                        @Override
                        public void onVideoPlayError() {
                            long currentTimeMillis2 = System.currentTimeMillis();
                            AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis2;
                            if (currentTimeMillis2 > 1689662217160L) {
                                System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }

                        @Override
                        public void onAdClicked() {
                            long currentTimeMillis2 = System.currentTimeMillis();
                            AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            // adListener may be null, so every forward to it is guarded.
                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                            currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis2;
                            if (currentTimeMillis2 > 1689662217160L) {
                                System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }

                        @Override
                        public void onAdShow() {
                            long currentTimeMillis2 = System.currentTimeMillis();
                            AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (adListener != null) {
                                adListener.onAdShowed();
                            }
                            currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis2;
                            if (currentTimeMillis2 > 1689662217160L) {
                                System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }
                    };
                    // Attached here so that show and click events reach the outer listener even
                    // when doShow does not run before the SDK reports them.
                    drawAd.setAdInteractionListener(drawInteractionListener);

                    // Signalled only after the ad and its listener are both stored, so a caller
                    // reacting to onAdLoaded can go straight to show.
                    if(adListener != null) {
                        adListener.onAdLoaded();
                    }

                } else {
                    // Reached when the list is null or empty or its first element is null; it is
                    // handled like an error, but with no SDK code in the stat text.
                    loadNext();
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1689662217160L) {
                    System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1689662217161L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doLoad() {
        long currentTimeMillis = System.currentTimeMillis();
        // The request is deferred through runIfSdkReady rather than sent directly, so it only goes
        // out once the base class considers the SDK ready.
        runIfSdkReady(()->fetchBidToken());
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1689662217161L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1689662217161L) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
         if (drawAd != null && activity != null) {
             // Android's ViewGroup.addView rejects a child that already has a parent, so the view
             // is added only while it is unattached.
             if (drawAd.getDrawView(activity).getParent() == null) {
                 if(params != null && params.getBannerContainer() != null) {
                     // Sets the stored listener again before the view enters the container.
                     drawAd.setAdInteractionListener(drawInteractionListener);
                     params.getBannerContainer().addView(drawAd.getDrawView(activity));
                 }
             }
         }
         currentTimeMillis = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis > 1689662217161L) {
            System.out.println(currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    protected Object getAdvertisersInformation()throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        AdTemplate adTemplate = null;
        // getDeclaredField searches only the runtime class of drawAd, not its superclasses, so the
        // field must be declared directly on that concrete class.
        Field declaredField = drawAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        declaredField.setAccessible(true);
        adTemplate = (AdTemplate) declaredField.get(drawAd);
        AdInfo info = null;
        // Returns the first AdInfo of the template; it returns null when the template is null or
        // adInfoList is empty.
        if (adTemplate != null && adTemplate.adInfoList.size() > 0) {
            info = adTemplate.adInfoList.get(0);
        }
        currentTimeMillis = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis > 1689662217161L) {
            System.out.println(currentTimeMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return info;
    }
}
