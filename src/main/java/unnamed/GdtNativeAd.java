/*
 * Loads a single native ad through the GDT unified-native SDK, keeps it for display, and reports
 * bidding outcomes back to the SDK. loadAd builds a NativeUnifiedAD with an anonymous listener and
 * asks for one ad. On success, the first result is stored in nativeUnifiedAd, its ECPM and extra
 * info are recorded, and it is wrapped as nativeAdData before adListener is told. On no ad or an
 * empty list, loadNext passes control onward. Showing, lifecycle forwarding, win and loss notices,
 * and the reflective JSON read all act on nativeUnifiedAd, and each skips or throws if no ad has
 * loaded.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.view.style.IAdRender;
import com.telmeno.core.adcore.ad.view.style.IAppInfoAdView;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 广点通（高级）
 * </pre>
 */
public class GdtNativeAd extends RewardAdLoader {

    /**
     * 广点通（高级）native 对象
     */
    private NativeUnifiedADData nativeUnifiedAd;
    
    /**
     * Passes every argument to the superclass unchanged and sets no state here, so nativeUnifiedAd
     * stays null until onADLoaded runs.
     */
    public GdtNativeAd(Context context,
                       AdSource adSource,
                       PositionConfigBean.PositionConfigItem positionConfigItem,
                       IAdListener adListener,
                       AdWorkerParams adWorkerParams, String customRequestId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, customRequestId);
    }

    /**
     * nativeAdData is assigned only in onADLoaded, so before a successful load the listener step
     * is skipped but renderNativeView still runs.
     */
    @Override
    protected void doShow(Activity activity) {
        long ts = System.currentTimeMillis();
        /**
         * 设置广告事件监听器
         */
        if (nativeAdData != null) {
            // Wraps the inherited adListener so the feed data's events reach it. The onAdShowed
            // override only forwards to super.
            nativeAdData.setListener(new DelegatingAdListener(adListener, null) {
                @Override
                public void onAdShowed() {
                    long ts = System.currentTimeMillis();
                    super.onAdShowed();
                    long te = System.currentTimeMillis()-ts;
                    if (te>1689662218816L){
                        System.out.println(te+com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }
        renderNativeView();

        long te = System.currentTimeMillis()-ts;
        if (te>1689662218816L){
            System.out.println(te+com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * App-info views are filled before the superclass wraps them, so the wrapped render already
     * carries the version, author, privacy and permission fields.
     */
    @Override
    protected IAdRender wrapperRender(IAdRender adView) {
        long ts = System.currentTimeMillis();
       //补全appInfo信息
        if (adView instanceof IAppInfoAdView) {
            fillAppInfo((IAppInfoAdView) adView);
        }
        IAdRender ret = super.wrapperRender(adView);

        long te = System.currentTimeMillis()-ts;
        if (te>1689662218816L){
            System.out.println(te+com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    /**
     * 填写appInfo 信息
     */
    public void fillAppInfo(IAppInfoAdView feedView) {
        long ts = System.currentTimeMillis();
        // Copies the four fields only when an ad is loaded and reports app info. Otherwise the
        // view is left as it was.
        if (nativeUnifiedAd != null && nativeUnifiedAd.getAppMiitInfo() != null) {
            feedView.setVersionName(nativeUnifiedAd.getAppMiitInfo().getVersionName());
            feedView.setAuthorName(nativeUnifiedAd.getAppMiitInfo().getAuthorName());
            feedView.setPrivacyAgreement(nativeUnifiedAd.getAppMiitInfo().getPrivacyAgreement());
            feedView.setPermissionsUrl(nativeUnifiedAd.getAppMiitInfo().getPermissionsUrl());
        }

        long te = System.currentTimeMillis()-ts;
        if (te>1689662218816L){
            System.out.println(te+com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The listener is built before the SDK object because NativeUnifiedAD takes it in its
     * constructor, and all load results arrive through it.
     */
    @Override
    protected void loadAd() {
        long ts = System.currentTimeMillis();
        NativeADUnifiedListener unifiedListener = new NativeADUnifiedListener() {
            @Override
            public void onNoAD(AdError adError) {
                long ts = System.currentTimeMillis();
                // The no-ad path sends a report, logs the error code and message, moves on with
                // loadNext, then records a failure stat built from the code and message joined
                // together.
                sendReport("",0,3);
                Logger.logError(AD_LOG_TAG ,com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{})+ adError.getErrorCode() +com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{})+ adError.getErrorMsg());
                //回调父类里面的加载失败回调
                loadNext();
                loadFailStat(adError.getErrorCode()+com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{})+adError.getErrorMsg());

                long te = System.currentTimeMillis()-ts;
                if (te>1689662218816L){
                    System.out.println(te+com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                long ts = System.currentTimeMillis();
                // A null or empty list also falls through to loadNext, but unlike onNoAD it sends
                // no report and records no failure stat.
                if (list == null || list.isEmpty()){
                    loadNext();

                    long te = System.currentTimeMillis()-ts;
                    if (te>1689662218816L){
                        System.out.println(te+com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                // Only the first entry is kept, which matches the single ad requested by
                // loadData(1).
                nativeUnifiedAd = list.get(0);

                // ECPM, ECPM level and the request id from the extra-info map are stored before
                // listeners are notified, so code reacting to onAdLoaded can read them.
                setEcpmFromResult(nativeUnifiedAd.getECPM(), nativeUnifiedAd.getECPMLevel());
                setPlacementRequestIdFromMap(nativeUnifiedAd.getExtraInfo());

                // The wrapper built here is the nativeAdData that doShow later uses to attach its
                // listener.
                nativeAdData = new NativeFeedAd(nativeUnifiedAd, sceneAdId, getSource().getSourceType(), positionId, adListener);
                // loadSucceed is set before onAdLoaded fires, so a listener that checks it during
                // the callback sees true.
                loadSucceed = true;
                //回调父层加载成功
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

                long te = System.currentTimeMillis()-ts;
                if (te>1689662218816L){
                    System.out.println(te+com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
                }
            }
        };

        NativeUnifiedAD mAdManager;
        // TextUtils.isEmpty is true for both null and "", and either case uses the constructor
        // without a bid token. Any other value goes to the token-taking constructor.
        if (TextUtils.isEmpty(s2sBidToken)) {
            mAdManager = new NativeUnifiedAD(application, positionId, unifiedListener);
        } else {
            mAdManager = new NativeUnifiedAD(application, positionId, unifiedListener, s2sBidToken);
        }

        // Requests exactly one ad. The result arrives through unifiedListener.
        mAdManager.loadData(1);

        long te = System.currentTimeMillis()-ts;
        if (te>1689662218816L){
            System.out.println(te+com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reports that ECPM can be computed for this source, using the values stored by
     * setEcpmFromResult.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long ts = System.currentTimeMillis();
        long te = System.currentTimeMillis()-ts;
        if (te>1689662218816L){
            System.out.println(te+com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    /**
     * Reports that this source's loaded ads may be cached.
     */
    @Override
    public boolean isSupportCache() {
        long ts = System.currentTimeMillis();
        long te = System.currentTimeMillis()-ts;
        if (te>1689662218816L){
            System.out.println(te+com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    @Override
    protected void onResume() {
        long ts = System.currentTimeMillis();
        // The superclass runs first, then the SDK object is resumed. The null check covers calls
        // made before any ad has loaded.
        super.onResume();
        if (nativeUnifiedAd != null) {
            nativeUnifiedAd.resume();
        }

        long te = System.currentTimeMillis()-ts;
        if (te>1689662218816L){
            System.out.println(te+com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void onDestroy() {
        long ts = System.currentTimeMillis();
        // The superclass is torn down first, then the SDK ad is destroyed, if one was loaded.
        super.onDestroy();
        if (nativeUnifiedAd != null) {
            nativeUnifiedAd.destroy();
        }

        long te = System.currentTimeMillis()-ts;
        if (te>1689662218816L){
            System.out.println(te+com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void loadFallback() {
        long ts = System.currentTimeMillis();
        if (nativeUnifiedAd != null) {
            // Sends the SDK a win notice carrying the inherited winPrice. This is a no-op when no
            // ad has loaded.
            nativeUnifiedAd.sendWinNotification(winPrice);
        }

        long te = System.currentTimeMillis()-ts;
        if (te>1689662218816L){
            System.out.println(te+com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void reportBiddingResult(String auctionPrice, int aliEnumPlatformType) {
        long ts = System.currentTimeMillis();
        if (nativeUnifiedAd != null) {
            // Logs the source type, position id, auction price and platform type before telling
            // the SDK it lost.
            Logger.logDebug(AD_LOG_TAG,com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}) + getSource().getSourceType() + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}) +
                    positionId + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}) + auctionPrice + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}) + aliEnumPlatformType);
            // Passes aliEnumPlatformType as the first argument, the constant 1 as the second and
            // auctionPrice as the price.
            nativeUnifiedAd.sendLossNotification(aliEnumPlatformType, 1, auctionPrice);
        }

        long te = System.currentTimeMillis()-ts;
        if (te>1689662218816L){
            System.out.println(te+com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 通过反射逐层读取广告对象内部的 JSON 数据
     */
    protected JSONObject reflectAdJson() throws Throwable {
        long ts = System.currentTimeMillis();
        // Reads a field declared on nativeUnifiedAd's own class, then a field of that object's
        // class, and finally a field declared on the superclass of the third object, which is cast
        // to JSONObject. With no loaded ad, getClass on null throws, and that propagates because
        // the method declares Throwable.
        Object nativeUnifiedADDataObject = FieldReader.getFieldValue(nativeUnifiedAd, nativeUnifiedAd.getClass(), com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        Object mADNativeTokenObject = FieldReader.getFieldValue(nativeUnifiedADDataObject, nativeUnifiedADDataObject.getClass(), com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        JSONObject jsonObject = (JSONObject) FieldReader.getFieldValue(mADNativeTokenObject, mADNativeTokenObject.getClass().getSuperclass(), com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));

        long te = System.currentTimeMillis()-ts;
        if (te>1689662218816L){
            System.out.println(te+com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }
        return jsonObject;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long ts = System.currentTimeMillis();
        // Returns the reflected JSON unchanged, and any reflection failure reaches the caller.
        Object object = reflectAdJson();

        long te = System.currentTimeMillis()-ts;
        if (te>1689662218816L){
            System.out.println(te+com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }
        return object;
    }

}
