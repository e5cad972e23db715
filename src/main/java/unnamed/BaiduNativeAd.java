/*
 * Wraps a Baidu NativeResponse as a BaseAdView and adds an optional video player built from the
 * stored Context. The getters translate the response's title, description, images, brand and
 * action type into generic ad fields. onExpose may route a one-view list into onExposeViews, which
 * resolves a container and registers an interaction listener. That listener forwards clicks and
 * exposures through notifyClicked and notifyShowed; union clicks and status changes are only
 * logged. getAdView returns a lazily built XNativeView for video responses and null otherwise.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.baiducore.R;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeAd extends BaseAdView<NativeResponse> {

    /**
     * The Context is kept only to construct the XNativeView in getAdView.
     */
    private final Context context;
    /**
     * Created on the first getAdView call for a video response, then reused on every later call.
     */
    protected XNativeView videoView;

    public BaiduNativeAd(Context context, NativeResponse stdAd, IAdListener adListener) {
        super(stdAd, adListener);
        this.context = context;
    }

    @Override
    protected void onExpose(ViewGroup container, View adView) {
        // Set only when reflection finds a BaseAdView method with the decoded name and a
        // (ViewGroup, List) signature. NoSuchMethodException leaves it false.
        boolean hasMethod = false;
        try {
            BaseAdView.class.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), ViewGroup.class, List.class);
            hasMethod = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // Registers the single view only when the reflective lookup fails
        if (!hasMethod) {
            Logger.logWarning(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            List<View> clickViews = new ArrayList<View>();
            clickViews.add(adView);
            onExposeViews(container, clickViews);
        }
    }

    @Override
    protected void onExposeViews(ViewGroup container, List<View> clickViews) {
        // Without a response or at least one click view, registration is skipped and no click or
        // impression can be reported.
        if (data != null && clickViews != null && clickViews.size() > 0) {
            // The fallback container is the first click view if it is a ViewGroup, otherwise its
            // parent cast to ViewGroup, otherwise null.
            if (container == null) {
                View view = clickViews.get(0);
                if (view instanceof ViewGroup) {
                    container = (ViewGroup) view;
                } else if (view.getParent() != null) {
                    container = (ViewGroup) view.getParent();
                } else {
                    container = null;
                }
            }
            // A final copy is needed because container can be reassigned above, and the anonymous
            // listener may capture only effectively final locals.
            final View exposedView = container;
            // The one list serves as both the clickable views and the creative views.
            data.registerViewForInteraction(container, clickViews, clickViews, new NativeResponse.AdInteractionListener() {
                @Override
                public void onAdClick() {
                    Logger.logWarning(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    notifyClicked();
                }

                @Override
                public void onAdUnionClick() {
                    Logger.logWarning(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onADExposed() {
                    Logger.logWarning(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // The impression is recorded on the resolved container before notifyShowed
                    // informs the listener chain.
                    data.recordImpression(exposedView);
                    notifyShowed();
                }

                @Override
                public void onADExposureFailed(int errorCode) {
                }

                @Override
                public void onADStatusChanged() {
                    Logger.logWarning(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            });
        }
    }
    @Override
    public void load() {
    }
    @Override
    public int getLayoutId() {
        return R.mipmap.sceneadsdk_module_baidu_ad_logo;
    }

    @Override
    public String getPlacementId() {
        // The logo URL is logged and then returned as the placement identifier.
        Logger.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + data.getBaiduLogoUrl());
        return data.getBaiduLogoUrl();
    }

    @Override
    public String getAdId() {
        // The title is reused as the identifier, so ads sharing a title share an ID.
        return data.getTitle();
    }

    @Override
    public String getAdTitle() {
        return data.getTitle();
    }

    @Override
    public String getAdDesc() {
        return data.getDesc();
    }

    @Override
    public List<String> getImageUrls() {
        // The list is lazily filled once into labels. The single image URL is preferred; otherwise
        // every multi-picture URL is added. When neither exists the empty list is cached and
        // returned on every later call.
        if (labels == null) {
            labels = new ArrayList<>();
            if (!TextUtils.isEmpty(data.getImageUrl())) {
                labels.add(data.getImageUrl());
            } else if (data.getMultiPicUrls() != null && data.getMultiPicUrls().size() > 0) {
                labels.addAll(data.getMultiPicUrls());
            }
        }
        return labels;
    }

    @Override
    public String getAdSource() {
        return data.getBrandName();
    }

    @Override
    public boolean isValid() {
        // Only action type 2 counts as true, and that choice switches the button text to the
        // download string.
        return data.getAdActionType() == 2;
    }

    @Override
    public String getButtonText() {
        return AdCoreManager.getContext().getResources().getString(isValid() ? R.string.baidu_ad_btn_ad_download : R.string.baidu_ad_btn_ad_detail);
    }

    @Override
    public String getIconUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public View getAdView() {
        // A video player is offered only when the video URL is non-empty and the duration is
        // positive. For example, a URL with duration 0 falls through to the null return.
        if (!TextUtils.isEmpty(data.getVideoUrl()) && data.getDuration() > 0) {
            // The player is configured and bound to this response once: a 1 dp progress bar in
            // gray on black, then render. Later calls return the same instance without rebuilding
            // it.
            if (videoView == null) {
                videoView = new XNativeView(context);
                videoView.setShowProgress(true);
                videoView.setProgressBarColor(Color.GRAY);
                videoView.setProgressBackgroundColor(Color.BLACK);
                videoView.setProgressHeightInDp(1);
                videoView.setNativeItem(data);
                videoView.render();
            }
            return videoView;
        }
        // Non-video responses log and return null, leaving the caller to render the ad from the
        // getters.
        Logger.logInfo(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }
}
