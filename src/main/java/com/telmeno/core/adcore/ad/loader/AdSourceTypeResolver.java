/*
 * Maps a loader to an ad type: a video loader counts as rewarded video, and any other loader gets
 * null.
 */
package com.telmeno.core.adcore.ad.loader;

import com.telmeno.core.adcore.global.AdSourceType;

/**
 * 加载器的广告类型：视频广告按激励视频算，其他未分类
 */
public class AdSourceTypeResolver {

    public static AdSourceType resolve(AdLoader loader) {
        return loader.isVideo() ? AdSourceType.REWARD_VIDEO : null;
    }
}
