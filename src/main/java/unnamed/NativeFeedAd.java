/*
 * Wraps one native ad from the com.qq.e SDK (a NativeUnifiedADData) so the rest of the ad layer
 * can read its text, images and media view, and can bind it to views the host supplies. Exposure
 * goes from onExpose to onExposeViews, which finds or creates a NativeAdContainer, binds the ad,
 * and routes SDK exposure, click and error callbacks to the base class notifications and to
 * AdErrorStatistics. getAdView creates the MediaView for pattern type 2, and onExposeViews binds
 * video only if that view already exists, so getAdView must run before exposure for video to play.
 * Nearly every method measures its own elapsed time and prints it only when it is above a fixed
 * constant.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.statistics.AdErrorStatistics;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Inherits the ad object as the field data, the listener, and the cached image list labels from
 * BaseAdView. placementId, sceneId and sourceTag are not read for display; they only label error
 * reports sent from onADError.
 */
public class NativeFeedAd extends BaseAdView<NativeUnifiedADData> {
    private final String placementId;
    private final String sceneId;
    private final String sourceTag;
    /**
     * Not final because onExposeViews replaces a null value with a default VideoOption the first
     * time it binds a media view; that default is then kept for later bindings.
     */
    private VideoOption videoOption;
    /**
     * Stays null until getAdView sees pattern type 2; onExposeViews tests it to decide whether to
     * bind video at all.
     */
    private MediaView mediaView;
    /**
     * Computed once, when the class loads, by converting 15 dp to pixels with DensityUtil; it is
     * the width and height of the placeholder view created in onExposeViews.
     */
    private static final int margin = DensityUtil.dpToPx(15.0F);

    public NativeFeedAd(NativeUnifiedADData ad, VideoOption videoOption, String placementId, String sceneId,
                        String sourceTag, IAdListener listener) {
        super(ad, listener);
        this.placementId = placementId;
        this.sceneId = sceneId;
        this.sourceTag = sourceTag;
        this.videoOption = videoOption;
    }

    public NativeFeedAd(NativeUnifiedADData ad, String placementId, String sceneId,
                        String sourceTag, IAdListener listener) {
        // Passes a null VideoOption, so a default one is built later, at the first media binding.
        this(ad, null, placementId, sceneId, sourceTag, listener);
    }

