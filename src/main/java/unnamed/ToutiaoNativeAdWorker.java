/*
 * Loads one native ad through TTAdSdk for a bidding loader. buildAdSlot6 builds the request used
 * both for the bid token and for the load. loadAd hands the first returned ad to a
 * CsjNativeAdWrapper and notifies the listener, and doShow renders it. An error or an empty result
 * moves on with loadNext and records a failure stat. getAdExtraJson pulls a JSONObject out of the
 * loaded ad by reflection.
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

/**
 * 今日头条 native广告加载类
 */

public class ToutiaoNativeAdWorker extends CsjBiddingAdLoader {

    public ToutiaoNativeAdWorker(Context context, AdSource adp, final PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String moduleName) {
        super(context, adp, positionConfigItem, adListener, params, moduleName);
    }

    private TTNativeAd nativeAd;

    @Override
    protected String getBidToken() {
        AdSlot adSlot = buildAdSlot6();
        // The token comes from the same slot settings as the real load, including any bid value
        // already held.
        return TTAdSdk.getAdManager().getBiddingToken(adSlot,false, 1);
    }

    @Override
    protected void loadAd() {

        AdSlot adSlot =  buildAdSlot6();
        TTAdNative ttAdNative = createAdNative2();
        ttAdNative.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                // The next source is requested first, then the failure stat records the code and
                // message joined by a decoded string.
                loadNext();
                loadFailStat(code+StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> ads) {
                // A null or empty list is handled like an error, but its stat carries no SDK code.
                if (null == ads || ads.isEmpty()) {
                    loadNext();
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                // Only the first ad is used, which matches the slot's setAdCount(1).
                nativeAd = ads.get(0);
                setStatisticsRequestIds(nativeAd.getMediaExtraInfo());
                nativeAdData = new CsjNativeAdWrapper(nativeAd, adListener, ToutiaoNativeAdWorker.this);
                AdLog.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

            }
        });
    }

    private AdSlot buildAdSlot6() {
        // The slot asks for a 600 by 257 image, native type 1, deep links allowed.
        final int expressW = 600;
        final int expressH = 257;
        AdSlot.Builder build = new AdSlot.Builder()
                .setCodeId(positionId)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(expressW, expressH)
            .setNativeAdType(1)
            .setAdCount(1);
        // withBid is called only when bidAdm is non-empty, so a non-bidding load sends a plain
        // slot.
        if (!TextUtils.isEmpty(bidAdm)) {
            build.withBid(bidAdm);
        }
        // Runs after the fixed settings, so anything it sets on the builder is applied on top of
        // them.
        configureSlotBuilder(build);
        return build.build();
    }

    @Override
    protected void doShow(final Activity activity) {
        renderNativeView();
    }

    //获取广告源的返回信息
    protected JSONObject getAdExtraJson() throws Throwable {
        // Reads a field declared by the superclass of the ad's runtime class, calls a no-argument
        // method on its value and casts the result. The field and method names are decoded at
        // runtime. A load must have set nativeAd first, because with null the getClass call
        // throws.
        Field innerField = ((nativeAd != null ? ((Object)nativeAd) : null)).getClass().getSuperclass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        innerField.setAccessible(true);
        Object innerObject = innerField.get((nativeAd != null ? ((Object)nativeAd) : null));
        Method jsonGetter = innerObject.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));

        return (JSONObject) jsonGetter.invoke(innerObject);
    }
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Advertiser information is the same reflected JSON object.
        return getAdExtraJson();
    }

    @Override
    public void destroy() {
        // The SDK ad is released before the parent's teardown runs.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.destroy();
    }
}
