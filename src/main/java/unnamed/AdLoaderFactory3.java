/*
 * Chooses an ad loader for a given ad source and position config. Only a KuaiShouSource gets a
 * loader. For it, the position's ad type number selects one of the Kuaishou loader classes, and
 * each of them is built from the same six arguments. Any other source, or a type with no matching
 * case, yields null, so callers must check the result before using it.
 */
package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.kuaishoucore.KuaiShouSource;

public class AdLoaderFactory3 {

    public static AdLoader createAdLoader(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem param,
                                          IAdListener listener, AdWorkerParams params,
                                          String adapterId) {
        AdLoader adLoader = null;
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        // A null config maps to type -1, which matches no case and so produces null.
        int type = param != null ? param.getAdType() : -1;
        // instanceof is false for a null adSource, so a null source returns null without any
        // loader being built.
        if (adSource instanceof KuaiShouSource) {
            adLoader = getKuaiShou(ctx, adSource, param, listener, params, adapterId, type);
        }
        return adLoader;
    }

    private static AbstractKsAdLoader getKuaiShou(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem param,
                                                IAdListener listener, AdWorkerParams params,
                                                String adapterId, int type) {
        AbstractKsAdLoader adLoader;
        // For example, type 5 builds a KsRewardVideoWorker. Types 6 and 8 have no case and fall to
        // default, returning null.
        switch (type) {
            case 1:
                adLoader = new KuaishouSplashAdapter(ctx, adSource, param, listener, params, adapterId);
                break;
            case 2:
                adLoader = new KsNativeAdLoader(ctx, adSource, param, listener, params, adapterId);
                break;
            case 3:
                adLoader = new KsFeedAdLoader(ctx, adSource, param, listener, params, adapterId);
                break;
            case 4:
                adLoader = new KsInterstitialSource(ctx, adSource, param, listener, params, adapterId);
                break;
            case 5:
                adLoader = new KsRewardVideoWorker(ctx, adSource, param, listener, params, adapterId);
                break;
            case 7:
                adLoader = new KsFullScreenVideoAdLoader(ctx, adSource, param, listener, params, adapterId);
                break;
            case 9:
                adLoader = new InteractionAdWorker(ctx, adSource, param, listener, params, adapterId);
                break;
            case 10:
                adLoader = new FullScreenVideoAdWorker2(ctx, adSource, param, listener, params, adapterId);
                break;
            case 11:
                adLoader = new DrawAdWorker(ctx, adSource, param, listener, params, adapterId);
                break;
            default:
                adLoader = null;
                break;
        }
        return adLoader;
    }
}
