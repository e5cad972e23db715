/*
 * Wraps one rewarded-video slot of KsAdSDK as a loader. doLoad asks the SDK's load manager for a
 * reward video once runIfSdkReady runs it, keeps the first ad returned and reports load success or
 * moves on to the next source through loadNext. doShow attaches an interaction listener that
 * forwards play, click, reward and close events to adListener and to mStatisticsAdBean. It then
 * starts an AdActionControl monitor under monitorKey and shows the ad. Show must follow a
 * successful load, because every show and reflection path reads rewardVideoAd.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.manager.AdActionControl;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.core.bean.ExtraRewardInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class KsRewardVideoWorker extends AbstractKsAdLoader {

    /**
     * Set only by a non-empty load result; doShow and getAdvertisersInformation both depend on it.
     */
    private KsRewardVideoAd rewardVideoAd;
    /**
     * The hashCode suffix keeps the key apart for each worker instance, even when two workers
     * share the same position type.
     */
    private String monitorKey;
    private ArrayList<String> monitorTags;

    public KsRewardVideoWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String adSdkManagerClassName) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, adSdkManagerClassName);
        // key under which the show is monitored by AdActionControl
        monitorKey = StringDecoder.decode(new byte[]{},
                new byte[]{}) + positionConfigItem.getAdPositionType() + hashCode();
        // A single-element tag list, handed to AdActionControl.startMonitor with monitorKey on
        // every show.
        monitorTags = new ArrayList<>();
        monitorTags.add(StringDecoder.decode(new byte[]{},
                new byte[]{}));
    }

    // 加载入口
    private void fetchBidToken() {
        // Requests a reward video built from createSceneBuilder; the result arrives only through
        // the callbacks below.
        KsAdSDK.getLoadManager().loadRewardVideoAd(createSceneBuilder().build(), new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int errorCode, String message) {

                Logger.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{},
                        new byte[]{}) + errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                // On an SDK error the chain moves to the next source first, and the failure is
                // then recorded with the code and message joined into one string.
                loadNext();
                loadFailStat(errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);

            }

            // Left empty, so the ad is taken only from onRewardVideoAdLoad.
            @Override
            public void onRewardVideoResult(List<KsRewardVideoAd> adList) {


            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> adList) {

                Logger.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Only the first ad is used. A null list, an empty list or a null first element
                // counts as a load failure, with the same loadNext and stat path as onError.
                if (adList != null && adList.size() > 0 && adList.get(0) != null) {
                    rewardVideoAd = adList.get(0);
                    // The placement request id comes from the ad's media extra info;
                    // onVideoPlayStart later passes it to saveResuourceId.
                    applyPlacementRequestId(rewardVideoAd.getMediaExtraInfo());
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    loadNext();
                    loadFailStat(StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
            }
        });
    }

    @Override
    protected void doLoad() {
        // The lambda calls fetchBidToken through this captured reference, so loading happens only
        // when runIfSdkReady invokes it.
        KsRewardVideoWorker _this = KsRewardVideoWorker.this;
        runIfSdkReady(() -> {
            _this.fetchBidToken();
    });    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Declares that this loader supports eCPM calculation.
        return true;
    }

    @Override
    protected boolean isVideo() {
        // Marks this loader as a video ad.
        return true;
    }

    @Override
    protected void doShow(Activity activity) {
        // Without a loaded, enabled ad or without an activity the method returns quietly: no
        // show-failed callback is sent and no monitor is started.
        if (rewardVideoAd != null && rewardVideoAd.isAdEnable()) {
            if (activity == null) {
                return;
            }
            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    if (adListener != null) {
                        // The click-same flag is written to the statistics bean before the click
                        // is reported, so the listener sees it already set.
                        mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onPageDismiss() {
                    Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    if (adListener != null) {
                        mStatisticsAdBean.setIsCilckSame(AdActionControl.getInstance().isClickSame());
                        // Dismissing the page reports reward finish and then close, in that order,
                        // whether or not onRewardVerify fired.
                        adListener.onRewardFinish();
                        adListener.onAdClosed();
                    }

                }

                @Override
                public void onVideoPlayError(int i, int i1) {
                    // Stopping the monitor here pairs with startMonitor in doShow, so a failed
                    // play does not leave the key monitored.
                    AdActionControl.getInstance().stopMonitor(monitorKey);
                    Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + i + StringDecoder.decode(
                            new byte[]{}, new byte[]{}) + i1);
                    showFailStat(i + StringDecoder.decode(new byte[]{}, new byte[]{}) + i1);
                    // Only the second SDK code goes into the message string; the first becomes the
                    // ErrorInfo code.
                    notifyShowFailed(i, StringDecoder.decode(new byte[]{}, new byte[]{}) + i1);

                }

                @Override
                public void onVideoPlayEnd() {
                    Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    if (adListener != null) {
                        adListener.onVideoFinish();
                    }
                }

                @Override
                public void onVideoSkipToEnd(long l) {
                    Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    if (adListener != null) {
                        adListener.onSkippedVideo();
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    // The result of stopMonitor is recorded as whether the show happened with a
                    // view. saveResuourceId's result is recorded as whether the resource repeats,
                    // before onAdShowed is sent.
                    boolean lookSuccess = AdActionControl.getInstance().stopMonitor(monitorKey);
                    mStatisticsAdBean.setIsShowWithView(lookSuccess);
                    boolean sameResource = AdActionControl.getInstance().saveResuourceId(StringDecoder.decode(
                            new byte[]{}, new byte[]{}), mStatisticsAdBean.getPlacementRequestId());
                    mStatisticsAdBean.setIsSameResource(sameResource);
                    if (adListener != null) {
                        adListener.onAdShowed();
                    }

                }

                @Override
                public void onRewardVerify() {
                    Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (adListener != null) {
                        adListener.onStimulateSuccess();
                    }

                }

                @Override
                public void onRewardStepVerify(int i, int i1) {

                }

                @Override
                public void onExtraRewardVerify(int i) {
                    Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + i);
                    // Only the value 1 grants the extra reward, and only listeners that implement
                    // IAdListener2 receive it; any other value is just logged as a warning.
                    if (i == 1) {
                        if (adListener != null && adListener instanceof IAdListener2) {
                            ((IAdListener2) adListener).onAdExtraReward(new ExtraRewardInfo());
                        }
                    } else {
                        Logger.logWarning(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + i + StringDecoder.decode(
                                new byte[]{}, new byte[]{}));
                    }

                }
            });
            // Portrait play config. With mutedConfig 1 sound is disabled, with 2 it is enabled,
            // and with 0 the SDK default stays.
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().showLandscape(false).build();
            // 0 leaves the SDK default, 1 means muted
            if (mutedConfig != 0) {
                config.setVideoSoundEnable(mutedConfig != 1);
            }
            // The monitor starts just before the SDK show call; onVideoPlayStart or
            // onVideoPlayError stops it.
            AdActionControl.getInstance().startMonitor(monitorKey, monitorTags);
            rewardVideoAd.showRewardVideoAd(activity, config);
        }
    }

    /**
     * Listeners that implement IAdListener2 get the code and message in an ErrorInfo; plain
     * listeners get the call with no arguments.
     */
    protected void notifyShowFailed(int code, String msg) {
        if (adListener != null) {
            if (adListener instanceof IAdListener2) {
                ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(code, msg));
            } else {
                adListener.onAdShowFailed();
            }
        }
    }


    /**
     * Needs a loaded ad: when rewardVideoAd is null, getClass throws, and the throws Throwable
     * clause lets that reach the caller. The field is looked up by name on the runtime class, and
     * its value is cast to AdInfo.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // reads the SDK's internal ad info through reflection
        Field infoField = rewardVideoAd.getClass().getDeclaredField(StringDecoder.decode(
                new byte[]{}, new byte[]{}));
        infoField.setAccessible(true);
        AdInfo adInfo = (AdInfo) infoField.get(rewardVideoAd);
        return adInfo;
    }
}
