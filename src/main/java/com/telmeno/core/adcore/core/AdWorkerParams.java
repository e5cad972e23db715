/*
 * Holds the optional settings an AdWorker load reads. useCache and forceCache steer how
 * AdWorker.load uses the scene cache and the stored position config. The other fields travel to
 * source loaders through createLoader. Every field is false, null or 0 until set, and AdWorker
 * treats a null params object like these defaults.
 */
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
    /** 视频广告播放时的提示 */
    private String videoTips;
    /** 穿山甲开屏结束后缩成小窗 */
    private boolean shouldShowTTSplashAnim;
    /** 竖版视频广告按钮的渐变底色与文字颜色 */
    private int[] drawVideoBtnColors;
    private int drawVideoBtnTextColor;

    /**
     * When true, AdWorker.load does not take a preloaded loader from the scene cache.
     */
    public boolean isUseCache() {
        return useCache;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    /**
     * When true, AdWorker.load ignores the stored position config and requests it again.
     */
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

    public String getVideoTips() {
        return videoTips;
    }

    public void setVideoTips(String videoTips) {
        this.videoTips = videoTips;
    }

    public boolean isShouldShowTTSplashAnim() {
        return shouldShowTTSplashAnim;
    }

    public void setShouldShowTTSplashAnim(boolean shouldShowTTSplashAnim) {
        this.shouldShowTTSplashAnim = shouldShowTTSplashAnim;
    }

    public int[] getDrawVideoBtnColors() {
        return drawVideoBtnColors;
    }

    public void setDrawVideoBtnColors(int[] drawVideoBtnColors) {
        this.drawVideoBtnColors = drawVideoBtnColors;
    }

    public int getDrawVideoBtnTextColor() {
        return drawVideoBtnTextColor;
    }

    public void setDrawVideoBtnTextColor(int drawVideoBtnTextColor) {
        this.drawVideoBtnTextColor = drawVideoBtnTextColor;
    }
}
