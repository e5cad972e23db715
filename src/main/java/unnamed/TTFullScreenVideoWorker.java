/*
 * Loads and shows one full-screen video ad through the TTAdSdk library as one source in a bidding
 * loader. loadAd builds an ad slot and requests the ad; on success the listener stores the ad,
 * hands its media extra info to setStatisticsRequestIds, attaches a download listener and an
 * interaction listener that forwards show, click, close, completion and skip events to adListener,
 * then reports onAdLoaded. On error it calls loadNext and records the failure. doShow only acts
 * after a successful load, because it needs fullScreenVideoAd to be set. getAdvertisersInformation
 * reads extra JSON out of the loaded ad by reflection, and destroy drops the stored ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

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

import org.json.JSONObject;

/**
 * Supplies the hooks CsjBiddingAdLoader calls (bid token, load, show, destroy, source type and
 * advertiser info) and keeps the loaded ad alive between the load callback and doShow.
 */
public class TTFullScreenVideoWorker extends CsjBiddingAdLoader {
    /**
     * Set only in onFullScreenVideoAdLoad. It is null before a successful load and after destroy,
     * and doShow and getExtraInfoJson both depend on that state.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Built once per successful load and attached again in doShow, so each show forwards events to
     * adListener in the same way.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    /**
     * Returns the JSONObject from getExtraInfoJson unchanged. Any reflection failure propagates to
     * the caller through the declared Throwable, as does a NullPointerException when no ad has
     * loaded yet.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long start = System.currentTimeMillis();
        try {
            return getExtraInfoJson();
        }finally {
            long diff = System.currentTimeMillis() - start;
            if(diff>1689662218785L){
            System.out.println(diff+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }}

    }

    /**
     * Passes every argument unchanged to CsjBiddingAdLoader and adds no setup of its own, so both
     * fields start out null.
     */
    public TTFullScreenVideoWorker(Context context, AdSource adToLoad,
                                   PositionConfigBean.PositionConfigItem positionConfigItem,
                                   IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adToLoad, positionConfigItem, adListener, params, sceneAdId);
    }


    /**
     * Asks the SDK ad manager for a bidding token for the slot from buildAdSlot, the same builder
     * loadAd uses, so the token describes the request that follows. The true flag and the 8 are
     * handed to the SDK as they stand.
     */
    @Override
    protected String getBidToken() {
        long start = System.currentTimeMillis();
        try {
            return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(),true,8);
        }finally {
            long diff = System.currentTimeMillis() - start;
            if(diff>1689662218784L){
            System.out.println(diff+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }}

    }

    /**
     * Starts an asynchronous request and returns before any callback runs. Results arrive only
     * through the anonymous listener below, which reads the shared fields sceneAdId, positionId,
     * adListener, params and application.
     */
    @Override
    protected void loadAd() {
        long start = System.currentTimeMillis();
        try {
            createAdNative2().loadFullScreenVideoAd(buildAdSlot(),
                    new TTAdNative.FullScreenVideoAdListener() {

                        // Logs the failure with the scene and position ids. It then moves on to
                        // the next source through loadNext before recording the code and message
                        // with loadFailStat, so one failed request does not stop the loading
                        // chain.
                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            long start = System.currentTimeMillis();
                            try {
                                Logger.logError(AD_LOG_TAG, this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                        sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                        errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                                        errorMsg);
                                loadNext();
                                loadFailStat(errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
                            }finally {
                                long diff = System.currentTimeMillis() - start;
                                if(diff>1689662218784L){
                                System.out.println(diff+StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }}

                        }

                        // Only logs. It changes no state and does not notify adListener.
                        @Override
                        public void onFullScreenVideoCached() {
                            long start = System.currentTimeMillis();
                            try {
                                Logger.logInfo(AD_LOG_TAG, this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }finally {
                                long diff = System.currentTimeMillis() - start;
                                if(diff>1689662218784L){
                                System.out.println(diff+StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }}

                        }

                        // Runs once per successful request, and the order of steps matters. The ad
                        // is stored first because every later step reads fullScreenVideoAd.
                        // onAdLoaded is sent last, after both listeners are attached, so a caller
                        // that shows the ad at once finds it fully wired.
                        @Override
                        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                            long start = System.currentTimeMillis();
                            try {
                                Logger.logInfo(AD_LOG_TAG, this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId +
                                        StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                                fullScreenVideoAd = ad;
                                // Hands the ad's media extra info to the base class for request-id
                                // statistics before the load is announced.
                                setStatisticsRequestIds(fullScreenVideoAd.getMediaExtraInfo());
                                // The download listener is bound to the outer worker through
                                // TTFullScreenVideoWorker.this, not to this anonymous listener.
                                fullScreenVideoAd.setDownloadListener(new AppDownloadListener(TTFullScreenVideoWorker.this));
                                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                                    // Tells adListener the ad is on screen, then shows the video
                                    // tip taken from params. When params is null, an empty string
                                    // is passed instead.
                                    @Override
                                    public void onAdShow() {
                                        long start = System.currentTimeMillis();
                                        try {
                                            Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId +
                                                    StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                                            if (adListener != null) {
                                                adListener.onAdShowed();
                                            }
                                            VideoTipsController.getInstance(application).showTips(params != null ? params.getVideoTips() : "");

                                        }finally {
                                            long diff = System.currentTimeMillis() - start;
                                            if(diff>1689662218784L){
                                            System.out.println(diff+StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        }}

                                    }

                                    // Each click on the video bar is forwarded to adListener as
                                    // onAdClicked.
                                    @Override
                                    public void onAdVideoBarClick() {
                                        long start = System.currentTimeMillis();
                                        try {
                                            Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                            if (adListener != null) {
                                                adListener.onAdClicked();
                                            }
                                        }finally {
                                            long diff = System.currentTimeMillis() - start;
                                            if(diff>1689662218784L){
                                            System.out.println(diff+StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        }}

                                    }

                                    // Sends onRewardFinish before onAdClosed on each close,
                                    // whether or not the video played to its end. It then hides
                                    // the tip shown in onAdShow.
                                    @Override
                                    public void onAdClose() {
                                        long start = System.currentTimeMillis();
                                        try {
                                            Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                            if (adListener != null) {
                                                adListener.onRewardFinish();
                                                adListener.onAdClosed();
                                            }
                                            VideoTipsController.getInstance(application).hideTips();
                                        }finally {
                                            long diff = System.currentTimeMillis() - start;
                                            if(diff>1689662218784L){
                                            System.out.println(diff+StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        }}

                                    }

                                    // Reports that the video finished and hides the tip. When a
                                    // close follows completion, hideTips runs a second time in
                                    // onAdClose.
                                    @Override
                                    public void onVideoComplete() {
                                        long start = System.currentTimeMillis();
                                        try {
                                            Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                            if (adListener != null) {
                                                adListener.onVideoFinish();
                                            }
                                            VideoTipsController.getInstance(application).hideTips();
                                        } finally {
                                            long diff = System.currentTimeMillis() - start;
                                            if(diff>1689662218784L){
                                            System.out.println(diff+StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        }}

                                    }

                                    // A skip is forwarded only as onSkippedVideo. The close that
                                    // follows is reported separately through onAdClose.
                                    @Override
                                    public void onSkippedVideo() {
                                        long start = System.currentTimeMillis();
                                        try {
                                            Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                            if (adListener != null) {
                                                adListener.onSkippedVideo();
                                            }
                                        } finally {
                                            long diff = System.currentTimeMillis() - start;
                                            if(diff>1689662218784L){
                                            System.out.println(diff+StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        }}

                                    }
                                };
                                // Attaching the listener here means events are forwarded from the
                                // moment the ad is loaded. doShow attaches the same listener again
                                // just before showing.
                                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
                                if (adListener != null) {
                                    adListener.onAdLoaded();
                                }
                            } finally {
                                long diff = System.currentTimeMillis() - start;
                                if(diff>1689662218784L){
                                System.out.println(diff+StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }}

                        }

                        @Override
                        public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                            long start = System.currentTimeMillis();
                            try {
                            }finally {
                                long diff = System.currentTimeMillis() - start;
                                if(diff>1689662218784L){
                                System.out.println(diff+StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }}

                        }

                    });
        }finally {
            long diff = System.currentTimeMillis() - start;
            if(diff>1689662218785L){
            System.out.println(diff+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }}

    }

    /**
     * Always reports false for this worker; what the flag changes is decided by the base class.
     */
    @Override
    protected boolean isVideo() {
        long start = System.currentTimeMillis();
        try {
            return false;
        }finally {
            long diff = System.currentTimeMillis() - start;
            if(diff>1689662218785L){
            System.out.println(diff+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }}

    }

    /**
     * Does nothing unless an ad has loaded and an Activity is given. Before showing, it sets a
     * fresh download listener bound to this worker and the stored interaction listener. It then
     * shows the ad with the GAME_GIFT_BONUS scene and a null scene name.
     */
    @Override
    protected void doShow(Activity mShowActivity) {
        long start = System.currentTimeMillis();
        try {
            if (fullScreenVideoAd != null && mShowActivity != null) {
                fullScreenVideoAd.setDownloadListener(new AppDownloadListener(this));
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
                fullScreenVideoAd.showFullScreenVideoAd(mShowActivity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
            }
        }finally {
            long diff = System.currentTimeMillis() - start;
            if(diff>1689662218785L){
            System.out.println(diff+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }}

    }

    /**
     * Base cleanup runs first, then the ad reference is dropped. After this, doShow does nothing
     * and getExtraInfoJson throws NullPointerException.
     */
    @Override
    public void destroy() {
        long start = System.currentTimeMillis();
        try {
            super.destroy();
            if (fullScreenVideoAd != null) {
                fullScreenVideoAd = null;
            }
        }finally {
            long diff = System.currentTimeMillis() - start;
            if(diff>1689662218785L){
            System.out.println(diff+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }}

    }

    /**
     * The base class is told this source is INTERACTION, whatever kind of ad the SDK returns.
     */
    @Override
    protected AdSourceType getAdSourceType() {
        long start = System.currentTimeMillis();
        try {
            return AdSourceType.INTERACTION;
        }finally {
            long diff = System.currentTimeMillis() - start;
            if(diff>1689662218785L){
            System.out.println(diff+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }}

    }

    // Reads the ad's extra info JSON through reflection on the SDK's internal object
    protected JSONObject getExtraInfoJson() throws Throwable {
        long start = System.currentTimeMillis();
        try {
            // Looks the field up on the ad's runtime class with getDeclaredField, which finds only
            // fields declared on that exact class and not inherited ones. A missing name throws
            // NoSuchFieldException, and a null fullScreenVideoAd throws NullPointerException here.
            Field mediaExtraObjectField = fullScreenVideoAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Without setAccessible, reading a non-public field would throw
            // IllegalAccessException.
            mediaExtraObjectField.setAccessible(true);
            Object mediaExtraObj = mediaExtraObjectField.get(fullScreenVideoAd);
            // Calls a no-argument method declared on the field's value and casts the result to
            // JSONObject. A null field value gives a NullPointerException, and a result of another
            // type gives a ClassCastException, both passed on to getAdvertisersInformation.
            return (JSONObject) mediaExtraObj.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{})).invoke(mediaExtraObj);
        }finally {
            long diff = System.currentTimeMillis() - start;
            if(diff>1689662218785L){
            System.out.println(diff+StringDecoder.decode(new byte[]{}, new byte[]{}));
        }}


    }
}
