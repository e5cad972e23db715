/*
 * Adapts the ad SDK's rewarded-video ad to the shared ad-loader framework by extending
 * BaiduBaseAdLoader. loadAfterInit creates the RewardVideoAd with an anonymous listener,
 * configures it and starts the request. The listener turns SDK events into calls on the shared
 * adListener, and on a load or video-download failure it records the failure and calls loadNext so
 * the loader can move on. The rewardVideoAd field is the state the methods share: it is set in
 * loadAfterInit and later read by the listener, biddingECPMLoss, createAdObject and doShow. In
 * bidding mode, onAdLoaded turns the SDK's ECPM level into this source's price, showing the ad
 * reports a bidding win and biddingECPMLoss reports a loss.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.global.AdSourceType;

import java.util.HashMap;

/**
 * Loader for the rewarded-video ad type; the base class supplies context, positionId, adListener,
 * logging and the bidding helpers used here.
 */
public class RewardVideoWorker extends BaiduBaseAdLoader{
    /**
     * Null until loadAfterInit runs; the null checks in onAdShow and biddingECPMLoss cover calls
     * that arrive before a load.
     */
    private RewardVideoAd rewardVideoAd;
/**
 * Adds nothing to the base class answer; the result of super.isSupportCalculateECPM is returned
 * unchanged.
 */
@Override
public boolean isSupportCalculateECPM() {
                  long start=System.currentTimeMillis();
                  boolean ret= super.isSupportCalculateECPM();
                  long end=System.currentTimeMillis();
                  long diff=end-start;
                  if(diff>1689662217665L){
                      System.out.println(diff+StringDecoder.decode(new byte[]{},new byte[]{}));
                  }
                  return ret;
              }
        
    /**
     * Passes every argument to the base loader; positionId is later given to the SDK as the
     * placement id of the request.
     */
    public RewardVideoWorker(Context ctx, AdSource sourceCfg, PositionConfigBean.PositionConfigItem posCfg, IAdListener adListener, AdWorkerParams adWorkerParams,String positionId) {
        super(ctx,sourceCfg,posCfg,adListener,adWorkerParams,positionId);
    }


    /**
     * Builds a new SDK ad object on every call and replaces any earlier one, so later show,
     * bidding and reflection calls act on the latest request. App id, download policy,
     * reward-callback user id, extra data and request parameters are all set before load(), so the
     * request goes out with them.
     */
    @Override
    protected void loadAfterInit() {
                  long start=System.currentTimeMillis();
                  
        rewardVideoAd = new RewardVideoAd(context, positionId, new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdShow() {
                                  long start=System.currentTimeMillis();
                                  
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                // adListener may be null, so each callback checks it before forwarding; SDK events
                // are then only logged.
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                if (rewardVideoAd != null) {
                    Logger.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{})
                            + getSource().getSourceType() + StringDecoder.decode(new byte[]{},new byte[]{}) + positionId + StringDecoder.decode(new byte[]{},new byte[]{}) + rewardVideoAd.getECPMLevel());
                    // The bidding win is reported with the ad's own ECPM level at display time,
                    // not at load time, so an ad that loads but is never shown reports no win
                    // here.
                    rewardVideoAd.biddingSuccess(rewardVideoAd.getECPMLevel());
                }
                                  long end=System.currentTimeMillis();
                                  long diff=end-start;
                                  if(diff>1689662217664L){
                                      System.out.println(diff+StringDecoder.decode(new byte[]{},new byte[]{}));
                                  }
                              }

            @Override
            public void onAdClick() {
                                  long start=System.currentTimeMillis();
                                  
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                                  long end=System.currentTimeMillis();
                                  long diff=end-start;
                                  if(diff>1689662217664L){
                                      System.out.println(diff+StringDecoder.decode(new byte[]{},new byte[]{}));
                                  }
                              }

            @Override
            public void onAdClose(float v) {
                                  long start=System.currentTimeMillis();
                                  
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                                  long end=System.currentTimeMillis();
                                  long diff=end-start;
                                  if(diff>1689662217664L){
                                      System.out.println(diff+StringDecoder.decode(new byte[]{},new byte[]{}));
                                  }
                              }