    @Override
    protected void onExpose(final ViewGroup container, View view) {
        // The start time is compared with the end time at the bottom of the method, the same
        // timing pattern used throughout the class.
        long currentTimeMillis = System.currentTimeMillis();
        boolean hasMethod = false;
        try {
            //通过反射检查基类是否声明了该方法
            BaseAdView.class.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), ViewGroup.class, List.class);
            hasMethod = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        if (!hasMethod) {
            Logger.logWarning(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Wraps the single view so it fits the list signature of onExposeViews.
            List<View> views = new ArrayList<>();
            views.add(view);
            this.onExposeViews(container, views);
        }
        long currentTimeMillis1 = System.currentTimeMillis();
        long l = currentTimeMillis1 - currentTimeMillis;
        if (l > 1689662218805l) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    protected void onExposeViews(ViewGroup container, List<View> views) {
        long currentTimeMillis = System.currentTimeMillis();
        // Returns early on a null container, a null list or an empty list, so views.get(0) below
        // always has at least one element.
        if (container == null || views == null || views.size() <= 0) {
            long currentTimeMillis1 = System.currentTimeMillis();
            long l = currentTimeMillis1 - currentTimeMillis;
            if (l > 1689662218805l) {
                System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        Context context = container.getContext();

        //向上查找已有的广告容器
        NativeAdContainer adContonia =findAdContainer(container);
        List<View> boundViews;
        if (adContonia == null) {
            adContonia= new NativeAdContainer(context);
            // Added as the last child of container with -1, -1, that is, MATCH_PARENT for both
            // width and height.
            container.addView(adContonia,-1,-1);
            // This plain view, sized margin by margin, is the only view bound to the ad in this
            // branch, so SDK clicks are taken from it rather than from the caller's views.
            View nativeView = new View(context);
            boundViews = new ArrayList<>();
            boundViews.add(nativeView);
            adContonia.addView(nativeView, margin, margin);
            // Replaces any click listener already set on the first caller view. A tap on it clicks
            // the placeholder through clickAndTrack, and so reaches the SDK. Other views in the
            // list get no listener in this branch.
            views.get(0).setOnClickListener(view -> {
                clickAndTrack(nativeView, view);
            });
        } else {
            // The caller's views are inside an existing NativeAdContainer, so they are bound
            // directly and no placeholder is added.
            boundViews = views;
        }
        Logger.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + views.size());
        // Binds to adContonia with a null third argument. Registering the event listener right
        // after this keeps later exposure and click events routed to the notify methods below.
        data.bindAdToView(context, adContonia, null, boundViews);
        data.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                long currentTimeMillis2 = System.currentTimeMillis();
                // Exposure reported by the SDK becomes the base class show notification.
                NativeFeedAd.this.notifyShowed();
                long currentTimeMillis3 = System.currentTimeMillis();
                long l = currentTimeMillis3 - currentTimeMillis2;
                if (l > 1689662218804l) {
                    System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADClicked() {
                long currentTimeMillis2 = System.currentTimeMillis();
                // Clicks on any bound view arrive here and become the base class click
                // notification, including clicks forwarded from the placeholder.
                NativeFeedAd.this.notifyClicked();
                long currentTimeMillis3 = System.currentTimeMillis();
                long l = currentTimeMillis3 - currentTimeMillis2;
                if (l > 1689662218804l) {
                    System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADError(AdError adError) {
                long currentTimeMillis2 = System.currentTimeMillis();
                // The reported code is the numeric error code, then a decoded string, then the SDK
                // message.
                String adCode = adError.getErrorCode() + StringDecoder.decode(new byte[]{},
                        new byte[]{}) + adError.getErrorMsg();
                // Uploads with type 1 and the three ids given to the constructor; the current
                // context comes from AdCoreManager, not from the container.
                AdErrorStatistics.getInstance(AdCoreManager.getContext()).uploadAdError(1,
                        placementId, sceneId, sourceTag, adCode);
                long currentTimeMillis3 = System.currentTimeMillis();
                long l = currentTimeMillis3 - currentTimeMillis2;
                if (l > 1689662218804l) {
                    System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onADStatusChanged() {
                long currentTimeMillis2 = System.currentTimeMillis();
                long currentTimeMillis3 = System.currentTimeMillis();
                long l = currentTimeMillis3 - currentTimeMillis2;
                if (l > 1689662218804l) {
                    System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        // mediaView is non-null only when getAdView has already run for a pattern type 2 ad, so
        // other ads skip video binding.
        if (mediaView != null) {
            if (videoOption == null) {
                // Builds a VideoOption with builder defaults and stores it in the field, so this
                // happens at most once per instance.
                videoOption = new VideoOption.Builder().build();
            }
            // Every media listener method below only measures time; video events trigger no
            // notification or error report.
            data.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                    long currentTimeMillis2 = System.currentTimeMillis();
                    long currentTimeMillis3 = System.currentTimeMillis();
                    long l = currentTimeMillis3 - currentTimeMillis2;
                    if (l > 1689662218804l) {
                        System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onVideoLoading() {
                    long currentTimeMillis2 = System.currentTimeMillis();
                    long currentTimeMillis3 = System.currentTimeMillis();
                    long l = currentTimeMillis3 - currentTimeMillis2;
                    if (l > 1689662218804l) {
                        System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onVideoReady() {
                    long currentTimeMillis2 = System.currentTimeMillis();
                    long currentTimeMillis3 = System.currentTimeMillis();
                    long l = currentTimeMillis3 - currentTimeMillis2;
                    if (l > 1689662218804l) {
                        System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onVideoLoaded(int i) {
                    long currentTimeMillis2 = System.currentTimeMillis();

                    long currentTimeMillis3 = System.currentTimeMillis();
                    long l = currentTimeMillis3 - currentTimeMillis2;
                    if (l > 1689662218804l) {
                        System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onVideoStart() {
                    long currentTimeMillis2 = System.currentTimeMillis();

                    long currentTimeMillis3 = System.currentTimeMillis();
                    long l = currentTimeMillis3 - currentTimeMillis2;
                    if (l > 1689662218804l) {
                        System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onVideoPause() {
                    long currentTimeMillis2 = System.currentTimeMillis();

                    long currentTimeMillis3 = System.currentTimeMillis();
                    long l = currentTimeMillis3 - currentTimeMillis2;
                    if (l > 1689662218804l) {
                        System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onVideoResume() {
                    long currentTimeMillis2 = System.currentTimeMillis();

                    long currentTimeMillis3 = System.currentTimeMillis();
                    long l = currentTimeMillis3 - currentTimeMillis2;
                    if (l > 1689662218804l) {
                        System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onVideoCompleted() {
                    long currentTimeMillis2 = System.currentTimeMillis();

                    long currentTimeMillis3 = System.currentTimeMillis();
                    long l = currentTimeMillis3 - currentTimeMillis2;
                    if (l > 1689662218804l) {
                        System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onVideoError(AdError adError) {
                    long currentTimeMillis2 = System.currentTimeMillis();


                    long currentTimeMillis3 = System.currentTimeMillis();
                    long l = currentTimeMillis3 - currentTimeMillis2;
                    if (l > 1689662218804l) {
                        System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onVideoStop() {
                    long currentTimeMillis2 = System.currentTimeMillis();
                    long currentTimeMillis3 = System.currentTimeMillis();
                    long l = currentTimeMillis3 - currentTimeMillis2;
                    if (l > 1689662218804l) {
                        System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onVideoClicked() {
                    long currentTimeMillis2 = System.currentTimeMillis();
                    long currentTimeMillis3 = System.currentTimeMillis();
                    long l = currentTimeMillis3 - currentTimeMillis2;
                    if (l > 1689662218804l) {
                        System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }
        long currentTimeMillis2 = System.currentTimeMillis();
        long l = currentTimeMillis2 - currentTimeMillis;
        if (l > 1689662218805l) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The first argument receives performClick, which runs its click handling as the SDK set it
     * up; the second is passed to the Sensors Data auto-track helper so the tap on the visible
     * view is still recorded. onExposeViews passes the placeholder first and the tapped view
     * second.
     */
    private static void clickAndTrack(View adContonia, View nativeView) {
        long currentTimeMillis = System.currentTimeMillis();
        adContonia.performClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(nativeView);
        long currentTimeMillis1 = System.currentTimeMillis();
        long l = currentTimeMillis1 - currentTimeMillis;
        if (l > 1689662218805l) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns the nearest NativeAdContainer ancestor, or null.
     */
    private NativeAdContainer findAdContainer(ViewGroup container) {
        long currentTimeMillis = System.currentTimeMillis();
        ViewParent parentView = container.getParent();
        NativeAdContainer adContonia = null;
        // Tests the parent and then up to five more ancestors, six levels in all. With a container
        // three levels below a NativeAdContainer it is found on the third pass (i == 2); if one is
        // seven levels up, null is returned.
        for (int i = 0; i <= 5; i++) {
            if (parentView instanceof NativeAdContainer) {
                adContonia = (NativeAdContainer) parentView;
                long currentTimeMillis1 = System.currentTimeMillis();
                long l = currentTimeMillis1 - currentTimeMillis;
                if (l > 1689662218805l) {
                    System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return adContonia;
            }
            // A null parent means the top of the hierarchy was reached, so the search stops before
            // calling getParent on null.
            if (parentView == null) {
                break;
            }
            parentView = parentView.getParent();
        }
        long currentTimeMillis1 = System.currentTimeMillis();
        long l = currentTimeMillis1 - currentTimeMillis;
        if (l > 1689662218805l) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adContonia;
    }

    @Override
    public void load() {
        long currentTimeMillis = System.currentTimeMillis();
        if (data != null) {
            try {
                // Exceptions from destroy are swallowed, so a failed release never reaches the
                // caller. data itself is not set to null afterwards.
                data.destroy();
            } catch (Exception e) {
            }
        }
        long currentTimeMillis1 = System.currentTimeMillis();
        long l = currentTimeMillis1 - currentTimeMillis;
        if (l > 1689662218805l) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public int getLayoutId() {
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis1 = System.currentTimeMillis();
        long l = currentTimeMillis1 - currentTimeMillis;
        if (l > 1689662218805l) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Returns 0 because the view comes from getAdView and the host's own layout, not from a
        // layout resource.
        return 0;
    }

    @Override
    public String getAdId() {
        long currentTimeMillis = System.currentTimeMillis();

        // Prefers the app name from the ad's MIIT info; a null info or an empty name falls back to
        // the title. getAppMiitInfo is called again for each use instead of being kept in a local.
        if (data.getAppMiitInfo() != null && !TextUtils.isEmpty(data.getAppMiitInfo().getAppName())) {
            String appName = data.getAppMiitInfo().getAppName();
            long currentTimeMillis2 = System.currentTimeMillis();
            long l = currentTimeMillis2 - currentTimeMillis;
            if (l > 1689662218805l) {
                System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return appName;
        }
        // The title returned here may be null if the SDK has none, which the caller must accept.
        String title = data.getTitle();
        long currentTimeMillis2 = System.currentTimeMillis();
        long l1 = currentTimeMillis2 - currentTimeMillis;
        if (l1 > 1689662218805l) {
            System.out.println(l1 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return title;
    }

    @Override
    public String getAdTitle() {
        long currentTimeMillis = System.currentTimeMillis();

        String title = data.getTitle();
        long currentTimeMillis1 = System.currentTimeMillis();
        long l = currentTimeMillis1 - currentTimeMillis;
        if (l > 1689662218805l) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return title;
    }

    @Override
    public String getAdDesc() {
        long currentTimeMillis = System.currentTimeMillis();

        String desc = data.getDesc();
        long currentTimeMillis1 = System.currentTimeMillis();
        long l = currentTimeMillis1 - currentTimeMillis;
        if (l > 1689662218805l) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return desc;
    }

    @Override
    public List<String> getImageUrls() {
        long currentTimeMillis = System.currentTimeMillis();
        if (labels == null) {
            labels = new ArrayList<>();
            List<String> imgList = data.getImgList();
            // A non-empty image list is copied as a whole. Otherwise the single image URL is added
            // as the only entry, so the list has one element even when that URL is null or empty.
            if (imgList != null && !imgList.isEmpty()) {
                labels.addAll(imgList);
            } else {
                labels.add(data.getImgUrl());
            }
        }
        List<String> labels1 = labels;
        long currentTimeMillis1 = System.currentTimeMillis();
        long l = currentTimeMillis1 - currentTimeMillis;
        if (l > 1689662218805l) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return labels1;
    }

    @Override
    public String getAdSource() {
        long currentTimeMillis = System.currentTimeMillis();

        // The source name is a fixed decoded string, the same for every instance.
        String value = StringDecoder.decode(new byte[]{}, new byte[]{});
        long currentTimeMillis1 = System.currentTimeMillis();
        long l = currentTimeMillis1 - currentTimeMillis;
        if (l > 1689662218805l) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return value;
    }

    @Override
    public boolean isValid() {
        long currentTimeMillis = System.currentTimeMillis();

        // Validity here means only whether the SDK marks the ad as an app ad; expiry or load state
        // is not checked.
        boolean appAd = data.isAppAd();
        long currentTimeMillis1 = System.currentTimeMillis();
        long l = currentTimeMillis1 - currentTimeMillis;
        if (l > 1689662218805l) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return appAd;
    }

    @Override
    public String getButtonText() {
        long currentTimeMillis = System.currentTimeMillis();

        String buttonText = data.getButtonText();
        long currentTimeMillis1 = System.currentTimeMillis();
        long l = currentTimeMillis1 - currentTimeMillis;
        if (l > 1689662218805l) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return buttonText;
    }

    @Override
    public String getIconUrl() {
        long currentTimeMillis = System.currentTimeMillis();

        // The icon URL is a fixed decoded string rather than a value read from data.
        String value = StringDecoder.decode(new byte[]{}, new byte[]{});
        long currentTimeMillis1 = System.currentTimeMillis();
        long l = currentTimeMillis1 - currentTimeMillis;
        if (l > 1689662218805l) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return value;
    }

    @Override
    public View getAdView() {
        long currentTimeMillis = System.currentTimeMillis();

        // Only pattern type 2 gets a view. The MediaView is created once with the AdCoreManager
        // context and reused on later calls, and its existence is what lets onExposeViews bind
        // video.
        if (data.getAdPatternType() == 2) {
            if (mediaView == null) {
                mediaView = new MediaView(AdCoreManager.getContext());
            }
            MediaView mediaView1 = mediaView;
            long currentTimeMillis1 = System.currentTimeMillis();
            long l = currentTimeMillis1 - currentTimeMillis;
            if (l > 1689662218805l) {
                System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return mediaView1;
        }
        long currentTimeMillis2 = System.currentTimeMillis();
        long l = currentTimeMillis2 - currentTimeMillis;
        if (l > 1689662218805l) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Every other pattern type gets null, so the host must build its display from the text and
        // image getters.
        return null;
    }

}
