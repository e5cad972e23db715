/*
 * Adapts a Sigmob rewarded-video ad to the BaseAdWorker lifecycle. startLoad creates a listener,
 * builds a request from the position id, the reward user id and the extra-data map, and starts the
 * load. The listener turns SDK events into IAdListener calls and load or show stats. doShow reuses
 * the ad and listener that startLoad stored, so it does nothing until startLoad has run and the ad
 * reports ready. destroy releases the SDK ad and clears the field.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardInfo;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;
import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener;

import java.util.HashMap;
import java.util.Map;

public class SigmobRewardVideoAdSource extends BaseAdWorker {

    /**
     * Created in startLoad and set to null in destroy; doShow skips showing while it is null or
     * not ready.
     */
    private WindRewardVideoAd rewardVideoAd;
    /**
     * Kept as a field so doShow can attach the same listener again just before showing.
     */
    private WindRewardVideoAdListener rewardVideoAdListener;

    /**
     * Passes every argument straight to BaseAdWorker; no SDK object exists until startLoad runs.
     */
    public SigmobRewardVideoAdSource(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams loadParam, String sceneAdId) {
        super(ctx, adSource, positionConfigItem, adListener, loadParam, sceneAdId);
    }

    /**
     * Reports this worker as a reward-video source; the result is the same on every call.
     */
    @Override
    protected AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        AdSourceType all = AdSourceType.REWARD_VIDEO;
        long elapsed  = System.currentTimeMillis() - startTime;
        if (elapsed  >1689662217925L){
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return all;
    }


    /**
     * Builds the reward request and starts loading; in bidding mode the bidding token is passed to the load.
     */
    @Override
    protected void startLoad() {
        long startTime = System.currentTimeMillis();

        rewardVideoAdListener = new WindRewardVideoAdListener() {

            // A successful load is forwarded as onAdLoaded; the SDK's string argument is not used
            // by any callback here.
            @Override
            public void onRewardAdLoadSuccess(String s) {
                long startTime = System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG,StringDecoder.decode(new byte[]{},new byte[]{}));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long elapsed  = System.currentTimeMillis() - startTime;
                if (elapsed  >1689662217925L){
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            // Preload success and failure only log; neither notifies adListener nor calls
            // loadNext, so the load outcome comes from onRewardAdLoadSuccess and
            // onRewardAdLoadError alone.
            @Override
            public void onRewardAdPreLoadSuccess(String s) {
                long startTime = System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG,StringDecoder.decode(new byte[]{},new byte[]{}));
                long elapsed  = System.currentTimeMillis() - startTime;
                if (elapsed  >1689662217925L){
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            @Override
            public void onRewardAdPreLoadFail(String s) {
                long startTime = System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG,StringDecoder.decode(new byte[]{},new byte[]{}));
                long elapsed  = System.currentTimeMillis() - startTime;
                if (elapsed  >1689662217925L){
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            // Play start is what the framework receives as the ad being shown.
            @Override
            public void onRewardAdPlayStart(String s) {
                long startTime = System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG,StringDecoder.decode(new byte[]{},new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                long elapsed  = System.currentTimeMillis() - startTime;
                if (elapsed  >1689662217925L){
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            // Play end maps to onVideoFinish, which is separate from the reward decision made in
            // onRewardAdRewarded.
            @Override
            public void onRewardAdPlayEnd(String s) {
                long startTime = System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG,StringDecoder.decode(new byte[]{},new byte[]{}));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
                long elapsed  = System.currentTimeMillis() - startTime;
                if (elapsed  >1689662217925L){
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            @Override
            public void onRewardAdClicked(String s) {
                long startTime = System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG,StringDecoder.decode(new byte[]{},new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                long elapsed  = System.currentTimeMillis() - startTime;
                if (elapsed  >1689662217925L){
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            // Closing calls onRewardFinish and then onAdClosed, whether or not onRewardAdRewarded
            // granted a reward; this callback writes no log.
            @Override
            public void onRewardAdClosed(String s) {
                long startTime = System.currentTimeMillis();
                if (adListener != null) {
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
                long elapsed  = System.currentTimeMillis() - startTime;
                if (elapsed  >1689662217925L){
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            @Override
            public void onRewardAdRewarded(WindRewardInfo windRewardInfo, String s) {
                long startTime = System.currentTimeMillis();
                // The reward counts only when the info object is non-null and isReward returns
                // true; a null info or a false isReward leaves the flag false, so
                // onStimulateSuccess is skipped but the flag is still logged.
                boolean stimulateSuccess = false;
                if (windRewardInfo != null && windRewardInfo.isReward()) {
                    stimulateSuccess = true;
                }
                Logger.logInfo(AD_LOG_TAG,StringDecoder.decode(new byte[]{},new byte[]{}) + stimulateSuccess);
                if (adListener != null && stimulateSuccess) {
                    adListener.onStimulateSuccess();
                }
                long elapsed  = System.currentTimeMillis() - startTime;
                if (elapsed  >1689662217925L){
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            // Load failure logs the error text, calls loadNext and then loadFailStat with the same
            // text; adListener is not called from this path.
            @Override
            public void onRewardAdLoadError(WindAdError windAdError, String s) {
                long startTime = System.currentTimeMillis();
                // Fallback text kept when the SDK passes a null error; otherwise it is replaced by
                // the error code joined to the error's toString.
                String error = StringDecoder.decode(new byte[]{},new byte[]{});
                if (windAdError != null) {
                    error = windAdError.getErrorCode() + StringDecoder.decode(new byte[]{},new byte[]{}) + windAdError.toString();
                }
                Logger.logInfo(AD_LOG_TAG,StringDecoder.decode(new byte[]{},new byte[]{}) + error);
                loadNext();
                loadFailStat(error);
                long elapsed  = System.currentTimeMillis() - startTime;
                if (elapsed  >1689662217925L){
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            // Play failure records showFailStat and then calls onAdShowFailed; unlike a load error
            // it does not call loadNext.
            @Override
            public void onRewardAdPlayError(WindAdError windAdError, String s) {
                long startTime = System.currentTimeMillis();
                String error = StringDecoder.decode(new byte[]{},new byte[]{});
                if (windAdError != null) {
                    error = windAdError.getErrorCode() + StringDecoder.decode(new byte[]{},new byte[]{}) + windAdError.toString();
                }
                Logger.logInfo(AD_LOG_TAG,StringDecoder.decode(new byte[]{},new byte[]{}) + error);
                showFailStat(error);
                if (adListener != null) {
                    adListener.onAdShowFailed();
                }
                long elapsed  = System.currentTimeMillis() - startTime;
                if (elapsed  >1689662217925L){
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }
        };

        // The extra-data string is parsed by fastjson into a map, which goes into the request
        // together with the user id and positionId.
        String jsonString = makeRewardCallbackExtraData();
        Map<String, Object> map = JSON.parseObject(jsonString, new TypeReference<HashMap<String, Object>>(){});
        String userId = makeRewardCallbackUserid();
        WindRewardAdRequest windRewardAdRequest = new WindRewardAdRequest(positionId,userId,map);
        rewardVideoAd = new WindRewardVideoAd(windRewardAdRequest);
        // The listener is attached before loadAd so the load callbacks reach it.
        rewardVideoAd.setWindRewardVideoAdListener(rewardVideoAdListener);

        // Bidding mode with a null or empty bidToken falls back to a plain loadAd, since
        // TextUtils.isEmpty treats both alike; outside bidding mode the token is ignored.
        if (isBiddingMode() && !TextUtils.isEmpty(bidToken)) {
            rewardVideoAd.loadAd(bidToken);
        } else {
            rewardVideoAd.loadAd();
        }
        long elapsed  = System.currentTimeMillis() - startTime;
        if (elapsed  >1689662217925L){
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    /**
     * Both bidding hooks only delegate to BaseAdWorker and add no Sigmob-specific handling of the
     * win or loss.
     */
    @Override
    protected void biddingECPMWin(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        super.biddingECPMWin(loader);
        long elapsed  = System.currentTimeMillis() - startTime;
        if (elapsed  >1689662217925L){
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    @Override
    protected void biddingECPMLoss(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        super.biddingECPMLoss(loader);
        long elapsed  = System.currentTimeMillis() - startTime;
        if (elapsed  >1689662217925L){
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    /**
     * Always true, marking this source as video.
     */
    @Override
    protected boolean isVideo() {
        long startTime = System.currentTimeMillis();
        long elapsed  = System.currentTimeMillis() - startTime;
        if (elapsed  >1689662217925L){
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return true;
    }

    @Override
    protected void doShow(Activity rootActivity) {
        long startTime = System.currentTimeMillis();
        try {
            // If the ad is null or not ready, the call returns without showing, without recording
            // a stat and without notifying adListener.
            if (rewardVideoAd != null && rewardVideoAd.isReady()) {
                // Attaches the listener stored by startLoad again before showing.
                rewardVideoAd.setWindRewardVideoAdListener(rewardVideoAdListener);
                // The options map is empty, so show receives no extra parameters.
                HashMap<String, String> options = new HashMap<>();
                rewardVideoAd.show(options);
            }
        }catch (Exception e){
            showFailStat(e.getMessage());
        }
        long elapsed  = System.currentTimeMillis() - startTime;
        if (elapsed  >1689662217925L){
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        // The base worker is destroyed first, then the SDK ad; the field is set to null afterwards
        // so a later doShow returns without showing, while the listener field keeps its value.
        super.destroy();
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
        }
        rewardVideoAd = null;
        long elapsed  = System.currentTimeMillis() - startTime;
        if (elapsed  >1689662217925L){
            System.out.println(elapsed + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }
}
