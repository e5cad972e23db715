/*
 * Loads a reward video ad and uploads its eCPM as JSON. The outcome goes out as an AdStatusEvent
 * on the default EventBus and as a StatisticsReporter step. loadAd either short-circuits with a
 * saved debug price or creates an AdWorker. That worker's onAdLoaded passes the loaded AdInfo to
 * uploadAdPrice, and the request callbacks then call finishAdLoad. The single instance holds at
 * most one AdWorker and destroys the previous one before each load.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.syvetor.business.statistics.StatisticsReporter;
import com.syvetor.business.utils.AppUtils2;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.business.utils.SharedPrefs;
import com.syvetor.main.debug.DebugMenuBuilder;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.AdInfo;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 激励广告管理类
 */
public class RewardAdManager {

    public static RewardAdManager instance;
    public static final String TAG = StringDecoder.decode(new byte[]{},new byte[]{});
    public AdWorker adWorker;

    private RewardAdManager() {
    }

    /**
     * Checks again inside the class lock so two threads racing on the first call don't both
     * construct an instance.
     */
    public static RewardAdManager getInstance() {
        if (instance == null) {
            synchronized (RewardAdManager.class) {
                if (instance == null) {
                    instance = new RewardAdManager();
                }
            }
        }
        return instance;
    }

    /** 有调试设置的价格就直接上报，返回是否上报了 */
    private boolean tryCachedPrice() {
        // The debug price applies only while SecurityUtil reports enabled and a saved value exists
        // that differs from a decoded constant.
        if (!SecurityUtil.isEnabled()) {
            return false;
        }
        String saved = DebugMenuBuilder.getSavedValue();
        if (TextUtils.isEmpty(saved) || StringDecoder.decode(new byte[]{},new byte[]{}).equals(saved)) {
            return false;
        }
        // Builds a reward-video AdInfo by hand so the saved value goes through the same upload
        // path as a real ad.
        AdInfo ecpm = new AdInfo();
        ecpm.setAppId(StringDecoder.decode(new byte[]{},new byte[]{}));
        ecpm.setAdType(AdSourceType.REWARD_VIDEO);
        ecpm.setAdId(StringDecoder.decode(new byte[]{},new byte[]{}));
        try {
            // A non-numeric saved value is logged and returns false, so loadAd falls back to a
            // real ad load.
            ecpm.setEcpm(Double.parseDouble(saved));
        } catch (NumberFormatException e) {
            LogUtils.error(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}));
            return false;
        }
        uploadAdPrice(ecpm);
        return true;
    }

    /**
     * 加载广告
     */
    public void loadAd(String adId) {
        LogUtils.info(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}));
        // When a debug price was uploaded, no AdWorker is created at all.
        if (tryCachedPrice()) {
            return;
        }
        // Destroys the previous worker first, so only one worker is alive at a time.
        releaseAdWorker();
        adWorker = new AdWorker(AppUtils2.getApplication(), new SceneAdRequest(adId), null, new IAdListener() {
            @Override
            public void onAdLoaded() {
                LogUtils.info(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}));
                
                // 尝试上报成本价格
                if (adWorker == null) {
                    finishAdLoad(true, false);
                    return;
                }
                
                // Without a worker or loaded info there is no price to report, so the load ends
                // with no cost.
                AdInfo ecpm = adWorker.getLoadedAdInfo();
                if (ecpm == null) {
                    finishAdLoad(true, false);
                    return;
                }
                
                // From here on, finishAdLoad is left to the upload callbacks.
                uploadAdPrice(ecpm);
            }

            @Override
            public void onAdFailed(String msg) {
                LogUtils.info(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}));
                finishAdLoad(true, false);
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdShowed() {

            }

            @Override
            public void onAdShowFailed() {

            }

            @Override
            public void onVideoFinish() {

            }

            @Override
            public void onRewardFinish() {

            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onStimulateSuccess() {

            }
        });
        // Results arrive later through the listener above; onAdLoaded is the only callback that
        // starts an upload.
        adWorker.load();
    }
    
    /**
     * 上报广告成本价
     */
    private void uploadAdPrice(AdInfo ecpm) {
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(new byte[]{},new byte[]{}), ecpm.getAppId());
            json.put(StringDecoder.decode(new byte[]{},new byte[]{}), ecpm.getEcpm());
            json.put(StringDecoder.decode(new byte[]{},new byte[]{}), ecpm.getAdType());
            json.put(StringDecoder.decode(new byte[]{},new byte[]{}), ecpm.getAdId());
            LogUtils.info(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}) + json.toString());
            // The request is sent only while the account service has no token. With a token, only
            // a not-loaded status is posted, and no StatisticsReporter step is reported.
            if (TextUtils.isEmpty(ServiceRouter.getInstance().getAccountService().getToken())) {
                VipGiftRequest.getInstance().postRequestWithTimeout(json, this::handleUploadSuccess, this::handleUploadError);
            } else {
                LogUtils.debug(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}));
                postAdStatus(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A JSON error, or a failure before the request goes out, ends the load with no cost.
            finishAdLoad(true, false);
        }
    }
    
    /**
     * 处理上报成功
     */
    private void handleUploadSuccess(JSONObject response) {
        LogUtils.debug(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}));
        // Stores a flag in the secondary preferences store and commits it before announcing
        // success with cost.
        SharedPrefs sp = SharedPrefs.openSecondaryStore(AppUtils2.getApplication());
        sp.putBoolean(StringDecoder.decode(new byte[]{},new byte[]{}), true);
        sp.commit2();
        finishAdLoad(true, true);
    }

    /**
     * 处理上报失败
     */
    private void handleUploadError(VolleyError error) {
        LogUtils.logThrowable(StringDecoder.decode(new byte[]{},new byte[]{}), error, new Object[0]);
        // A network error still reports isSuccess as true, but hasCost as false.
        finishAdLoad(true, false);
    }

    /**
     * 完成广告加载
     */
    public void finishAdLoad(boolean isSuccess, boolean hasCost) {
        // The hasCost flag becomes the AdStatusEvent's loaded flag; every caller in this class
        // passes true for isSuccess.
        postAdStatus(hasCost);
        StatisticsReporter.reportStep5_1(isSuccess);
    }

    /**
     * 重置加载状态
     */
    public void resetLoadState() {
        // Posts a not-loaded status and reports step 5_2 as false, without touching the current
        // AdWorker.
        postAdStatus(false);
        StatisticsReporter.reportStep5_2(false);
    }

    /**
     * 发送广告状态事件
     */
    public void postAdStatus(boolean isLoaded) {
        LogUtils.debug(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}) + isLoaded);

        // Every subscriber registered on the default bus for AdStatusEvent receives this,
        // including MainActivity's indexed handler.
        EventBus.getDefault().post(new AdStatusEvent(isLoaded));
    }
    
    /**
     * 释放广告
     */
    private void releaseAdWorker() {
        if (adWorker != null) {
            LogUtils.debug(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}));
            adWorker.destroy();
            // Clearing the field keeps a destroyed worker from being reused.
            adWorker = null;
        }
    }


}
