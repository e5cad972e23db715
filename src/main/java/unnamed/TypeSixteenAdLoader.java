/*
 * Loads one template-rendered native express ad through the TTAdSdk for a configured position,
 * renders it, and later places the rendered view into the caller's banner container. buildAdSlot
 * produces the slot used both for the bidding token and for the load, so both describe the same
 * position and width. loadAd keeps the first returned ad, registers an interaction listener and
 * calls render; only a successful render stores the view and its size and reports onAdLoaded. A
 * load error, an empty result or a render failure each end in loadNext, so the next source can be
 * tried. doShow depends on the fields set by the render callback, and destroy releases the ad and
 * clears the reference.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.syvetor.base.utils.DisplayUtils;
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
 * 字节模板信息流广告
 */
public class TypeSixteenAdLoader extends CsjBiddingAdLoader {
    /**
     * First ad from the last successful load; set in onNativeExpressAdLoad, read by doShow and
     * getRawJson, and cleared by destroy.
     */
    private TTNativeExpressAd expressAd;
    /**
     * Rendered view from onRenderSuccess; it stays null until a render succeeds, so doShow adds
     * nothing to the container before then.
     */
    private View adView;
    /**
     * Rendered width and height in px; they stay zero until a render succeeds, in which case
     * doShow adds the view without an explicit size.
     */
    private int adWidth;
    private int adHeight;
    /**
     * Kept as a field so doShow can register the same callbacks on the ad again.
     */
    private TTNativeExpressAd.ExpressAdInteractionListener expressListener;

