/*
 * Adapts a Kuaishou native ad object to the BaseAdView contract: the getters read text, image
 * URLs, the source label and the button text straight from the SDK object, and getAdView builds
 * its video view. Exposure goes from onExpose, or straight from the caller, into onExposeViews,
 * which registers the clickable views with the SDK. The SDK's click and show callbacks are
 * forwarded as notifyClicked and notifyShowed. The SDK object is held both by the base class and
 * by the adData field.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.components.core.internal.api.KSAdVideoPlayConfigImpl;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.kuaishoucore.R;

import java.util.ArrayList;
import java.util.List;

public class KuaishouNativeAd extends BaseAdView<KsNativeAd>{
    private final KsNativeAd adData;

    public KuaishouNativeAd(KsNativeAd data, IAdListener adListener) {
        super(data, adListener);
        this.adData = data;
    }

    @Override
    public void load() {

    }

    @Override
    public int getLayoutId() {
        return R.drawable.sceneadsdk_kuaishow_ks_ad_tag;
    }

    @Override
    public String getAdId() {
        return adData.getAppName();
    }

    @Override
    public String getAdTitle() {

        return adData.getAppName();
    }

    @Override
    public String getAdDesc() {
        return adData.getAdDescription();
    }

    @Override
    public List<String> getImageUrls() {
         // The URL list is built on the first call and reused afterwards; a null image list from
         // the SDK leaves it empty rather than null.
         if(labels == null) {
            labels = new ArrayList<>();
            List<KsImage> ks = adData.getImageList();
            if(ks != null) {
                for(KsImage img : ks) {
                    labels.add(img.getImageUrl());
                }
            }
         }
         return labels;
    }

    @Override
    public String getAdSource() {
        String adSource = adData.getAdSource();
        // An empty or null SDK source is replaced by a fixed fallback label.
        if(TextUtils.isEmpty(adSource)) {
            adSource = com.syvetor.vipgift.d.a(new byte[]{},
                    new byte[]{});
        }
        return adSource;
    }

    @Override
    protected void onExpose(ViewGroup parent, View clickable) {
        boolean is = false;
        // getDeclaredMethod sees only methods declared on BaseAdView itself, not inherited ones,
        // and the lookup throws rather than returning null, so is stays false exactly when that
        // method is absent.
        try {
           // only falls back below when the base class lacks the list-based method
           BaseAdView.class.getDeclaredMethod(com.syvetor.vipgift.d.a(new byte[]{},
                    new byte[]{}), ViewGroup.class, List.class);
            is = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        if(!is) {
            Logger.logWarning(null,
                    com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
            // The single clickable view is wrapped in a one-item list so the list-based
            // registration path is reused.
            List<View> views = new ArrayList<>();
            views.add(clickable);
            onExposeViews(parent, views);
        }
    }

    @Override
    protected void onExposeViews(ViewGroup group, List<View> clickViewList) {
        // A null or empty view list registers nothing, so no click or show callbacks will fire.
        if(adData != null && clickViewList != null && clickViewList.size() > 0) {
            // Parent choice: group if given; otherwise the first click view if it is itself a
            // ViewGroup; otherwise that view's parent, cast to ViewGroup. A detached plain view
            // leaves parent null.
            ViewGroup parent = null;
            if(group != null) {
                parent = group;
            }else {
                View clickView = clickViewList.get(0);
                if (clickView instanceof ViewGroup) {
                    parent = (ViewGroup) clickView;
                } else if (clickView.getParent() != null) {
                    parent = (ViewGroup) clickView.getParent();
                }
            }
            adData.registerViewForInteraction(parent, clickViewList, new KsNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                    notifyClicked();
                }

                @Override
                public void onAdShow(KsNativeAd ksNativeAd) {
                    notifyShowed();
                }

                @Override
                public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                    return false;
                }

                @Override
                public void onDownloadTipsDialogShow() {

                }

                @Override
                public void onDownloadTipsDialogDismiss() {

                }
            });
        }
    }

    @Override
    public boolean isValid() {
         // Only an interaction type equal to 1 counts as valid; every other value reports false.
         return adData.getInteractionType() == 1;
    }

    @Override
    public String getButtonText() {
        return adData.getActionDescription();
    }

    @Override
    public String getIconUrl() {
        return com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{});
    }

    @Override
    public View getAdView() {
        KSAdVideoPlayConfigImpl videoPlayConfig = new KSAdVideoPlayConfigImpl();
        // video starts muted
        videoPlayConfig.setVideoSoundEnable(false);
        // The view is built with the application context from AdCoreManager rather than a
        // caller-supplied context.
        View contentView = adData.getVideoView(AdCoreManager.getApplication(), videoPlayConfig);

        return contentView;
    }


    /**
     * Returns the wrapped SDK object as is.
     */
    public KsNativeAd dispatchClosed() {
        return adData;
    }


}
