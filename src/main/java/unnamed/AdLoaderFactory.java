/*
 * Picks the concrete ad loader for one ad source and position. When the source is a BaiduSource,
 * or its type string equals a decoded name, the position's ad type number selects one loader
 * class, and every candidate is built from the same six arguments. Any other source, a null
 * position or an ad type outside 2 to 15 yields null, so callers must handle a null loader. The
 * method is static and keeps no state between calls.
 */
package unnamed;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.baiducore.BaiduSource;

public class AdLoaderFactory {
    public AdLoaderFactory() {
    }

    /**
     * The arguments go unchanged to whichever constructor is chosen; preTaskId becomes the
     * loader's parent id in the shared base constructor.
     */
    public static AdLoader createLoader(Context ctx,
                                        AdSource adSource,
                                        PositionConfigBean.PositionConfigItem positionConfigItem,
                                        IAdListener adListener,
                                        AdWorkerParams adWorkParams,
                                        String preTaskId) {
        long currentTimeMillis = System.currentTimeMillis();
        // A null source gives an empty type string, so the hashCode and equals checks below run
        // without a null check. With a null source the instanceof test is false as well.
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        // -1 matches no case in the switch, so a missing position config always ends with no
        // loader.
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        AdLoader adLoader = null;
        // The hashCode test runs first and the equals test only when it passes; the ternary turns
        // the pair into 0 for a match or -1 otherwise, and only 0 enters the switch.
        if (adSource instanceof BaiduSource || ((sourceType.hashCode() == 93498907 && sourceType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) ? 0 : -1) == 0) {
            // Each ad type from 2 to 15 maps to exactly one loader class, for example 7 to
            // BaiduBannerAdLoader and 12 to BaiduSplashAd. There is no default branch, so an
            // unlisted type leaves adLoader null.
            switch (adType) {
                case 2:
                    adLoader = new FullScreenVideoAdLoader(ctx, adSource, positionConfigItem, adListener, adWorkParams, preTaskId);
                    break;
                case 3:
                    adLoader = new BaiduInterstitialAdWorker(ctx, adSource, positionConfigItem, adListener, adWorkParams, preTaskId);
                    break;
                case 4:
                    adLoader = new RewardVideoWorker(ctx, adSource, positionConfigItem, adListener, adWorkParams, preTaskId);
                    break;
                case 5:
                    adLoader = new SplashAdLoader(ctx, adSource, positionConfigItem, adListener, adWorkParams, preTaskId);
                    break;
                case 6:
                    adLoader = new RewardVideoAdLoader(ctx, adSource, positionConfigItem, adListener, adWorkParams, preTaskId);
                    break;
                case 7:
                    adLoader = new BaiduBannerAdLoader(ctx, adSource, positionConfigItem, adListener, adWorkParams, preTaskId);
                    break;
                case 8:
                    adLoader = new BaiduFeedAdLoader(ctx, adSource, positionConfigItem, adListener, adWorkParams, preTaskId);
                    break;
                case 9:
                    adLoader = new BaiduFeedAdLoader2(ctx, adSource, positionConfigItem, adListener, adWorkParams, preTaskId);
                    break;
                case 10:
                    adLoader = new BaiduFeedAdLoader3(ctx, adSource, positionConfigItem, adListener, adWorkParams, preTaskId);
                    break;
                case 11:
                    adLoader = new BaiduExpressAd(ctx, adSource, positionConfigItem, adListener, adWorkParams, preTaskId);
                    break;
                case 12:
                    adLoader = new BaiduSplashAd(ctx, adSource, positionConfigItem, adListener, adWorkParams, preTaskId);
                    break;
                case 13:
                    adLoader = new BaiduFeedAd(ctx, adSource, positionConfigItem, adListener, adWorkParams, preTaskId);
                    break;
                case 14:
                    adLoader = new BaiduFeedAd2(ctx, adSource, positionConfigItem, adListener, adWorkParams, preTaskId);
                    break;
                case 15:
                    adLoader = new BaiduFeedAdWorker(ctx, adSource, positionConfigItem, adListener, adWorkParams, preTaskId);
                    break;
            }
        }
        long currentTimeMillis2 = System.currentTimeMillis();
        long j = currentTimeMillis2 - currentTimeMillis;
        if (j > 1689662217667L) {
            System.out.println(j + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Null whenever the source did not match or no case matched the ad type.
        return adLoader;
    }
}