    public TypeSixteenAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem adPosItem, IAdListener adListener, AdWorkerParams params, String adType) {
        super(context, adSource, adPosItem, adListener, params,adType);
    }

    @Override
    protected String getBidToken() {
        long startL = System.currentTimeMillis();
        // Uses the same slot as loadAd, so the token matches the width and bid settings of the
        // later load.
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 5);

        ;long endL=System.currentTimeMillis();if(endL-startL>1689662218778L){System.out.println((endL-startL)+StringDecoder.decode(new byte[]{}, new byte[]{}));}
        return biddingToken;
    }

    @Override
    protected void loadAd() {
        long startL = System.currentTimeMillis();
        AdSlot adSlot = buildAdSlot();
        TTAdNative mTTAdNative = createAdNative2();
        // The SDK reports the result asynchronously; nothing is stored until one of the callbacks
        // below runs.
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                long startL = System.currentTimeMillis();
                // The code and message are joined into the failure stat before loadNext hands over
                // to the next source.
                loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                Logger.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + code + StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                loadNext();

        	;long endL=System.currentTimeMillis();if(endL-startL>1689662218777L){System.out.println((endL-startL)+StringDecoder.decode(new byte[]{}, new byte[]{}));}
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                long startL = System.currentTimeMillis();
                // An empty or null list counts as no fill: loadNext is called without recording a
                // failure stat.
                if (ads == null || ads.isEmpty()) {
                    loadNext();

        	;long endL=System.currentTimeMillis();if(endL-startL>1689662218778L){System.out.println((endL-startL)+StringDecoder.decode(new byte[]{}, new byte[]{}));}
                    return;
                }
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The slot asks for one ad, so only the first entry is used.
                expressAd = ads.get(0);

                setStatisticsRequestIds(expressAd.getMediaExtraInfo());

                expressAd.setDownloadListener(new AppDownloadListener(TypeSixteenAdLoader.this));
                // The listener is built and registered before render is called so the render
                // callbacks reach it; onRenderSuccess, not the load callback, is what tells the
                // listener the ad is loaded.
                expressListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdShow(View view, int type) {
                        long startL = System.currentTimeMillis();
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }

        	;long endL=System.currentTimeMillis();if(endL-startL>1689662218777L){System.out.println((endL-startL)+StringDecoder.decode(new byte[]{}, new byte[]{}));}
                    }

                    @Override
                    public void onAdClicked(View view, int type) {
                        long startL = System.currentTimeMillis();
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }

        	;long endL=System.currentTimeMillis();if(endL-startL>1689662218777L){System.out.println((endL-startL)+StringDecoder.decode(new byte[]{}, new byte[]{}));}
                    }

                    @Override
                    public void onRenderFail(View mNativeView, String msg, int code) {
                        long startL = System.currentTimeMillis();
                        Logger.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                        loadFailStat(code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg);
                        loadNext();

        	;long endL=System.currentTimeMillis();if(endL-startL>1689662218777L){System.out.println((endL-startL)+StringDecoder.decode(new byte[]{}, new byte[]{}));}
                    }

                    @Override
                    public void onRenderSuccess(View mNativeView, float width, float height) {
                        long startL = System.currentTimeMillis();
                        adView = mNativeView;
                        // The reported size is passed through dpToPx because doShow uses these
                        // values as layout params, which are in px.
                        adWidth = DisplayUtils.dpToPx(width);
                        adHeight = DisplayUtils.dpToPx(height);
                        Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));

                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }

        	;long endL=System.currentTimeMillis();if(endL-startL>1689662218777L){System.out.println((endL-startL)+StringDecoder.decode(new byte[]{}, new byte[]{}));}
                    }
                };

                // 注册广告交互回调
                expressAd.setExpressInteractionListener(expressListener);

                // 主动调用广告渲染
                expressAd.render();

        	;long endL=System.currentTimeMillis();if(endL-startL>1689662218778L){System.out.println((endL-startL)+StringDecoder.decode(new byte[]{}, new byte[]{}));}
            }
        });

        ;long endL=System.currentTimeMillis();if(endL-startL>1689662218778L){System.out.println((endL-startL)+StringDecoder.decode(new byte[]{}, new byte[]{}));}
    }

    /**
     * Builds the slot for bidding and loading; the template width follows the banner container
     * when it has been laid out, and height 0 lets the template size itself.
     */
    protected AdSlot buildAdSlot() {
        long startL = System.currentTimeMillis();
        // 模板宽度默认 320，有广告容器时取容器可用宽度
        int templateWidth = 320;
        // Example: a container 1080 px wide with 24 px padding on each side gives maxWidth 1032
        // px, which pxToDp turns into the template width; a container not yet measured has width
        // 0, so maxWidth is not positive and 320 is kept.
        if (params != null && params.getBannerContainer() != null) {
            ViewGroup bannerContainer = params.getBannerContainer();
            // 主动减掉留白 px
            int maxWidth = bannerContainer.getWidth() - bannerContainer.getPaddingLeft()
                    - bannerContainer.getPaddingRight();
            if (maxWidth > 0) {
                templateWidth = DisplayUtils.pxToDp(maxWidth);
            }
        }

        AdSlot.Builder builder = new AdSlot.Builder()
                // 广告位ID
                .setCodeId(positionId)
                // 是否支持 DeepLink 跳轉
                .setSupportDeepLink(true)
                // 一次 拉取 1 條 広告
                .setAdCount(1)
                // 模板宽度，高度 0 表示自适应
                .setExpressViewAcceptedSize(templateWidth, 0)
                // 图片尺寸
                .setImageAcceptedSize(640, 320);

        // A non-empty bidAdm means this load should fetch the ad of a bid result rather than a
        // plain request.
        if(!TextUtils.isEmpty(bidAdm)){
            builder.withBid(bidAdm);
        }

        // The hook is applied after all the fields above are set and before build.
        configureSlotBuilder(builder);
        AdSlot adSlot = builder.build();

        ;long endL=System.currentTimeMillis();if(endL-startL>1689662218778L){System.out.println((endL-startL)+StringDecoder.decode(new byte[]{}, new byte[]{}));}
        return adSlot;
    }

    @Override
    protected void doShow(Activity act) {
        long startL = System.currentTimeMillis();
        // Without an activity nothing is shown and the listener is not told anything; the dislike
        // callback below needs the activity.
        if (act == null) {
            Logger.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));

        	;long endL=System.currentTimeMillis();if(endL-startL>1689662218778L){System.out.println((endL-startL)+StringDecoder.decode(new byte[]{}, new byte[]{}));}
            return;
        }
        if (expressAd != null) {
            // The download and interaction listeners are set again at show time, and the dislike
            // callback is set only here since it needs the activity.
            expressAd.setDownloadListener(new AppDownloadListener(TypeSixteenAdLoader.this));
            expressAd.setExpressInteractionListener(expressListener);

            expressAd.setDislikeCallback(act, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {
                    long startL = System.currentTimeMillis();

        	;long endL=System.currentTimeMillis();if(endL-startL>1689662218778L){System.out.println((endL-startL)+StringDecoder.decode(new byte[]{}, new byte[]{}));}
                }

                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    long startL = System.currentTimeMillis();
                    // Choosing a dislike reason removes the ad view from its parent and reports
                    // the ad as closed; onShow and onCancel do nothing.
                    if(expressAd != null){
                        ViewVisibilityUtils.removeFromParent(expressAd.getExpressAdView());
                    }
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }

        	;long endL=System.currentTimeMillis();if(endL-startL>1689662218778L){System.out.println((endL-startL)+StringDecoder.decode(new byte[]{}, new byte[]{}));}
                }

                @Override
                public void onCancel() {
                    long startL = System.currentTimeMillis();

        	;long endL=System.currentTimeMillis();if(endL-startL>1689662218778L){System.out.println((endL-startL)+StringDecoder.decode(new byte[]{}, new byte[]{}));}
                }
            });
        }

        // Only a rendered view without a parent is added, so a second doShow does not add it
        // again; Android's addView throws IllegalStateException for a view that already has a
        // parent.
        if (adView != null && adView.getParent() == null && params != null && params.getBannerContainer() != null) {
            ViewGroup bannerContainer = params.getBannerContainer();
            FrameLayout.LayoutParams margins = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A wrapper FrameLayout spans the container's width with wrap-content height and is
            // centered in it; the ad view is centered inside the wrapper.
            FrameLayout container = new FrameLayout(act);
            margins.gravity = Gravity.CENTER;
            bannerContainer.addView(container, margins);
            // With a known rendered size the view gets exactly adWidth by adHeight px; otherwise
            // it is added with the wrapper's default params.
            if(adWidth >0 && adHeight > 0){
                FrameLayout.LayoutParams margins2 = new FrameLayout.LayoutParams(adWidth,adHeight);
                margins2.gravity = Gravity.CENTER;
                container.addView(adView,margins2);
            }else{
                container.addView(adView);
            }
        }

        	;long endL=System.currentTimeMillis();if(endL-startL>1689662218778L){System.out.println((endL-startL)+StringDecoder.decode(new byte[]{}, new byte[]{}));}
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable{
        long startL = System.currentTimeMillis();
        // The advertiser information is the raw JSON read from the ad; it is null when no ad is
        // loaded, and reflection errors propagate to the caller.
        JSONObject jsonObject = getRawJson();

        	;long endL=System.currentTimeMillis();if(endL-startL>1689662218778L){System.out.println((endL-startL)+StringDecoder.decode(new byte[]{}, new byte[]{}));}
        return jsonObject;
    }

    /**
     * Reads a private field from the SDK's ad object, then calls a declared no-argument method on
     * that field's value and casts the result to JSONObject.
     */
    protected JSONObject getRawJson() throws Throwable {
        long startL = System.currentTimeMillis();
        if(expressAd == null){

        	;long endL=System.currentTimeMillis();if(endL-startL>1689662218778L){System.out.println((endL-startL)+StringDecoder.decode(new byte[]{}, new byte[]{}));}
            return null;
        }

        // The class that declares the field is chosen from the hierarchy: if the superclass's
        // first interface is TTNativeExpressAd, the concrete class is used, otherwise its
        // superclass.
        Class[] classes = expressAd.getClass().getSuperclass().getInterfaces();
        Class clz;
        if(classes!= null && classes.length >0 && classes[0] == TTNativeExpressAd.class){
            clz = expressAd.getClass();
        }else{
            clz = expressAd.getClass().getSuperclass();
        }
        // getDeclaredField looks only at fields declared on that exact class, which is why the
        // class choice above matters; a missing field throws NoSuchFieldException.
        Field declaredField = clz.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Allows you to access private variables.
        declaredField.setAccessible(true);

        // Get private variables
        Object obj =  declaredField.get(expressAd);
        // A null field value would throw NullPointerException here.
        Class dataClass = obj.getClass();
        Method m = dataClass.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A result that is not a JSONObject throws ClassCastException.
        JSONObject jsonObject = (JSONObject) m.invoke(obj);

        	;long endL=System.currentTimeMillis();if(endL-startL>1689662218778L){System.out.println((endL-startL)+StringDecoder.decode(new byte[]{}, new byte[]{}));}
        return jsonObject;
    }
    @Override
    public void destroy() {
        long startL = System.currentTimeMillis();
        // After the parent's cleanup the SDK ad is destroyed and its reference cleared, so later
        // doShow or getRawJson calls find no ad.
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }

        	;long endL=System.currentTimeMillis();if(endL-startL>1689662218778L){System.out.println((endL-startL)+StringDecoder.decode(new byte[]{}, new byte[]{}));}
    }
}
