/*
 * Loads and shows a full-screen video ad through the TTAdSdk, as one bidding-capable ad source.
 * The base class asks for a bid token or calls loadAd, and both build their request through
 * createAdSlot. The load callback stores the returned ad in fullScreenAd and builds
 * fullScreenListener, which forwards playback events to adListener. doShow and readMediaExtraInfo
 * later read that stored state, so a load must have succeeded before either is called. Every
 * method also times itself and prints the elapsed milliseconds only when they exceed a fixed
 * constant.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.controller.VideoTipsController;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class FullScreenVideoLoader extends CsjBiddingAdLoader{

    /**
     * Returns whatever readMediaExtraInfo extracts, unchanged; any reflection failure there
     * reaches the caller as a Throwable.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long a, b;
        a = System.currentTimeMillis();
        JSONObject ret = readMediaExtraInfo();
        b = System.currentTimeMillis();
        if(b - a > 1689662218783L){
            System.out.println(b-a + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return ret;
    }

    /**
     * Null until onFullScreenVideoAdLoad runs. doShow checks it, but readMediaExtraInfo does not
     * and throws a NullPointerException if it is called first.
     */
    private TTFullScreenVideoAd fullScreenAd;
    /**
     * Built once per successful load and attached again in doShow, so the playback callbacks stay
     * tied to this loader.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenListener;

    /**
     * Passes every argument to the base class; no state of its own is set until a load completes.
     */
    public FullScreenVideoLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem adPositionBean, IAdListener adListener
            , AdWorkerParams params, String AD_LOG_TAG) {
        super(context, adSource, adPositionBean, adListener, params, AD_LOG_TAG);

    }

    /**
     * Builds the token request from the same createAdSlot used for loading, so the position id,
     * orientation and any bidAdm already present match the later load request.
     */
    @Override
    protected String getBidToken() {
        long a, b;
        a = System.currentTimeMillis();
        String ret = TTAdSdk.getAdManager().getBiddingToken(createAdSlot(), true, 8);
        b = System.currentTimeMillis();
        if(b - a > 1689662218783L){
            System.out.println(b-a + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return ret;
    }

    /**
     * The request is asynchronous: this method returns right after queuing it, and the outcome
     * arrives only through the listener below.
     */
    @Override
    protected void loadAd() {
        long a, b;
        a = System.currentTimeMillis();
        AdSlot adSlot = createAdSlot();
        createAdNative2().loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            // On failure it logs the error code and message, calls loadNext before recording the
            // failure, then passes the code and message joined together to loadFailStat.
            @Override
            public void onError(int i, String s) {
                long a, b;
                a = System.currentTimeMillis();
                Logger.logError(AD_LOG_TAG,toString() + StringDecoder.decode(new byte[]{},new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{},new byte[]{}) + positionId + StringDecoder.decode(new byte[]{},new byte[]{}) + i + StringDecoder.decode(new byte[]{},new byte[]{}) + s);
                loadNext();
                loadFailStat(i + StringDecoder.decode(new byte[]{},new byte[]{}) + s);
                b = System.currentTimeMillis();
                if(b - a > 1689662218783L){
                    System.out.println(b-a + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            // Order matters here: the ad is stored and its listeners are attached before
            // adListener.onAdLoaded fires, so a caller that shows the ad from that callback finds
            // it ready.
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                long a, b;
                a = System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG, toString() + StringDecoder.decode(new byte[]{},new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{},new byte[]{}) + positionId);
                fullScreenAd = ttFullScreenVideoAd;
                // Request ids for statistics come from the ad's own media extra info, read right
                // after the ad is stored.
                setStatisticsRequestIds(fullScreenAd.getMediaExtraInfo());
                fullScreenAd.setDownloadListener(new AppDownloadListener(FullScreenVideoLoader.this));
                fullScreenListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    // Forwards the show event and displays the video tips; when params is null an
                    // empty string is passed instead of calling getVideoTips.
                    @Override
                    public void onAdShow() {
                        long a, b;
                        a = System.currentTimeMillis();
                        Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}) + sceneAdId + StringDecoder.decode(new byte[]{},new byte[]{}) + positionId);
                        if(adListener != null){
                            adListener.onAdShowed();
                        }
                        VideoTipsController.getInstance(application).showTips((params != null?params.getVideoTips():""));
                        b = System.currentTimeMillis();
                        if(b - a > 1689662218783L){
                            System.out.println(b-a + StringDecoder.decode(new byte[]{},new byte[]{}));
                        }
                    }

                    // Clicks on the video bar are reported to adListener as an ordinary ad click.
                    @Override
                    public void onAdVideoBarClick() {
                        long a, b;
                        a = System.currentTimeMillis();
                        Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                        if(adListener!=null){
                            adListener.onAdClicked();
                        }
                        b = System.currentTimeMillis();
                        if(b - a > 1689662218783L){
                            System.out.println(b-a + StringDecoder.decode(new byte[]{},new byte[]{}));
                        }
                    }

                    // On close, onRewardFinish is sent before onAdClosed. Tips are hidden here and
                    // also in onVideoComplete, so hideTips can run twice for one playback.
                    @Override
                    public void onAdClose() {
                        long a, b;
                        a = System.currentTimeMillis();
                        Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                        if(adListener != null){
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                        VideoTipsController.getInstance(application).hideTips();
                        b = System.currentTimeMillis();
                        if(b - a > 1689662218783L){
                            System.out.println(b-a + StringDecoder.decode(new byte[]{},new byte[]{}));
                        }
                    }

                    // Completion reports onVideoFinish and hides the tips, even if the ad is still
                    // on screen.
                    @Override
                    public void onVideoComplete() {
                        long a, b;
                        a = System.currentTimeMillis();
                        Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                        if(adListener != null){
                            adListener.onVideoFinish();
                        }
                        VideoTipsController.getInstance(application).hideTips();
                        b = System.currentTimeMillis();
                        if(b - a > 1689662218783L){
                            System.out.println(b-a + StringDecoder.decode(new byte[]{},new byte[]{}));
                        }
                    }

                    // A skip is only forwarded; tips stay visible until onAdClose hides them.
                    @Override
                    public void onSkippedVideo() {
                        long a, b;
                        a = System.currentTimeMillis();
                        Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                        if(adListener!=null){
                            adListener.onSkippedVideo();
                        }
                        b = System.currentTimeMillis();
                        if(b - a > 1689662218783L){
                            System.out.println(b-a + StringDecoder.decode(new byte[]{},new byte[]{}));
                        }
                    }
                };
                fullScreenAd.setFullScreenVideoAdInteractionListener(fullScreenListener);
                if(adListener!=null){
                    adListener.onAdLoaded();
                }
                b = System.currentTimeMillis();
                if(b - a > 1689662218783L){
                    System.out.println(b-a + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            // This variant only logs; nothing in this loader depends on caching finishing.
            @Override
            public void onFullScreenVideoCached() {
                long a, b;
                a = System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG, toString() + StringDecoder.decode(new byte[]{},new byte[]{}));
                b = System.currentTimeMillis();
                if(b - a > 1689662218783L){
                    System.out.println(b-a + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

            // The overload that receives the ad does nothing beyond the timing check, and the
            // cached ad is not stored.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                long a, b;
                a = System.currentTimeMillis();
                b = System.currentTimeMillis();
                if(b - a > 1689662218783L){
                    System.out.println(b-a + StringDecoder.decode(new byte[]{},new byte[]{}));
                }
            }

        });
        b = System.currentTimeMillis();
        if(b - a > 1689662218783L){
            System.out.println(b-a + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    /**
     * Builds the request shared by bidding and loading. The bid payload is added only when bidAdm
     * is neither null nor empty, and configureSlotBuilder runs after the fixed settings so it can
     * override them.
     */
    private AdSlot createAdSlot() {
        long a, b;
        a = System.currentTimeMillis();
        AdSlot.Builder adSlotBuilder = new AdSlot.Builder()
                .setCodeId(positionId)
                //模板广告需要设置期望个性化模板广告的大小,单位dp,全屏视频场景，只要设置的值大于0即可
                .setExpressViewAcceptedSize(500,500)
                //是否支持DeepLink
                .setSupportDeepLink(true)
                // 全屏视频广告adSlot参数
                // 1表示竖屏，2表示横屏。
                .setOrientation(TTAdConstant.VERTICAL)
                ;
        if (!TextUtils.isEmpty(bidAdm)) {
            adSlotBuilder.withBid(bidAdm);
        }
        configureSlotBuilder(adSlotBuilder);
        AdSlot ret = adSlotBuilder.build();
        b = System.currentTimeMillis();
        if(b - a > 1689662218783L){
            System.out.println(b-a + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return ret;
    }


    /**
     * Always true: this source is treated as video by the base class.
     */
    @Override
    protected boolean isVideo() {
        long a, b;
        a = System.currentTimeMillis();
        b = System.currentTimeMillis();
        if(b - a > 1689662218783L){
            System.out.println(b-a + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return true;
    }

    /**
     * Does nothing, and reports nothing, when no ad has loaded or the activity is null. Otherwise
     * it sets a fresh AdAppDownloadListener and the stored interaction listener, then shows the ad
     * with the GAME_GIFT_BONUS scene and a null scene name.
     */
    @Override
    protected void doShow(Activity context) {
        long a, b;
        a = System.currentTimeMillis();
        if (fullScreenAd != null && context != null) {
            fullScreenAd.setDownloadListener(new AppDownloadListener(this));
            fullScreenAd.setFullScreenVideoAdInteractionListener(fullScreenListener);
                 fullScreenAd.showFullScreenVideoAd(context, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
        b = System.currentTimeMillis();
        if(b - a > 1689662218783L){
            System.out.println(b-a + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    /**
     * Always FULL_VIDEO, which identifies this loader's ad type to the base class.
     */
    @Override
    protected AdSourceType getAdSourceType() {
        long a, b;
        a = System.currentTimeMillis();
        AdSourceType ret = AdSourceType.FULL_VIDEO;
        b = System.currentTimeMillis();
        if(b - a > 1689662218783L){
            System.out.println(b-a + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        return ret;
    }

    // Reads the ad's metadata through reflection on an SDK-internal field
    protected JSONObject readMediaExtraInfo() throws Throwable{
        long a, b;
        a = System.currentTimeMillis();
        // The field and method names are decoded at runtime. getDeclaredField and
        // getDeclaredMethod search only the ad object's concrete class and not its superclasses,
        // so a missing member throws NoSuchFieldException or NoSuchMethodException.
        Field field = fullScreenAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{},new byte[]{}));
        field.setAccessible(true);
        // setAccessible lets a private field be read. If the field holds null, the following
        // getClass call throws a NullPointerException.
        Object o = field.get(fullScreenAd);
        Method method = o.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{},new byte[]{}));
        Object ret = method.invoke(o);
        b = System.currentTimeMillis();
        if(b - a > 1689662218783L){
            System.out.println(b-a + StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        // The cast throws ClassCastException if the invoked method returns anything other than a
        // JSONObject; a null result passes through as null.
        return (JSONObject) ret;
    }
}
