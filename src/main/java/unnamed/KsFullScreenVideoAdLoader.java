/*
 * Ad loader for full-screen video through KsAdSDK. doLoad goes through runIfSdkReady to
 * fetchBidToken, which requests one ad. On load, the first non-null ad is kept in
 * fullScreenVideoAd, its media extra info goes to applyPlacementRequestId, and adListener is told
 * the ad loaded; an SDK error or an empty result calls loadNext and records a failure stat. doShow
 * plays the kept ad in portrait and forwards SDK playback events to adListener.
 * getAdvertisersInformation reads AdInfo from the kept ad by reflection, so it needs an earlier
 * successful load.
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

import java.lang.reflect.Field;
import java.util.List;

public class KsFullScreenVideoAdLoader extends AbstractKsAdLoader{

    /**
     * Set only by a successful load and read by doShow and getAdvertisersInformation; a failed
     * later load leaves the previous ad in place.
     */
    private KsFullScreenVideoAd fullScreenVideoAd;
    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public KsFullScreenVideoAdLoader(Context ctx, AdSource adsource, PositionConfigBean.PositionConfigItem position, IAdListener listener, AdWorkerParams params, String channel) {
        super(ctx, adsource, position, listener, params, channel);

    }

    /**
     * Requests a full-screen video ad for the scene from createSceneBuilder; results arrive
     * asynchronously in the listener below.
     */
    private void fetchBidToken(){
        long startTime=System.currentTimeMillis();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(createSceneBuilder().build(), new KsLoadManager.FullScreenVideoAdListener() {
            // SDK failure: logs the code and message, moves on with loadNext, then records a
            // failure stat with the code and message joined.
            @Override
            public void onError(int code, String msg) {
                long startTime=System.currentTimeMillis();
                Logger.logError(AD_LOG_TAG,StringDecoder.decode(new byte[]{},new byte[]{})+code+StringDecoder.decode(new byte[]{},new byte[]{})+msg);
               // loadNext runs before the failure stat, so the next source starts loading first.
               loadNext();
               loadFailStat(code+StringDecoder.decode(new byte[]{},new byte[]{})+msg);
                long elapsed=System.currentTimeMillis()-startTime;
                if(elapsed> 1689662217158L){
                    System.out.println(elapsed+StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            // Does no ad handling; the loaded ads are handled in onFullScreenVideoAdLoad.
            @Override
            public void onFullScreenVideoResult(List<KsFullScreenVideoAd> adList) {
                long startTime=System.currentTimeMillis();
                long elapsed=System.currentTimeMillis()-startTime;
                if(elapsed> 1689662217158L){
                    System.out.println(elapsed+StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList) {
                long startTime=System.currentTimeMillis();
                Logger.logError(AD_LOG_TAG,StringDecoder.decode(new byte[]{},new byte[]{}));
                // Only the first entry is used; a null list, an empty list or a null first entry
                // all count as no fill.
                if (adList != null && adList.size() > 0 && adList.get(0) != null) {
                    fullScreenVideoAd = adList.get(0);
                    // The request id is taken from the SDK ad's media extra info before adListener
                    // hears of the load.
                    applyPlacementRequestId(fullScreenVideoAd.getMediaExtraInfo());
                    //外部回调
                    if(adListener!=null){
                        // Without adListener the ad is still kept, so doShow can use it.
                        adListener.onAdLoaded();
                    }
                } else {
                    //无填充
                    loadNext();
                    // No fill takes the same path as an SDK error: the next source first, then the
                    // failure stat.
                    loadFailStat(StringDecoder.decode(new byte[]{},new byte[]{}));
                }
                long elapsed=System.currentTimeMillis()-startTime;
                if(elapsed> 1689662217158L){
                    System.out.println(elapsed+StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }
        });
        long elapsed=System.currentTimeMillis()-startTime;
        if(elapsed> 1689662217158L){
            System.out.println(elapsed+StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    @Override
    protected void doLoad() {
        long startTime=System.currentTimeMillis();
        // fetchBidToken runs through runIfSdkReady, which decides when, or whether, the SDK
        // request is made.
        runIfSdkReady(() -> fetchBidToken());
        long elapsed=System.currentTimeMillis()-startTime;
        if(elapsed> 1689662217158L){
            System.out.println(elapsed+StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    /**
     * Fixed true: this loader reports that ECPM can be calculated.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long startTime=System.currentTimeMillis();
        long elapsed=System.currentTimeMillis()-startTime;
        if(elapsed> 1689662217158L){
            System.out.println(elapsed+StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return true;
    }

    /**
     * Fixed true, which marks this loader as a video ad for the base class.
     */
    @Override
    protected boolean isVideo() {
        long startTime=System.currentTimeMillis();
        long elapsed=System.currentTimeMillis()-startTime;
        if(elapsed> 1689662217158L){
            System.out.println(elapsed+StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime=System.currentTimeMillis();
        // Showing needs a loaded ad that the SDK still reports as enabled, plus a non-null
        // activity; otherwise doShow does nothing and adListener hears nothing.
        if(fullScreenVideoAd != null && fullScreenVideoAd.isAdEnable()) {
            if (activity != null) {
                // showLandscape(false) plays the ad in portrait.
                KsVideoPlayConfig config=new KsVideoPlayConfig.Builder().showLandscape(false).build();
                // The interaction listener is set again on every show, replacing any earlier one
                // on the same ad.
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    // The click is logged, then forwarded to adListener.
                    @Override
                    public void onAdClicked() {
                        long startTime=System.currentTimeMillis();
                        Logger.logInfo(AD_LOG_TAG,StringDecoder.decode(new byte[]{},new byte[]{}));
                        if(adListener!=null){
                            adListener.onAdClicked();
                        }
                        long elapsed=System.currentTimeMillis()-startTime;
                        if(elapsed> 1689662217158L){
                            System.out.println(elapsed+StringDecoder.decode(new byte[]{},new byte[]{}));
                        }
                    }

                    // Every dismissal reports reward finish and then close, in that order, whether
                    // or not the video was skipped.
                    @Override
                    public void onPageDismiss() {
                        long startTime=System.currentTimeMillis();
                        Logger.logInfo(AD_LOG_TAG,StringDecoder.decode(new byte[]{},new byte[]{}));
                        if(adListener!=null){
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                        long elapsed=System.currentTimeMillis()-startTime;
                        if(elapsed> 1689662217158L){
                            System.out.println(elapsed+StringDecoder.decode(new byte[]{},new byte[]{}));
                        }
                    }

                    // Play errors are only logged; adListener is not told.
                    @Override
                    public void onVideoPlayError(int code, int extra) {
                        long startTime=System.currentTimeMillis();
                        Logger.logInfo(AD_LOG_TAG,StringDecoder.decode(new byte[]{},new byte[]{})+code+StringDecoder.decode(new byte[]{},new byte[]{})+extra);
                        long elapsed=System.currentTimeMillis()-startTime;
                        if(elapsed> 1689662217158L){
                            System.out.println(elapsed+StringDecoder.decode(new byte[]{},new byte[]{}));
                        }
                    }

                    // The natural end of playback maps to onVideoFinish.
                    @Override
                    public void onVideoPlayEnd() {
                        long startTime=System.currentTimeMillis();
                        Logger.logInfo(AD_LOG_TAG,StringDecoder.decode(new byte[]{},new byte[]{}));
                        if(adListener!=null){
                            adListener.onVideoFinish();
                        }
                        long elapsed=System.currentTimeMillis()-startTime;
                        if(elapsed> 1689662217158L){
                            System.out.println(elapsed+StringDecoder.decode(new byte[]{},new byte[]{}));
                        }
                    }

                    // adListener counts the ad as shown when playback starts, not when
                    // showFullScreenVideoAd is called.
                    @Override
                    public void onVideoPlayStart() {
                        long startTime=System.currentTimeMillis();
                        Logger.logInfo(AD_LOG_TAG,StringDecoder.decode(new byte[]{},new byte[]{}));
                        if(adListener!=null){
                            adListener.onAdShowed();
                        }
                        long elapsed=System.currentTimeMillis()-startTime;
                        if(elapsed> 1689662217158L){
                            System.out.println(elapsed+StringDecoder.decode(new byte[]{},new byte[]{}));
                        }
                    }

                    // The skip is forwarded on its own; the close arrives later through
                    // onPageDismiss.
                    @Override
                    public void onSkippedVideo() {
                        long startTime=System.currentTimeMillis();
                        Logger.logInfo(AD_LOG_TAG,StringDecoder.decode(new byte[]{},new byte[]{}));
                        if(adListener!=null){
                            adListener.onSkippedVideo();
                        }
                        long elapsed=System.currentTimeMillis()-startTime;
                        if(elapsed> 1689662217158L){
                            System.out.println(elapsed+StringDecoder.decode(new byte[]{},new byte[]{}));
                        }
                    }
                });
                // The listener is attached before showing, so no early playback event is missed.
                fullScreenVideoAd.showFullScreenVideoAd(activity, config);
            }
        }
        long elapsed=System.currentTimeMillis()-startTime;
        if(elapsed> 1689662217158L){
            System.out.println(elapsed+StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    /**
     * Requires a loaded ad, because fullScreenVideoAd is dereferenced directly; reflection
     * failures such as a missing field propagate to the caller.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long startTime=System.currentTimeMillis();
        // reads the ad info held in a private field of the SDK ad object
        Field field = fullScreenVideoAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{},new byte[]{}));
        // Without setAccessible, field.get would throw IllegalAccessException.
        field.setAccessible(true);
        // The cast expects the field to hold an AdInfo; any other type throws ClassCastException.
        AdInfo adInfo = (AdInfo) field.get(fullScreenVideoAd);
        long elapsed=System.currentTimeMillis()-startTime;
        if(elapsed> 1689662217158L){
            System.out.println(elapsed+StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return adInfo;
    }
}
