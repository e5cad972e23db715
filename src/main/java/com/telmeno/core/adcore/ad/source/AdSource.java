/*
 * Registry of ad sources keyed by their type string, filled once in the static block with five
 * sources. Each source builds the loaders for the config items of its own ad types.
 */
package com.telmeno.core.adcore.ad.source;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.baiducore.BaiduSource;
import com.telmeno.core.csjcore.CsjSource;
import com.telmeno.core.gdtcore.GDTSource;
import com.telmeno.core.sigmobcore.SigmobSource;
import com.telmeno.core.kuaishoucore.KuaiShouSource;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 一个广告源（广告联盟）：按广告类型生成它的加载器。已接入的广告源按类型登记。
 */
public abstract class AdSource {

    private static final Map<String, AdSource> SOURCES = new HashMap<>();

    static {
        // If two sources reported the same type, the one registered later would replace the
        // earlier one.
        register(new BaiduSource());
        register(new CsjSource());
        register(new GDTSource());
        register(new SigmobSource());
        register(new KuaiShouSource());
    }

    private static void register(AdSource source) {
        SOURCES.put(source.getSourceType(), source);
    }

    /**
     * 按广告源类型取已接入的广告源，未接入为 null
     */
    public static AdSource get(String sourceType) {
        // A null type returns null without a map lookup.
        return sourceType == null ? null : SOURCES.get(sourceType);
    }

    /**
     * 已接入的广告源类型
     */
    public static Set<String> getSourceTypes() {
        // Returns the map's live key view, not a copy.
        return SOURCES.keySet();
    }

    public abstract String getSourceType();

    /**
     * 生成广告位配置项对应的加载器，不支持的广告类型为 null
     */
    public abstract AdLoader createLoader(Context context, PositionConfigBean.PositionConfigItem positionConfigItem,
                                          IAdListener adListener, AdWorkerParams params, String sceneAdId);
}
