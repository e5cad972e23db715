/*
 * Loads one feed ad through the Baidu native ad SDK, sized to the app screen width at a 16:9
 * ratio, and shows it later. loadAfterInit sends the request, and its listener keeps the first
 * returned response in nativeResponse. When bidding, it also records that response's eCPM, then
 * wraps the response in BaiduNativeAd2 and tells adListener it loaded. An empty result, a failure
 * or a no-fill records a load failure and hands over through loadNext. doShow expects a prior
 * successful load: it attaches a listener that reports a bidding win on display, then renders,
 * while biddingECPMLoss reports a lost bid on the same stored response. Every overridden method
 * times its own body and prints the elapsed time only when it exceeds a fixed threshold.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.List;

public class BaiduFeedAd extends BaiduBaseAdLoader {
    @Override
    public boolean isSupportCalculateECPM() {
        // The superclass answer is returned unchanged; the timing around it only measures how long
        // the superclass check took.
        long currentTime = System.currentTimeMillis();
        boolean isSupportCalculateECPM = super.isSupportCalculateECPM();
        long diff = System.currentTimeMillis() - currentTime;
        // The elapsed milliseconds are printed only when they exceed this fixed threshold; the
        // result is returned either way.
        boolean slow = diff > 1689662217664L;
        if (slow) {
            System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return isSupportCalculateECPM;
    }

    /**
     * Holds the first response from the latest successful load and stays null until onNativeLoad
     * gets a non-empty list; biddingECPMLoss and onAdShowed check it for null before use.
     */
    private NativeResponse nativeResponse;
    private final BaiduNativeManager baiduManager;

    public BaiduFeedAd(Context context, AdSource adPlaceConfigBean, PositionConfigBean.PositionConfigItem thirdPlaceConfigBean, IAdListener adListener,
                       AdWorkerParams params, String module) {
        super(context, adPlaceConfigBean, thirdPlaceConfigBean, adListener, params, module);
        // Built once per loader and reused by every loadAfterInit call; it reads positionId right
        // after super returns, so it relies on the superclass constructor having set it.
        baiduManager = new BaiduNativeManager(context, positionId, true);
    }

    @Override
    protected void loadAfterInit() {
        long currentTime = System.currentTimeMillis();
        // Example: a 1080-pixel-wide screen gives h = (int)(1080 / 1.7777778) = 607, the fraction
        // dropped by the cast.
        int w = ScreenUtils.getAppScreenWidth();
        // 16:9 height for the screen width
        int h = (int) (w / 1.7777778F);
        // Starts from the shared parameters from buildRequestParameters and only adds the computed
        // width and height.
        RequestParameters.Builder builder = buildRequestParameters();
        RequestParameters requestParameters = builder.setWidth(w).setHeight(h).build();
        // The app id is set on the manager before each load, read from the AdCoreManager singleton
        // at request time.
        baiduManager.setAppSid(AdCoreManager.getInstance().getBaiduAppSid());
        // Load results are handled only in this listener's callbacks.
        baiduManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> nativeResponseList) {
                long currentTime = System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null or empty list is treated like a failure: nothing is stored, and the
                // failure path reports and moves on to the next loader.
                if (nativeResponseList != null && nativeResponseList.size() != 0) {
                    // Only the first response is used; any further entries are ignored.
                    nativeResponse = nativeResponseList.get(0);
                    // In bidding mode the SDK's eCPM level string is parsed and stored as this
                    // source's price before onAdLoaded fires, so listeners see the price already
                    // set.
                    if (isBidding()) {
                        double ecpm = parseEcpm(nativeResponse.getECPMLevel());
                        setCurADSourceEcpmPrice(ecpm);
                    }

                    // The wrapper is created before onAdLoaded fires, so doShow can find
                    // nativeAdData; the cast on the next line assumes the SDK returned an
                    // XAdNativeResponse and throws ClassCastException otherwise.
                    nativeAdData = new BaiduNativeAd2(context, nativeResponse, adListener);
                    ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }

                    long diff = System.currentTimeMillis() - currentTime;
                    boolean slow = diff > 1689662217663L;
                    if (slow) {
                        System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                } else {
                    String errmsg = StringDecoder.decode(new byte[]{}, new byte[]{});
                    // loadFailStat records the failure and loadNext passes control on;
                    // onNativeFail and onNoAd use the same pair in the same order.
                    loadFailStat(errmsg);
                    loadNext();
                    long diff = System.currentTimeMillis() - currentTime;
                    boolean slow = diff > 1689662217663L;
                    if (slow) {
                        System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }

                }
            }

            @Override
            public void onNativeFail(int i, String s) {
                long currentTime = System.currentTimeMillis();
                // The message joins the SDK error code and text around a separator string; the
                // same message is logged and passed to loadFailStat.
                String message = i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s;
                Logger.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                loadFailStat(message);
                loadNext();
                long diff = System.currentTimeMillis() - currentTime;
                boolean slow = diff > 1689662217663L;
                if (slow) {
                    System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }

            @Override
            public void onNoAd(int i, String s) {
                // A no-fill is handled exactly like a failure, so the next loader gets its turn.
                long currentTime = System.currentTimeMillis();
                String message = i + StringDecoder.decode(new byte[]{}, new byte[]{}) + s;
                Logger.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + message);
                loadFailStat(message);
                loadNext();
                long diff = System.currentTimeMillis() - currentTime;
                boolean slow = diff > 1689662217663L;
                if (slow) {
                    System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }

            @Override
            public void onVideoDownloadSuccess() {
                // Video download results are only logged; they change no load state and notify no
                // listener.
                long currentTime = System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long diff = System.currentTimeMillis() - currentTime;
                boolean slow = diff > 1689662217663L;
                if (slow) {
                    System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }

            @Override
            public void onVideoDownloadFailed() {
                long currentTime = System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{},

                        new byte[]{}));
                long diff = System.currentTimeMillis() - currentTime;
                boolean slow = diff > 1689662217663L;
                if (slow) {
                    System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }

            @Override
            public void onLpClosed() {
                // Closing the landing page is only logged; no listener is notified.
                long currentTime = System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long diff = System.currentTimeMillis() - currentTime;
                boolean slow = diff > 1689662217663L;
                if (slow) {
                    System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }
        });
        // Measured here, the elapsed time covers the setup and the loadFeedAd call, not the
        // callbacks, which time themselves.
        long diff = System.currentTimeMillis() - currentTime;
        boolean slow = diff > 1689662217664L;
        if (slow) {
            System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    protected void biddingECPMLoss(AdLoader nextAdLoader) {
        long currentTime = System.currentTimeMillis();
        // The superclass handling runs first; the SDK is told of the loss only when a response was
        // stored, so a loader that never loaded sends nothing.
        super.biddingECPMLoss(nextAdLoader);
        if (nativeResponse != null) {
            // The eCPM label and the report map built from the winning nextAdLoader are logged,
            // then passed together to biddingFail.
            String params2Str = getEcpmLabel();
            HashMap reportParams = buildReportParams(nextAdLoader);
            Logger.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + params2Str + StringDecoder.decode(new byte[]{}, new byte[]{}) + reportParams.toString());
            nativeResponse.biddingFail(params2Str, reportParams);
        }

        long diff = System.currentTimeMillis() - currentTime;
        boolean slow = diff > 1689662217664L;
        if (slow) {
            System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    protected Object createAdObject() throws Throwable {
        // The object comes from nativeResponse by reflection, so it needs a prior successful load;
        // reflection errors are not caught here.
        long currentTime = System.currentTimeMillis();
        // reads an internal field of the SDK's response object
        Object o = ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        long diff = System.currentTimeMillis() - currentTime;
        boolean slow = diff > 1689662217664L;
        if (slow) {
            System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return o;
    }

    @Override
    protected boolean isVideo() {
        // Reports true for this loader whatever creative was loaded.
        long currentTime = System.currentTimeMillis();
        long diff = System.currentTimeMillis() - currentTime;
        boolean slow = diff > 1689662217664L;
        if (slow) {
            System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return true;
    }

    @Override
    protected void doShow(Activity act) {
        long currentTime = System.currentTimeMillis();
        // Showing needs a banner container in params; without one the show is recorded as a load
        // failure and the next loader is tried instead.
        if (params != null && params.getBannerContainer() != null) {
            // If the wrapper is missing, the listener swap is skipped but renderNativeView still
            // runs.
            if (nativeAdData != null) {
                // Forwards to adListener through the parent class, with the second constructor
                // argument null, and extends only onAdShowed.
                DelegatingAdListener showListener = new DelegatingAdListener(adListener, null) {
                    @Override
                    public void onAdShowed() {
                        long currentTime = System.currentTimeMillis();
                        // The parent callback runs first, so the delegated listener hears of the
                        // show before the bidding win is reported.
                        super.onAdShowed();
                        // A win is reported to the SDK only in bidding mode and only on display,
                        // using the same eCPM level that was parsed at load time.
                        if (BaiduFeedAd.this.isBidding() && nativeResponse != null) {
                            String ecpmLevel = nativeResponse.getECPMLevel();
                            Logger.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{},
                                    new byte[]{}) + BaiduFeedAd.this.getSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpmLevel);
                            nativeResponse.biddingSuccess(ecpmLevel);
                        }

                        long diff = System.currentTimeMillis() - currentTime;
                        boolean slow = diff > 1689662217663L;
                        if (slow) {
                            System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }

                    }
                };
                nativeAdData.setListener(showListener);
            }

            // The listener is set before rendering, so it is in place for any show callback that
            // rendering may cause.
            renderNativeView();
            long diff = System.currentTimeMillis() - currentTime;
            boolean slow = diff > 1689662217664L;
            if (slow) {
                System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

        } else {
            // This branch records a failure and calls loadNext, as the load callbacks do, instead
            // of rendering.
            String errmsg = StringDecoder.decode(new byte[]{}, new byte[]{});
            Logger.logError(AD_LOG_TAG, errmsg);
            loadFailStat(errmsg);
            loadNext();
            long diff = System.currentTimeMillis() - currentTime;
            boolean slow = diff > 1689662217664L;
            if (slow) {
                System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long currentTime = System.currentTimeMillis();
        // This loader reports FEED in every case.
        AdSourceType type = AdSourceType.FEED;
        long diff = System.currentTimeMillis() - currentTime;
        boolean slow = diff > 1689662217664L;
        if (slow) {
            System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return type;
    }
}
