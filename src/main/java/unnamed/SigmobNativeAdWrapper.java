/*
 * Adapts one Sigmob WindNativeAdData to the BaseAdView contract used by the feed worker. The text
 * getters read title, description and call-to-action text straight from the wrapped data.
 * prepareMediaView has to run before onExposeViews, because it creates mediaViewLayout and picks
 * between an image or a video presentation from the ad's pattern type, setting imageViews or
 * hasVideo. onExposeViews then registers the caller's views with the SDK, binds whichever
 * presentation was picked, and turns the SDK's exposure, click and error events into the base
 * class's notify calls or listener callbacks.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.view.media.MediaViewLayout;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.sigmobcore.R;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.NativeADEventListener;
import com.sigmob.windad.natives.WindNativeAdData;

import java.util.ArrayList;
import java.util.List;

public class SigmobNativeAdWrapper extends BaseAdView<WindNativeAdData> {


    /**
     * Set only by prepareMediaView, true for pattern type 1; when true, onExposeViews binds video
     * playback to mediaViewLayout.
     */
    private boolean hasVideo;
    /**
     * Created by prepareMediaView, so it stays null until that runs; getAdView and the video
     * binding in onExposeViews both read it.
     */
    private MediaViewLayout mediaViewLayout;
    /**
     * Non-null only after prepareMediaView sees pattern type 2 or 3, and then holds exactly one
     * ImageView that sits inside mediaViewLayout.
     */
    private List<ImageView> imageViews;

    public SigmobNativeAdWrapper(WindNativeAdData windNativeAdData, IAdListener listener){
        super(windNativeAdData, listener);
    }

    @Override
    public void load() {
        // Releases the wrapped ad data instead of loading anything; an exception thrown by destroy
        // is caught and discarded, so a failed release does not reach the caller, and a null data
        // skips the call.
        long t = System.currentTimeMillis();
        if (data != null){
            try {
                data.destroy();
            } catch (Exception e) {
            }
        }
        t = System.currentTimeMillis() - t;
        if (t > 1689662217927L) {
            System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public int getLayoutId() {
        // The id returned is a drawable resource from the Sigmob module, the ad tag image.
        long t = System.currentTimeMillis();
        int ret = R.drawable.sceneadsdk_module_sigmob_ad_tag;
        t = System.currentTimeMillis() - t;
        if (t > 1689662217927L) {
            System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    @Override
    public String getAdId() {
        // The ad title is also what serves as the ad id here, so two ads with the same title
        // report the same id.
        long t = System.currentTimeMillis();
        String ret = data.getTitle();
        t = System.currentTimeMillis() - t;
        if (t > 1689662217927L) {
            System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    @Override
    public String getAdTitle() {
        long t = System.currentTimeMillis();
        String ret = data.getTitle();
        t = System.currentTimeMillis() - t;
        if (t > 1689662217927L) {
            System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    @Override
    public String getAdDesc() {
        long t = System.currentTimeMillis();
        String ret = data.getDesc();
        t = System.currentTimeMillis() - t;
        if (t > 1689662217927L) {
            System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    @Override
    public List<String> getImageUrls() {
        long t = System.currentTimeMillis();
        t = System.currentTimeMillis() - t;
        if (t > 1689662217927L) {
            System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    @Override
    public String getAdSource() {
        // The call-to-action text serves as the source string, the same value that getButtonText
        // returns.
        long t = System.currentTimeMillis();
        String ret = data.getCTAText();
        t = System.currentTimeMillis() - t;
        if (t > 1689662217927L) {
            System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    @Override
    public boolean isValid() {
        long t = System.currentTimeMillis();
        t = System.currentTimeMillis() - t;
        if (t > 1689662217927L) {
            System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return false;
    }

    @Override
    public String getButtonText() {
        long t = System.currentTimeMillis();
        String ret = data.getCTAText();
        t = System.currentTimeMillis() - t;
        if (t > 1689662217927L) {
            System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    @Override
    public String getIconUrl() {
        long t = System.currentTimeMillis();
        String ret = StringDecoder.decode(new byte[]{}, new byte[]{});
        t = System.currentTimeMillis() - t;
        if (t > 1689662217927L) {
            System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    @Override
    protected void onExposeViews(ViewGroup g, List<View> viewList) {
        // Every SDK callback wired here runs later, on SDK events; this method itself only
        // registers them and binds images or video according to what prepareMediaView chose.
        long t = System.currentTimeMillis();
        // viewList goes into both view-list arguments and null into the remaining view argument;
        // the anonymous listener passes exposure and click on to notifyShowed and notifyClicked,
        // while detail show and dismiss are received without further action.
        data.bindViewForInteraction(g, viewList, viewList, null, new NativeADEventListener() {
            @Override
            public void onAdExposed() {
                long t = System.currentTimeMillis();
                notifyShowed();
                t = System.currentTimeMillis() - t;
                if (t > 1689662217927L) {
                    System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdClicked() {
                long t = System.currentTimeMillis();
                notifyClicked();
                t = System.currentTimeMillis() - t;
                if (t > 1689662217927L) {
                    System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdDetailShow() {
                long t = System.currentTimeMillis();
                t = System.currentTimeMillis() - t;
                if (t > 1689662217927L) {
                    System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdDetailDismiss() {
                long t = System.currentTimeMillis();
                t = System.currentTimeMillis() - t;
                if (t > 1689662217927L) {
                    System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdError(WindAdError windAdError) {
                long t = System.currentTimeMillis();
                // A null listener means the error is dropped; an IAdListener2 gets the SDK's error
                // code and message wrapped in ErrorInfo, and any other listener gets only the bare
                // failure callback.
                if (listener != null){
                    if (listener instanceof IAdListener2){
                        ((IAdListener2) listener).onAdShowFailed(new ErrorInfo(windAdError.getErrorCode(), windAdError.getMessage()));
                    } else {
                        listener.onAdShowFailed();
                    }
                }
                t = System.currentTimeMillis() - t;
                if (t > 1689662217927L) {
                    System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        // imageViews is non-null only for pattern types 2 and 3, so this binding is the image path
        // and is skipped for video ads.
        if (imageViews != null) {
            data.bindImageViews(imageViews, 0);
        }
        if (hasVideo) {
            // Reached only when prepareMediaView saw pattern type 1; the media listener receives
            // load, error, start, pause, resume and completion events but none of them triggers
            // further action.
            data.bindMediaView(mediaViewLayout.a(), new WindNativeAdData.NativeADMediaListener() {
                @Override
                public void onVideoLoad() {
                    long t = System.currentTimeMillis();
                    t = System.currentTimeMillis() - t;
                    if (t > 1689662217927L) {
                        System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onVideoError(WindAdError windAdError) {
                    long t = System.currentTimeMillis();
                    t = System.currentTimeMillis() - t;
                    if (t > 1689662217927L) {
                        System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onVideoStart() {
                    long t = System.currentTimeMillis();
                    t = System.currentTimeMillis() - t;
                    if (t > 1689662217927L) {
                        System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onVideoPause() {
                    long t = System.currentTimeMillis();
                    t = System.currentTimeMillis() - t;
                    if (t > 1689662217927L) {
                        System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onVideoResume() {
                    long t = System.currentTimeMillis();
                    t = System.currentTimeMillis() - t;
                    if (t > 1689662217927L) {
                        System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }

                @Override
                public void onVideoCompleted() {
                    long t = System.currentTimeMillis();
                    t = System.currentTimeMillis() - t;
                    if (t > 1689662217927L) {
                        System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }
        t = System.currentTimeMillis() - t;
        if (t > 1689662217927L) {
            System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public View getAdView() {
        long t = System.currentTimeMillis();
        // Returns the layout built by prepareMediaView, so this is null if that method has not run
        // yet.
        MediaViewLayout ret = mediaViewLayout;
        t = System.currentTimeMillis() - t;
        if (t > 1689662217927L) {
            System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    /**
     * Each call replaces mediaViewLayout with a new layout and, for image types, a new
     * single-entry list; for example, pattern type 2 yields one ImageView and hasVideo false, so
     * onExposeViews binds images and skips the media view.
     */
    void prepareMediaView(Activity activity) {
        long t = System.currentTimeMillis();
        mediaViewLayout = new MediaViewLayout(activity);
        // -1 and -2 are the Android MATCH_PARENT and WRAP_CONTENT constants: full width, height
        // following content, and the layout is centered in its FrameLayout parent.
        FrameLayout.LayoutParams mediaViewLayoutParam = new FrameLayout.LayoutParams(-1, -2);
        mediaViewLayoutParam.gravity = Gravity.CENTER;
        mediaViewLayout.setLayoutParams(mediaViewLayoutParam);
        int videoType = data.getAdPatternType();
        // Patterns 3 and 2 are shown as an image, pattern 1 as a video
        if (videoType == 3 || videoType == 2) {
            ImageView imageView = new ImageView(activity);
            imageViews = new ArrayList<>();
            imageViews.add(imageView);
            // The ImageView is added full width with wrap-content height, and it is the same
            // instance that later goes to bindImageViews.
            mediaViewLayout.a().addView(imageView, -1, -2);
            hasVideo = false;
            Logger.logDebug(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (videoType == 1) {
            hasVideo = true;
            Logger.logDebug(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        t = System.currentTimeMillis() - t;
        if (t > 1689662217927L) {
            System.out.println(t + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
