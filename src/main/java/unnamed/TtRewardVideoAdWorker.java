/*
 * Loads and shows one rewarded video ad through the ad SDK and turns its callbacks into calls on
 * the framework's IAdListener. loadAd requests the ad asynchronously; on success the callback
 * stores the ad, attaches a download listener and an interaction listener, then reports
 * onAdLoaded, and on error it moves on with loadNext and records a load failure. doShow needs a
 * completed load: it starts a monitor under monitorKey and shows the ad, and the onAdShow event
 * later stops that monitor and records the outcome in mStatisticsAdBean. getBidToken and
 * getAdvertisersInformation supply the bidding base class, the latter by reading SDK internals
 * through reflection.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.manager.AdActionControl;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Overrides the loader hooks of CsjBiddingAdLoader; the fields below are shared between the load
 * callback, doShow and the ad's event listener.
 */
public class TtRewardVideoAdWorker extends CsjBiddingAdLoader {

    /**
     * Null until onRewardVideoAdLoad runs; doShow does nothing while it is null, and
     * getExtraInfoJson dereferences it directly, so that method needs a completed load.
     */
    private TTRewardVideoAd rewardVideoAd;
    /**
     * Built once per successful load; doShow attaches it again before each show.
     */
    private TTRewardVideoAd.RewardAdInteractionListener interactionListener;

    /**
     * Combines a decoded prefix, the position type and this worker's hashCode, so two workers for
     * the same position type normally monitor under different keys. The same key starts monitoring
     * in doShow and stops it in onAdShow or onVideoError.
     */
    private String monitorKey;
    /**
     * Holds the single entry added in the constructor and is handed to startMonitor on every show.
     */
    private ArrayList<String> monitorIds;

    /**
     * Returns whatever getExtraInfoJson reads; any reflection failure propagates as the declared
     * Throwable instead of being caught here.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject info = getExtraInfoJson();
        // Prints only when the call took implausibly long
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662218780L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return info;
    }

    /**
     * Everything except the monitoring fields is handled by the superclass; the key uses hashCode,
     * so it is fixed for the lifetime of this worker.
     */
    public TtRewardVideoAdWorker(Context ctx, AdSource loader, PositionConfigBean.PositionConfigItem positon, IAdListener listener, AdWorkerParams params, String reqId) {
        super(ctx, loader, positon, listener, params, reqId);
        this.monitorKey = StringDecoder.decode(new byte[]{}, new byte[]{}) + positon.getAdPositionType() + this.hashCode() ;
        this.monitorIds = new ArrayList<>();
        monitorIds.add(StringDecoder.decode(new byte[]{}, new byte[]{}));

    }

