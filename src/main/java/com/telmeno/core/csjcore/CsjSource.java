/*
 * Ad source for CSJ that turns a position's configured ad type into a loader. getSourceType
 * reports the "CSJ" constant, and createLoader switches on the config item's ad type to build one
 * loader class per supported number. Every loader receives the same context, config item,
 * listener, worker params and scene id, plus this source. Unsupported types give null.
 */
package com.telmeno.core.csjcore;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import unnamed.BannerExpressAdWorker;
import unnamed.CsjSplashAdLoader;
import unnamed.FullScreenVideoAdWorker;
import unnamed.FullScreenVideoAdapter;
import unnamed.FullScreenVideoLoader;
import unnamed.SplashBannerWorker;
import unnamed.TTAdWorker;
import unnamed.TTDrawFeedAdWorker;
import unnamed.TTExpressAdWorker;
import unnamed.TTFullScreenVideoWorker;
import unnamed.TTNativeAdWorker;
import unnamed.TTNativeAdWorker2;
import unnamed.TouTiaoExpressBannerAd;
import unnamed.ToutiaoNativeAdWorker;
import unnamed.TtFeedAdWorker;
import unnamed.TtRewardVideoAdWorker;
import unnamed.TypeSixteenAdLoader;
import unnamed.TypedAdWorker;

/**
 * 穿山甲（头条）广告源：按广告类型生成穿山甲的加载器
 * （类型号沿用其他广告源的编排：3 原生，6 激励视频，7 信息流，8 开屏，9 模板插屏，10 横幅，11 原生插屏，
 * 12 信息流插屏，13 全屏视频（按激励上报），14、15 全屏视频，16 模板信息流，17 45dp 横幅，18 模板竖版视频横幅，
 * 19 竖版视频，20 只竞价，22 开屏横幅位信息流，23 全屏视频（按插屏上报））
 */
public class CsjSource extends AdSource {

    /**
     * Returned by getSourceType to identify this source.
     */
    public static final String SOURCE_TYPE = "CSJ";

    @Override
    public String getSourceType() {
        return SOURCE_TYPE;
    }

    @Override
    public AdLoader createLoader(Context context, PositionConfigBean.PositionConfigItem positionConfigItem,
                                 IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        // The switch value is the ad type read from the position's config item; each case builds a
        // new loader, so repeated calls never share one.
        switch (positionConfigItem.getAdType()) {
            case 3:
                return new ToutiaoNativeAdWorker(context, this, positionConfigItem, adListener, params, sceneAdId);
            case 6:
                return new TtRewardVideoAdWorker(context, this, positionConfigItem, adListener, params, sceneAdId);
            case 7:
                return new TtFeedAdWorker(context, this, positionConfigItem, adListener, params, sceneAdId);
            case 8:
                return new CsjSplashAdLoader(context, this, positionConfigItem, adListener, params, sceneAdId);
            case 9:
                return new TTExpressAdWorker(context, this, positionConfigItem, adListener, params, sceneAdId);
            case 10:
                return new BannerExpressAdWorker(context, this, positionConfigItem, adListener, params, sceneAdId);
            case 11:
                return new TTNativeAdWorker2(context, this, positionConfigItem, adListener, params, sceneAdId);
            case 12:
                return new TTNativeAdWorker(context, this, positionConfigItem, adListener, params, sceneAdId);
            // Types 13, 14, 15 and 23 each map to a different loader class rather than sharing
            // one.
            case 13:
                return new FullScreenVideoAdapter(context, this, positionConfigItem, adListener, params, sceneAdId);
            case 14:
                return new FullScreenVideoAdWorker(context, this, positionConfigItem, adListener, params, sceneAdId);
            case 15:
                return new FullScreenVideoLoader(context, this, positionConfigItem, adListener, params, sceneAdId);
            case 16:
                return new TypeSixteenAdLoader(context, this, positionConfigItem, adListener, params, sceneAdId);
            case 17:
                return new TypedAdWorker(context, this, positionConfigItem, adListener, params, sceneAdId);
            case 18:
                return new TouTiaoExpressBannerAd(context, this, positionConfigItem, adListener, params, sceneAdId);
            case 19:
                return new TTDrawFeedAdWorker(context, this, positionConfigItem, adListener, params, sceneAdId);
            case 20:
                return new TTAdWorker(context, this, positionConfigItem, adListener, params, sceneAdId);
            case 22:
                return new SplashBannerWorker(context, this, positionConfigItem, adListener, params, sceneAdId);
            case 23:
                return new TTFullScreenVideoWorker(context, this, positionConfigItem, adListener, params, sceneAdId);
            // Numbers with no case, such as 1, 2, 4, 5, 21 or anything above 23, return null, so
            // the caller gets no loader for that type.
            default:
                return null;
        }
    }
}
