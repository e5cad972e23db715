/*
 * Extends GdtNativeAd so that it reports as a splash source and, when the worker params supply a
 * banner container, renders into a SplashBannerRender in that container instead of the superclass
 * render. At most one such wrapper is kept: each new wrap removes the previous wrapper's ad before
 * replacing it, and destroy removes and clears the wrapper after the superclass destroy. Without
 * params or without a container it behaves like the superclass apart from the source type.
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
import com.syvetor.vipgift.StringDecoder;

public class SplashBannerAdapter extends GdtNativeAd{

    /**
     * The wrapper in use; null until wrapperRender finds a container, and again after destroy.
     */
    private SplashBannerRender bannerWrapper;

    public SplashBannerAdapter(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, source, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }


    /**
     * With params null or no banner container, the superclass result is returned; otherwise the
     * passed render is not used and a new wrapper around the container is returned.
     */
    @Override
    protected IAdRender wrapperRender(IAdRender render) {
        long startTime = System.currentTimeMillis();

        ViewGroup container = params == null ? null : params.getBannerContainer();
        if (container == null) {
            IAdRender result = super.wrapperRender(render);
            long endTime = System.currentTimeMillis();
            long executionTime = endTime - startTime;
            if (executionTime > 1689662218813L) {
                System.out.println(executionTime + StringDecoder.decode(new byte[]{ }, new byte[]{ }));
            }
            return result;
        }
        // The new wrapper is built first, the old one's ad is removed, then the field is swapped,
        // so a repeated call leaves only the latest container holding an ad.
        SplashBannerRender bannerWrapper = new SplashBannerRender(application, container);
        if(this.bannerWrapper != null) {
            this.bannerWrapper.removeAd();
        }
        this.bannerWrapper = bannerWrapper;

        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1689662218813L) {
            System.out.println(executionTime + StringDecoder.decode(new byte[]{ }, new byte[]{ }));
        }
        return bannerWrapper;
    }

    /**
     * Always returns SPLASH.
     */
    @Override
    protected AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();

        AdSourceType adSourceType = AdSourceType.SPLASH;

        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1689662218813L) {
            System.out.println(executionTime + StringDecoder.decode(new byte[]{ }, new byte[]{ }));
        }
        return adSourceType;
    }

    /**
     * After the superclass destroy, the wrapper's ad is removed and the field cleared, so a second
     * destroy skips the removal.
     */
    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();

        super.destroy();
        if(this.bannerWrapper != null) {
            this.bannerWrapper.removeAd();
            this.bannerWrapper = null;
        }

        long endTime = System.currentTimeMillis();
        long executionTime = endTime - startTime;
        if (executionTime > 1689662218813L) {
            System.out.println(executionTime + StringDecoder.decode(new byte[]{ }, new byte[]{ }));
        }
    }
}
