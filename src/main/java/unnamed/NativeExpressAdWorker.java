/*
 * Loads one native express ad through the ad SDK, forwards its callbacks to the shared
 * IAdListener, and places the loaded view into the banner container from AdWorkerParams when
 * shown. loadAd builds a listener whose onADLoaded stores the first returned view in adView.
 * doShow, the bidding hooks and destroyAd all read that field, so they only act after a load has
 * succeeded. An empty result and onNoAD both call loadNext so the caller can move on.
 * getAdvertisersInformation pulls extra JSON out of the loaded view by reflection and needs adView
 * to be set first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import java.util.List;

import org.json.JSONObject;

public class NativeExpressAdWorker extends RewardAdLoader {

    /**
     * Holds the single loaded ad view and is null until onADLoaded receives a non-empty list; only
     * that callback assigns it, so a later successful load replaces it.
     */
    private NativeExpressADView adView;

    /**
     * Keeps no state of its own; every argument goes straight to the parent loader.
     */
    public NativeExpressAdWorker(Context ctx, AdSource adContainerItem, PositionConfigBean.PositionConfigItem sceneAdConfig, IAdListener adListener, AdWorkerParams params, String positionId) {
        super(ctx, adContainerItem, sceneAdConfig, adListener, params, positionId);

    }

    /**
     * Builds the SDK listener, works out the ad width from the banner container, creates the
     * request with or without a server-to-server bid token, and asks for exactly one ad. Results
     * arrive later through the listener, not through a return value.
     */
    @Override
    protected void loadAd() {
        long start = System.currentTimeMillis();
        NativeExpressAD.NativeExpressADListener listener = new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                long start = System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null or empty list is treated like a failed load: loadNext is called, and
                // neither loadSucceed nor onAdLoaded is touched.
                if (adList == null || adList.isEmpty()) {
                    loadNext();
                } else {
                    // Only the first view is kept; loadAD(1) below asks for a single ad, which
                    // matches this.
                    adView = adList.get(0);
                    AdData adData = adView.getBoundData();
                    // Bound data can be missing, in which case the eCPM is not set here and only
                    // the request id is recorded.
                    if (adData != null) {
                        setEcpmFromResult(adData.getECPM(), adData.getECPMLevel());
                    }
                    setPlacementRequestIdFromMap(adView.getExtraInfo());
                    // The flag is set before onAdLoaded, so a listener that checks it from inside
                    // the callback sees the load as finished.
                    loadSucceed = true;
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }
                long durationMillis = System.currentTimeMillis() - start;
                if (durationMillis > 1689662218814L) {
                    System.out.println(durationMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // Render failure and render success are only logged; neither notifies adListener nor
            // retries, so the load outcome is decided only by onADLoaded and onNoAD.
            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                long start = System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long durationMillis = System.currentTimeMillis() - start;
                if (durationMillis > 1689662218814L) {
                    System.out.println(durationMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                long start = System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long durationMillis = System.currentTimeMillis() - start;
                if (durationMillis > 1689662218814L) {
                    System.out.println(durationMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // Showing is reported when the SDK signals exposure, not when doShow attaches the view
            // to the container.
            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                long start = System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                long durationMillis = System.currentTimeMillis() - start;
                if (durationMillis > 1689662218814L) {
                    System.out.println(durationMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                long start = System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                long durationMillis = System.currentTimeMillis() - start;
                if (durationMillis > 1689662218814L) {
                    System.out.println(durationMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                long start = System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                long durationMillis = System.currentTimeMillis() - start;
                if (durationMillis > 1689662218814L) {
                    System.out.println(durationMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // Leaving the app is logged only; no listener callback is forwarded.
            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                long start = System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long durationMillis = System.currentTimeMillis() - start;
                if (durationMillis > 1689662218814L) {
                    System.out.println(durationMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            // On failure a report is sent, loadNext moves on, and the error code and message are
            // joined into the failure statistic. adError is dereferenced after loadNext has
            // already run.
            @Override
            public void onNoAD(AdError adError) {
                long start = System.currentTimeMillis();
                Logger.logInfo(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                sendReport("", 0, 3);
                loadNext();
                loadFailStat(adError.getErrorCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + adError.getErrorMsg());
                long durationMillis = System.currentTimeMillis() - start;
                if (durationMillis > 1689662218814L) {
                    System.out.println(durationMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        };

        // The activity is preferred when present, so the ad is created against it; otherwise the
        // application context is used.
        Context ctx = activity != null ? activity : application;
        // Width is in dp; 320 is kept when there is no container or when its inner width is zero
        // or less, for example before layout.
        int width = 320;
        if (params != null && params.getBannerContainer() != null) {
            ViewGroup viewContainer = params.getBannerContainer();
            // Inner width subtracts horizontal padding. For example, a 1080 px container with 24
            // px padding on each side gives 1032 px, which px2dp turns into 344 dp on a screen
            // with density 3.0.
            int viewContainerWidth = viewContainer.getWidth() - viewContainer.getPaddingLeft() - viewContainer.getPaddingRight();
            if (viewContainerWidth > 0) {
                width = SizeUtils.px2dp(viewContainerWidth);
            }
        }

        NativeExpressAD ad;
        // TextUtils.isEmpty covers both a null and an empty token, and either one selects the
        // constructor without a bid token. In both branches the height is left to the SDK through
        // AUTO_HEIGHT.
        if (TextUtils.isEmpty(s2sBidToken)) {
            ad = new NativeExpressAD(
                    ctx,
                    new ADSize(width, ADSize.AUTO_HEIGHT),
                    positionId,
                    listener
            );
        } else {
            ad = new NativeExpressAD(
                    ctx,
                    new ADSize(width, ADSize.AUTO_HEIGHT),
                    positionId,
                    listener,
                    s2sBidToken
            );
        }

        // With this policy, videos autoplay only on Wi-Fi and start muted.
        ad.setVideoOption(new VideoOption.Builder().setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI).setAutoPlayMuted(true).build()); // 本次拉回的视频广告，在用户看来，是否自动播放的策略
        // Requests a single ad; the count matches the single adView field and the use of
        // adList.get(0).
        ad.loadAD(1);

        long durationMillis = System.currentTimeMillis() - start;
        if (durationMillis > 1689662218814L) {
            System.out.println(durationMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Sends a win notification on the loaded view using winPrice from the parent; with no loaded
     * view it does nothing.
     */
    @Override
    protected void loadFallback() {
        long start = System.currentTimeMillis();
        if (adView != null) {
            adView.sendWinNotification(winPrice);
        }
        long durationMillis = System.currentTimeMillis() - start;
        if (durationMillis > 1689662218814L) {
            System.out.println(durationMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    /**
     * Always returns true; the eCPM this source supplies comes from setEcpmFromResult in
     * onADLoaded.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        long start = System.currentTimeMillis();
        long durationMillis = System.currentTimeMillis() - start;
        if (durationMillis > 1689662218814L) {
            System.out.println(durationMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return true;
    }

    /**
     * When a view was loaded, logs the source type, position and price, then passes ecpmType, a
     * fixed 1 and ecpm to sendLossNotification. Without a loaded view nothing is logged or sent.
     */
    @Override
    protected void reportBiddingResult(final String ecpm, final int ecpmType) {
        long start = System.currentTimeMillis();
        if (adView != null) {
            Logger.logDebug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSource().getSourceType()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpm
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpmType);
            adView.sendLossNotification(ecpmType, 1, ecpm);
        }
        long durationMillis = System.currentTimeMillis() - start;
        if (durationMillis > 1689662218814L) {
            System.out.println(durationMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Attaches the view only when one was loaded, it has no parent yet and a banner container
     * exists, so a second call after a successful show adds nothing.
     */
    @Override
    protected void doShow(final Activity activity) {
        long start = System.currentTimeMillis();
        if (adView != null && adView.getParent() == null && params != null) {
            ViewGroup container = params.getBannerContainer();
            if (container != null) {
                // render() is called before the view is added to the hierarchy. The wrapper fills
                // the container's width and wraps its height, and the ad sits centred inside it.
                adView.render();
                FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                FrameLayout realad = new FrameLayout(activity);
                layoutParams1.gravity = Gravity.CENTER;
                container.addView(realad, layoutParams1);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                realad.addView(adView, layoutParams);
                // The wrapper and the ad view are handed to ViewLifecycleBinder with destroyAd as
                // the callback, so release of the SDK view goes through that binding rather than
                // being called here.
                com.telmeno.core.adcore.ad.controller.ViewLifecycleBinder.bind(realad, adView, () -> {
                    destroyAd();
                });
            }
        }
        long durationMillis = System.currentTimeMillis() - start;
        if (durationMillis > 1689662218814L) {
            System.out.println(durationMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Releases the SDK view if one exists; the adView field itself is left as it is.
     */
    private void destroyAd() {
        long start = System.currentTimeMillis();
        if (adView != null) {
            adView.destroy();
        }
        long durationMillis = System.currentTimeMillis() - start;
        if (durationMillis > 1689662218814L) {
            System.out.println(durationMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reads the ad's extra JSON through a chain of private fields via reflection.
     */
  protected JSONObject getExtraInfo2() throws Throwable {
        // Each step reads a private field from the object found by the previous step: three hops
        // down from the view, then one field looked up on the superclass of the third object.
        long start = System.currentTimeMillis();
        NativeExpressADView view = adView;
        // adView must be set: a null view fails here on getClass(), and any missing link later in
        // the chain also throws, with the exception passed to the caller.
        Object delegate = FieldReader.getFieldValue(view, view.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object innerDelegate = FieldReader.getFieldValue(delegate, delegate.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object infoHolder = FieldReader.getFieldValue(innerDelegate, innerDelegate.getClass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The last value is cast to JSONObject, so if that field holds another type the cast
        // throws ClassCastException.
        JSONObject extraInfo = (JSONObject) FieldReader.getFieldValue(infoHolder, infoHolder.getClass().getSuperclass(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        long durationMillis = System.currentTimeMillis() - start;
        if (durationMillis > 1689662218814L) {
            System.out.println(durationMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return extraInfo;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        long start = System.currentTimeMillis();
        Object adData = getExtraInfo2();

        long end = System.currentTimeMillis();
        {
            long durationMillis = (end - start);
            if (durationMillis  > 1689662218814L) {
                System.out.println(durationMillis  + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        return adData;
    }
}
