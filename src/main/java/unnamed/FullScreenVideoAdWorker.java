/*
 * Requests, tracks and shows one full-screen video ad through the TTAdNative SDK for the
 * CsjBiddingAdLoader base class. loadAd asks for an ad built from buildAdSlot. On failure it logs
 * the error, calls loadNext and records a failure stat. On success it stores the ad, passes its
 * media extra info to setStatisticsRequestIds, and attaches a download listener and an interaction
 * listener. The interaction listener forwards show, click, close, complete and skip events to
 * adListener and shows or hides the video tips overlay. doShow and readMediaExtraInfo rely on a
 * successful load having set fullScreenVideoAd first; bid tokens come from the same slot builder
 * as the load request.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 全屏
 */
public class FullScreenVideoAdWorker extends CsjBiddingAdLoader {
    /**
     * Holds the ad from the latest successful load and stays null until then. doShow checks it for
     * null, but readMediaExtraInfo does not, so that method throws before a load succeeds.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Built in onFullScreenVideoAdLoad and kept in a field so doShow can attach the same listener
     * again just before showing.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    /**
     * Passes every argument unchanged to CsjBiddingAdLoader and sets nothing here, so both fields
     * start as null.
     */
    public FullScreenVideoAdWorker(Context context, AdSource sceneAdId,
                                   PositionConfigBean.PositionConfigItem positionConfigItem,
                                   IAdListener adListener, AdWorkerParams params, String strategyId) {
        super(context, sceneAdId, positionConfigItem, adListener, params, strategyId);
    }

