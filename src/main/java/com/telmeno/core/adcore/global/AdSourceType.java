package com.telmeno.core.adcore.global;

/**
 * 广告类型
 */
public enum AdSourceType {
    REWARD_VIDEO,
    /** 全屏视频（插屏视频） */
    FULL_VIDEO,
    /** 插屏 */
    INTERACTION,
    /** 开屏 */
    SPLASH,
    /** 信息流 */
    FEED;

    /** 广告类型的编号 */
    public int getType() {
        return ordinal();
    }
}
