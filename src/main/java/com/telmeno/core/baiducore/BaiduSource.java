/*
 * Reports its source type string and hands loader creation, with itself as the source, to
 * AdLoaderFactory. AdWorker calls createLoader for config items of this source.
 */
package com.telmeno.core.baiducore;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import unnamed.AdLoaderFactory;

/**
 * 百度广告源：按广告类型生成百度的加载器（见 {@link AdLoaderFactory}）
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
        // A null return makes AdWorker log the ad type as unsupported and skip that item.
        return AdLoaderFactory.createLoader(context, this, positionConfigItem, adListener, params, sceneAdId);
    }
}
