/*
 * Loads one Baidu feed ad for this loader's position, keeps the first response, wraps it in a
 * BaiduNativeAd and tells the shared listener it has loaded. An empty result, a failure or no ad
 * records a failure stat and hands control to the next source through loadNext. The response
 * stored by the load callback is shared state: createAdObject, biddingECPMLoss and doShow read it,
 * so a load must succeed before they can act on it. In bidding mode the load sets this source's
 * price from the response's ECPM level, and the response later hears of a win when the ad shows or
 * of a loss when another loader wins. Each method body is timed, and it prints only if the elapsed
 * milliseconds exceed a fixed constant.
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

/**
 * 百度联盟信息流主体
 *
 */
public class BaiduFeedAdLoader3 extends BaiduBaseAdLoader {

    /**
     * Adds nothing to the base answer; the timing around the call is the only extra work.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        
        long startTime = System.currentTimeMillis();
        
        boolean supportCalculateECPM = super.isSupportCalculateECPM();
        long endTime = System.currentTimeMillis();
        
        // 记录代码执行时间，如果有异常时打印
        long executionTime = endTime - startTime;
        // The print fires only when the measured difference is greater than this constant;
        // otherwise the method just returns the base result.
        if (executionTime > 1689662217661L) {
            System.out.println(executionTime + StringDecoder.decode(new byte[]{},
                new byte[]{}));
        }
        
        return supportCalculateECPM;
    }

    /**
     * Built once in the constructor and bound to positionId, so every load from this loader asks
     * for the same position.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Stays null until onNativeLoad gets a non-empty list, and a later successful load replaces
     * it; the bidding and show paths check it for null before use.
     */
    private NativeResponse nativeResponse;

