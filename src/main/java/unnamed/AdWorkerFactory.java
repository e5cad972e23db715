/*
 * Chooses the loader that will fetch one ad. A source qualifies if it is a GDTSource, or if its
 * source type string passes a hash pre-check and then equals a decoded constant. For a qualifying
 * source, the position's integer ad type picks one of eleven adapter classes, each built from the
 * same six arguments. Any other source, a null position item (the ad type stays -1) or an ad type
 * with no branch returns null, so callers must expect a null loader.
 */
package unnamed;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.gdtcore.GDTSource;

public class AdWorkerFactory {
    public static AdLoader create(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener iAdListener, AdWorkerParams adWorkerParams, String str) {
        long startTime = System.currentTimeMillis();
        // A null source becomes an empty type string, so the hashCode and equals calls below
        // cannot throw.
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        int adType = -1;
        if (positionConfigItem != null) {
            adType = positionConfigItem.getAdType();
        }
        boolean unsupportedSource = true;
        AdLoader adLoader = null;
        // Because && binds tighter than ||, the instanceof test alone is enough to qualify a
        // source. Otherwise the equals call runs only when the hash is 70423, so the comparison is
        // skipped for most type strings.
        if (adSource instanceof GDTSource || sourceType.hashCode() == 70423 && sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            unsupportedSource = false;
        }
        if (!unsupportedSource) {
            // Each ad type maps to exactly one adapter. An unmatched type, such as 5, leaves
            // adLoader null.
            if (adType == 22) {
                adLoader = new SplashBannerAdapter(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
            } else if (adType == 23) {
                adLoader = new GdtInterstitialAdapter2(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
            } else if (adType == 7) {
                adLoader = new GdtNativeAd(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
            } else if (adType == 8) {
                adLoader = new SplashAdWorker(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
            } else if (adType == 3) {
                adLoader = new NativeExpressAdWorker(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
            } else if (adType == 6) {
                adLoader = new RewardVideoAdWorker(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
            } else if (adType == 9) {
                adLoader = new GdtInterstitialWorker(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
            } else if (adType == 10) {
                adLoader = new GdtBannerWorker(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
            } else if (adType == 11) {
                adLoader = new GdtNativeAdapter(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
            } else if (adType == 12) {
                adLoader = new GdtInterstitialAdapter(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
            } else if (adType == 13) {
                adLoader = new RewardVideoAdapter(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
            }
        }
        // This elapsed-time check only guards a console print and never changes the returned
        // loader.
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689662218819L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adLoader;
    }
}
