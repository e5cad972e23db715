/*
 * Loads, renders and shows one TTAdSdk template interstitial ad for a bidding ad position, and
 * reports each stage to an IAdListener. One AdSlot builder serves both the bid token request and
 * the real load, and it adds the stored bid response when there is one. loadAd keeps the first
 * returned ad and its interaction listener in fields, and doShow reuses both, so doShow does
 * nothing until a load has set the ad. The load is reported as successful only after rendering
 * succeeds; load errors, empty results and render failures all hand over to loadNext. Advertiser
 * data is read out of the loaded ad's internal object by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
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

/**
 * 穿山甲模板插屏广告的bidding加载器
 */
@Deprecated
public class TTExpressAdWorker extends CsjBiddingAdLoader {


    /**
     * Returns the JSON read from the loaded ad's internals. Any reflection failure, or a call made
     * before an ad is loaded, reaches the caller as a Throwable.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        /**PerformanceStat_STUB**/long ws=System.currentTimeMillis();/**PerformanceStat_STUB**/



        JSONObject cmls = readMediaExtraInfo();



        /**PerformanceStat_STUB**/long we=System.currentTimeMillis();/**PerformanceStat_STUB**/
        /**PerformanceStat_STUB**/long wi=1689662218777L;/**PerformanceStat_STUB**/
        /**PerformanceStat_STUB**/if(we-ws>wi) { System.out.println((we-ws)+StringDecoder.decode(new byte[]{},new byte[]{})); }/**PerformanceStat_STUB**/
        return cmls;
    }

    //穿山甲的ad style，直接使用，不用根据具体尺寸推算

    private int adStyle;

    /**
     * Sets adStyle from the position config only here, so the height rule used by every later slot
     * build stays fixed for this worker's lifetime.
     */
    public TTExpressAdWorker(Context context, AdSource source, PositionConfigBean.PositionConfigItem posJson, IAdListener adListener, AdWorkerParams params, String aggregationAdID) {
        super(context, source, posJson, adListener, params, aggregationAdID);

        adStyle = posJson.getAdStyle();
    }

    /**
     * bidding广告平台返回客户端竞价token
     */
    @Override
    protected String getBidToken() {
        /**PerformanceStat_STUB**/long ws=System.currentTimeMillis();/**PerformanceStat_STUB**/



        /**BiddingInterface**/String bidToken=TTAdSdk.getAdManager().getBiddingToken(buildAdSlot2(), true, 2);



        /**PerformanceStat_STUB**/long we=System.currentTimeMillis();/**PerformanceStat_STUB**/
        /**PerformanceStat_STUB**/long wi=1689662218777L;/**PerformanceStat_STUB**/
        /**PerformanceStat_STUB**/if(we-ws>wi) { System.out.println((we-ws)+StringDecoder.decode(new byte[]{},new byte[]{})); }/**PerformanceStat_STUB**/
        // The slot used for the token comes from buildAdSlot2, so it carries the same position id,
        // sizes and, when present, bid response as a later load.
        return bidToken;
    }

    /**
     * Holds the first ad of the last successful load. It stays null until then and destroy resets
     * it to null, which makes doShow skip showing.
     */
    private TTNativeExpressAd expressAd;
    /**
     * Created together with expressAd in the load callback and attached again in doShow, so the
     * render and the shown ad report to the same callbacks.
     */
    private TTNativeExpressAd.AdInteractionListener interactionListener;


    /**
     * load ad
     */
    @Override
    protected void loadAd() {
        /**PerformanceStat_STUB**/long ws=System.currentTimeMillis();/**PerformanceStat_STUB**/


        // The slot is rebuilt on each load, so a bidAdm stored after the token request is included
        // here.
        AdSlot adSlot = buildAdSlot2();
        TTAdNative adNative=createAdNative2();
        //加载模板插屏广告
        adNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            // Request failure: the code and message are logged, joined into one string and
            // recorded as a failure stat, then control passes to loadNext so the next source can
            // be tried.
            @Override
            public void onError(int code, String message) {
                /**PerformanceStat_STUB**/long ws=System.currentTimeMillis();/**PerformanceStat_STUB**/
                Logger.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{})+code+
                        StringDecoder.decode(new byte[]{},new byte[]{})+message);

                loadFailStat(code+StringDecoder.decode(new byte[]{},new byte[]{})+message);
                loadNext();

                /**PerformanceStat_STUB**/long we=System.currentTimeMillis();/**PerformanceStat_STUB**/
                /**PerformanceStat_STUB**/long wi=1689662218777L;/**PerformanceStat_STUB**/
                /**PerformanceStat_STUB**/if(we-ws>wi) {System.out.println((we-ws)+StringDecoder.decode(new byte[]{},new byte[]{}));}/**PerformanceStat_STUB**/
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                /**PerformanceStat_STUB**/long ws=System.currentTimeMillis();/**PerformanceStat_STUB**/
                // A null or empty result moves on to the next source without a failure stat,
                // unlike onError.
                if (ads == null || ads.size() == 0) {
                    loadNext();

                    /**PerformanceStat_STUB**/long we=System.currentTimeMillis();/**PerformanceStat_STUB**/
                    /**PerformanceStat_STUB**/long wi=1689662218777L;/**PerformanceStat_STUB**/
                    /**PerformanceStat_STUB**/if(we-ws>wi) {System.out.println((we-ws)+StringDecoder.decode(new byte[]{},new byte[]{}));}/**PerformanceStat_STUB**/
                    return;
                }else {
                    // Only the first ad is used; the slot asks for one anyway through
                    // setAdCount(1).
                    expressAd = ads.get(0);
                }
                // The ad's media extra info feeds the statistics request ids before any rendering
                // starts.
                setStatisticsRequestIds(expressAd.getMediaExtraInfo());


                //添加apk下载的监听器
                expressAd.setDownloadListener(new AppDownloadListener(TTExpressAdWorker.this));

                // Maps SDK interaction events onto the generic IAdListener, and each forward is
                // skipped when adListener is null.
                interactionListener = new TTNativeExpressAd.AdInteractionListener(){

                    // Closing the shown ad is reported as onAdClosed.
                    @Override
                    public void onAdDismiss() {
                        /**PerformanceStat_STUB**/long ws=System.currentTimeMillis();/**PerformanceStat_STUB**/
                        Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                        /**PerformanceStat_STUB**/long we=System.currentTimeMillis();/**PerformanceStat_STUB**/
                        /**PerformanceStat_STUB**/long wi=1689662218776L;/**PerformanceStat_STUB**/
                        /**PerformanceStat_STUB**/if(we-ws>wi) {System.out.println((we-ws)+StringDecoder.decode(new byte[]{},new byte[]{}));}/**PerformanceStat_STUB**/
                    }

                    @Override
                    public void onAdClicked(View view, int i) {
                        /**PerformanceStat_STUB**/long ws=System.currentTimeMillis();/**PerformanceStat_STUB**/
                        Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        /**PerformanceStat_STUB**/long we=System.currentTimeMillis();/**PerformanceStat_STUB**/
                        /**PerformanceStat_STUB**/long wi=1689662218776L;/**PerformanceStat_STUB**/
                        /**PerformanceStat_STUB**/if(we-ws>wi) {System.out.println((we-ws)+StringDecoder.decode(new byte[]{},new byte[]{}));}/**PerformanceStat_STUB**/
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        /**PerformanceStat_STUB**/long ws=System.currentTimeMillis();/**PerformanceStat_STUB**/
                        Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{}));
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        /**PerformanceStat_STUB**/long we=System.currentTimeMillis();/**PerformanceStat_STUB**/
                        /**PerformanceStat_STUB**/long wi=1689662218776L;/**PerformanceStat_STUB**/
                        /**PerformanceStat_STUB**/if(we-ws>wi) {System.out.println((we-ws)+StringDecoder.decode(new byte[]{},new byte[]{}));}/**PerformanceStat_STUB**/
                    }

                    // A render failure is handled like a load failure and falls through to
                    // loadNext, without calling adListener and without a failure stat.
                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        /**PerformanceStat_STUB**/long ws=System.currentTimeMillis();/**PerformanceStat_STUB**/
                        Logger.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{},new byte[]{})+msg);


                        loadNext();


                        /**PerformanceStat_STUB**/long we=System.currentTimeMillis();/**PerformanceStat_STUB**/
                        /**PerformanceStat_STUB**/long wi=1689662218776L;/**PerformanceStat_STUB**/
                        /**PerformanceStat_STUB**/if(we-ws>wi) {System.out.println((we-ws)+StringDecoder.decode(new byte[]{},new byte[]{}));}/**PerformanceStat_STUB**/
                    }

                    // Success is reported here rather than in onNativeExpressAdLoad, so listeners
                    // see onAdLoaded only for an ad that has rendered. The width and height passed
                    // in are not used.
                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        //返回view的宽高 单位 dp
                        /**PerformanceStat_STUB**/long ws=System.currentTimeMillis();/**PerformanceStat_STUB**/


                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }


                        /**PerformanceStat_STUB**/long we=System.currentTimeMillis();/**PerformanceStat_STUB**/
                        /**PerformanceStat_STUB**/long wi=1689662218776L;/**PerformanceStat_STUB**/
                        /**PerformanceStat_STUB**/if(we-ws>wi) {System.out.println((we-ws)+StringDecoder.decode(new byte[]{},new byte[]{}));}/**PerformanceStat_STUB**/
                    }
                };
                // The listener has to be set before render so that the render outcome reaches
                // onRenderSuccess or onRenderFail.
                expressAd.setExpressInteractionListener(interactionListener);
                expressAd.render();

                /**PerformanceStat_STUB**/long we=System.currentTimeMillis();/**PerformanceStat_STUB**/
                /**PerformanceStat_STUB**/long wi=1689662218777L;/**PerformanceStat_STUB**/
                /**PerformanceStat_STUB**/if(we-ws>wi) {System.out.println((we-ws)+StringDecoder.decode(new byte[]{},new byte[]{}));}/**PerformanceStat_STUB**/
            }
        });

        /**PerformanceStat_STUB**/long we=System.currentTimeMillis();/**PerformanceStat_STUB**/
        /**PerformanceStat_STUB**/long wi=1689662218777L;/**PerformanceStat_STUB**/
        /**PerformanceStat_STUB**/if(we-ws>wi) {System.out.println((we-ws)+StringDecoder.decode(new byte[]{},new byte[]{}));}/**PerformanceStat_STUB**/
    }

    /**
     * Shared by getBidToken and loadAd. The accepted template size is 350 dp wide, with a height
     * from computeExpressWidth; for example, style 53 gives 350 by 525.
     */
    private AdSlot buildAdSlot2() {
        /**PerformanceStat_STUB**/long ws=System.currentTimeMillis();/**PerformanceStat_STUB**/


        AdSlot.Builder adBuilder = new AdSlot.Builder()
                //广告位id
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                //期望模板广告view的size,单位dp
                .setExpressViewAcceptedSize(350, computeExpressWidth(350))
                .setImageAcceptedSize(640,320);
        // With an empty bidAdm the slot is a plain request; with a bid response the SDK loads the
        // ad tied to that bid.
        if (!TextUtils.isEmpty(bidAdm)){
            adBuilder.withBid(bidAdm);
        }

        // The superclass hook runs after the fixed settings and just before build, so anything it
        // sets on the builder ends up in the slot.
        configureSlotBuilder(adBuilder);
        AdSlot adSlot = adBuilder.build();


        /**PerformanceStat_STUB**/long we=System.currentTimeMillis();/**PerformanceStat_STUB**/
        /**PerformanceStat_STUB**/long wi=1689662218777L;/**PerformanceStat_STUB**/
        /**PerformanceStat_STUB**/if(we-ws>wi) {System.out.println((we-ws)+StringDecoder.decode(new byte[]{},new byte[]{}));}/**PerformanceStat_STUB**/
        return adSlot;
    }



    /**
     * 按广告样式由宽度推算模板广告的期望高度，未知样式返回0
     */
    private int computeExpressWidth(int width) {
        /**PerformanceStat_STUB**/long ws=System.currentTimeMillis();/**PerformanceStat_STUB**/
        // Despite its name, this returns a height for the given width, chosen by adStyle. The
        // integer division runs before the multiplication, so each result rounds down before it is
        // scaled.
        if(adStyle==52){
            /**PerformanceStat_STUB**/long we=System.currentTimeMillis();/**PerformanceStat_STUB**/
            /**PerformanceStat_STUB**/long wi=1689662218777L;/**PerformanceStat_STUB**/
            /**PerformanceStat_STUB**/if(we-ws>wi) {System.out.println((we-ws)+StringDecoder.decode(new byte[]{},new byte[]{}));}/**PerformanceStat_STUB**/
            // Style 52 is square: 350 gives 350.
            return width;
        }
        //2:3
        else if(adStyle==53){
            /**PerformanceStat_STUB**/long we=System.currentTimeMillis();/**PerformanceStat_STUB**/
            /**PerformanceStat_STUB**/long wi=1689662218777L;/**PerformanceStat_STUB**/
            /**PerformanceStat_STUB**/if(we-ws>wi) {System.out.println((we-ws)+StringDecoder.decode(new byte[]{},new byte[]{}));}/**PerformanceStat_STUB**/
            // Width 350: 350/2 = 175, and 175 times 3 = 525.
            return width/2*3;
        }
        //3:2
        else if(adStyle==54){
            /**PerformanceStat_STUB**/long we=System.currentTimeMillis();/**PerformanceStat_STUB**/
            /**PerformanceStat_STUB**/long wi=1689662218777L;/**PerformanceStat_STUB**/
            /**PerformanceStat_STUB**/if(we-ws>wi) {System.out.println((we-ws)+StringDecoder.decode(new byte[]{},new byte[]{}));}/**PerformanceStat_STUB**/
            // Width 350: 350/3 = 116 in integer division, and 116 times 2 = 232, not 233.
            return width/3*2;
        }
        /**PerformanceStat_STUB**/long we=System.currentTimeMillis();/**PerformanceStat_STUB**/
        /**PerformanceStat_STUB**/long wi=1689662218777L;/**PerformanceStat_STUB**/
        /**PerformanceStat_STUB**/if(we-ws>wi) {System.out.println((we-ws)+StringDecoder.decode(new byte[]{},new byte[]{}));}/**PerformanceStat_STUB**/
        // Any other style gives 0 as the height, and the slot then requests that.
        return 0;
    }

    /**
     * 展示广告
     */
    @Override
    protected void doShow(Activity activity) {
        /**PerformanceStat_STUB**/long ws=System.currentTimeMillis();/**PerformanceStat_STUB**/
        // Showing needs both a loaded ad and an activity. Without either, nothing happens and no
        // listener is told.
        if (expressAd != null && activity != null) {
            //添加apk下载的监听器
            expressAd.setDownloadListener(new AppDownloadListener(TTExpressAdWorker.this));
            // The interaction listener made during load is attached again right before showing, so
            // the shown ad reports clicks, shows and closes through it.
            expressAd.setExpressInteractionListener(interactionListener);
            expressAd.showInteractionExpressAd(activity);
        }
        /**PerformanceStat_STUB**/long we=System.currentTimeMillis();/**PerformanceStat_STUB**/
        /**PerformanceStat_STUB**/long wi=1689662218777L;/**PerformanceStat_STUB**/
        /**PerformanceStat_STUB**/if(we-ws>wi) {System.out.println((we-ws)+StringDecoder.decode(new byte[]{},new byte[]{}));}/**PerformanceStat_STUB**/
    }

    /**
     * 通过反射读取广告内部对象提供的JSON数据
     */
    protected JSONObject readMediaExtraInfo() throws Throwable {
        /**PerformanceStat_STUB**/long ws=System.currentTimeMillis();/**PerformanceStat_STUB**/
        //反射取出广告内部的成员
        Field materialField = expressAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{},new byte[]{}));



        /**BiddingInterface**/materialField.setAccessible(true);//修改private成员的权限，不然不能获取
        // The field is private, so setAccessible is needed before this read. getDeclaredField
        // searches only the runtime class itself, so a field declared in a superclass raises
        // NoSuchFieldException. expressAd must already be set, or this chain throws
        // NullPointerException.
        Object material = materialField.get(expressAd);
        JSONObject infoJson;

        // Looks up a method with no parameters on the runtime class of the field's value, and the
        // result is cast to JSONObject. A missing method or a different return type reaches the
        // caller as NoSuchMethodException or ClassCastException.
        Method method = material.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{},new byte[]{}));


        /**BiddingInterface**/infoJson = (JSONObject) method.invoke(material);


        /**PerformanceStat_STUB**/long we=System.currentTimeMillis();/**PerformanceStat_STUB**/
        /**PerformanceStat_STUB**/long wi=1689662218777L;/**PerformanceStat_STUB**/
        /**PerformanceStat_STUB**/if(we-ws>wi) {System.out.println((we-ws)+StringDecoder.decode(new byte[]{},new byte[]{}));}/**PerformanceStat_STUB**/
        // The JSON is returned as is, and getAdvertisersInformation passes it on unchanged.
        return infoJson;

    }

    @Override
    public void destroy() {
        /**PerformanceStat_STUB**/long ws=System.currentTimeMillis();/**PerformanceStat_STUB**/
        // The superclass is released first, then the ad itself.
        super.destroy();
        // The null check lets destroy run before any load or a second time without failing.
        if (expressAd != null) {
            expressAd.destroy();
            // Clearing the field makes a later doShow skip showing instead of using a destroyed
            // ad.
            expressAd = null;
        }
        /**PerformanceStat_STUB**/long we=System.currentTimeMillis();/**PerformanceStat_STUB**/
        /**PerformanceStat_STUB**/long wi=1689662218777L;/**PerformanceStat_STUB**/
        /**PerformanceStat_STUB**/if(we-ws>wi) {System.out.println((we-ws)+StringDecoder.decode(new byte[]{},new byte[]{}));}/**PerformanceStat_STUB**/
    }
}
