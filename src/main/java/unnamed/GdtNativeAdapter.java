/*
 * Loads one native ad through the GDT unified native SDK and serves it through the base loader's
 * load, show, bidding and lifecycle hooks. loadAd registers a listener and requests a single ad,
 * passing the server-side bid token when one is set. On success the first ad is stored in
 * nativeUnifiedAd, its eCPM and extra info are recorded, and it is wrapped as nativeAdData before
 * adListener hears of it; a failure or an empty result hands over to loadNext. Later calls act on
 * that stored ad, and fetchAdJson reads it without a null check, so it needs a prior successful
 * load. Each method times its body and prints only when elapsed milliseconds exceed a fixed
 * constant.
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
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

import org.json.JSONObject;

public class GdtNativeAdapter extends RewardAdLoader {
    /**
     * The SDK ad picked in onADLoaded, and the only place it is set; it stays null until a load
     * succeeds and is read by the show, bidding, lifecycle and reflection methods.
     */
    private NativeUnifiedADData nativeUnifiedAd;
    /**
     * Returns the JSON from fetchAdJson unchanged, so any reflection or cast failure there reaches
     * the caller as a Throwable.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long startTime = System.currentTimeMillis();

        JSONObject result = fetchAdJson();

        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        // The print runs only when elapsed milliseconds exceed this fixed constant; the same check
        // closes every method below.
        if (executionTime > 1689662218811L) {
            System.out.println(executionTime + StringDecoder.decode(new byte[]{ }, new byte[]{ }));
        }
        return result;
    }
    
    
    public GdtNativeAdapter(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener,
                                    AdWorkerParams adWorkerParams, String requestId) {
        super(context, source, positionConfigItem, adListener, adWorkerParams, requestId);
    }

    /**
     * The request is asynchronous, so this returns before loadSucceed, nativeUnifiedAd or
     * nativeAdData change; the outcome arrives later through one of the two callbacks.
     */
    @Override
    protected void loadAd() {
        long startTime = System.currentTimeMillis();

        NativeADUnifiedListener listener = new NativeADUnifiedListener() {
            @Override
            public void onNoAD(AdError error) {
                long startTime = System.currentTimeMillis();

                sendReport("", 0, 3);
                Logger.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{ }, new byte[]{ }) + error.getErrorCode()
                        + StringDecoder.decode(new byte[]{ }, new byte[]{ }) + error.getErrorMsg());
                // A failure hands control to loadNext first and only then records the error code
                // and message through loadFailStat.
                loadNext();
                loadFailStat(error.getErrorCode() + StringDecoder.decode(new byte[]{ }, new byte[]{ }) + error.getErrorMsg());

                long endTime = System.currentTimeMillis();
                long executionTime = endTime - startTime;
                if (executionTime > 1689662218811L) {
                    System.out.println(executionTime + StringDecoder.decode(new byte[]{ }, new byte[]{ }));
                }
            }

            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                long startTime = System.currentTimeMillis();

                // A null or empty list is treated like no fill, but it only calls loadNext, with
                // no report and no failure stat.
                if (list != null && !list.isEmpty()) {
                    // Only the first entry is used, matching the single ad requested by
                    // loadData(1).
                    nativeUnifiedAd = list.get(0);
                    // Price and request id are recorded before the wrapper is built and before
                    // adListener.onAdLoaded fires.
                    setEcpmFromResult(nativeUnifiedAd.getECPM(), nativeUnifiedAd.getECPMLevel());
                    setPlacementRequestIdFromMap(nativeUnifiedAd.getExtraInfo());

                    VideoOption videoOption = null;
                    final boolean muted;
                    // mutedConfig 0 leaves videoOption null so the SDK defaults apply; 1 mutes
                    // autoplay and the detail page; any other nonzero value, for example 2, sets
                    // muted to false for both.
                    if (mutedConfig != 0) {
                        muted = mutedConfig == 1;
                        videoOption = new VideoOption.Builder()
                                .setAutoPlayMuted(muted)
                                .setDetailPageMuted(muted)
                                .build();
                    }
                    nativeAdData = new NativeFeedAd(nativeUnifiedAd, videoOption, sceneAdId, getSource().getSourceType(), positionId, adListener);
                    // loadSucceed is set before the listener callback, so code run from onAdLoaded
                    // already sees the loaded state.
                    loadSucceed = true;
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    loadNext();
                }

                long endTime = System.currentTimeMillis();
                long executionTime = endTime - startTime;
                if (executionTime > 1689662218811L) {
                    System.out.println(executionTime + StringDecoder.decode(new byte[]{ }, new byte[]{ }));
                }
            }
        };

        NativeUnifiedAD nativeADManager;
        // TextUtils.isEmpty treats null and an empty token alike, both choosing the three-argument
        // constructor; otherwise the token goes to the four-argument one.
        if (TextUtils.isEmpty(s2sBidToken)) {
            nativeADManager = new NativeUnifiedAD(application, positionId, listener);
        } else {
            nativeADManager = new NativeUnifiedAD(application, positionId, listener, s2sBidToken);
        }
        nativeADManager.loadData(1);

        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1689662218811L) {
            System.out.println(executionTime + StringDecoder.decode(new byte[]{ }, new byte[]{ }));
        }
    }

    /**
     * Always returns true.
     */
    @Override
    public boolean isSupportCache() {
        long startTime = System.currentTimeMillis();

        boolean isSupportCache = true;

        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1689662218811L) {
            System.out.println(executionTime + StringDecoder.decode(new byte[]{ }, new byte[]{ }));
        }
        return isSupportCache;
    }


    /**
     * Always returns true.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();

        boolean isSupportCalculateECPM = true;

        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1689662218811L) {
            System.out.println(executionTime + StringDecoder.decode(new byte[]{ }, new byte[]{ }));
        }
        return isSupportCalculateECPM;
    }

    /**
     * When a wrapper exists its listener is replaced by a DelegatingAdListener over adListener;
     * renderNativeInteraction still runs even when nativeAdData is null.
     */
    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();

        if (nativeAdData != null) {
            nativeAdData.setListener(new DelegatingAdListener(adListener,null) {
                @Override
                public void onAdShowed() {
                    long startTime = System.currentTimeMillis();

                    super.onAdShowed();

                    long endTime = System.currentTimeMillis();
                    long executionTime = endTime - startTime;
                    if (executionTime > 1689662218811L) {
                        System.out.println(executionTime + StringDecoder.decode(new byte[]{ }, new byte[]{ }));
                    }

                }
            });
        }
        renderNativeInteraction(activity);

        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1689662218811L) {
            System.out.println(executionTime + StringDecoder.decode(new byte[]{ }, new byte[]{ }));
        }
    }

    /**
     * Sends a win notice at winPrice to the SDK ad; before a successful load it does nothing.
     */
    @Override
    protected void loadFallback() {
        long startTime = System.currentTimeMillis();

        if (nativeUnifiedAd != null) {
            nativeUnifiedAd.sendWinNotification(winPrice);
        }

        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1689662218811L) {
            System.out.println(executionTime + StringDecoder.decode(new byte[]{ }, new byte[]{ }));
        }
    }

    /**
     * The base resume runs first, then the SDK ad is resumed if one was loaded.
     */
    @Override
    protected void onResume() {
        long startTime = System.currentTimeMillis();

        super.onResume();
        if (nativeUnifiedAd != null) {
            nativeUnifiedAd.resume();
        }

        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1689662218811L) {
            System.out.println(executionTime + StringDecoder.decode(new byte[]{ }, new byte[]{ }));
        }
    }

    /**
     * The base destroy runs first, then the SDK ad is destroyed if one was loaded.
     */
    @Override
    protected void onDestroy() {
        long startTime = System.currentTimeMillis();

        super.onDestroy();
        if (nativeUnifiedAd != null) {
            nativeUnifiedAd.destroy();
        }

        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1689662218811L) {
            System.out.println(executionTime + StringDecoder.decode(new byte[]{ }, new byte[]{ }));
        }
    }

    /**
     * Logs the source type, position, winner and price, then passes the winner's price, reason
     * code 1 and winner name to the SDK as a loss notice; it does nothing before a load.
     */
    @Override
    protected void reportBiddingResult(String winnerAdn, int price) {
        long startTime = System.currentTimeMillis();

        if (nativeUnifiedAd != null) {
            Logger.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{ }, new byte[]{ }) + getSource().getSourceType() + StringDecoder.decode(new byte[]{ }, new byte[]{ }) + positionId+ StringDecoder.decode(new byte[]{ }, new byte[]{ })
                    + winnerAdn + StringDecoder.decode(new byte[]{ }, new byte[]{ }) + price);
            nativeUnifiedAd.sendLossNotification(price, 1, winnerAdn);
        }

        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1689662218811L) {
            System.out.println(executionTime + StringDecoder.decode(new byte[]{ }, new byte[]{ }));
        }
    }

    // Reads the raw ad JSON out of the SDK's private fields by reflection.
    protected JSONObject fetchAdJson() throws Throwable {
        long startTime = System.currentTimeMillis();
      
        // Three reflective reads in a chain: a field of the ad, a field of that result, then a
        // field declared on the superclass of the second result; a null at any step throws on the
        // next getClass call.
        Object o = FieldReader.getFieldValue(nativeUnifiedAd, nativeUnifiedAd.getClass(),
                StringDecoder.decode(new byte[]{ }, new byte[]{ }));
        Object baseAd = FieldReader.getFieldValue(o, o.getClass(),StringDecoder.decode(new byte[]{ }, new byte[]{ }));
        // The class passed is the superclass because the wanted field is looked up there; a value
        // that is not a JSONObject fails the cast with ClassCastException.
        final JSONObject adJson = (JSONObject) FieldReader.getFieldValue(baseAd, baseAd.getClass().getSuperclass(),
                StringDecoder.decode(new byte[]{ }, new byte[]{ }));
      
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1689662218811L) {
            System.out.println(executionTime + StringDecoder.decode(new byte[]{ }, new byte[]{ }));
        }
        return adJson;
    }
}
