/*
 * Holds the frequency-control part of the global ad config as public fields.
 */
package com.telmeno.core.adcore.ad.loader.config;

/**
 * 广告全局配置
 */
public class GlobalConfigBean {

    /** 广告频次控制配置 */
    public AdFrequencyConfig adFrequencyConfig;

    public static class AdFrequencyConfig {
        /** 1 为开启频次控制 */
        public int l;
    }
}
