/*
 * Loads one feed ad from the ad SDK for an ad position, takes part in bidding by supplying a bid
 * token, and reads advertiser details out of the loaded ad. createAdSlot builds the request that
 * both getBidToken and loadAd send. loadAd stores the first returned ad in feedAd, wraps it for
 * the shared listener, and either reports success or moves on with loadNext. getAdvertiserJson
 * reads that stored ad through reflection, doShow hands rendering to the inherited native-view
 * path, and destroy releases the ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class TtFeedAdWorker extends CsjBiddingAdLoader {

    /**
     * First ad of the latest successful load; null before any load and after destroy, and read by
     * getAdvertiserJson.
     */
    private TTFeedAd feedAd;




    public TtFeedAdWorker(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItemServer, IAdListener adListener, AdWorkerParams mAdWorkerParams, String sceneAdId) {
        super(context, source, positionConfigItemServer, adListener, mAdWorkerParams, sceneAdId);
        // Set before any slot is built, so every slot from createAdSlot calls supportRenderControl
        // unless a subclass or caller clears the flag.
        this.renderControlEnabled = true;

    }

    /**
     * Delegates to getAdvertiserJson, so it throws a NullPointerException if called while feedAd
     * is null, for example before a load succeeds.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject result;
        result = getAdvertiserJson();
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1689662218786L){
            System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return result;
    }

    /**
     * Builds a fresh request for one vertical ad with a 640x320 image size and reward callback
     * data, lets configureSlotBuilder adjust the builder, then applies render control and the bid
     * payload on top of that.
     */
    private AdSlot createAdSlot() {
        long startTime = System.currentTimeMillis();
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(640, 320)
                .setUserID(makeRewardCallbackUserid())
                .setMediaExtra(makeRewardCallbackExtraData())
                .setOrientation(TTAdConstant.VERTICAL)
                ;
        configureSlotBuilder(builder);
        if(renderControlEnabled) {
            builder.supportRenderControl();
        }
        // TextUtils.isEmpty is true for both null and "", so withBid runs only when a bid payload
        // is actually present.
        if(!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }
        AdSlot slot;
        slot = builder.build();
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1689662218786L){
            System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return slot;
    }

    @Override
    protected String getBidToken() {
        long startTime = System.currentTimeMillis();
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        String biddingToken;
        // A new slot is built on every call, so the token reflects the builder settings at that
        // moment; the false and 5 arguments go to the SDK as given.
        biddingToken = ttAdManager.getBiddingToken(createAdSlot(), false, 5);
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1689662218786L){
            System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return biddingToken;
    }

    @Override
    protected void loadAd() {
        long startTime = System.currentTimeMillis();
        TTAdNative adNative = createAdNative2();
        // The outcome arrives through the listener callbacks, not through loadAd's return.
        adNative.loadFeedAd(createAdSlot(), new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                long startTime = System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[] {}, new byte[] {}) + sceneAdId + StringDecoder.decode(new byte[] {}, new byte[] {}) + positionId + StringDecoder.decode(new byte[] {}, new byte[] {}) + code + StringDecoder.decode(new byte[] {}, new byte[] {}) + message);
                // The failure is logged, the loader moves to the next source, and only then is the
                // failure stat recorded with the code and message joined.
                loadNext();
                loadFailStat(code+ StringDecoder.decode(new byte[] {}, new byte[] {}) + message);
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1689662218786L){
                    System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
                }
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                long startTime = System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[] {}, new byte[] {}) + sceneAdId + StringDecoder.decode(new byte[] {}, new byte[] {}) + positionId);
                // Only the first ad is kept. A null or empty list goes to loadNext without calling
                // onAdLoaded and without a failure stat.
                if(ads != null && !ads.isEmpty()) {

                    feedAd = ads.get(0);
                    // The wrapper gets the same ad, the listener and this worker, and it is stored
                    // in the inherited nativeAdData field.
                    nativeAdData = new CsjNativeAdWrapper(feedAd, adListener, TtFeedAdWorker.this);
                    // Statistic request ids come from the media extra info of the same first ad.
                    setStatisticsRequestIds(ads.get(0).getMediaExtraInfo());
                    if(adListener != null) {
                        adListener.onAdLoaded();
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    if(elapsed > 1689662218786L){
                        System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
                    }
                    return;
                }
                loadNext();
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1689662218786L){
                    System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1689662218786L){
            System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }

    /**
     * The activity argument is not used; display goes through the inherited renderNativeView.
     */
    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        renderNativeView();
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1689662218786L){
            System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }

    /**
     * 通过反射从 SDK 内部广告对象读取广告主信息
     */
    protected JSONObject getAdvertiserJson() throws Throwable{
        long startTime = System.currentTimeMillis();
        // getDeclaredField and getDeclaredMethod only search the exact class they are called on.
        // If the superclass lacks the field, or the inner object's class lacks the no-arg method,
        // the reflection exception propagates. A result that is not a JSONObject fails the cast.
        Class<?> clazzFeed = feedAd.getClass().getSuperclass();
        Field field = clazzFeed.getDeclaredField(StringDecoder.decode(new byte[] {}, new byte[] {}));
        field.setAccessible(true);
        Object innerAd =  field.get(feedAd);
        Method infoMethod = innerAd.getClass().getDeclaredMethod(StringDecoder.decode(new byte[] {}, new byte[] {}));
        JSONObject result;
        result = (JSONObject) infoMethod.invoke(innerAd);
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1689662218786L){
            System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return result;
    }

    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        // super.destroy runs first, then the ad is released and cleared. A second destroy call
        // skips the release, and later advertiser reads throw.
        super.destroy();
        if(feedAd != null) {
            feedAd.destroy();
            feedAd = null;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1689662218786L){
            System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }
}
