/*
 * Wraps a Tencent GDT splash ad as a loader in the mediation framework: loadAd builds a SplashAD
 * with a callback listener and fetches it without showing, and doShow later draws it into the
 * banner container supplied through params. The SDK callbacks pass load, show, click, close and
 * failure events to adListener and to the inherited stat and fallback helpers. Bidding results go
 * back to the SDK as loss or win notifications. Advertiser details are read by reflection from
 * fields inside the loaded SplashAD.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

public class SplashAdWorker extends RewardAdLoader {
    /**
     * Created in loadAd; the bidding notifications, showBanner and extractAdInfo all act on this
     * same instance, so they depend on loadAd having run first.
     */
    private SplashAD splashAd;
    /**
     * Set once and never reset, so onVideoFinish fires at most once for the life of this worker.
     */
    private boolean videoFinished = false; // 视频播放完毕标志
    /**
     * Becomes true only in onADLoaded; onNoAD reads it to tell a failure after a successful fetch
     * (a show failure) from a failure during the fetch (a load failure).
     */
    private boolean adLoaded = false;
    public SplashAdWorker(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem posItem,
                          IAdListener listener, AdWorkerParams params,
                          String adPosItem) {
        super(ctx, adSource, posItem, listener, params, adPosItem);
    }
    /**
     * Tells the SDK this ad lost the auction, passing the winning price, reason code 1 and the
     * winner's source type; nothing is sent if loadAd has not yet created splashAd.
     */
    @Override
    protected void reportBiddingResult(String winSrptType, int secondPrice) {
        long start = System.currentTimeMillis();
        if(splashAd != null) {
            Logger.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + winSrptType + StringDecoder.decode(new byte[]{}, new byte[]{}) + secondPrice);
            splashAd.sendLossNotification(secondPrice,1,winSrptType);
        }
        long cost = System.currentTimeMillis() - start;
        if(cost > 1689662218817l) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Fetches only; the ad is not displayed until doShow, so callbacks split into load-time events
     * (onADLoaded, onNoAD) and show-time events.
     */
    @Override
    protected void loadAd() {
        long start = System.currentTimeMillis();
        SplashADListener splashADListener = new SplashADListener() {
            @Override
            public void onADPresent() {
                long start = System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if(adListener != null) {
                    adListener.onAdShowed();
                }
                long cost = System.currentTimeMillis() - start;
                if(cost > 1689662218817l) {
                    System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // Only logs; the listener learns of display through onADPresent instead.
            @Override
            public void onADExposure() {
                long start = System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long cost = System.currentTimeMillis() - start;
                if(cost > 1689662218817l) {
                    System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADClicked() {
                long start = System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if(adListener != null) {
                    adListener.onAdClicked();
                }
                long cost = System.currentTimeMillis() - start;
                if(cost > 1689662218817l) {
                    System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // Reports the video as finished early, as soon as 900 ms or less remain, rather than
            // waiting for dismissal.
            @Override
            public void onADTick(long millisUntilFinished) {
                long start = System.currentTimeMillis();
                // Example: ticks at 1200, 800 and 300 ms call onVideoFinish only at 800, since
                // videoFinished is then true; if adListener is null the flag stays false and a
                // later tick may still fire.
                if (millisUntilFinished <= 900 && adListener != null && !videoFinished) {
                    Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + millisUntilFinished);
                    adListener.onVideoFinish();
                    videoFinished = true;
                }
                long cost = System.currentTimeMillis() - start;
                if(cost > 1689662218817l) {
                    System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }

            // Dismissal, whether by skip or by countdown end, is passed on as onAdClosed.
            @Override
            public void onADDismissed() {
                long start = System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if(adListener != null) {
                    adListener.onAdClosed();
                }
                long cost = System.currentTimeMillis() - start;
                if(cost > 1689662218817l) {
                    System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                long start = System.currentTimeMillis();
                // Fallbacks used when the SDK passes a null AdError, so the log and stat strings
                // still carry a code of 500 and an empty message.
                int errorCode = 500;
                String errorMsg = "";
                if (adError != null) {
                    errorCode = adError.getErrorCode();
                    errorMsg = adError.getErrorMsg();
                }
                Logger.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
                // Cleared in both branches so the framework no longer treats this worker as
                // holding a usable ad.
                loadSucceed = false;
                // After a successful fetch the failure is counted as a show failure; otherwise it
                // is a load failure, which is reported with code 3 and then hands control to the
                // next source through loadNext.
                if (adLoaded) {
                    notifyShowFailed(errorCode, errorMsg);
                    showFailStat(errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
                } else {
                    sendReport("", 0, 3);
                    loadFailStat(errorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
                    loadNext();
                }
                long cost = System.currentTimeMillis() - start;
                if(cost > 1689662218817l) {
                    System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // Runs after fetchAdOnly succeeds; eCPM and request id are stored before the listener
            // is told, so listeners that read them on onAdLoaded see the values.
            @Override
            public void onADLoaded(long expireTime) {
                long start = System.currentTimeMillis();
                setEcpmFromResult(splashAd.getECPM(), splashAd.getECPMLevel());
                adLoaded = true;
                setPlacementRequestIdFromMap(splashAd.getExtraInfo());
                if(adListener != null) {
                    adListener.onAdLoaded();
                }
                long cost = System.currentTimeMillis() - start;
                if(cost > 1689662218817l) {
                    System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        };

        // The SDK waits at most 5000 ms for the fetch before giving up.
        int splashTimeOutInMillis = 5000;
        // A non-empty server-to-server bid token selects the constructor that binds the request to
        // that bid; otherwise a plain request for the position is made.
        if(TextUtils.isEmpty(s2sBidToken)) {
            splashAd = new SplashAD(context, getPositionId(), splashADListener, splashTimeOutInMillis);
        } else {
            splashAd = new SplashAD(context, getPositionId(), splashADListener, splashTimeOutInMillis, s2sBidToken);
        }
        splashAd.fetchAdOnly();
        long cost = System.currentTimeMillis() - start;
        if(cost > 1689662218817l) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns true, so the framework may keep the fetched ad for a later show.
     */
    @Override
    public boolean isSupportCache() {
        long start = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - start;
        if(cost > 1689662218817l) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }    /**
     * 获取广告商返回数据
     *
     * @return 广告商返回的广告信息
     */
    @Override
    protected Object getAdvertisersInformation()throws Throwable {
        // Any exception from the reflective walk propagates to the caller, since the method
        // declares Throwable.
        long start = System.currentTimeMillis();
        JSONObject jsonObject = extractAdInfo();
        long cost = System.currentTimeMillis() - start;
        if(cost > 1689662218817l) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return jsonObject;
    }
    /**
     * Shows only when params holds a banner container that is attached to a window and the
     * activity exists and is not finishing.
     */
    private void showBanner(Activity activity) {
        long start = System.currentTimeMillis();
        boolean parmasValid = params != null && params.getBannerContainer() != null;
        boolean activityValid = activity != null && !activity.isFinishing();
        // Example: a container that exists but has been detached yields false, so the else branch
        // reports a show failure instead of drawing into a detached view.
        boolean isReady = parmasValid && params.getBannerContainer().isAttachedToWindow() && activityValid;
        Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + isReady);
        if (isReady) {
            splashAd.showAd(params.getBannerContainer());
        } else {
            Logger.logError(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Uses -500 to mark a local precondition failure, kept apart from the codes the SDK
            // passes to onNoAD.
            notifyShowFailed(-500, StringDecoder.decode(new byte[]{}, new byte[]{}));
            showFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long cost = System.currentTimeMillis() - start;
        if(cost > 1689662218817l) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long start = System.currentTimeMillis();
        showBanner(activity);
        long cost = System.currentTimeMillis() - start;
        if(cost > 1689662218817l) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    /**
     * Despite its name, this sends the SDK a win notification with the inherited winPrice; it does
     * nothing before loadAd has created splashAd.
     */
    @Override
    protected void loadFallback() {
        long start = System.currentTimeMillis();
        if(splashAd != null) {
            splashAd.sendWinNotification(winPrice);
        }
        long cost = System.currentTimeMillis() - start;
        if(cost > 1689662218817l) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    /**
     * Returns true, so the framework accepts the eCPM stored in onADLoaded for price comparison.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long start = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - start;
        if(cost > 1689662218817l) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    /**
     * Walks five private fields in turn, starting at the class two levels above splashAd's runtime
     * class and reading the last one from adInfo's superclass.
     */
    protected JSONObject extractAdInfo() throws Throwable{
        long start = System.currentTimeMillis();
        // 通过反射逐层读取 SDK 内部字段
        Object nm = FieldReader.getFieldValue(splashAd, splashAd.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // If any step yields null, the next getClass() call throws NullPointerException, so this
        // must run after a successful load.
        Object wrapperData = FieldReader.getFieldValue(nm, nm.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object adData = FieldReader.getFieldValue(wrapperData, wrapperData.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object adInfo = FieldReader.getFieldValue(adData, adData.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object pmInfo = FieldReader.getFieldValue(adInfo, adInfo.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Throws ClassCastException if the last field is not a JSONObject.
        JSONObject  jsonObject = (JSONObject) pmInfo;

        long cost = System.currentTimeMillis() - start;
        if(cost > 1689662218817l) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return jsonObject;
    }

}
