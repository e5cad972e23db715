/*
 * Loads one draw-feed video ad from the TTAdSdk SDK and runs it through the bidding flow that
 * CsjBiddingAdLoader provides. getBidToken asks the SDK for a bidding token for the slot. loadAd
 * then requests the ad. On success it keeps the first result in ttDrawFeedAd, wraps it into
 * nativeAdData and notifies adListener; on an error or an empty result it calls loadNext and
 * records the failure. wrapperRender chooses the renderer and doShow binds the activity and
 * renders. doShow and getAdvertisersInformation dereference ttDrawFeedAd without a null check, so
 * they need a successful load first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.view.style.DrawVideoRender;
import com.telmeno.core.adcore.ad.view.style.IAdRender;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

//弃用绘画广告
@Deprecated
public class TTDrawFeedAdWorker extends CsjBiddingAdLoader {

    /**
     * Set only in onDrawFeedAdLoad from the first entry of a non-empty list. It stays null after a
     * failed or pending load, which destroy tolerates but doShow and extractJsonObject do not.
     */
    private TTDrawFeedAd ttDrawFeedAd;

    /**
     * Returns the JSON from extractJsonObject unchanged; any reflection failure reaches the caller
     * as a Throwable.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable{
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject jsonObject = extractJsonObject();
        long currentTimeMillis1 = System.currentTimeMillis();
        long l = currentTimeMillis1 - currentTimeMillis;
        if (l > 1689662218790L) {
            System.out.println(l+StringDecoder.decode(new byte[] { }, new byte[] { }));
        }
        return jsonObject;
    }

    public TTDrawFeedAdWorker(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener,
                              AdWorkerParams params, String sid) {
        super(ctx, adSource, positionConfigItem, adListener,params,sid);
    }

    @Override
    protected String getBidToken() {
        long currentTimeMillis = System.currentTimeMillis();
        // Requests the token for the slot produced by buildAdSlot, the same builder loadAd uses,
        // passing the fixed arguments false and 9.
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), false, 9);
        long currentTimeMillis1 = System.currentTimeMillis();
        long l = currentTimeMillis1 - currentTimeMillis;
        if (l > 1689662218790L) {
            System.out.println(l+StringDecoder.decode(new byte[] { }, new byte[] { }));
        }
        return biddingToken;
    }

    @Override
    protected void loadAd() {
        long currentTimeMillis = System.currentTimeMillis();
        // The load is asynchronous: this method returns before either callback runs, so
        // ttDrawFeedAd is not yet set when loadAd finishes.
        TTAdNative mTTAdNative = createAdNative2();
        mTTAdNative.loadDrawFeedAd(buildAdSlot(), new TTAdNative.DrawFeedAdListener() {
            // An SDK error first advances to the next source through loadNext, then records a
            // failure reason built from the error code and the message.
            @Override
            public void onError(int i, String s) {
                long currentTimeMillis = System.currentTimeMillis();
                TTDrawFeedAdWorker.this.loadNext();
                TTDrawFeedAdWorker.this.loadFailStat(i+StringDecoder.decode(new byte[] { }, new byte[] { })+s);
                Logger.logInfo(AD_LOG_TAG,StringDecoder.decode(new byte[] { }, new byte[] { }));
                long currentTimeMillis1 = System.currentTimeMillis();
                long l = currentTimeMillis1 - currentTimeMillis;
                if (l > 1689662218790L) {
                    System.out.println(l+StringDecoder.decode(new byte[] { }, new byte[] { }));
                }
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> data) {
                long currentTimeMillis = System.currentTimeMillis();
                // A null or empty list is treated like onError. The chain moves on, a failure is
                // recorded, and ttDrawFeedAd keeps whatever value it had before.
                if(data == null || data.isEmpty()) {
                    TTDrawFeedAdWorker.this.loadNext();
                    TTDrawFeedAdWorker.this.loadFailStat(StringDecoder.decode(new byte[] { }, new byte[] { }));
                    long currentTimeMillis1 = System.currentTimeMillis();
                    long l = currentTimeMillis1 - currentTimeMillis;
                    if (l > 1689662218790L) {
                        System.out.println(l+StringDecoder.decode(new byte[] { }, new byte[] { }));
                    }
                    return;
                }
                // Only the first ad is used; any further entries in the list are ignored.
                ttDrawFeedAd = data.get(0);
                // Statistics request ids come from the ad's media extra info and are set before
                // the wrapper is built and before the listener hears of the load.
                setStatisticsRequestIds(ttDrawFeedAd.getMediaExtraInfo());
                // Lets the SDK interrupt this ad's video playback.
                ttDrawFeedAd.setCanInterruptVideoPlay(true);
                // nativeAdData is assigned before onAdLoaded is called, so a listener that reacts
                // to the callback already sees the wrapper.
                nativeAdData = new CsjNativeAdWrapper(ttDrawFeedAd, adListener,TTDrawFeedAdWorker.this);
                if(adListener != null){
                    adListener.onAdLoaded();
                }
                long currentTimeMillis1 = System.currentTimeMillis();
                long l = currentTimeMillis1 - currentTimeMillis;
                if (l > 1689662218790L) {
                    System.out.println(l+StringDecoder.decode(new byte[] { }, new byte[] { }));
                }
            }
        });

        long currentTimeMillis1 = System.currentTimeMillis();
        long l = currentTimeMillis1 - currentTimeMillis;
        if (l > 1689662218790L) {
            System.out.println(l+StringDecoder.decode(new byte[] { }, new byte[] { }));
        }
    }

    @Override
    protected IAdRender wrapperRender(IAdRender iDrawVideoRender) {
        long currentTimeMillis = System.currentTimeMillis();
        // The parent's renderer comes first. The steps below replace it only when it is not
        // already a DrawVideoRender and a banner container is available.
        iDrawVideoRender = super.wrapperRender(iDrawVideoRender);
        //父类中返回的已经是DrawVideoRender类型，不需要再重新设置一次
        if (iDrawVideoRender instanceof DrawVideoRender) {
            long currentTimeMillis1 = System.currentTimeMillis();
            long l = currentTimeMillis1 - currentTimeMillis;
            if (l > 1689662218790L) {
                System.out.println(l+StringDecoder.decode(new byte[] { }, new byte[] { }));
            }
            return iDrawVideoRender;
        }
        ViewGroup drawBannerContainer = null;
        if (params != null) {
            drawBannerContainer = params.getBannerContainer();
        }
        // Without a container there is nothing to build a DrawVideoRender on, so the parent's
        // renderer is returned as is.
        if (drawBannerContainer == null) {
            long currentTimeMillis1 = System.currentTimeMillis();
            long l = currentTimeMillis1 - currentTimeMillis;
            if (l > 1689662218790L) {
                System.out.println(l+StringDecoder.decode(new byte[] { }, new byte[] { }));
            }
            return iDrawVideoRender;
        }
        iDrawVideoRender = new DrawVideoRender(application,drawBannerContainer);
        // params cannot be null here, because a non-null drawBannerContainer can only have come
        // from params.
        if(params.getDrawVideoBtnColors() != null){
            ((DrawVideoRender)iDrawVideoRender).setBtnColors(params.getDrawVideoBtnColors());
        }
        // A text color of 0 counts as unset and leaves the render's own default in place, so a
        // color value of exactly 0 cannot be applied this way.
        if(params.getDrawVideoBtnTextColor() != 0){
            ((DrawVideoRender)iDrawVideoRender).setBtnTextColor(params.getDrawVideoBtnTextColor());
        }
        long currentTimeMillis1 = System.currentTimeMillis();
        long l = currentTimeMillis1 - currentTimeMillis;
        if (l > 1689662218790L) {
            System.out.println(l+StringDecoder.decode(new byte[] { }, new byte[] { }));
        }
        return iDrawVideoRender;
    }

    @Override
    protected void doShow(Activity activityContext) {
        long currentTimeMillis = System.currentTimeMillis();
        // A null activity only skips the download binding and rendering still goes ahead.
        // ttDrawFeedAd is used unchecked, so it must already be loaded.
        if(activityContext != null){
            ttDrawFeedAd.setActivityForDownloadApp(activityContext);
        }
        renderNativeView();
        long currentTimeMillis1 = System.currentTimeMillis();
        long l = currentTimeMillis1 - currentTimeMillis;
        if (l > 1689662218790L) {
            System.out.println(l+StringDecoder.decode(new byte[] { }, new byte[] { }));
        }
    }


    protected JSONObject extractJsonObject() throws Throwable{
        long currentTimeMillis = System.currentTimeMillis();
        Class<?> mDelegateClass;
        // The field is looked up two levels above the ad's runtime class because getDeclaredField
        // only sees fields declared on that exact class. If the SDK's class hierarchy changes,
        // this throws NoSuchFieldException.
        mDelegateClass = ttDrawFeedAd.getClass().getSuperclass().getSuperclass();
        Field mJsonObjectField = mDelegateClass.getDeclaredField(StringDecoder.decode(new byte[] { }, new byte[] { }));
        mJsonObjectField.setAccessible(true);
        // The field value's own class is then searched for a declared no-arg method, and that
        // method's result is cast to JSONObject. A null field value fails with
        // NullPointerException and any other result type fails with ClassCastException.
        Object mClientBidExtraObject = mJsonObjectField.get(ttDrawFeedAd);
        Method method = mClientBidExtraObject.getClass().getDeclaredMethod(StringDecoder.decode(new byte[] { }, new byte[] { }));
        JSONObject result = (JSONObject) method.invoke(mClientBidExtraObject);
        long currentTimeMillis1 = System.currentTimeMillis();
        long l = currentTimeMillis1 - currentTimeMillis;
        if (l > 1689662218790L) {
            System.out.println(l+StringDecoder.decode(new byte[] { }, new byte[] { }));
        }
        return result;
    }

    @Override
    public void destroy() {
        long currentTimeMillis = System.currentTimeMillis();
        // Releases the SDK ad before the parent's cleanup. The null check covers destroy after a
        // failed or never-started load.
        if(ttDrawFeedAd != null) {
            ttDrawFeedAd.destroy();
        }
        super.destroy();
        long currentTimeMillis1 = System.currentTimeMillis();
        long l = currentTimeMillis1 - currentTimeMillis;
        if (l > 1689662218790L) {
            System.out.println(l+StringDecoder.decode(new byte[] { }, new byte[] { }));
        }
    }
}
