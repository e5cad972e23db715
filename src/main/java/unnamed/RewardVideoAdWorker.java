/*
 * Drives one rewarded-video ad from the com.qq.e SDK and turns its callbacks into calls on the
 * shared IAdListener. loadAd builds the SDK listener, creates the RewardVideoAD and starts the
 * load. doShow then starts a show monitor and calls showAD, and onADShow stops that monitor and
 * records what it returned. The loaded and shown flags and monitorKey are shared between the
 * callbacks and the public methods. The bidding, show and state methods do nothing, or report
 * false, until loadAd has created the SDK object.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.manager.AdActionControl;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.syvetor.vipgift.StringDecoder;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * 广点通的激励视频
 */
public class RewardVideoAdWorker extends RewardAdLoader {
    /**
     * SDK ad object created in loadAd and null before that. reportBiddingResult, loadFallback,
     * isShow and doShow all check it before use.
     */
    private RewardVideoAD rewardVideoAd;
    /**
     * Set by the first onADLoad so that any repeated load callback returns early. onError also
     * reads it to tell a show failure from a load failure.
     */
    private boolean loaded = false;
    /**
     * Set by doShow just before showAD. A second doShow then only logs a warning, and isShow
     * reports true from then on whatever the SDK says.
     */
    private boolean shown = false;
    /**
     * Per-instance key for AdActionControl's monitor. doShow starts monitoring under it, and
     * onADShow or a show-time onError stops it.
     */
    private String monitorKey;
    /**
     * The four tags handed to startMonitor together with monitorKey in doShow.
     */
    private ArrayList<String> monitorTags;
    /**
     * Returns the JSON that getAdInfoJson reads out of the SDK object. Any Throwable from that
     * reflection chain reaches the caller unchanged.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long tClassInitStart = System.currentTimeMillis();
        try {
            return this.getAdInfoJson();
        } finally {
            // Elapsed milliseconds for this call. The print below runs only when this exceeds the
            // fixed limit; the same pattern ends every method here.
            long tClassInit = System.currentTimeMillis() - tClassInitStart;
            if (tClassInit > 1689662218815L) {
                System.out.println(tClassInit + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
    /**
     * Hands every argument to RewardAdLoader unchanged, then builds the monitor key and tags used
     * later by doShow.
     */
    public RewardVideoAdWorker(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, source, positionConfigItem, adListener, params, sceneAdId);
        // The key includes hashCode(), so two workers on the same position and ad type still get
        // different monitor entries.
        monitorKey = StringDecoder.decode(new byte[]{}, new byte[]{}) + positionConfigItem.getAdType() + hashCode();
        monitorTags = new ArrayList<>();
        monitorTags.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        monitorTags.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        monitorTags.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        monitorTags.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    /**
     * Tells the SDK this ad lost the auction to winnerPlatform at winEcpm, with the second
     * argument fixed at 1. Before loadAd has run, nothing is sent.
     */
    @Override
    protected void reportBiddingResult(String winnerPlatform, int winEcpm) {
        long tClassInitStart = System.currentTimeMillis();
        try {
            if (rewardVideoAd != null) {
                Logger.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + winnerPlatform + StringDecoder.decode(new byte[]{}, new byte[]{}) + winEcpm);
                rewardVideoAd.sendLossNotification(winEcpm, 1, winnerPlatform);
            }
        } finally {
            long tClassInit = System.currentTimeMillis() - tClassInitStart;
            if (tClassInit > 1689662218815L) {
                System.out.println(tClassInit + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
    /**
     * Results of the load arrive only through the listener below, so this method returns as soon
     * as loadAD has been called.
     */
    @Override
    protected void loadAd() {
        long tClassInitStart = System.currentTimeMillis();
        try {
            RewardVideoADListener rewardVideoADListener = new RewardVideoADListener() {
                // Copies the SDK's ECPM, ECPM level and extra info into the base class, marks
                // loadSucceed, then notifies the listener.
                @Override
                public void onADLoad() {
                    long tClassInitStart = System.currentTimeMillis();
                    try {
                        Logger.logDebug(AD_LOG_TAG, RewardVideoAdWorker.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                        if (loaded) {
                            return;
                        }
                        loaded = true;
                        // These values are stored before onAdLoaded fires, so whatever the
                        // listener does next already sees this ad's price and request id.
                        setEcpmFromResult(rewardVideoAd.getECPM(), rewardVideoAd.getECPMLevel());
                        setPlacementRequestIdFromMap(rewardVideoAd.getExtraInfo());

                        loadSucceed = true;
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    } finally {
                        long tClassInit = System.currentTimeMillis() - tClassInitStart;
                        if (tClassInit > 1689662218815L) {
                            System.out.println(tClassInit + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                }

                // Only logs; the successful load was already reported from onADLoad.
                @Override
                public void onVideoCached() {
                    long tClassInitStart = System.currentTimeMillis();
                    try {
                        Logger.logDebug(AD_LOG_TAG, RewardVideoAdWorker.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    } finally {
                        long tClassInit = System.currentTimeMillis() - tClassInitStart;
                        if (tClassInit > 1689662218815L) {
                            System.out.println(tClassInit + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                }

                // Runs after doShow has started the monitor. The result of stopMonitor becomes
                // isShowWithView, and the result of saveResuourceId for this placement request id
                // becomes isSameResource. Both statistics are set before onAdShowed fires.
                @Override
                public void onADShow() {
                    long tClassInitStart = System.currentTimeMillis();
                    try {
                        Logger.logDebug(AD_LOG_TAG, RewardVideoAdWorker.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                        boolean isShowWithView = AdActionControl.getInstance().stopMonitor(monitorKey);
                        mStatisticsAdBean.setIsShowWithView(isShowWithView);

                        boolean isSameResource = AdActionControl.getInstance().saveResuourceId(StringDecoder.decode(new byte[]{}, new byte[]{}), mStatisticsAdBean.getPlacementRequestId());
                        mStatisticsAdBean.setIsSameResource(isSameResource);

                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    } finally {
                        long tClassInit = System.currentTimeMillis() - tClassInitStart;
                        if (tClassInit > 1689662218815L) {
                            System.out.println(tClassInit + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                }

                // Exposure is only logged; showing is reported from onADShow.
                @Override
                public void onADExpose() {
                    long tClassInitStart = System.currentTimeMillis();
                    try {
                        Logger.logDebug(AD_LOG_TAG, RewardVideoAdWorker.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                    } finally {
                        long tClassInit = System.currentTimeMillis() - tClassInitStart;
                        if (tClassInit > 1689662218815L) {
                            System.out.println(tClassInit + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                }

                // Reads one entry of the reward map only to log it. onStimulateSuccess fires
                // whatever that value is.
                @Override
                public void onReward(Map<String, Object> map) {
                    long tClassInitStart = System.currentTimeMillis();
                    try {
                        Logger.logDebug(AD_LOG_TAG, RewardVideoAdWorker.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        Object rewardValue = map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        Logger.logDebug(AD_LOG_TAG, RewardVideoAdWorker.this.toString() + rewardValue);
                        if (adListener != null) {
                            adListener.onStimulateSuccess();
                        }
                    } finally {
                        long tClassInit = System.currentTimeMillis() - tClassInitStart;
                        if (tClassInit > 1689662218815L) {
                            System.out.println(tClassInit + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                }

                // The click-same statistic is recorded only when a listener exists, just before
                // onAdClicked.
                @Override
                public void onADClick() {
                    long tClassInitStart = System.currentTimeMillis();
                    try {
                        Logger.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                            adListener.onAdClicked();
                        }
                    } finally {
                        long tClassInit = System.currentTimeMillis() - tClassInitStart;
                        if (tClassInit > 1689662218815L) {
                            System.out.println(tClassInit + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                }

                // Forwards the end of playback as onVideoFinish, separately from the close handled
                // in onADClose.
                @Override
                public void onVideoComplete() {
                    long tClassInitStart = System.currentTimeMillis();
                    try {
                        Logger.logDebug(AD_LOG_TAG, RewardVideoAdWorker.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                    } finally {
                        long tClassInit = System.currentTimeMillis() - tClassInitStart;
                        if (tClassInit > 1689662218815L) {
                            System.out.println(tClassInit + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                }

                // On close the listener always gets onRewardFinish first. The click-same statistic
                // is then refreshed, and onAdClosed fires last.
                @Override
                public void onADClose() {
                    long tClassInitStart = System.currentTimeMillis();
                    try {
                        Logger.logDebug(AD_LOG_TAG, RewardVideoAdWorker.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onRewardFinish();
                            mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                            adListener.onAdClosed();
                        }
                    } finally {
                        long tClassInit = System.currentTimeMillis() - tClassInitStart;
                        if (tClassInit > 1689662218815L) {
                            System.out.println(tClassInit + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                }

                // Takes the show-failure branch or the load-failure branch, depending on whether
                // onADLoad has already set loaded.
                @Override
                public void onError(AdError adError) {
                    long tClassInitStart = System.currentTimeMillis();
                    try {
                        // Defaults that apply only when adError is null. In that case the method
                        // just logs and takes neither branch.
                        int errorCode = 500;
                        String msg = "";
                        if (adError != null) {
                            errorCode = adError.getErrorCode();
                            msg = adError.getErrorMsg();
                        }
                        Logger.logDebug(AD_LOG_TAG, RewardVideoAdWorker.this.toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + (adError != null ? adError.getErrorMsg() : ""));
                        if (adError != null) {
                            // Example: the load succeeded and then showAD fails, so loaded is
                            // true. The monitor is stopped, a show failure is recorded with code
                            // and message, and notifyShowFailed passes both on. If the failure
                            // comes before any load, the else branch sends report type 3 with an
                            // empty value and 0, records a load failure and calls loadNext.
                            if (loaded) {
                                AdActionControl.getInstance().stopMonitor(monitorKey);
                                showFailStat(adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                                notifyShowFailed(errorCode, msg);
                            } else {
                                sendReport("", 0, 3);
                                loadFailStat(adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                                loadNext();
                            }
                        }
                    } finally {
                        long tClassInit = System.currentTimeMillis() - tClassInitStart;
                        if (tClassInit > 1689662218815L) {
                            System.out.println(tClassInit + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
                }
            };
            // application, positionId and s2sBidToken come from the base class. The listener must
            // exist first because it is passed in here.
            rewardVideoAd = createRewardVideoAd(application, positionId, rewardVideoADListener, s2sBidToken);
            rewardVideoAd.loadAD();
        } finally {
            long tClassInit = System.currentTimeMillis() - tClassInitStart;
            if (tClassInit > 1689662218815L) {
                System.out.println(tClassInit + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Reports a win to the SDK at winPrice. No ad is loaded here, and nothing is sent if loadAd
     * never created the SDK object.
     */
    @Override
    protected void loadFallback() {
        long tClassInitStart = System.currentTimeMillis();
        try {
            if (rewardVideoAd != null) {
                rewardVideoAd.sendWinNotification(winPrice);
            }
        } finally {
            long tClassInit = System.currentTimeMillis() - tClassInitStart;
            if (tClassInit > 1689662218815L) {
                System.out.println(tClassInit + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Always true, so callers may keep this worker after loading and show it later.
     */
    @Override
    public boolean isSupportCache() {
        long tClassInitStart = System.currentTimeMillis();
        try {
            return true;
        } finally {
            long tClassInit = System.currentTimeMillis() - tClassInitStart;
            if (tClassInit > 1689662218815L) {
                System.out.println(tClassInit + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Once doShow has set shown this is true. Before that it defers to the SDK's hasShown, and it
     * is false while no ad object exists.
     */
    @Override
    public boolean isShow() {
        long tClassInitStart = System.currentTimeMillis();
        try {
            if (!shown) {
                return rewardVideoAd != null && rewardVideoAd.hasShown();
            }
            return true;

        } finally {
            long tClassInit = System.currentTimeMillis() - tClassInitStart;
            if (tClassInit > 1689662218815L) {
                System.out.println(tClassInit + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Always true, which matches the ECPM that onADLoad reads from the SDK.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long tClassInitStart = System.currentTimeMillis();
        try {
            return true;
        } finally {
            long tClassInit = System.currentTimeMillis() - tClassInitStart;
            if (tClassInit > 1689662218815L) {
                System.out.println(tClassInit + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Always true for this worker.
     */
    @Override
    protected boolean isVideo() {
        long tClassInitStart = System.currentTimeMillis();
        try {
            return true;
        } finally {
            long tClassInit = System.currentTimeMillis() - tClassInitStart;
            if (tClassInit > 1689662218815L) {
                System.out.println(tClassInit + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Shows the ad at most once per worker. A repeated call, or an ad the SDK already marks as
     * shown, only logs a warning. When no ad object exists nothing happens and shown stays false.
     */
    @Override
    protected void doShow(Activity activity) {
        long tClassInitStart = System.currentTimeMillis();
        try {
            if (shown) {
                Logger.logWarning(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            if (rewardVideoAd != null) {
                if (!rewardVideoAd.hasShown()) {
                    // shown is set before showAD, so a second doShow is refused even if the SDK's
                    // show callbacks have not arrived yet.
                    shown = true;
                    // The monitor starts before showAD so that onADShow, or onError after a load,
                    // has a running entry to stop.
                    AdActionControl.getInstance().startMonitor(monitorKey, monitorTags);
                    rewardVideoAd.showAD();

                } else {
                    Logger.logWarning(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        } finally {
            long tClassInit = System.currentTimeMillis() - tClassInitStart;
            if (tClassInit > 1689662218815L) {
                System.out.println(tClassInit + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    // Reads the ad info JSON from the SDK object's internals via reflection.
    protected JSONObject getAdInfoJson() throws Throwable {
        // Reaches the ad's JSON through four private fields read in sequence by FieldReader. The
        // first read uses the grandparent class of RewardVideoAD, the next two use the runtime
        // class of each value found, and the last uses the superclass of the third value. The
        // names passed in decide which fields are read.
        long tClassInitStart = System.currentTimeMillis();
        try {
            RewardVideoAD rewardAd = this.rewardVideoAd;
            // The field is looked up on the class two levels above RewardVideoAD, not on the
            // object's own class.
            Object firstHop = FieldReader.getFieldValue(rewardAd,rewardAd.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
            Object secondHop = FieldReader.getFieldValue(firstHop,firstHop.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
            Object thirdHop = FieldReader.getFieldValue(secondHop,secondHop.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The final value is cast to JSONObject. If it is any other type, the cast throws and
            // the error reaches getAdvertisersInformation's caller.
            JSONObject adInfo = (JSONObject) FieldReader.getFieldValue(thirdHop,thirdHop.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return adInfo;
        } finally {
            long tClassInit = System.currentTimeMillis() - tClassInitStart;
            if (tClassInit > 1689662218815L) {
                System.out.println(tClassInit + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}
