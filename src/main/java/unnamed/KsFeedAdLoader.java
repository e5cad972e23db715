/*
 * Loads one Kuaishou feed ad through the KsAdSDK load manager and, when shown, adds its view to
 * the banner container from the worker params. doLoad builds the scene and defers the request
 * through runIfSdkReady. The load callback stores the first ad and an interaction listener in
 * fields that doShow later reuses, so doShow does nothing before a successful load. Both failure
 * paths call loadNext and then loadFailStat. getAdvertisersInformation reads a declared field of
 * the stored ad by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 快手联盟信息流广告加载器
 */
public class KsFeedAdLoader extends AbstractKsAdLoader {

    /**
     * Null until onFeedAdLoad succeeds; getAdvertisersInformation dereferences it without a check,
     * so calling it earlier throws.
     */
    private KsFeedAd feedAd;

    /**
     * Kept so that doShow can attach the same listener again before adding the view.
     */
    private KsFeedAd.AdInteractionListener interactionListener;

    public KsFeedAdLoader(Context ctx, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                          IAdListener adListener, AdWorkerParams params, String uuid) {
        super(ctx, source, positionConfigItem, adListener, params, uuid);
    }

    @Override
    protected void doLoad() {
        KsScene.Builder builder = createSceneBuilder();
        // One ad is requested, and the callback uses only the first list element.
        builder.adNum(1);
        if (params != null && params.getBannerContainer() != null) {
            int width = params.getBannerContainer().getWidth();
            // A View reports width 0 before layout; in that case the builder keeps its own default
            // width.
            if (width != 0) {
                builder.width(width);
            }
        }
        // The builder is captured by the lambda, so the request is built only once the SDK is
        // ready.
        runIfSdkReady(() -> {
            requestFeedAd(builder);
        });
    }

    private void requestFeedAd(KsScene.Builder builder) {
        KsAdSDK.getLoadManager().loadConfigFeedAd(builder.build(), new KsLoadManager.FeedAdListener() {

            @Override
            public void onError(int code, String msg) {
                Logger.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + code
                        + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                loadNext();
                loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
            }


            @Override
            public void onFeedAdLoad(List<KsFeedAd> adList) {
                Logger.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null list, an empty list or a null first element takes the same failure path
                // as onError.
                if (adList != null && adList.size() > 0 && adList.get(0) != null) {
                    feedAd = adList.get(0);
                    applyPlacementRequestId(feedAd.getMediaExtraInfo());
                    //设置自动播放时关闭声音
                    feedAd.setVideoSoundEnable(false);
                    // Forwards show and click to adListener, maps dislike to onAdClosed, and
                    // ignores both download-dialog callbacks.
                    interactionListener = new KsFeedAd.AdInteractionListener() {
                        /**
                         * show事件发生时的回调
                         */
                        @Override
                        public void onAdShow() {
                            Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (adListener != null) {
                                adListener.onAdShowed();
                            }
                        }

                        /**
                         * click事件发生时的回调
                         */
                        @Override
                        public void onAdClicked() {
                            Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                        }

                        @Override
                        public void onDislikeClicked() {
                            // A dislike is reported to the listener as a close, not as a separate
                            // event.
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
                    };
                    feedAd.setAdInteractionListener(interactionListener);
                    if (adListener != null) {
                        // Reported only after the ad, its sound setting and its listener are in
                        // place, so a show triggered by this callback finds them ready.
                        adListener.onAdLoaded();
                    }
                } else {
                    loadNext();
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        // Android throws IllegalStateException when a view that already has a parent is added
        // again, so a view that is already attached is skipped.
        if (feedAd != null && activity != null && feedAd.getFeedView(activity).getParent() == null) {
            if (params != null && params.getBannerContainer() != null) {
                feedAd.setAdInteractionListener(interactionListener);
                params.getBannerContainer().addView(feedAd.getFeedView(activity));
            }
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // getDeclaredField searches only the runtime class, not its superclasses; a missing field
        // or a null feedAd propagates through throws Throwable.
        Field info = feedAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        info.setAccessible(true);
        // The cast throws ClassCastException if the field holds something other than an AdInfo.
        return (AdInfo) info.get(feedAd);
    }
}
