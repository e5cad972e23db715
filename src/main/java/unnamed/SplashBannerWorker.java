/*
 * Places a splash-type feed ad in a banner container supplied through the worker params, wrapping
 * it in a SplashBannerRender instead of the parent's render. Without that container, or with no
 * params, the parent's render is used unchanged. The worker keeps the one render it created. That
 * render's ad is removed when a new one replaces it and again on destroy.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.view.style.SplashBannerRender;
import com.telmeno.core.adcore.ad.view.style.IAdRender;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

public class SplashBannerWorker extends TtFeedAdWorker {

    /**
     * Last render built for the caller's container. It is null until wrapperRender takes the
     * container path, and null again after destroy.
     */
    private SplashBannerRender bannerView;

    public SplashBannerWorker(Context context, AdSource adp, final PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String moduleName) {
        super(context, adp, positionConfigItem, adListener, params, moduleName);
    }


    @Override
    protected IAdRender wrapperRender(IAdRender render) {
        ViewGroup specailContainer = (params == null ? null : params.getBannerContainer());
        if (specailContainer == null) {
            return super.wrapperRender(render);
        } else {
            SplashBannerRender bannerView = new SplashBannerRender(application, specailContainer);
            // The earlier render's ad is removed before the field is overwritten, so wrapping
            // twice does not leave the first ad in the container.
            if (this.bannerView != null) {
                this.bannerView.removeAd();
            }
            this.bannerView = bannerView;
            return bannerView;
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    public void destroy() {
        // The parent is torn down first, then the container render's ad is removed and the
        // reference dropped so a later destroy skips it.
        super.destroy();
        if (bannerView != null) {
            bannerView.removeAd();
            bannerView = null;
        }
    }
}
