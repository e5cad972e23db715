package com.telmeno.core.adcore.core;

import android.view.ViewGroup;

/**
 * 广告加载的附加参数
 */
public class AdWorkerParams {

    /** 为缓存加载（加载结果放入场景缓存，不从缓存取） */
    private boolean useCache;
    /** 不用缓存的广告位配置，重新请求 */
    private boolean forceCache;
    /** 横幅广告的容器 */
    private ViewGroup bannerContainer;

    public boolean isUseCache() {
        return useCache;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public boolean isForceCache() {
        return forceCache;
    }

    public void setForceCache(boolean forceCache) {
        this.forceCache = forceCache;
    }

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }
}
