package com.telmeno.core.adcore.ad.data;

import java.util.List;

/**
 * 广告位配置：广告位 id 与按优先级尝试的广告源列表（后台下发）
 */
public class PositionConfigBean {

    private String adPositionId;
    private List<PositionConfigItem> adConfig;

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

    /**
     * 广告位下的一个广告源：广告源类型、广告类型、广告源的广告 id、优先级（小的先试）、eCPM
     */
    public static class PositionConfigItem {

        private String sourceType;
        private int adType;
        /** 广告位的类型 */
        private int adPositionType;
        private String adId;
        private int priority;
        private double ecpm;
        /** 价格方式：5 为实时竞价 */
        private int property;
        /** 视频声音：0 用广告源默认，1 静音，其它开声音 */
        private int mutedConfig;
        /** 广告源的应用 id */
        private String appId;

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

        public int getProperty() {
            return property;
        }

        public void setProperty(int property) {
            this.property = property;
        }

        public int getMutedConfig() {
            return mutedConfig;
        }

        public void setMutedConfig(int mutedConfig) {
            this.mutedConfig = mutedConfig;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }
    }
}