            @Override
            public void onAdFailed(String s) {
                                  long start=System.currentTimeMillis();
                                  
                // Failure is recorded through loadFailStat and control passes to loadNext;
                // adListener is not told directly, so the next source in the chain gets its turn.
                Logger.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}) + s);
                loadFailStat(s);
                loadNext();
                                  long end=System.currentTimeMillis();
                                  long diff=end-start;
                                  if(diff>1689662217664L){
                                      System.out.println(diff+StringDecoder.decode(new byte[]{},new byte[]{}));
                                  }
                              }

            @Override
            public void onVideoDownloadSuccess() {
                                  long start=System.currentTimeMillis();
                                  
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                                  long end=System.currentTimeMillis();
                                  long diff=end-start;
                                  if(diff>1689662217664L){
                                      System.out.println(diff+StringDecoder.decode(new byte[]{},new byte[]{}));
                                  }
                              }

            @Override
            public void onVideoDownloadFailed() {
                                  long start=System.currentTimeMillis();
                                  
                Logger.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                // A failed video download is handled exactly like a failed load: it is recorded as
                // a failure and the loader moves to the next source.
                loadFailStat(StringDecoder.decode(new byte[]{},new byte[]{}));
                loadNext();
                                  long end=System.currentTimeMillis();
                                  long diff=end-start;
                                  if(diff>1689662217664L){
                                      System.out.println(diff+StringDecoder.decode(new byte[]{},new byte[]{}));
                                  }
                              }

            @Override
            public void playCompletion() {
                                  long start=System.currentTimeMillis();
                                  
                // Completion of playback is forwarded as onVideoFinish; the reward outcome arrives
                // separately through onRewardVerify.
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
                                  long end=System.currentTimeMillis();
                                  long diff=end-start;
                                  if(diff>1689662217664L){
                                      System.out.println(diff+StringDecoder.decode(new byte[]{},new byte[]{}));
                                  }
                              }

            @Override
            public void onAdLoaded() {
                                  long start=System.currentTimeMillis();
                                  
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                // Only bidding loaders record a price. The ECPM level string is parsed by
                // parseEcpm and stored before adListener.onAdLoaded runs, so the price is already
                // set when the listener is notified.
                if (isBidding()) {
                    double CurADsourceEcpmPrice = parseEcpm(rewardVideoAd.getECPMLevel());
                    setCurADSourceEcpmPrice(CurADsourceEcpmPrice);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                                  long end=System.currentTimeMillis();
                                  long diff=end-start;
                                  if(diff>1689662217664L){
                                      System.out.println(diff+StringDecoder.decode(new byte[]{},new byte[]{}));
                                  }
                              }

            @Override
            public void onAdSkip(float v) {
                                  long start=System.currentTimeMillis();
                                  
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                // Skipping is forwarded as onSkippedVideo; no reward call is made from this
                // callback.
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
                                  long end=System.currentTimeMillis();
                                  long diff=end-start;
                                  if(diff>1689662217664L){
                                      System.out.println(diff+StringDecoder.decode(new byte[]{},new byte[]{}));
                                  }
                              }


            @Override
            public void onRewardVerify(boolean rewardVerify) {
                                  long start=System.currentTimeMillis();
                                  
                // When adListener is present, onRewardFinish is always called first, whatever the
                // verify flag says. On true the listener also gets onStimulateSuccess. On false,
                // only a listener that implements IAdListener2 gets onStimulateFail with error
                // code -500. A plain IAdListener gets no failure signal.
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}) + rewardVerify);
                if (adListener != null) {
                    adListener.onRewardFinish();
                    if (rewardVerify) {
                        Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                        adListener.onStimulateSuccess();
                    } else if (adListener instanceof IAdListener2) {
                        ((IAdListener2) adListener).onStimulateFail(new ErrorInfo(-500, StringDecoder.decode(new byte[]{},new byte[]{})));
                    }
                }
                                  long end=System.currentTimeMillis();
                                  long diff=end-start;
                                  if(diff>1689662217664L){
                                      System.out.println(diff+StringDecoder.decode(new byte[]{},new byte[]{}));
                                  }
                              }
        }, false);
        // The app id comes from the AdCoreManager singleton, so every rewarded ad in the process
        // uses the same one.
        rewardVideoAd.setAppSid(AdCoreManager.getInstance().getBaiduAppSid());
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        //激励回调设置
        rewardVideoAd.setUserId(makeRewardCallbackUserid());
        // The extra info is built by the base class helper, with true as its argument, and goes to
        // the SDK alongside the user id for the reward callback.
        rewardVideoAd.setExtraInfo(makeRewardCallbackExtraData(true));

        // The request parameters come from the base class builder, and a new set is built for each
        // load.
        RequestParameters requestParameters = buildRequestParameters().build();
        rewardVideoAd.setRequestParameters(requestParameters);
        rewardVideoAd.load();
                      long end=System.currentTimeMillis();
                      long diff=end-start;
                      if(diff>1689662217665L){
                          System.out.println(diff+StringDecoder.decode(new byte[]{},new byte[]{}));
                      }
                  }
    
    /**
     * Runs the base loss handling first, then, only if an ad object exists, reports the loss to
     * the SDK. The report carries the ECPM label from getEcpmLabel and a map built from the
     * adLoader passed in. The same label and map are written to the debug log before biddingFail
     * is called.
     */
    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
                  long start=System.currentTimeMillis();
                  
        super.biddingECPMLoss(adLoader);
        if(rewardVideoAd != null) {
            String ecpmLabel = getEcpmLabel();
            HashMap objectMap = buildReportParams(adLoader);
            Logger.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{})
                    +getSource().getSourceType()+StringDecoder.decode(new byte[]{},new byte[]{})+positionId+ StringDecoder.decode(new byte[]{},new byte[]{})+ecpmLabel+ StringDecoder.decode(new byte[]{},new byte[]{})+objectMap.toString());
            rewardVideoAd.biddingFail(ecpmLabel, objectMap);
        }
                      long end=System.currentTimeMillis();
                      long diff=end-start;
                      if(diff>1689662217665L){
                          System.out.println(diff+StringDecoder.decode(new byte[]{},new byte[]{}));
                      }
                  }

    /**
     * Gives the framework the SDK's inner ad object, and depends on loadAfterInit having created
     * rewardVideoAd. Any reflection failure, such as a field that is not present, propagates to
     * the caller as the declared Throwable.
     */
    @Override
    protected Object createAdObject() throws Throwable {
                  long start=System.currentTimeMillis();
                  
        // reads the SDK's inner ad object through two nested private fields
        ReflectUtils reflectUtils = ReflectUtils.reflect(rewardVideoAd);
        ReflectUtils proxyAdReflect = ReflectUtils.reflect((Object) reflectUtils.field(StringDecoder.decode(new byte[]{},new byte[]{})).get());
        // The second field is read from the object taken out of the first, and whatever it holds
        // is returned as is.
        Object result = proxyAdReflect.field(StringDecoder.decode(new byte[]{},new byte[]{})).get();
                      long end=System.currentTimeMillis();
                      long diff=end-start;
                      if(diff>1689662217665L){
                          System.out.println(diff+StringDecoder.decode(new byte[]{},new byte[]{}));
                      }
                      return result;
                  }

    /**
     * Fixed type for this loader: it always reports REWARD_VIDEO.
     */
    @Override
    protected AdSourceType getAdSourceType() {
                  long start=System.currentTimeMillis();
                  
        AdSourceType adSourceType=AdSourceType.REWARD_VIDEO;
                      long end=System.currentTimeMillis();
                      long diff=end-start;
                      if(diff>1689662217665L){
                          System.out.println(diff+StringDecoder.decode(new byte[]{},new byte[]{}));
                      }
                      return adSourceType;
                  }

    /**
     * Always true, so the framework treats this source as video.
     */
    @Override
    protected boolean isVideo() {
                  long start=System.currentTimeMillis();
                  
                      long end=System.currentTimeMillis();
                      long diff=end-start;
                      if(diff>1689662217665L){
                          System.out.println(diff+StringDecoder.decode(new byte[]{},new byte[]{}));
                      }
                      return true;
                  }

    /**
     * The activity argument is unused and the SDK object shows itself. loadAfterInit must have run
     * before this, because show is called on rewardVideoAd without a null check.
     */
    @Override
    protected void doShow(Activity activity) {
                  long start=System.currentTimeMillis();
                  
        rewardVideoAd.show();
                      long end=System.currentTimeMillis();
                      long diff=end-start;
                      if(diff>1689662217665L){
                          System.out.println(diff+StringDecoder.decode(new byte[]{},new byte[]{}));
                      }
                  }

}
