package com.telmeno.core.adcore.global;

/**
 * 广告类型
 */
public enum AdSourceType {
    REWARD_VIDEO;

    /** 广告类型的编号 */
    public int getType() {
        return ordinal();
    }
}