    public BaiduFeedAdLoader3(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem adPosItem,
                              IAdListener listener, AdWorkerParams adWorkerParams, String innerAdSourceId) {
        super(context, adSource, adPosItem, listener, adWorkerParams, innerAdSourceId);
        // positionId is a base-class field, so it is only read here, after the super constructor
        // has set it.
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected void loadAfterInit() {
        
        long startTime = System.currentTimeMillis();
        
        // Request parameters come from the base builder, so the targeting rules live in
        // BaiduBaseAdLoader, not here.
        RequestParameters parameters = buildRequestParameters().build();
        // The app sid is set on the manager right before each request, taking whatever value
        // AdCoreManager holds at that moment.
        nativeManager.setAppSid(AdCoreManager.getInstance().getBaiduAppSid());
        // The request is asynchronous: loadAfterInit returns at once, and the result arrives
        // through one of the callbacks below.
        nativeManager.loadFeedAd(parameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                
                long startTime = System.currentTimeMillis();
                
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{},
                    new byte[]{}));
                // A null list and an empty list are both treated as a failed load: the stat is
                // recorded, the next source is tried, and the early return leaves nativeResponse
                // and nativeAdData untouched.
                if (list == null || list.size() == 0) {
                    loadFailStat(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    loadNext();
                    // 记录代码执行时间，如果有异常时打印
                    long endTime = System.currentTimeMillis();
                    long executionTime = endTime - startTime;
                    if (executionTime > 1689662217660L) {
                        System.out.println(executionTime + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    }
                    return;
                }
                // Only the first response is kept; any further items in the list are ignored.
                nativeResponse = list.get(0);
                // The outer loader is named explicitly because the call is made from inside the
                // anonymous listener; the price is set only in bidding mode.
                if (BaiduFeedAdLoader3.this.isBidding()) {
                    double ecpm = parseEcpm(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpm);
                }

                // The wrapper is built with the current adListener, and the loaded event goes out
                // only if a listener exists, so a null listener still leaves the ad ready to show.
                nativeAdData = new BaiduNativeAd(context, nativeResponse, adListener);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                // 记录代码执行时间，如果有异常时打印
                long endTime = System.currentTimeMillis();
                long executionTime = endTime - startTime;
                if (executionTime > 1689662217660L) {
                    System.out.println(executionTime + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                }
            }

            @Override
            public void onNativeFail(int code, String msg) {
                
                long startTime = System.currentTimeMillis();
                
                // The code and message are joined into one string, which is used both for the
                // error log and for the failure stat.
                String errMsg = code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg;
                Logger.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + errMsg);
                // The failure stat is recorded before loadNext, so it is in place before the next
                // source starts.
                loadFailStat(errMsg);
                loadNext();
                // 记录代码执行时间，如果有异常时打印
                long endTime = System.currentTimeMillis();
                long executionTime = endTime - startTime;
                if (executionTime > 1689662217660L) {
                    System.out.println(executionTime + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                }
            }

            @Override
            public void onNoAd(int code, String msg) {
                
                long startTime = System.currentTimeMillis();
                
                // Handles no-fill the same way as onNativeFail: log, record the stat, then move
                // on.
                String errMsg = code + StringDecoder.decode(new byte[]{}, new byte[]{}) + msg;
                Logger.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + errMsg);
                //请求失败则开始下一广告源请求
                loadFailStat(errMsg);
                loadNext();
                // 记录代码执行时间，如果有异常时打印
                long endTime = System.currentTimeMillis();
                long executionTime = endTime - startTime;
                if (executionTime > 1689662217660L) {
                    System.out.println(executionTime + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                
                long startTime = System.currentTimeMillis();
                
                // A finished video download is only logged; no state changes.
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // 记录代码执行时间，如果有异常时打印
                long endTime = System.currentTimeMillis();
                long executionTime = endTime - startTime;
                if (executionTime > 1689662217660L) {
                    System.out.println(executionTime + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                
                long startTime = System.currentTimeMillis();
                
                // A failed video download is only logged and does not call loadNext, so an ad that
                // has already loaded stays usable.
                Logger.logError(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // 记录代码执行时间，如果有异常时打印
                long endTime = System.currentTimeMillis();
                long executionTime = endTime - startTime;
                if (executionTime > 1689662217660L) {
                    System.out.println(executionTime + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                }
            }

            // Closing the landing page triggers nothing beyond the timing check.
            @Override
            public void onLpClosed() {
                
                long startTime = System.currentTimeMillis();
                
                // 记录代码执行时间，如果有异常时打印
                long endTime = System.currentTimeMillis();
                long executionTime = endTime - startTime;
                if (executionTime > 1689662217660L) {
                    System.out.println(executionTime + StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                }
            }
        });
        // 记录代码执行时间，如果有异常时打印
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1689662217661L) {
            System.out.println(executionTime + StringDecoder.decode(new byte[]{},
                new byte[]{}));
        }
    }

    @Override
    protected Object createAdObject() throws Throwable {
        
        long startTime = System.currentTimeMillis();
        
        // Reads a named field of the stored response through ReflectUtils; it expects a successful
        // load first, and any reflection error is thrown out through the declared Throwable.
        Object adObject = ReflectUtils.reflect(nativeResponse)
                .field(StringDecoder.decode(new byte[]{}, new byte[]{})).get();
        // 记录代码执行时间，如果有异常时打印
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1689662217661L) {
            System.out.println(executionTime + StringDecoder.decode(new byte[]{},
                new byte[]{}));
        }
        
        return adObject;
    }

    @Override
    protected void biddingECPMLoss(AdLoader winner) {
        
        long startTime = System.currentTimeMillis();
        
        // The base loss handling runs first; the loss is reported to Baidu only if a response was
        // actually loaded.
        super.biddingECPMLoss(winner);
        if (nativeResponse != null) {
            // The label for the winning price and the parameters built from the winner are passed
            // straight to biddingFail.
            String winnerPrice = getEcpmLabel();
            HashMap<String, Object> hashMap = buildReportParams(winner);
            Logger.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{},
                new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{},
                new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + winnerPrice + StringDecoder.decode(new byte[]{}, new byte[]{}) + hashMap.toString());
            nativeResponse.biddingFail(winnerPrice, hashMap);
        }
        // 记录代码执行时间，如果有异常时打印
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1689662217661L) {
            System.out.println(executionTime + StringDecoder.decode(new byte[]{},
                new byte[]{}));
        }
    }

    @Override
    protected void doShow(final Activity activity) {
        
        long startTime = System.currentTimeMillis();
        
        // The listener is replaced only when a wrapped ad exists, but renderNativeInteraction
        // below still runs either way.
        if (nativeAdData != null) {
            // The delegate forwards every event to the original adListener and changes only
            // onAdShowed, so the win is reported when the ad is shown, not when it is loaded.
            nativeAdData.setListener(new DelegatingAdListener(adListener, null) {
                @Override
                public void onAdShowed() {
                    
                    long startTime = System.currentTimeMillis();
                    
                    // Calling super first lets the original listener see the show event before the
                    // bidding report is sent.
                    super.onAdShowed();
                    if (isBidding() && nativeResponse != null) {
                        // 展示时上报竞价成功
                        Logger.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{},
                            new byte[]{}) + getSource().getSourceType() + StringDecoder.decode(new byte[]{},
                            new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + nativeResponse.getECPMLevel());

                        // The win is reported with the response's own ECPM level, which is the
                        // same value parsed into the price at load time.
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                    // 记录代码执行时间，如果有异常时打印
                    long endTime = System.currentTimeMillis();
                    long executionTime = endTime - startTime;
                    if (executionTime > 1689662217660L) {
                        System.out.println(executionTime + StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    }
                }
            });
        }
        // Rendering is left to the base class with the given activity.
        renderNativeInteraction(activity);
        // 记录代码执行时间，如果有异常时打印
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1689662217661L) {
            System.out.println(executionTime + StringDecoder.decode(new byte[]{},
                new byte[]{}));
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        
        long startTime = System.currentTimeMillis();
        
        // 记录代码执行时间，如果有异常时打印
        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1689662217661L) {
            System.out.println(executionTime + StringDecoder.decode(new byte[]{},
                new byte[]{}));
        }
        
        // Always reports the interaction type; the timing around it measures nothing but the two
        // clock reads.
        return AdSourceType.INTERACTION;
    }
}
