/*
 * Loads one Baidu native feed ad for the position id held by the base loader and turns it into a
 * BaiduNativeAd for the rest of the ad core. loadAfterInit starts an asynchronous request, and the
 * listener either stores the first response and reports the ad as loaded, or records a failure and
 * hands off with loadNext. nativeResponse is shared by the later steps. createAdObject,
 * biddingECPMLoss and doShow only have a response to work with after a successful load. In bidding
 * mode the price comes from the response's ECPM level, a loss goes back through biddingFail, and a
 * win is reported only when the ad is shown.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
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

public class BaiduFeedAdWorker extends BaiduBaseAdLoader {
    /**
     * Set only in onNativeLoad, to the first element of the returned list, and null until then;
     * the bidding and show paths check it for null before using it.
     */
    private NativeResponse nativeResponse;

    /**
     * Returns the base loader's answer unchanged, so this worker adds no ECPM rule of its own.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long startTime = System.currentTimeMillis();
        boolean supported = super.isSupportCalculateECPM();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662217662L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
        }
        return supported;
    }

    /**
     * Created once per worker and bound to a single position id, so each load reuses the same
     * manager.
     */
    private final BaiduNativeManager nativeManager;

    public BaiduFeedAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams adWorkerParams, String extraParam) {
        super(context, adSource, positionConfigItem, listener, adWorkerParams, extraParam);
        // positionId is read after the super constructor, so the base class must have set it by
        // then or the manager is bound to an unset id.
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    /**
     * The request is asynchronous: this method returns before any callback runs, and all outcomes
     * arrive through the FeedAdListener below.
     */
    @Override
    protected void loadAfterInit() {
        long startTime = System.currentTimeMillis();
        RequestParameters parameters = buildRequestParameters().build();
        // The app sid is taken from the AdCoreManager singleton and applied before every request,
        // so a changed sid takes effect on the next load.
        nativeManager.setAppSid(AdCoreManager.getInstance().getBaiduAppSid());
        nativeManager.loadFeedAd(parameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                long startTime = System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[0], new byte[0]));
                // A null or empty list counts as a failed load, the same as onNativeFail: the
                // failure is recorded and loadNext moves on, so nothing is stored and onAdLoaded
                // never fires.
                if (list == null || list.size() == 0) {
                    loadFailStat(StringDecoder.decode(new byte[0], new byte[0]));
                    loadNext();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1689662217661L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
                        return;
                    }
                    return;
                }
                // Only the first response is kept; any further responses in the list are dropped.
                nativeResponse = list.get(0);
                // In bidding mode the SDK's ECPM level string is converted by parseEcpm and
                // recorded as this source's price before the loaded callback, so a comparison run
                // from onAdLoaded already sees it.
                if (BaiduFeedAdWorker.this.isBidding()) {
                    setCurADSourceEcpmPrice(parseEcpm(nativeResponse.getECPMLevel()));
                }
                // nativeAdData is built before onAdLoaded so a listener reacting to the load can
                // reach the wrapped ad straight away.
                nativeAdData = new BaiduNativeAd(context, nativeResponse, adListener);
                // adListener may be null, and then the load succeeds silently.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689662217661L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
                }
            }

            @Override
            public void onNativeFail(int code, String msg) {
                long startTime = System.currentTimeMillis();
                // The code, a separator and the SDK message are joined once, and the same text
                // goes to both the error log and the failure statistic.
                String message = code + StringDecoder.decode(new byte[0], new byte[0]) + msg;
                Logger.logError(AD_LOG_TAG, StringDecoder.decode(new byte[0], new byte[0]) + message);
                loadFailStat(message);
                loadNext();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689662217661L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
                }
            }

            @Override
            public void onNoAd(int code, String msg) {
                // A no-fill is handled exactly like onNativeFail: log, record the failure, then
                // try the next loader.
                long startTime = System.currentTimeMillis();
                String message = code + StringDecoder.decode(new byte[0], new byte[0]) + msg;
                Logger.logError(AD_LOG_TAG, StringDecoder.decode(new byte[0], new byte[0]) + message);
                loadFailStat(message);
                loadNext();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689662217661L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                // Video download results are only logged; they change no state and do not affect
                // the load outcome.
                long startTime = System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[0], new byte[0]));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689662217661L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long startTime = System.currentTimeMillis();
                Logger.logError(AD_LOG_TAG, StringDecoder.decode(new byte[0], new byte[0]));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689662217661L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
                }
            }

            @Override
            public void onLpClosed() {
                // Closing the landing page triggers no action here.
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1689662217661L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662217662L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        // This worker always reports itself as a FEED source.
        AdSourceType adSourceType = AdSourceType.FEED;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662217662L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
        }
        return adSourceType;
    }

    @Override
    protected Object createAdObject() throws Throwable {
        // Needs a completed load; before onNativeLoad runs, nativeResponse is still null. Any
        // reflection failure is thrown to the caller through the declared Throwable.
        long startTime = System.currentTimeMillis();
        // Reads an internal field of the SDK's native response by reflection
        Object value = ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode(new byte[0], new byte[0])).get();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662217662L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
        }
        return value;
    }

    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();
        // The base class handles its own loss step first; the SDK is only told about the loss if a
        // response was actually loaded.
        super.biddingECPMLoss(adLoader);
        if (nativeResponse != null) {
            // The label and report map are built once and used for both the debug log and
            // biddingFail, so the logged values match what is sent.
            String ecpmLabel = getEcpmLabel();
            HashMap buildReportParams = buildReportParams(adLoader);
            Logger.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[0], new byte[0]) + getSource().getSourceType() + StringDecoder.decode(new byte[0], new byte[0]) + positionId + StringDecoder.decode(new byte[0], new byte[0]) + ecpmLabel + StringDecoder.decode(new byte[0], new byte[0]) + buildReportParams.toString());
            nativeResponse.biddingFail(ecpmLabel, buildReportParams);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662217662L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long startTime = System.currentTimeMillis();
        // The show listener is replaced only when a wrapped ad exists, but renderNativeView below
        // is called either way.
        if (nativeAdData != null) {
            // DelegatingAdListener wraps the original adListener, so the normal show callbacks
            // still reach it and only onAdShowed gains extra work.
            nativeAdData.setListener(new DelegatingAdListener(adListener, null) {
                @Override
                public void onAdShowed() {
                    long startTime = System.currentTimeMillis();
                    // The original listener is told first, and only then is the bidding win sent.
                    super.onAdShowed();
                    if (BaiduFeedAdWorker.this.isBidding() && nativeResponse != null) {
                        Logger.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[0], new byte[0]) + BaiduFeedAdWorker.this.getSource().getSourceType() + StringDecoder.decode(new byte[0], new byte[0]) + positionId + StringDecoder.decode(new byte[0], new byte[0]) + nativeResponse.getECPMLevel());
                        // The win is reported at display time, not at load time, and it reuses the
                        // response's own ECPM level as the winning price.
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1689662217661L) {
                        System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
                    }
                }
            });
        }
        renderNativeView();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662217662L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[0], new byte[0]));
        }
    }
}
