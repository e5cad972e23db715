/*
 * Loads one native ad of the SDK's interaction type and feeds it into the bidding flow of
 * CsjBiddingAdLoader. getBidToken and loadAd both build their slot through buildAdSlot7. loadAd
 * keeps the first returned ad in ttNativeAd, wraps it into nativeAdData and calls
 * adListener.onAdLoaded; on an error or an empty result it calls loadNext and loadFailStat
 * instead. doShow hands rendering to renderNativeInteraction. getAdvertisersInformation reads bid
 * details from the loaded ad by reflection, and destroy releases the ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class TTNativeAdWorker2 extends CsjBiddingAdLoader {

    /**
     * Holds the first ad of the latest successful load. It is null until then, which destroy
     * checks but extractJsonObject does not.
     */
    private TTNativeAd ttNativeAd;

    @Override
    protected Object getAdvertisersInformation() throws Throwable{
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject jsonObject = extractJsonObject();
        long currentTimeMillis1 = System.currentTimeMillis();
        long l = currentTimeMillis1 - currentTimeMillis;
        if (l > 1689662218788L) {
            System.out.println(l+StringDecoder.decode(new byte[] { }, new byte[] { }));
        }
        return jsonObject;
    }

    public TTNativeAdWorker2(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener,
                             AdWorkerParams params, String sid) {
        super(ctx, adSource, positionConfigItem, adListener,params,sid);
    }

    @Override
    protected String getBidToken() {
        long currentTimeMillis = System.currentTimeMillis();
        // The token is requested for the slot from buildAdSlot7, the builder loadAd also uses,
        // passing the fixed arguments false and 2.
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot7(), false, 2);
        long currentTimeMillis1 = System.currentTimeMillis();
        long l = currentTimeMillis1 - currentTimeMillis;
        if (l > 1689662218788L) {
            System.out.println(l+StringDecoder.decode(new byte[] { }, new byte[] { }));
        }
        return biddingToken;
    }

    @Override
    protected void loadAd() {
        long currentTimeMillis = System.currentTimeMillis();
        // Asynchronous: loadAd returns right away, and the outcome arrives later in onError or
        // onNativeAdLoad.
        TTAdNative mTTAdNative = createAdNative2();
        mTTAdNative.loadNativeAd(buildAdSlot7(), new TTAdNative.NativeAdListener() {
            // Error path: advance to the next source first, then record a failure reason built
            // from the code and the message.
            @Override
            public void onError(int code, String message) {
                long currentTimeMillis = System.currentTimeMillis();
                loadNext();
                loadFailStat(code+StringDecoder.decode(new byte[] { }, new byte[] { })+message);
                long currentTimeMillis1 = System.currentTimeMillis();
                long l = currentTimeMillis1 - currentTimeMillis;
                if (l > 1689662218788L) {
                    System.out.println(l+StringDecoder.decode(new byte[] { }, new byte[] { }));
                }
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> ads) {
                long currentTimeMillis = System.currentTimeMillis();
                // A null or empty list is handled like an error and leaves ttNativeAd unchanged.
                if (ads == null || ads.isEmpty()) {
                    loadNext();
                    loadFailStat(StringDecoder.decode(new byte[] { }, new byte[] { }));
                    long currentTimeMillis1 = System.currentTimeMillis();
                    long l = currentTimeMillis1 - currentTimeMillis;
                    if (l > 1689662218788L) {
                        System.out.println(l+StringDecoder.decode(new byte[] { }, new byte[] { }));
                    }
                    return;
                }

                // Only the first entry is used, which matches the single ad requested through
                // setAdCount(1) in buildAdSlot7.
                ttNativeAd = ads.get(0);
                setStatisticsRequestIds(ttNativeAd.getMediaExtraInfo());
                // The wrapper is stored in nativeAdData before onAdLoaded fires, so listener code
                // that runs from the callback can read it.
                nativeAdData = new CsjNativeAdWrapper(ttNativeAd, adListener, TTNativeAdWorker2.this);
                Logger.logInfo(AD_LOG_TAG,StringDecoder.decode(new byte[] { }, new byte[] { }));
                if(adListener != null){
                    adListener.onAdLoaded();
                }
                long currentTimeMillis1 = System.currentTimeMillis();
                long l = currentTimeMillis1 - currentTimeMillis;
                if (l > 1689662218788L) {
                    System.out.println(l+StringDecoder.decode(new byte[] { }, new byte[] { }));
                }
            }
        });

        long currentTimeMillis1 = System.currentTimeMillis();
        long l = currentTimeMillis1 - currentTimeMillis;
        if (l > 1689662218788L) {
            System.out.println(l+StringDecoder.decode(new byte[] { }, new byte[] { }));
        }
    }

    @Override
    protected void doShow(Activity activityContext) {
        long currentTimeMillis = System.currentTimeMillis();
        // Rendering is left entirely to the inherited renderNativeInteraction, which receives the
        // activity as given, even if it is null.
        renderNativeInteraction(activityContext);
        long currentTimeMillis1 = System.currentTimeMillis();
        long l = currentTimeMillis1 - currentTimeMillis;
        if (l > 1689662218788L) {
            System.out.println(l+StringDecoder.decode(new byte[] { }, new byte[] { }));
        }
    }

    private AdSlot buildAdSlot7() {
        long currentTimeMillis = System.currentTimeMillis();
        // The defaults take the code id from positionId, turn on deep-link support, accept images
        // of 600 by 257, select the interaction native type and ask for one ad.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 257)
                .setNativeAdType(AdSlot.TYPE_INTERACTION_AD)
                .setAdCount(1);
        // withBid is added only when bidAdm holds a non-empty bid response, so plain loads and
        // bidding loads share this builder.
        if(!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }
        // configureSlotBuilder runs after all the defaults are set, so it works on top of the
        // builder configured above.
        configureSlotBuilder(builder);

        AdSlot adSlot = builder.build();
        long currentTimeMillis1 = System.currentTimeMillis();
        long l = currentTimeMillis1 - currentTimeMillis;
        if (l > 1689662218788L) {
            System.out.println(l+StringDecoder.decode(new byte[] { }, new byte[] { }));
        }
        return adSlot;
    }

    protected JSONObject extractJsonObject() throws Throwable{
        long currentTimeMillis = System.currentTimeMillis();
        Class<?> mClass;
        // Only one superclass level up here, since getDeclaredField sees fields of the exact class
        // it is called on. If the SDK's class layout changes, this throws NoSuchFieldException.
        mClass = ttNativeAd.getClass().getSuperclass();
        Field mJsonObject = mClass.getDeclaredField(StringDecoder.decode(new byte[] { }, new byte[] { }));
        mJsonObject.setAccessible(true);
        // The value's class must declare the no-arg method looked up below, and that method's
        // result must be a JSONObject. A null ttNativeAd, a null field value or another result
        // type throws.
        Object mClientBidExtraObject = mJsonObject.get(ttNativeAd);
        Method method = mClientBidExtraObject.getClass().getDeclaredMethod(StringDecoder.decode(new byte[] { }, new byte[] { }));
        JSONObject result = (JSONObject) method.invoke(mClientBidExtraObject);
        long currentTimeMillis1 = System.currentTimeMillis();
        long l = currentTimeMillis1 - currentTimeMillis;
        if (l > 1689662218788L) {
            System.out.println(l+StringDecoder.decode(new byte[] { }, new byte[] { }));
        }
        return result;
    }

    @Override
    public void destroy() {
        long currentTimeMillis = System.currentTimeMillis();
        // The null check allows destroy after a failed or never-run load. The SDK ad is released
        // before the parent's cleanup.
        if(ttNativeAd != null) {
            ttNativeAd.destroy();
        }
        super.destroy();
        long currentTimeMillis1 = System.currentTimeMillis();
        long l = currentTimeMillis1 - currentTimeMillis;
        if (l > 1689662218788L) {
            System.out.println(l+StringDecoder.decode(new byte[] { }, new byte[] { }));
        }
    }
}
