/*
 * Loads a full-screen splash ad through the ad SDK's splash API and reports its load, show, click
 * and close events to the shared IAdListener. The same slot-building method feeds both the bidding
 * token and the real load request, so both describe one size and one bid. A successful render
 * stores the ad in splashAd, and the show, ad-object and advertiser-info methods all read it
 * later. Failed loads or renders hand off to the next source through loadNext. When useIcon is
 * set, doShow also registers a SplashClickEyeHandler and the singleton SplashClickEyeManager, and
 * the close callback checks that manager's showing flag before it ends the click-eye state.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.utils.SplashClickEyeManager;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class CsjSplashAdLoader extends CsjBiddingAdLoader {
    private CSJSplashAd splashAd;
    private CsjSplashAdLoader.SplashClickEyeHandler clickEyeHandler;
    private SplashClickEyeManager clickEyeManager;
    /**
     * Copied from the position config once in the constructor, and never changed afterward. It
     * chooses the slot-building path in buildSplashAdSlot, whether doShow sets up the click-eye
     * view, and whether closing the ad may end the click-eye state.
     */
    private final boolean useIcon;

    public CsjSplashAdLoader(Context context, com.telmeno.core.adcore.ad.source.AdSource adSource2, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener2, AdWorkerParams adWorkerParams2, String parentId) {
        super(context, adSource2, positionConfigItem, adListener2, adWorkerParams2, parentId);
        this.useIcon = positionConfigItem.isUseIcon();
    }

    @Override
    protected String getBidToken() {
        // Uses the same slot as loadAd, so the token matches the size and bid settings of the
        // later request. The remaining arguments go to the SDK unchanged.
        return TTAdSdk.getAdManager().getBiddingToken(this.buildSplashAdSlot(), true, 3);
    }

    @Override
    protected void loadAd() {
        AdSlot adSlot2 = this.buildSplashAdSlot();
        // The final argument, 5000, is the load timeout handed to the SDK.
        this.createAdNative2().loadSplashAd(adSlot2, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess() {
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                // The next source is started before the failure is recorded. The failure text
                // joins the SDK error code and message around a decoded separator.
                CsjSplashAdLoader.this.loadNext();
                CsjSplashAdLoader.this.loadFailStat(csjAdError.getCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + csjAdError.getMsg());
                Logger.logInfo(CsjSplashAdLoader.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                Logger.logInfo(CsjSplashAdLoader.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // From here on, getAdObject, readAdInfo and doShow work on this instance.
                CsjSplashAdLoader.this.splashAd = csjSplashAd;
                CsjSplashAdLoader.this.setStatisticsRequestIds(csjSplashAd.getMediaExtraInfo());
                if (CsjSplashAdLoader.this.adListener != null) {
                    CsjSplashAdLoader.this.adListener.onAdLoaded();
                }

                if (csjSplashAd.getInteractionType() == 4) {
                    // Only ads whose interaction type is 4 get a download listener bound to this
                    // loader.
                    csjSplashAd.setDownloadListener(new AppDownloadListener(CsjSplashAdLoader.this));
                }

                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        Logger.logInfo(CsjSplashAdLoader.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (CsjSplashAdLoader.this.adListener != null) {
                            CsjSplashAdLoader.this.adListener.onAdShowed();
                        }

                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        Logger.logInfo(CsjSplashAdLoader.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (CsjSplashAdLoader.this.adListener != null) {
                            CsjSplashAdLoader.this.adListener.onAdClicked();
                        }

                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                        Logger.logInfo(CsjSplashAdLoader.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + closeType);
                        CsjSplashAdLoader.this.showAdStateToast();
                        // Close types 2 and 4 call onVideoFinish, and every other value calls
                        // onAdClosed. For example, closeType 3 takes the inner branch and calls
                        // onAdClosed, while closeType 4 falls to the final else and calls
                        // onVideoFinish.
                        if (closeType == 1) {
                            Logger.logInfo(CsjSplashAdLoader.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (CsjSplashAdLoader.this.adListener != null) {
                                CsjSplashAdLoader.this.adListener.onAdClosed();
                            }
                        } else if (closeType != 2 && closeType != 4) {
                            if (closeType == 3) {
                                Logger.logInfo(CsjSplashAdLoader.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                if (CsjSplashAdLoader.this.adListener != null) {
                                    CsjSplashAdLoader.this.adListener.onAdClosed();
                                }
                            } else if (CsjSplashAdLoader.this.adListener != null) {
                                CsjSplashAdLoader.this.adListener.onAdClosed();
                            }
                        } else {
                            Logger.logInfo(CsjSplashAdLoader.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (CsjSplashAdLoader.this.adListener != null) {
                                CsjSplashAdLoader.this.adListener.onVideoFinish();
                            }
                        }

                        // If the click-eye view is already showing, the close is left to
                        // SplashClickEyeHandler.onSplashClickEyeClose, which ends it later.
                        // Otherwise, in icon mode, the click-eye state is ended right away.
                        boolean isShowing = SplashClickEyeManager.getInstance().isShowing();
                        if (CsjSplashAdLoader.this.useIcon && !isShowing) {
                            SplashClickEyeManager.getInstance().finishClickEye();
                        }

                    }
                });
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                CsjSplashAdLoader.this.loadNext();
                // This is handled the same way as a load failure: the next source starts first,
                // then the error code and message are recorded.
                CsjSplashAdLoader.this.loadFailStat(csjAdError.getCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + csjAdError.getMsg());
                Logger.logInfo(CsjSplashAdLoader.this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }, 5000);
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        return this.readAdInfo();
    }

    // Reads the custom data JSON from the SDK's internal ad object via reflection.
    protected JSONObject readAdInfo() throws Throwable {
        // The field is looked up on the superclass of the runtime ad class, not on the class
        // itself.
        Class cls = this.splashAd.getClass().getSuperclass();
        Field field = cls.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
        field.setAccessible(true);
        Object mAdObject = field.get(this.splashAd);
        Method getCustomDataMethod = mAdObject.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return (JSONObject)getCustomDataMethod.invoke(mAdObject);
    }

    @Override
    protected Object getAdObject() {
        return this.splashAd;
    }

    /**
     * The icon path starts at 1080x1920, then switches to the banner container's size. If the
     * container has not been laid out yet and reports 0x0, it uses the app screen size instead.
     * With no container at all, 1080x1920 is kept. Any other case defers to the base buildAdSlot.
     */
    private AdSlot buildSplashAdSlot() {
        AdSlot adSlot2;
        if (this.useIcon) {
            AdSlot.Builder builder2 = new AdSlot.Builder().setCodeId(this.positionId).setImageAcceptedSize(1080, 1920);
            ViewGroup adContainer = this.params.getBannerContainer();
            if (adContainer != null) {
                int width = adContainer.getWidth();
                int height = adContainer.getHeight();
                if (width <= 0 || height <= 0) {
                    width = ScreenUtils.getAppScreenWidth();
                    height = ScreenUtils.getAppScreenHeight();
                }

                builder2.setImageAcceptedSize(width, height);
            }

            // A bid is attached only when a non-empty bid response is present.
            if (!TextUtils.isEmpty(this.bidAdm)) {
                builder2.withBid(this.bidAdm);
            }

            // Base-class slot settings are applied last, after the size and bid.
            this.configureSlotBuilder(builder2);
            adSlot2 = builder2.build();
        } else {
            adSlot2 = this.buildAdSlot();
        }

        return adSlot2;
    }

    /**
     * clickEyeManager is assigned only in showClickEye, so in icon mode nothing is logged until
     * doShow has run. The toast appears only in debug builds, and only when the click-eye view is
     * not showing.
     */
    private void showAdStateToast() {
        if (this.useIcon && this.clickEyeManager != null) {
            boolean isShowing = this.clickEyeManager.isShowing();
            String tips = StringDecoder.decode(new byte[]{}, new byte[]{}) + isShowing;
            Logger.logWarning(null, tips);
            if (com.telmeno.core.adcore.core.AdSdkEntry.isDebug() && !isShowing) {
                Toast.makeText(this.context, tips, Toast.LENGTH_SHORT).show();
            }
        } else if (!this.useIcon) {
            Logger.logDebug(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    protected void doShow(Activity activity) {
        // Does nothing if the ad has not rendered or if no banner container was supplied.
        if (this.splashAd != null && this.params != null && this.params.getBannerContainer() != null) {
            this.splashAd.showSplashView(this.params.getBannerContainer());
            if (this.useIcon) {
                Logger.logWarning(this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // getSplashView is read after showSplashView, so it passes the view that has just
                // been placed in the container.
                this.showClickEye(activity, this.splashAd, this.splashAd.getSplashView());
            } else {
                Logger.logInfo(this.AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    private void showClickEye(Activity activity, CSJSplashAd csjSplashAd, View splashView) {
        if (csjSplashAd != null && splashView != null) {
            // Keeping the handler in a field holds a reference to it for as long as this loader
            // lives.
            this.clickEyeHandler = new CsjSplashAdLoader.SplashClickEyeHandler(activity, csjSplashAd, this.params.getBannerContainer(), splashView, this.params.isShouldShowTTSplashAnim());
            csjSplashAd.setSplashClickEyeListener(this.clickEyeHandler);
            this.clickEyeManager = SplashClickEyeManager.getInstance();
            // The singleton manager receives the ad, its view and the activity's decor view.
            // showAdStateToast and the close callback later read its showing flag.
            this.clickEyeManager.setSplashInfo(csjSplashAd, splashView, activity.getWindow().getDecorView());
        }

    }

    /**
     * Handles the SDK's click-eye callbacks for one shown splash ad. The activity is held through
     * a SoftReference, so this handler does not keep it strongly reachable, and each use checks
     * the reference for null first.
     */
    public static class SplashClickEyeHandler implements CSJSplashAd.SplashClickEyeListener {
        private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
        private boolean shouldShowAnim = false;
        private SoftReference<Activity> activityRef;
        private CSJSplashAd splashAd;
        private ViewGroup bannerContainer;
        private View splashView;

        public SplashClickEyeHandler(Activity activity, CSJSplashAd csjSplashAd, ViewGroup bannerContainer, View splashView, boolean shouldShowAnim) {
            this.activityRef = new SoftReference<>(activity);
            this.splashAd = csjSplashAd;
            this.bannerContainer = bannerContainer;
            this.splashView = splashView;
            this.shouldShowAnim = shouldShowAnim;
        }

        private void finishActivity() {
            if (this.activityRef.get() != null) {
                this.activityRef.get().finish();
            }

        }

        @Override
        public void onSplashClickEyeReadyToShow(CSJSplashAd csjSplashAd) {
            Logger.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            SplashClickEyeManager instance = SplashClickEyeManager.getInstance();
            // The flag is set before the view moves, so a splash close that arrives meanwhile
            // skips finishClickEye in the loader's close callback.
            instance.setShowing(true);
            this.showClickEyeView(csjSplashAd);
        }

        @Override
        public void onSplashClickEyeClick() {
            Logger.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        @Override
        public void onSplashClickEyeClose() {
            Logger.logDebug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            SplashClickEyeManager instance = SplashClickEyeManager.getInstance();
            instance.isShowing();
            // Ends the click-eye state when the SDK reports that the small view was closed.
            instance.finishClickEye();
        }

        private void showClickEyeView(CSJSplashAd csjSplashAd) {
            if (this.activityRef.get() != null && this.splashAd != null && this.bannerContainer != null) {
                // When animation is off, it returns here without moving the view, and the manager
                // stays marked as showing.
                if (!this.shouldShowAnim) {
                    return;
                }
                SplashClickEyeManager.getInstance().moveSplashViewToClickEye(this.splashView, this.bannerContainer, new SplashClickEyeManager.AnimationListener() {
                    @Override
                    public void onAnimationStart(int adState) {
                    }

                    @Override
                    public void onAnimationEnd() {
                        // Once the shrink animation ends, the SDK draws its click-eye view into
                        // the banner container, and the manager's click-eye state is ended right
                        // away.
                        csjSplashAd.showSplashClickEyeView(SplashClickEyeHandler.this.bannerContainer);
                        SplashClickEyeManager.getInstance().finishClickEye();
                    }
                });
            }

        }
    }
}
