/*
 * Wraps the ByteDance (Pangle) full-screen video SDK as one bidding ad source on top of
 * CsjBiddingAdLoader. loadAd builds an AdSlot with createAdSlot and requests an ad, and the load
 * callback stores the returned TTFullScreenVideoAd in videoAd. The same callback also builds the
 * interaction listener that forwards show, click, skip, complete and close events to adListener.
 * doShow can only display something after that callback has filled videoAd. getBidToken and
 * getAdvertisersInformation serve the bidding side: one asks the SDK for a token for the same slot
 * shape, and the other reads extra data out of the loaded ad by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.controller.VideoTipsController;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * Holds per-load state in two fields, so one instance tracks at most one loaded ad at a time and a
 * later load overwrites the earlier one.
 */
public class FullScreenVideoAdapter extends CsjBiddingAdLoader {
    /**
     * Set only in onFullScreenVideoAdLoad and stays null until a load succeeds; doShow and
     * getMediaExtraInfo2 both read it.
     */
    private TTFullScreenVideoAd videoAd;
    /**
     * Kept in a field so doShow can attach the same callbacks again just before showing.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    /**
     * Returns whatever getMediaExtraInfo2 produces, so it needs a loaded ad; with videoAd still
     * null the reflection step throws NullPointerException, and any reflection failure propagates
     * to the caller.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject obj = getMediaExtraInfo2();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662218786L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return obj;
    }

    /**
     * Passes every argument straight to CsjBiddingAdLoader; nothing is loaded until loadAd is
     * called.
     */
    public FullScreenVideoAdapter(Context context, AdSource data, PositionConfigBean.PositionConfigItem layerConfigItem, IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(context, data, layerConfigItem, listener, params, sceneAdId);
    }

    /**
     * Builds a fresh slot through createAdSlot, so the token request uses the same code id, size,
     * orientation and configureSlotBuilder settings as a real load, plus bidAdm when one is
     * already set.
     */
    @Override
    protected String getBidToken() {
        long startTime = System.currentTimeMillis();
        String value = TTAdSdk.getAdManager().getBiddingToken(createAdSlot(), true, 8);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662218786L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return value;
    }

    /**
     * Starts an asynchronous load and returns at once; every result arrives later through the
     * listener below.
     */
    @Override
    protected void loadAd() {
        long startTime = System.currentTimeMillis();
        AdSlot adSlot = createAdSlot();

        TTAdNative adNative = createAdNative2();
        // Exactly one of onError or onFullScreenVideoAdLoad reports the load outcome; the cached
        // callbacks only log or do nothing.
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                long startTime = System.currentTimeMillis();
                Logger.logError(AD_LOG_TAG, toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                // Hands control to loadNext before recording the failure, so the waterfall moves
                // on even if loadFailStat fails; the stat reason joins code and message.
                loadNext();
                loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689662218785L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                long startTime = System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG, toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                // Store the ad first, because every later step and the later doShow call read it
                // from this field.
                videoAd = ttFullScreenVideoAd;
                // Request ids for statistics come from the SDK's public getMediaExtraInfo, unlike
                // the reflective read in getMediaExtraInfo2.
                setStatisticsRequestIds(videoAd.getMediaExtraInfo());
                videoAd.setDownloadListener(new AppDownloadListener(FullScreenVideoAdapter.this));
                // All callbacks check adListener for null, so an adapter built without a listener
                // still plays ads and only logs.
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        long startTime = System.currentTimeMillis();
                        Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // A null params shows an empty tip string instead of throwing; the tips
                        // are hidden again on close or on video completion.
                        VideoTipsController.getInstance(application).showTips(params != null ? params.getVideoTips() : "");
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1689662218785L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        long startTime = System.currentTimeMillis();
                        Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1689662218785L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdClose() {
                        long startTime = System.currentTimeMillis();
                        Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // On close, onRewardFinish always fires before onAdClosed, even when the
                        // video was skipped, so listeners get the finish signal for every shown
                        // ad.
                        if (adListener != null) {
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                        VideoTipsController.getInstance(application).hideTips();
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1689662218785L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        long startTime = System.currentTimeMillis();
                        Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        // Tips are hidden here and again in onAdClose, so a video that plays to
                        // the end calls hideTips twice.
                        VideoTipsController.getInstance(application).hideTips();
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1689662218785L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        long startTime = System.currentTimeMillis();
                        Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1689662218785L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                };
                // The listener is attached before onAdLoaded fires, so a caller that shows the ad
                // right inside onAdLoaded already gets events.
                videoAd.setFullScreenVideoAdInteractionListener(interactionListener);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689662218785L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }


            @Override
            public void onFullScreenVideoCached() {
                long startTime = System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG, toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689662218785L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }


            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689662218785L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662218786L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Every slot asks for a 500 by 500 express size, vertical orientation and deep-link support
     * under positionId.
     */
    private AdSlot createAdSlot() {
        long startTime = System.currentTimeMillis();
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL);
        // The bid payload is attached only when bidAdm is non-null and non-empty; otherwise the
        // slot loads by code id alone.
        if (!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }
        // Runs after the defaults and before build, so settings made by configureSlotBuilder can
        // override the values set above.
        configureSlotBuilder(builder);
        AdSlot adSlot = builder.build();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662218786L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return adSlot;
    }


    /**
     * Always reports true, marking this source as video.
     */
    @Override
    protected boolean isVideo() {
        long startTime = System.currentTimeMillis();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662218786L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return true;
    }

    /**
     * Does nothing, and reports nothing, when no ad has loaded or the activity is null.
     */
    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        if (videoAd != null && activity != null) {
            // The listeners are attached again before each show, and every call creates a new
            // AppDownloadListener bound to this adapter.
            videoAd.setDownloadListener(new AppDownloadListener(FullScreenVideoAdapter.this));
            videoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            // Shows under the GAME_GIFT_BONUS scene constant with no extra scene name.
            videoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662218786L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        // Reports REWARD_VIDEO as the source type even though a full-screen video ad is loaded.
        AdSourceType adSourceType = AdSourceType.REWARD_VIDEO;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662218786L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adSourceType;
    }

    // Reads the media extra info of the loaded ad through reflection on its inner provider object.
    protected JSONObject getMediaExtraInfo2() throws Throwable {
        long startTime = System.currentTimeMillis();
        // getDeclaredField searches only the runtime class itself, not its superclasses, so a
        // field declared higher up raises NoSuchFieldException.
        Class videoAdProviderImplClass = videoAd.getClass();
        Field getMediaExtraInfo2 = videoAdProviderImplClass.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Lifts Java access checks so the field can be read even when it is not public.
        getMediaExtraInfo2.setAccessible(true);
        Object providerObject = getMediaExtraInfo2.get(videoAd);
        Class<?> providerClass = providerObject.getClass();
        // No setAccessible call is made on the method, so invoke throws IllegalAccessException if
        // the method is not accessible from here.
        Method getMediaExtraInfo3 = providerClass.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A non-JSONObject result throws ClassCastException, while a null result is returned as
        // null.
        JSONObject mediaExtraObject = (JSONObject) getMediaExtraInfo3.invoke(providerObject);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662218786L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return mediaExtraObject;
    }

}
