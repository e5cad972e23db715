/*
 * Wraps one GDT unified interstitial ad in the RewardAdLoader lifecycle. loadAd builds the SDK
 * object from the host activity and position id, adding a server-to-server bid token when one is
 * set. Its anonymous listener forwards receive, exposure, click and close events to adListener. On
 * failure it reports the error, moves on with loadNext and records failure stats. The
 * interstitialAd field is the shared state: loadAd sets it, and showing, bidding notifications,
 * mute settings, destroy and the reflective info lookup all read it. Most of these do nothing
 * until loadAd has created it.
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
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

public class GdtInterstitialWorker extends RewardAdLoader {
    /**
     * Null until loadAd builds it. Every method except getAdInfoObject checks it for null before
     * use.
     */
    private UnifiedInterstitialAD interstitialAd;

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long startTime = System.currentTimeMillis();
        // Any Throwable from the reflective walk propagates to the caller unchanged.
        Object result = getAdInfoObject();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662218818L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public GdtInterstitialWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String str) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, str);
    }

    @Override
    protected void reportBiddingResult(String dspId, int secondBiddingPrice) {
        long startTime = System.currentTimeMillis();
        if (this.interstitialAd != null) {
            Logger.logDebug(this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + dspId + StringDecoder.decode(new byte[]{}, new byte[]{}) + secondBiddingPrice);
            this.interstitialAd.sendLossNotification(secondBiddingPrice, 1, dspId);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662218818L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void loadAd() {
        long startTime = System.currentTimeMillis();
        // The SDK constructor below needs an Activity. Without one the request fails at once:
        // loadNext hands over to the next source, then the failure is recorded with the same
        // message that was logged.
        if (this.activity == null) {
            String msg = StringDecoder.decode(new byte[]{}, new byte[]{});
            Logger.logInfo(this.AD_LOG_TAG, msg);
            loadNext();
            loadFailStat(msg);
            if (AdCoreManager.getInstance().isDebug()) {
                // Duration 0 is Toast.LENGTH_SHORT. The toast appears only in debug builds of the
                // ad core.
                Toast.makeText(this.context, StringDecoder.decode(new byte[]{}, new byte[]{}) + this.sceneAdId + " " + msg, 0).show();
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1689662218818L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // Callbacks run when the SDK reports on the request. Only failure, receive, exposure,
        // click and close do any work here.
        UnifiedInterstitialADListener interstitialListener = new UnifiedInterstitialADListener() {
            @Override
            public void onNoAD(AdError adError) {
                long startTime = System.currentTimeMillis();
                Logger.logInfo(GdtInterstitialWorker.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                GdtInterstitialWorker.this.sendReport("", 0, 3);
                // The next source is asked before the stats are written. The failure text joins
                // the SDK error code and message around a decoded separator.
                GdtInterstitialWorker.this.loadNext();
                GdtInterstitialWorker gdtInterstitialWorker = GdtInterstitialWorker.this;
                StringBuilder sb = new StringBuilder();
                sb.append(adError.getErrorCode());
                sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                sb.append(adError.getErrorMsg());
                gdtInterstitialWorker.loadFailStat(sb.toString());
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689662218817L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADOpened() {
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689662218817L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADReceive() {
                long startTime = System.currentTimeMillis();
                Logger.logInfo(GdtInterstitialWorker.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                GdtInterstitialWorker gdtInterstitialWorker = GdtInterstitialWorker.this;
                // Reading ECPM here is possible because interstitialAd is assigned before loadAD
                // is called, so it is non-null by the time this callback fires.
                gdtInterstitialWorker.setEcpmFromResult(gdtInterstitialWorker.interstitialAd.getECPM(), GdtInterstitialWorker.this.interstitialAd.getECPMLevel());
                GdtInterstitialWorker gdtInterstitialWorker2 = GdtInterstitialWorker.this;
                gdtInterstitialWorker2.setPlacementRequestIdFromMap(gdtInterstitialWorker2.interstitialAd.getExtraInfo());
                // loadSucceed is set before onAdLoaded, so a listener that checks it during the
                // callback already sees true.
                GdtInterstitialWorker.this.loadSucceed = true;
                if (GdtInterstitialWorker.this.adListener != null) {
                    GdtInterstitialWorker.this.adListener.onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689662218817L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onVideoCached() {
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689662218817L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADExposure() {
                long startTime = System.currentTimeMillis();
                Logger.logInfo(GdtInterstitialWorker.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (GdtInterstitialWorker.this.adListener != null) {
                    GdtInterstitialWorker.this.adListener.onAdShowed();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689662218817L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADClicked() {
                long startTime = System.currentTimeMillis();
                Logger.logInfo(GdtInterstitialWorker.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (GdtInterstitialWorker.this.adListener != null) {
                    GdtInterstitialWorker.this.adListener.onAdClicked();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689662218817L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADLeftApplication() {
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689662218817L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADClosed() {
                long startTime = System.currentTimeMillis();
                // Unlike the other callbacks, this one logs with a null tag instead of AD_LOG_TAG.
                Logger.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (GdtInterstitialWorker.this.adListener != null) {
                    GdtInterstitialWorker.this.adListener.onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689662218817L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onRenderSuccess() {
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689662218817L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onRenderFail() {
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689662218817L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        };
        // TextUtils.isEmpty treats both null and "" as no token. Either case uses the
        // three-argument constructor. Otherwise the five-argument form passes null and the token.
        if (TextUtils.isEmpty(this.s2sBidToken)) {
            this.interstitialAd = new UnifiedInterstitialAD(this.activity, this.positionId, interstitialListener);
        } else {
            this.interstitialAd = new UnifiedInterstitialAD(this.activity, this.positionId, interstitialListener, null, this.s2sBidToken);
        }
        // Mute options are set before loadAD, so they apply to the request itself. doShow sets
        // them again before display.
        applyVideoOption();
        this.interstitialAd.loadAD();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662218818L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662218818L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    @Override
    protected void loadFallback() {
        long startTime = System.currentTimeMillis();
        if (this.interstitialAd != null) {
            this.interstitialAd.sendWinNotification(this.winPrice);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662218818L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        if (this.interstitialAd != null) {
            // The video option is reapplied just before show, so the current mutedConfig takes
            // effect even if the ad was loaded earlier.
            applyVideoOption();
            this.interstitialAd.show(activity);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662218818L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // mutedConfig 0 keeps the SDK default; 1 mutes, any other value unmutes
    private void applyVideoOption() {
        long startTime = System.currentTimeMillis();
        if (this.interstitialAd != null && this.mutedConfig != 0) {
            int mutedConfig = this.mutedConfig;
            boolean muted = true;
            if (mutedConfig != 1) {
                muted = false;
            }
            // One flag drives both settings. For example, mutedConfig 1 mutes autoplay and the
            // detail page, while mutedConfig 2 unmutes both.
            this.interstitialAd.setVideoOption(new VideoOption.Builder().setAutoPlayMuted(muted).setDetailPageMuted(muted).build());
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662218818L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        // Base-class cleanup runs first, then the SDK ad is released. The field itself is not
        // cleared.
        super.destroy();
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662218818L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // Walks the SDK's internal fields by reflection to reach the ad's JSON data
    protected JSONObject getAdInfoObject() throws Throwable {
        long startTime = System.currentTimeMillis();
        UnifiedInterstitialAD unifiedInterstitialAD = this.interstitialAd;
        // The first hop reads a field declared two levels up the SDK class hierarchy. Each later
        // hop uses the runtime class of the value it just read, and the final hop uses that
        // value's superclass. Precondition: loadAd must have created the ad, or this call throws
        // NullPointerException. A null at any hop also throws, and a last value that is not a
        // JSONObject throws ClassCastException.
        Object fieldValue = FieldReader.getFieldValue(unifiedInterstitialAD, unifiedInterstitialAD.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object fieldValue2 = FieldReader.getFieldValue(fieldValue, fieldValue.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object fieldValue3 = FieldReader.getFieldValue(fieldValue2, fieldValue2.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object fieldValue4 = FieldReader.getFieldValue(fieldValue3, fieldValue3.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object fieldValue5 = FieldReader.getFieldValue(fieldValue4, fieldValue4.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object fieldValue6 = FieldReader.getFieldValue(fieldValue5, fieldValue5.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject result = (JSONObject) FieldReader.getFieldValue(fieldValue6, fieldValue6.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662218818L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }
}
