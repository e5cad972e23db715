/*
 * Adapts one native ad to BaseAdView. The getters read title, description, icon, images, source
 * and button text from the wrapped ad, and getAdId comes from the loader's position id. When views
 * are exposed, they are registered with the ad, and its show and click callbacks become
 * notifyShowed and notifyClicked.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.IAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 穿山甲自渲染广告（信息流、原生、竖版视频）的数据：渲染时注册曝光与点击
 */
public class CsjNativeAdWrapper extends BaseAdView<TTNativeAd> {

    private final AdLoader adLoader;

    public CsjNativeAdWrapper(TTNativeAd ad, IAdListener listener, AdLoader adLoader) {
        super(ad, listener);
        this.adLoader = adLoader;
    }

    @Override
    protected void onExposeViews(ViewGroup container, List<View> adViews) {
        // Registration goes through the ad SDK, which reports shows and clicks back on the
        // listener created here.
        data.registerViewForInteraction(container, adViews, null, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                notifyClicked();
            }

            // A normal click and a creative click both count as a single click for the listener.
            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                notifyClicked();
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                notifyShowed();
            }
        });
    }

    /**
     * Does nothing, because the wrapped ad is supplied through the constructor.
     */
    @Override
    public void load() {
    }

    @Override
    public String getAdId() {
        return adLoader.getPositionId();
    }

    @Override
    public String getAdTitle() {
        return data.getTitle();
    }

    @Override
    public String getAdDesc() {
        return data.getDescription();
    }

    @Override
    public String getIconUrl() {
        // getIcon is called twice, and a null icon gives a null URL.
        return data.getIcon() == null ? null : data.getIcon().getImageUrl();
    }

    @Override
    public List<String> getImageUrls() {
        // Always returns a new list, in the ad's image order, and empty when the ad has no image
        // list.
        List<String> urls = new ArrayList<>();
        if (data.getImageList() != null) {
            for (TTImage image : data.getImageList()) {
                urls.add(image.getImageUrl());
            }
        }
        return urls;
    }

    @Override
    public String getAdSource() {
        return data.getSource();
    }

    @Override
    public int getLayoutId() {
        // Despite the name, it returns a drawable id for the logo, not a layout.
        return R.drawable.csj_ad_logo;
    }

    @Override
    public boolean isValid() {
        // Only checks that the wrapped ad is non-null.
        return data != null;
    }

    @Override
    public String getButtonText() {
        return data.getButtonText();
    }

    @Override
    public View getAdView() {
        // Only a TTFeedAd yields a view here; any other native ad returns null.
        return data instanceof TTFeedAd ? ((TTFeedAd) data).getAdView() : null;
    }
}