    /**
     * Sets no state itself; a result arrives only through one of the listener callbacks below, so
     * callers must wait for onAdLoaded or a failure before calling doShow.
     */
    @Override
    protected void loadAd() {
        long clsStartTime = System.currentTimeMillis();
        // buildAdSlot is also called by getBidToken, so the bid token and the load request are
        // built by the same slot builder.
        createAdNative2().loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                long clsStartTime = System.currentTimeMillis();
                Logger.logError(AD_LOG_TAG, toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                        code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                // The failure path hands control to loadNext first and then records the stat, with
                // the code and message joined into one string.
                loadNext();
                loadFailStat(code +
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + message);

                long clsEndTime = System.currentTimeMillis();
                if (clsEndTime - clsStartTime > 1689662218787L) {
                    System.out.println((clsEndTime - clsStartTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                long clsStartTime = System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG, toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                // The ad is stored before any listener is set up, so every later step and every
                // later call works on this instance.
                fullScreenVideoAd = ad;
                // Gives the ad's media extra info to the base class, which uses it for its
                // statistics request ids.
                setStatisticsRequestIds(fullScreenVideoAd.getMediaExtraInfo());
                //广告下载监听
                fullScreenVideoAd.setDownloadListener(new AppDownloadListener(FullScreenVideoAdWorker.this));
                //广告交互监听
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        long clsStartTime = System.currentTimeMillis();
                        Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // With params null, the tips text falls back to an empty string and is
                        // still passed to showTips.
                        String videoTips = params != null ? params.getVideoTips() : "";
                        // Uses the application context held by the base class to reach the
                        // VideoTipsController singleton.
                        com.telmeno.core.adcore.ad.controller.VideoTipsController.getInstance(application).showTips(videoTips);
                        long clsEndTime = System.currentTimeMillis();
                        if (clsEndTime - clsStartTime > 1689662218787L) {
                            System.out.println((clsEndTime - clsStartTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        long clsStartTime = System.currentTimeMillis();
                        Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        long clsEndTime = System.currentTimeMillis();
                        if (clsEndTime - clsStartTime > 1689662218787L) {
                            System.out.println((clsEndTime - clsStartTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdClose() {
                        long clsStartTime = System.currentTimeMillis();
                        Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            // A close is reported as a reward finish first and then as closed. Any
                            // listener that counts rewards therefore sees one finish for each
                            // close.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                        // Tips are hidden here and again in onVideoComplete. After a complete
                        // followed by a close, hideTips therefore runs twice.
                        com.telmeno.core.adcore.ad.controller.VideoTipsController.getInstance(application).hideTips();
                        long clsEndTime = System.currentTimeMillis();
                        if (clsEndTime - clsStartTime > 1689662218787L) {
                            System.out.println((clsEndTime - clsStartTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        long clsStartTime = System.currentTimeMillis();
                        Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        // Hides the tips as soon as playback ends, without waiting for the close
                        // callback.
                        com.telmeno.core.adcore.ad.controller.VideoTipsController.getInstance(application).hideTips();
                        long clsEndTime = System.currentTimeMillis();
                        if (clsEndTime - clsStartTime > 1689662218787L) {
                            System.out.println((clsEndTime - clsStartTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        long clsStartTime = System.currentTimeMillis();
                        Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            // A skip only notifies the listener; the tips stay visible until
                            // onAdClose hides them.
                            adListener.onSkippedVideo();
                        }
                        long clsEndTime = System.currentTimeMillis();
                        if (clsEndTime - clsStartTime > 1689662218787L) {
                            System.out.println((clsEndTime - clsStartTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                };

                //广告交互监听
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
                // onAdLoaded is sent only after both listeners are attached, so a caller that
                // shows the ad right away already has every event wired.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long clsEndTime = System.currentTimeMillis();
                if (clsEndTime - clsStartTime > 1689662218787L) {
                    System.out.println((clsEndTime - clsStartTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // Only writes a log line. Caching does not signal readiness; that signal comes from
            // onFullScreenVideoAdLoad alone.
            @Override
            public void onFullScreenVideoCached() {
                long clsStartTime = System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG, toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                long clsEndTime = System.currentTimeMillis();
                if (clsEndTime - clsStartTime > 1689662218787L) {
                    System.out.println((clsEndTime - clsStartTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // This overload does no work apart from the timing check.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                long clsStartTime = System.currentTimeMillis();
                long clsEndTime = System.currentTimeMillis();
                if (clsEndTime - clsStartTime > 1689662218787L) {
                    System.out.println((clsEndTime - clsStartTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long clsEndTime = System.currentTimeMillis();
        if (clsEndTime - clsStartTime > 1689662218787L) {
            System.out.println((clsEndTime - clsStartTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }



    /**
     * Returns the JSON read by readMediaExtraInfo. Any reflection error, or a null ad, propagates
     * to the caller as a Throwable.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long clsStartTime = System.currentTimeMillis();
        JSONObject json = readMediaExtraInfo();
        long clsEndTime = System.currentTimeMillis();
        if (clsEndTime - clsStartTime > 1689662218787L) {
            System.out.println((clsEndTime - clsStartTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return json;
    }


    /**
     * Always true, because this worker only serves video ads.
     */
    @Override
    protected boolean isVideo() {
        long clsStartTime = System.currentTimeMillis();
        long clsEndTime = System.currentTimeMillis();
        if (clsEndTime - clsStartTime > 1689662218787L) {
            System.out.println((clsEndTime - clsStartTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    /**
     * Builds a fresh slot and asks the SDK ad manager for a bidding token each time it is called.
     * No result is cached.
     */
    @Override
    protected String getBidToken() {
        long clsStartTime = System.currentTimeMillis();
        String token = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
        long clsEndTime = System.currentTimeMillis();
        if (clsEndTime - clsStartTime > 1689662218787L) {
            System.out.println((clsEndTime - clsStartTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return token;
    }

    /**
     * Does nothing if no ad has loaded yet or the activity is null. It attaches
     * interactionListener again before showing, so events reach adListener even after the ad was
     * shown before.
     */
    @Override
    protected void doShow(Activity activity) {
        long clsStartTime = System.currentTimeMillis();
        if (fullScreenVideoAd != null && activity != null) {
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenVideoAd.showFullScreenVideoAd(activity);
        }
        long clsEndTime = System.currentTimeMillis();
        if (clsEndTime - clsStartTime > 1689662218787L) {
            System.out.println((clsEndTime - clsStartTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    // Reads the ad's internal data object by reflection and returns its JSON payload
    protected JSONObject readMediaExtraInfo() throws Throwable {
        // getDeclaredField searches only the ad's runtime class, not its superclasses. A missing
        // field throws NoSuchFieldException, and a null ad throws NullPointerException right here.
        long clsStartTime = System.currentTimeMillis();
        Field field = fullScreenVideoAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Makes a private field readable; without this, field.get throws IllegalAccessException
        // for a private field.
        field.setAccessible(true);
        // If the field holds null, the getClass call on the next line throws NullPointerException.
        Object objfeed = field.get(fullScreenVideoAd);
        // The method is looked up with no parameter types on the value's own class. It is not made
        // accessible, so invoke succeeds only if the method can already be reached from this
        // class.
        Method geT = objfeed.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The result is cast to JSONObject, so any other return type throws ClassCastException. A
        // null return passes through as null.
        JSONObject json = (JSONObject) geT.invoke(objfeed);
        long clsEndTime = System.currentTimeMillis();
        if (clsEndTime - clsStartTime > 1689662218787L) {
            System.out.println((clsEndTime - clsStartTime) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return json;
    }

}
