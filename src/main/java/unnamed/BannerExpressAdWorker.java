/*
 * Loads one banner express ad from the ad SDK for a bidding loader, renders it, and later places
 * its view in the banner container given in the worker parameters. getBidToken and loadAd both
 * build their request with buildAdSlot5, so the slot width is read from the container at the time
 * of each call, and the bid payload is added whenever bidAdm is set. loadAd stores the first
 * returned ad and its interaction listener in fields, and doShow reuses both, so showing does
 * anything only after a successful load. A load error or a render failure calls loadNext, and
 * onDestroy releases the ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class BannerExpressAdWorker extends CsjBiddingAdLoader {
    /**
     * First ad of the latest successful load; null before loading and after onDestroy. doShow,
     * getRawAdJson and the dislike callback all read it.
     */
    private TTNativeExpressAd expressAd;
    /**
     * Built once per load and attached again in doShow, so the shown ad keeps reporting clicks,
     * shows and render results to the same handlers.
     */
    private TTNativeExpressAd.ExpressAdInteractionListener interactionListener;
    /**
     * Height passed with the width to setExpressViewAcceptedSize; it stays 0 unless code with
     * access to this protected field sets it.
     */
    protected int adHeight = 0;

    /**
     * Returns getRawAdJson's result unchanged; any reflection failure reaches the caller as a
     * Throwable.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long t = System.currentTimeMillis();
        JSONObject extraJsonObject = getRawAdJson();
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1689662218781L) System.out.println(elapsed + StringDecoder.a(new byte[]{}, new byte[]{}));
        return extraJsonObject;
    }

    public BannerExpressAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams params, String extrasAppend) {
        super(context, adSource, positionConfigItem, listener, params, extrasAppend);
    }

    /**
     * The token is built from the same slot that loadAd uses, so its width, code id and bid
     * settings match the later load request.
     */
    @Override
    protected String getBidToken() {
        long t = System.currentTimeMillis();
        String token = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot5(), true, 1);
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1689662218781L) System.out.println(elapsed + StringDecoder.a(new byte[]{}, new byte[]{}));
        return token;
    }

    /**
     * The SDK call is asynchronous: this method returns before any callback runs, and the outcome
     * arrives only through the listener below.
     */
    @Override
    protected void loadAd() {
        long t = System.currentTimeMillis();
        AdSlot adSlot = buildAdSlot5();
        TTAdNative mTTAdNative = createAdNative2();
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            // The error code and message are joined into one failure record before the next source
            // is tried.
            @Override
            public void onError(int code, String message) {
                long t = System.currentTimeMillis();
                loadFailStat(code + StringDecoder.a(new byte[]{},new byte[]{}) + message);
                loadNext();
                long elapsed = System.currentTimeMillis() - t;
                if (elapsed > 1689662218781L) System.out.println(elapsed + StringDecoder.a(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                long t = System.currentTimeMillis();
                // A null or empty list is treated like onError, so the loader never tries to
                // render a missing ad.
                if (ads == null || ads.size() == 0) {
                    loadFailStat(StringDecoder.a(new byte[]{},new byte[]{}));
                    loadNext();
                    long elapsed = System.currentTimeMillis() - t;
                    if (elapsed > 1689662218781L) System.out.println(elapsed + StringDecoder.a(new byte[]{}, new byte[]{}));
                    return;
                }
                // Only the first ad is kept; the slot asks for one ad with setAdCount(1).
                expressAd = ads.get(0);

                // The media extra info goes into the statistics request ids before rendering, so
                // the events that follow carry them.
                setStatisticsRequestIds(expressAd.getMediaExtraInfo());
                expressAd.setDownloadListener(new AppDownloadListener(BannerExpressAdWorker.this));

                interactionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        long t = System.currentTimeMillis();
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        AdLog.logInfo(AD_LOG_TAG, StringDecoder.a(new byte[]{},new byte[]{}));
                        long elapsed = System.currentTimeMillis() - t;
                        if (elapsed > 1689662218781L) System.out.println(elapsed + StringDecoder.a(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        long t = System.currentTimeMillis();
                        // Both flags are cleared at each show, so click and show tracking starts
                        // fresh for every impression.
                        mIsClick = false;
                        mIsNotifyShowEvent = false;
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        AdLog.logInfo(AD_LOG_TAG, StringDecoder.a(new byte[]{},new byte[]{}));
                        long elapsed = System.currentTimeMillis() - t;
                        if (elapsed > 1689662218781L) System.out.println(elapsed + StringDecoder.a(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        long t = System.currentTimeMillis();
                        // A render failure moves on to the next source without calling
                        // loadFailStat, unlike the two load-failure paths.
                        loadNext();
                        AdLog.logError(AD_LOG_TAG, StringDecoder.a(new byte[]{},new byte[]{}));
                        long elapsed = System.currentTimeMillis() - t;
                        if (elapsed > 1689662218781L) System.out.println(elapsed + StringDecoder.a(new byte[]{}, new byte[]{}));
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        long t = System.currentTimeMillis();
                        // The owner hears onAdLoaded only after rendering succeeds, not when the
                        // ad data first arrives.
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                        AdLog.logInfo(AD_LOG_TAG, StringDecoder.a(new byte[]{},new byte[]{}));
                        long elapsed = System.currentTimeMillis() - t;
                        if (elapsed > 1689662218781L) System.out.println(elapsed + StringDecoder.a(new byte[]{}, new byte[]{}));
                    }
                };
                // The listener is attached before render() so that the render success or failure
                // callbacks reach it.
                expressAd.setExpressInteractionListener(interactionListener);
                expressAd.render();
                long elapsed = System.currentTimeMillis() - t;
                if (elapsed > 1689662218781L) System.out.println(elapsed + StringDecoder.a(new byte[]{}, new byte[]{}));
            }});
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1689662218781L) System.out.println(elapsed + StringDecoder.a(new byte[]{}, new byte[]{}));
    }
    private AdSlot buildAdSlot5() {
        long t = System.currentTimeMillis();
        // The fallback width of 320 is used when there is no container or its inner width is not
        // positive, for example a container not yet laid out that reports width 0.
        int expressWidth = 320;
        if (params != null && params.getBannerContainer() != null) {
            ViewGroup container = params.getBannerContainer();
            // Inner width is the width minus start and end padding: a width of 1080 with padding
            // of 24 on each side gives 1032, which is then passed through
            // TimedFloatRounder.toTruncatedInt.
            int w = container.getWidth() - container.getPaddingStart() - container.getPaddingEnd();
            if (w > 0) {
                expressWidth = TimedFloatRounder.toTruncatedInt(w);
            }
        }
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressWidth, adHeight)
                .setImageAcceptedSize(640, 320);
        // The bid payload is attached only when it is non-empty; configureSlotBuilder then applies
        // the loader's own settings before build.
        if (!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }
        configureSlotBuilder(builder);
        AdSlot retAdslot = builder.build();
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1689662218781L) System.out.println(elapsed + StringDecoder.a(new byte[]{}, new byte[]{}));
        return retAdslot;
    }

    @Override
    protected void doShow(Activity activity) {
        long t = System.currentTimeMillis();
        // The view is added only when an ad is loaded, its view has no parent yet and a container
        // exists, so repeated calls do not attach it twice; the null check on expressAd comes
        // before getExpressAdView is called.
        if(expressAd != null && expressAd.getExpressAdView().getParent() == null
                && params != null && params.getBannerContainer() != null) {
            // The listeners are attached again here and the dislike callback is bound to the
            // showing activity before the view goes into the container.
            expressAd.setDownloadListener(new AppDownloadListener(BannerExpressAdWorker.this));
            expressAd.setExpressInteractionListener(interactionListener);
            expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {
                    long t = System.currentTimeMillis();
                    long elapsed = System.currentTimeMillis() - t;
                    if (elapsed > 1689662218781L) System.out.println(elapsed + StringDecoder.a(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    long t = System.currentTimeMillis();
                    // When the user picks a dislike option, the view is removed and closing is
                    // reported; the null check covers an ad already released by onDestroy.
                    if (expressAd != null) {
                        ViewVisibilityUtils.removeFromParent(expressAd.getExpressAdView());
                    }
                    if (adListener != null)
                        adListener.onAdClosed();
                    long elapsed = System.currentTimeMillis() - t;
                    if (elapsed > 1689662218781L) System.out.println(elapsed + StringDecoder.a(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onCancel() {
                    long t = System.currentTimeMillis();
                    long elapsed = System.currentTimeMillis() - t;
                    if (elapsed > 1689662218781L) System.out.println(elapsed + StringDecoder.a(new byte[]{}, new byte[]{}));
                }
            });
            params.getBannerContainer().addView(expressAd.getExpressAdView());
        }
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1689662218781L) System.out.println(elapsed + StringDecoder.a(new byte[]{}, new byte[]{}));
    }

    @Override
    protected void onDestroy() {
        long t = System.currentTimeMillis();
        // The superclass cleanup runs first; then the ad is destroyed and the field cleared so
        // that doShow no longer attaches it.
        super.onDestroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1689662218781L) System.out.println(elapsed + StringDecoder.a(new byte[]{}, new byte[]{}));
    }

    // Reads the ad's raw JSON through reflection on the SDK's internal object.
    protected JSONObject getRawAdJson() throws Throwable{
        long t = System.currentTimeMillis();
        // Throws NullPointerException if called before a load or after onDestroy, because
        // expressAd is used without a check.
        Class<?> itClz = expressAd.getClass();
        Object obj;
        // getDeclaredField searches only the ad's concrete class, not its superclasses, so a
        // missing field throws NoSuchFieldException.
        Field extraField = itClz.getDeclaredField(StringDecoder.a(new byte[]{},new byte[]{}));
        extraField.setAccessible(true);
        obj = extraField.get(expressAd);
        // A no-argument declared method is looked up on the field's value and its result is cast
        // to JSONObject; a missing method or a result of another type throws to the caller.
        Method ms = obj.getClass().getDeclaredMethod(StringDecoder.a(new byte[]{},new byte[]{}));
        JSONObject extInfo = (JSONObject)ms.invoke(obj);
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1689662218781L) System.out.println(elapsed + StringDecoder.a(new byte[]{}, new byte[]{}));
        return extInfo;
    }
}
