/*
 * Picks and builds an ad loader for one placement. It first checks that the given source is the
 * one source kind this factory serves, then chooses a loader class from the position's ad type and
 * passes every argument to it unchanged. Any other source or ad type gives null, so callers must
 * handle a null loader.
 */
package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.sigmobcore.SigmobSource;

public class AdLoaderFactory4 {
    public static AdLoader createAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem
            positionConfigItem, IAdListener iAdListener, AdWorkerParams adWorkerParams, String positionId) {
        AdLoader adLoader;
        long beginTime = System.currentTimeMillis();
        // A null source or null position config needs no special care: the source type becomes
        // empty and the ad type -1, and both end in a null branch.
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        // Only one source type is handled here; the loader is chosen by ad type
        if (!(adSource instanceof SigmobSource) && ((sourceType.hashCode() == -1818601297 && sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) ? 0 : -1) != 0) {
            adLoader = null;
        } else if (adType == 1) {
            adLoader = new WindSplashAdWorker(context, adSource, positionConfigItem, iAdListener, adWorkerParams, positionId);
        } else if (adType == 2) {
            adLoader = new SigmobRewardVideoAdSource(context, adSource, positionConfigItem, iAdListener, adWorkerParams, positionId);
        } else if (adType == 3) {
            adLoader = new SigmobInterstitialAd(context, adSource, positionConfigItem, iAdListener, adWorkerParams, positionId);
        } else if (adType != 4) {
            adLoader = null;
        } else {
            adLoader = new SigmobNativeFeedWorker(context, adSource, positionConfigItem, iAdListener, adWorkerParams, positionId);
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - beginTime;
        if (duration > 1689662217928L) {
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return adLoader;
    }
}
