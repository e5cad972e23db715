/*
 * Loads and shows a full-screen unified interstitial from the GDT SDK inside the RewardAdLoader
 * flow, and reports it upward as a reward-video source. loadAd builds one listener that turns SDK
 * callbacks into IAdListener events and load stats, creates interstitialAd (passing the
 * server-to-server bid token when one is set), applies the mute setting, then starts the load.
 * doShow, the bid notices and destroy all act on that same field and do nothing while it is null.
 * getAdvertisersInformation reads a JSON object out of the SDK ad's internal objects by
 * reflection, so it needs interstitialAd to exist.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

/**
 * 广点通全屏插屏广告
 */
public class GdtInterstitialAdapter2 extends RewardAdLoader{

    /**
     * Created anew on each loadAd call and left null when there is no activity, which the null
     * checks in the other methods rely on.
     */
    private UnifiedInterstitialAD interstitialAd;



    public GdtInterstitialAdapter2(Context ctx, AdSource sourceConfig, PositionConfigBean.PositionConfigItem adPositionConfigItem, IAdListener adListener, AdWorkerParams adWorkParams, String sceneAdId) {
        super(ctx, sourceConfig, adPositionConfigItem,adListener, adWorkParams, sceneAdId);
    }

    @Override
    protected void loadAd() {
        // Without an activity the SDK ad can't be constructed, so the failure is logged, loadNext
        // is called, the failure is counted, and debug builds also show a toast with the scene id
        // and message.
        if(activity == null){
            String errorMsg = StringDecoder.decode(new byte[]{}, new byte[]{});
            Logger.logInfo(AD_LOG_TAG, errorMsg);
            loadNext();
            loadFailStat(errorMsg);
            if(AdCoreManager.getInstance().isDebug()){
                Toast.makeText(context,StringDecoder.decode(new byte[]{}, new byte[]{}) + sceneAdId + " " + errorMsg,Toast.LENGTH_SHORT).show();
            }

            return;
        }
        UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {
            @Override
            public void onNoAD(AdError adError) {
                // A no-fill sends a report, moves on with loadNext, and records a failure stat
                // made of the SDK error code followed by its message.
                sendReport("", 0, 3);
                Logger.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                loadNext();
                loadFailStat(adError.getErrorCode()+ StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
            }

            @Override
            public void onADReceive() {
                Logger.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The ECPM and the request id are read off the loaded ad before adListener is
                // told, so both are already recorded when onAdLoaded fires; loadSucceed marks the
                // load as done.
                setEcpmFromResult(interstitialAd.getECPM(), interstitialAd.getECPMLevel());
                setPlacementRequestIdFromMap(interstitialAd.getExtraInfo());
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                // The media listener is attached only after a successful receive; of its callbacks
                // only onVideoComplete reaches adListener, as onVideoFinish, while the rest only
                // log.
                interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        Logger.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoLoading() {
                        Logger.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));

                    }

                    @Override
                    public void onVideoReady(long l) {
                        Logger.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + l);
                    }

                    @Override
                    public void onVideoStart() {
                        Logger.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoPause() {
                        Logger.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoComplete() {
                        Logger.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        Logger.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + (null != adError ? StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorCode() : ""));
                    }

                    @Override
                    public void onVideoPageOpen() {
                        Logger.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onVideoPageClose() {
                        Logger.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                });
            }

            @Override
            public void onADOpened() {
                Logger.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onVideoCached() {
                Logger.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onADExposure() {
                Logger.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Exposure, not onADOpened, is what adListener is told counts as the ad being
                // shown.
                if (adListener != null) {
                    adListener.onAdShowed();
                }

            }

            @Override
            public void onADClicked() {
                Logger.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADClosed() {
                Logger.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Closing the interstitial is reported as a finished reward first and then as a
                // close, so the reward-finish event always comes before the close event.
                if (adListener != null) {
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }
        };
        // With no bid token the plain constructor is used; otherwise the token goes in as the last
        // argument with null in the fourth slot.
        if(TextUtils.isEmpty(s2sBidToken)) {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, listener);
        }else{
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, listener, null, s2sBidToken);
        }
        // Mute options are set on the new ad before the load is started.
        applyMutedConfig();
        interstitialAd.loadFullScreenAD();
    }

    private void applyMutedConfig() {
        // A mutedConfig of 0 leaves the SDK defaults alone; 1 mutes both autoplay and the detail
        // page; any other nonzero value, such as 2, sets both to unmuted.
        if(interstitialAd != null && mutedConfig != 0){
            boolean muted = (mutedConfig == 1);
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayMuted(muted)
                    .setDetailPageMuted(muted)
                    .build();
            interstitialAd.setVideoOption(videoOption);
        }
    }


    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected void loadFallback() {
        // Sends a win notice carrying winPrice to the SDK; nothing happens if no ad was created.
        if(interstitialAd != null){
            interstitialAd.sendWinNotification(winPrice);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        if(interstitialAd != null){
            // Showing needs a created ad; with interstitialAd null the call is silently skipped
            // and no event reaches adListener.
            interstitialAd.showFullScreenAD(activity);
        }
    }

    @Override
    protected void reportBiddingResult(String winnerAdnId, int ecpm) {
        if(interstitialAd != null){
            // Logs the source type, position, winner id and winning ecpm before sending a loss
            // notice with the winning ecpm, the fixed reason value 1 and the winner's id.
            Logger.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId +StringDecoder.decode(new byte[]{}, new byte[]{})+ winnerAdnId +StringDecoder.decode(new byte[]{}, new byte[]{})+ ecpm);
            // 上报竞价失败
            interstitialAd.sendLossNotification(ecpm, 1, winnerAdnId);
        }

    }

    @Override
    protected boolean isVideo() {
        // Marks this source as video, matching the media listener attached after receive.
        return true;
    }

    @Override
    public void destroy() {
        // The base class is torn down first, then the SDK ad, if one was created.
        super.destroy();
        if(interstitialAd != null){
            interstitialAd.destroy();
        }

    }

    @Override
    protected AdSourceType getAdSourceType() {
        // Reported as REWARD_VIDEO although the ad is a full-screen interstitial, which fits the
        // reward-style close events sent above.
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Times the reflective read and may print the elapsed milliseconds to standard output.
        long _adapterStart = System.currentTimeMillis();
        final JSONObject tempJsonObj = readAdInfo();
        long _ec = System.currentTimeMillis() - _adapterStart;
        if (_ec > 1689662218813L) System.out.println(_ec + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return tempJsonObj;
    }

    // 通过反射逐层读取 SDK 内部对象中的广告信息
    protected JSONObject readAdInfo() throws Throwable {
        long _adapterStart = System.currentTimeMillis();
        // Each step reads one named field off the object from the step before, starting at the
        // grandparent class of the SDK ad and ending on the holder's superclass, whose field is
        // cast to JSONObject; a null intermediate object throws a NullPointerException on
        // getClass, which the throws Throwable signature passes up to the caller.
        final Object delegate = FieldReader.getFieldValue(interstitialAd,interstitialAd.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        final Object innerDelegate = FieldReader.getFieldValue(delegate,delegate.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        final Object adData = FieldReader.getFieldValue(innerDelegate,innerDelegate.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        final Object adDataHolder = FieldReader.getFieldValue(adData,adData.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        final JSONObject adInfoJson = (JSONObject) FieldReader.getFieldValue(adDataHolder,adDataHolder.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long _ec = System.currentTimeMillis() - _adapterStart;
        if (_ec > 1689662218813L) System.out.println(_ec + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return adInfoJson;
    }
}
