/*
 * Mutable holder for one ad position's server-sent configuration, with a plain getter and setter
 * per field and a nested item type per ad source. AdLoader's constructor reads an item's ad id, ad
 * type, property, muted setting and eCPM. Items must therefore be filled in before loaders are
 * built.
 */
package com.telmeno.core.adcore.ad.data;

import java.util.List;

/**
 * 广告位配置：广告位 id 与按优先级尝试的广告源列表（后台下发）
 */
public class PositionConfigBean {

    private String adPositionId;
    /**
     * Kept in the order set; nothing in this class sorts items by priority.
     */
    private List<PositionConfigItem> adConfig;
    /** 竞价方式：1 服务端竞价，2 客户端竞价 */
    private int biddingMode = -1;
    /** 配置版本 */
    private String configVersion;
    /** 分成比例，没有分成时为空 */
    private Double shareValue;
    /** 限制策略，及被限制的广告 id、广告源 */
    private String limitStg;
    /**
     * Null until set; this class stores the limit lists but does not apply them.
     */
    private List<String> limitAdId;
    private List<String> limitPlatform;

    public String getAdPositionId() {
        return adPositionId;
    }

    public void setAdPositionId(String adPositionId) {
        this.adPositionId = adPositionId;
    }

    public List<PositionConfigItem> getAdConfig() {
        return adConfig;
    }

    public void setAdConfig(List<PositionConfigItem> adConfig) {
        this.adConfig = adConfig;
    }

    public int getBiddingMode() {
        // Returns -1 when no bidding mode was set, distinct from modes 1 and 2.
        return biddingMode;
    }

    public void setBiddingMode(int biddingMode) {
        this.biddingMode = biddingMode;
    }

    public String getConfigVersion() {
        return configVersion;
    }

    public void setConfigVersion(String configVersion) {
        this.configVersion = configVersion;
    }

    /**
     * Boxed so an absent share is null rather than 0; callers must check before unboxing.
     */
    public Double getShareValue() {
        return shareValue;
    }

    public void setShareValue(Double shareValue) {
        this.shareValue = shareValue;
    }

    public String getLimitStg() {
        return limitStg;
    }

    public void setLimitStg(String limitStg) {
        this.limitStg = limitStg;
    }

    public List<String> getLimitAdId() {
        return limitAdId;
    }

    public void setLimitAdId(List<String> limitAdId) {
        this.limitAdId = limitAdId;
    }

    public List<String> getLimitPlatform() {
        return limitPlatform;
    }

    public void setLimitPlatform(List<String> limitPlatform) {
        this.limitPlatform = limitPlatform;
    }

    /**
     * 广告位下的一个广告源：广告源类型、广告类型、广告源的广告 id、优先级（小的先试）、eCPM
     */
    public static class PositionConfigItem {

        private String sourceType;
        /**
         * Copied into AdLoader.positionType and its log tag.
         */
        private int adType;
        /** 广告位的类型 */
        private int adPositionType;
        /**
         * Becomes AdLoader.positionId, the placement id recorded in its statistics.
         */
        private String adId;
        private int priority;
        /**
         * Configured price, used as the loader's eCPM unless a bidding price has been reported.
         */
        private double ecpm;
        /** 价格方式：5 为实时竞价 */
        private int property;
        /** 视频声音：0 用广告源默认，1 静音，其它开声音 */
        private int mutedConfig;
        /** 广告源的应用 id */
        private String appId;
        /** 开屏使用点睛小窗 */
        private boolean useIcon;
        /** 广告源的广告样式（穿山甲模板插屏的宽高比：52 1:1，53 2:3，54 3:2） */
        private int adStyle;
        /** 广告源的应用密钥 */
        private String appKey;

        public String getSourceType() {
            return sourceType;
        }

        public void setSourceType(String sourceType) {
            this.sourceType = sourceType;
        }

        public int getAdType() {
            return adType;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        public int getAdPositionType() {
            return adPositionType;
        }

        public void setAdPositionType(int adPositionType) {
            this.adPositionType = adPositionType;
        }

        public String getAdId() {
            return adId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public int getPriority() {
            return priority;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public double getEcpm() {
            return ecpm;
        }

        public void setEcpm(double ecpm) {
            this.ecpm = ecpm;
        }

        /**
         * The value 5 equals AdLoader.PROPERTY_BIDDING and switches a loader into bidding mode.
         */
        public int getProperty() {
            return property;
        }

        public void setProperty(int property) {
            this.property = property;
        }

        public int getMutedConfig() {
            // Copied into AdLoader.mutedConfig when the loader is constructed.
            return mutedConfig;
        }

        public void setMutedConfig(int mutedConfig) {
            this.mutedConfig = mutedConfig;
        }

        /**
         * Read live by AdLoader.getAdInfo rather than copied at construction.
         */
        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public boolean isUseIcon() {
            return useIcon;
        }

        public void setUseIcon(boolean useIcon) {
            this.useIcon = useIcon;
        }

        public int getAdStyle() {
            return adStyle;
        }

        public void setAdStyle(int adStyle) {
            this.adStyle = adStyle;
        }

        public String getAppKey() {
            return appKey;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }
    }
}