    /**
     * Builds the slot with buildAdSlot, the same call loadAd uses, so the token is requested for
     * the same slot settings that the later load sends.
     */
    @Override
    protected String getBidToken() {
        long startTime = System.currentTimeMillis();
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 7);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662218780L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return biddingToken;
    }

    /**
     * Returns as soon as the request is issued; load results arrive only through the listener
     * callbacks below.
     */
    @Override
    protected void loadAd() {
        long startTime = System.currentTimeMillis();

        createAdNative2().loadRewardVideoAd(buildAdSlot(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                long callbackStart = System.currentTimeMillis();
                Logger.logError(AD_LOG_TAG,TtRewardVideoAdWorker.this.toString() +StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId+ StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId+ StringDecoder.decode(new byte[]{}, new byte[]{}) + code +StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                // Hands off to the next source before recording the failure; the stat reason is
                // the error code and message joined by a decoded separator.
                loadNext();
                loadFailStat(code+StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                long elapsed = System.currentTimeMillis() - callbackStart;
                if (elapsed > 1689662218780L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // Neither cache callback forwards anything; the loaded notification comes from
            // onRewardVideoAdLoad instead.
            @Override
            public void onRewardVideoCached() {
                long callbackStart = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - callbackStart;
                if (elapsed > 1689662218780L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                long callbackStart = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - callbackStart;
                if (elapsed > 1689662218780L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // Success path: the order below stores the ad and wires every listener before
            // adListener hears onAdLoaded.
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                long loadedStart = System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG, TtRewardVideoAdWorker.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId+ StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                rewardVideoAd = ad;
                // Runs before any show event, which later reads the request id back from
                // mStatisticsAdBean in onAdShow.
                setStatisticsRequestIds(rewardVideoAd.getMediaExtraInfo());
                rewardVideoAd.setDownloadListener(new AppDownloadListener(TtRewardVideoAdWorker.this));
                // Each forwarding call below checks adListener for null first, so a worker without
                // a listener still updates tips and monitoring.
                interactionListener = new TTRewardVideoAd.RewardAdInteractionListener(){
                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        long eventStart = System.currentTimeMillis();
                        long elapsed = System.currentTimeMillis() - eventStart;
                        if (elapsed > 1689662218779L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdShow() {
                        long eventStart = System.currentTimeMillis();
                        Logger.logInfo(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                        // Stops the monitor that doShow started under the same key and stores its
                        // boolean result as the show-with-view flag.
                        boolean monitor = AdActionControl.getInstance().stopMonitor(monitorKey);
                        mStatisticsAdBean.setIsShowWithView(monitor);
                        // Saves the request id under a decoded key; the returned flag marks
                        // whether the same resource was recorded as shown before.
                        boolean isSame = AdActionControl.getInstance().saveResuourceId(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getCsjRequestId());
                        mStatisticsAdBean.setIsSameResource(isSame);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }

                        // Falls back to an empty tip text when no params were supplied.
                        com.telmeno.core.adcore.ad.controller.VideoTipsController.getInstance(application).showTips(params != null ? params.getVideoTips() : "");
                        long elapsed = System.currentTimeMillis() - eventStart;
                        if (elapsed > 1689662218779L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        long eventStart = System.currentTimeMillis();
                        Logger.logInfo(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            // The click-same flag is recorded only when a listener exists, right
                            // before the click is forwarded.
                            mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                            adListener.onAdClicked();
                        }
                        long elapsed = System.currentTimeMillis() - eventStart;
                        if (elapsed > 1689662218779L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onAdClose() {
                        long eventStart = System.currentTimeMillis();
                        Logger.logInfo(AD_LOG_TAG, TtRewardVideoAdWorker.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // The reward-finish notice goes out before the close, and the click-same
                        // flag is refreshed before onAdClosed so the listener sees the current
                        // value; tips are hidden even without a listener.
                        if (adListener != null) {
                            adListener.onRewardFinish();
                            mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                            adListener.onAdClosed();
                        }
                        com.telmeno.core.adcore.ad.controller.VideoTipsController.getInstance(application).hideTips();
                        long elapsed = System.currentTimeMillis() - eventStart;
                        if (elapsed > 1689662218779L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        long eventStart = System.currentTimeMillis();
                        Logger.logInfo(AD_LOG_TAG, TtRewardVideoAdWorker.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Marks the video as played to the end; tips are hidden here as well as on
                        // close.
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        com.telmeno.core.adcore.ad.controller.VideoTipsController.getInstance(application).hideTips();
                        long elapsed = System.currentTimeMillis() - eventStart;
                        if (elapsed > 1689662218779L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onVideoError() {
                        long eventStart = System.currentTimeMillis();
                        // The boolean result of stopping the monitor is ignored here, unlike in
                        // onAdShow.
                        AdActionControl.getInstance().stopMonitor(monitorKey);
                        Logger.logInfo(AD_LOG_TAG, TtRewardVideoAdWorker.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                        com.telmeno.core.adcore.ad.controller.VideoTipsController.getInstance(application).hideTips();
                        boolean prepare = false;
                        // Strict comparison of the ad's expiration timestamp with the current
                        // millisecond time: with an expiration of 10000, a time of 10001 sets the
                        // flag and 10000 does not. The flag only appends a decoded suffix to the
                        // failure stat.
                        if (rewardVideoAd != null && System.currentTimeMillis() > rewardVideoAd.getExpirationTimestamp()) {
                            prepare = true;
                        }
                        showFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}) + (prepare ? StringDecoder.decode(new byte[]{}, new byte[]{}) : ""));

                        // Reports the failure to the listener with code -500 after the stat is
                        // recorded.
                        notifyShowFailed(-500, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        long elapsed = System.currentTimeMillis() - eventStart;
                        if (elapsed > 1689662218779L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    @Deprecated
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        long eventStart = System.currentTimeMillis();
                        Logger.logInfo(AD_LOG_TAG,StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            // A verified reward reports success; an unverified one reaches only
                            // IAdListener2 listeners, carrying the SDK error code and message, and
                            // plain IAdListener listeners hear nothing.
                            if (rewardVerify) {
                                adListener.onStimulateSuccess();
                            } else if (adListener instanceof IAdListener2) {
                                ((IAdListener2)adListener).onStimulateFail(new ErrorInfo(errorCode, errorMsg));
                            }
                        }
                        long elapsed = System.currentTimeMillis() - eventStart;
                        if (elapsed > 1689662218779L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        long eventStart = System.currentTimeMillis();
                        // Passes the skip straight through when a listener exists.
                        if(adListener != null) {
                            adListener.onSkippedVideo();
                        }
                        long elapsed = System.currentTimeMillis() - eventStart;
                        if (elapsed > 1689662218780L) {
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                };
                // Attached immediately after load as well as in doShow, so events are wired even
                // if the SDK raises them before a show is requested.
                rewardVideoAd.setRewardAdInteractionListener(interactionListener);
                // Sent last, so a listener that shows the ad right away finds the ad and its
                // listeners already set.
                if(adListener != null) {
                    adListener.onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - loadedStart;
                if (elapsed > 1689662218780L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662218780L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * IAdListener2 listeners receive the code and message in an ErrorInfo; other listeners get the
     * no-argument callback without those details, and nothing happens when no listener is set.
     */
    private void notifyShowFailed(int errorCode, String errorMessage) {
        long startTime = System.currentTimeMillis();
        if (adListener != null) {
            if(adListener instanceof IAdListener2){
                ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(errorCode, errorMessage));
            }else{
                adListener.onAdShowFailed();
            }

        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662218780L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    /**
     * Returns true without any check.
     */
    @Override
    protected boolean isVideo() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662218780L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    /**
     * When no ad is loaded or the activity is null this returns without notifying the listener of
     * a failure.
     */
    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        if(rewardVideoAd != null && activity != null) {
            rewardVideoAd.setRewardAdInteractionListener(interactionListener);
            // Monitoring starts before the ad is shown, so the stopMonitor call in onAdShow or
            // onVideoError finds an active entry for monitorKey.
            AdActionControl.getInstance().startMonitor(monitorKey, monitorIds);
            rewardVideoAd.showRewardVideoAd(activity);

        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662218780L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // Reads a JSON object from an internal member of the SDK's ad object via reflection
    protected JSONObject getExtraInfoJson() throws Throwable {
        // getDeclaredField looks only at the ad's concrete runtime class, not its superclasses, so
        // the field must be declared there; a missing field or method, a null field value or a
        // non-JSON result throws and propagates to the caller.
        long startTime = System.currentTimeMillis();
        Class<? extends TTRewardVideoAd> aClass = rewardVideoAd.getClass();
        Field provider = aClass.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Allows reading the field even if it is private.
        provider.setAccessible(true);
        Object providerClient = provider.get(rewardVideoAd);
        Class<?> providerClass = providerClient.getClass();
        Method mExtraInfoJson = providerClass.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The cast passes a null result through as null; any other type throws ClassCastException.
        JSONObject info = (JSONObject) mExtraInfoJson.invoke(providerClient);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662218780L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return info;
    }
}
