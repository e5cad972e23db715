/*
 * Loads one native ad through the Kuaishou ad SDK's load manager and feeds the result into the
 * shared loader flow. doLoad starts the request only through runIfSdkReady. The SDK callback then
 * does one of two things. On an error or an empty result it calls loadNext and loadFailStat.
 * Otherwise it keeps the first ad in ksNativeAd, wraps it with adListener into nativeAdData and
 * signals onAdLoaded. doShow delegates to renderNativeView, and getAdvertisersInformation reads an
 * AdInfo out of the stored ad, so it depends on a successful load having happened first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.util.List;

public class KsNativeAdLoader extends AbstractKsAdLoader {
    /**
     * Passes every argument unchanged to the base loader; this class keeps no extra constructor
     * state.
     */
    public KsNativeAdLoader(Context ctx, AdSource adSource, final PositionConfigBean.PositionConfigItem positionConfigItem
            , IAdListener adListener, AdWorkerParams adWorkerParams, String posId) {
        super(ctx
                , adSource
                , positionConfigItem
                , adListener
                , adWorkerParams
                , posId);

    }

    /**
     * Sends a single native-ad request using the scene built by createSceneBuilder; the outcome is
     * handled only inside the listener below, never returned from this method.
     */
    private void fetchBidToken() {

        final long stackLimitStartTime = System.currentTimeMillis();
        KsAdSDK.getLoadManager().loadNativeAd(createSceneBuilder().build(), new KsLoadManager.NativeAdListener() {

            @Override
            public void onError(int i, String s) {
                final long stackLimitStartTime = System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                loadNext();
                // The SDK error code and message are joined into one failure record, after
                // loadNext has already been asked to move on.
                loadFailStat(i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s);
                final long stackLimitEndTime = System.currentTimeMillis();
                final long stackLimitTime = stackLimitEndTime - stackLimitStartTime;
                if (stackLimitTime > 1689662217159L) {
                    System.out.println(stackLimitTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNativeAdLoad(List<KsNativeAd> list) {
                final long stackLimitStartTime = System.currentTimeMillis();
                // A null list, an empty list or a null first element all count as a failed load;
                // the early return leaves ksNativeAd and nativeAdData as they were.
                if (list == null || list.isEmpty() || list.get(0) == null) {
                    loadNext();
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    final long stackLimitEndTime = System.currentTimeMillis();
                    final long stackLimitTime = stackLimitEndTime - stackLimitStartTime;
                    if (stackLimitTime > 1689662217159L) {
                        System.out.println(stackLimitTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                // Only the first ad is used and any further entries in the list are ignored;
                // storing it here is what getAdvertisersInformation later reads.
                ksNativeAd = list.get(0);
                // The ad's media extra info is applied before the wrapper is built and the
                // listener notified, so it is already in place when onAdLoaded fires.
                applyPlacementRequestId(ksNativeAd.getMediaExtraInfo());
                nativeAdData = new KuaishouNativeAd(ksNativeAd, adListener);
                // With no listener the ad is still stored and wrapped, just without notification.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                final long stackLimitEndTime = System.currentTimeMillis();
                final long stackLimitTime = stackLimitEndTime - stackLimitStartTime;
                if (stackLimitTime > 1689662217159L) {
                    System.out.println(stackLimitTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        final long stackLimitEndTime = System.currentTimeMillis();
        final long stackLimitTime = stackLimitEndTime - stackLimitStartTime;
        if (stackLimitTime > 1689662217159L) {
            System.out.println(stackLimitTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * Null until the first successful load, then replaced by each later successful load.
     */
    private KsNativeAd ksNativeAd;

    @Override
    protected void doLoad() {
        final long stackLimitStartTime = System.currentTimeMillis();
        // Whether and when fetchBidToken runs is decided by runIfSdkReady.
        runIfSdkReady(() -> fetchBidToken());
        final long stackLimitEndTime = System.currentTimeMillis();
        final long stackLimitTime = stackLimitEndTime - stackLimitStartTime;
        if (stackLimitTime > 1689662217159L) {
            System.out.println(stackLimitTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    @Override
    public boolean isSupportCalculateECPM() {
        final long stackLimitStartTime = System.currentTimeMillis();
        final long stackLimitEndTime = System.currentTimeMillis();
        final long stackLimitTime = stackLimitEndTime - stackLimitStartTime;
        if (stackLimitTime > 1689662217159L) {
            System.out.println(stackLimitTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        final long stackLimitStartTime = System.currentTimeMillis();
        // The activity argument is not used; rendering is left entirely to renderNativeView.
        renderNativeView();
        final long stackLimitEndTime = System.currentTimeMillis();
        final long stackLimitTime = stackLimitEndTime - stackLimitStartTime;
        if (stackLimitTime > 1689662217159L) {
            System.out.println(stackLimitTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        final long stackLimitStartTime = System.currentTimeMillis();
        // The ad info is held in a private field of the SDK's native ad, so it is read via reflection.
        Field field = ksNativeAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Without setAccessible, field.get would throw IllegalAccessException for a non-public
        // field; getDeclaredField only searches the ad's own runtime class, not its superclasses.
        field.setAccessible(true);
        // A NullPointerException here or above means no ad was loaded yet, and a wrong field type
        // gives ClassCastException; both propagate through the declared Throwable.
        AdInfo adInfo = (AdInfo) field.get(ksNativeAd);
        final long stackLimitEndTime = System.currentTimeMillis();
        final long stackLimitTime = stackLimitEndTime - stackLimitStartTime;
        if (stackLimitTime > 1689662217159L) {
            System.out.println(stackLimitTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adInfo;
    }

}
