/*
 * Registers the KuaiShou ad source. It names its source type and passes every loader request to
 * AdLoaderFactory3, with all of the request's arguments and itself as the source.
 */
package com.telmeno.core.kuaishoucore;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import unnamed.AdLoaderFactory3;

/**
 * 快手广告源：按广告类型由 {@link AdLoaderFactory3} 生成快手的加载器
 */
public class KuaiShouSource extends AdSource {

    public static final String SOURCE_TYPE = "KuaiShou";

    @Override
    public String getSourceType() {
        return SOURCE_TYPE;
    }

    @Override
    public AdLoader createLoader(Context context, PositionConfigBean.PositionConfigItem positionConfigItem,
                                 IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        // Passing this lets the created loader refer back to its source.
        return AdLoaderFactory3.createAdLoader(context, this, positionConfigItem, adListener, params, sceneAdId);
    }
}
