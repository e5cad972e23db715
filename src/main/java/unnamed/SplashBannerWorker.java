package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.view.style.bc;
import com.telmeno.core.adcore.ad.view.style.g;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

public class SplashBannerWorker extends TtFeedAdWorker {

    private bc bannerView;

    public SplashBannerWorker(Context context, AdSource adp, final PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String moduleName) {
        super(context, adp, positionConfigItem, adListener, params, moduleName);
    }


    @Override
    protected g wrapperRender(g render) {
        ViewGroup specailContainer = (params == null ? null : params.getBannerContainer());
        if (specailContainer == null) {
            return super.wrapperRender(render);
        } else {
            bc bannerView = new bc(application, specailContainer);
            if (this.bannerView != null) {
                this.bannerView.p();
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
        super.destroy();
        if (bannerView != null) {
            bannerView.p();
            bannerView = null;
        }
    }
}
