package com.telmeno.core.baiducore;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import unnamed.BaiduBannerAdLoader;
import unnamed.RewardVideoWorker;

/**
 * 百度广告源：按广告类型生成百度的加载器（4 激励视频，7 横幅）
 */
public class BaiduSource extends AdSource {

    public static final String SOURCE_TYPE = "BaiduMobAds";

    @Override
    public String getSourceType() {
        return SOURCE_TYPE;
    }

    @Override
    public AdLoader createLoader(Context context, PositionConfigBean.PositionConfigItem positionConfigItem,
                                 IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        switch (positionConfigItem.getAdType()) {
            case 4:
                return new RewardVideoWorker(context, this, positionConfigItem, adListener, params, sceneAdId);
            case 7:
                return new BaiduBannerAdLoader(context, this, positionConfigItem, adListener, params, sceneAdId);
            default:
                return null;
        }
    }
}
