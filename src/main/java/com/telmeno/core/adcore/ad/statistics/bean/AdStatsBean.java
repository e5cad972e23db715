/*
 * Record of one ad request. Every field has only a getter and nothing in this class assigns them,
 * so an instance made with new keeps the Java defaults: 0 for numbers and null for objects. The
 * fields cover the position and sub-position, the platform and source, the timing, and the result
 * with its error codes.
 */
package com.telmeno.core.adcore.ad.statistics.bean;

/**
 * 一次广告请求的统计：广告位与子广告位、广告源、请求时间与耗时、结果与错误码
 */
public class AdStatsBean {

    private int adForm;
    private String adId;
    private String adPlatform;
    private int adStyle;
    /**
     * Boxed, unlike the other int fields, so an absent strategy type reads as null rather than 0.
     * StatisticsAdBean stores the same notion as a String.
     */
    private Integer autoStrategyType;
    private String autoStrategyVersion;
    private int billingType;
    private int channelType;
    /**
     * A default of 0 cannot be told apart from a real code of 0.
     */
    private int errorCode;
    private String errorMessage;
    private String networkType;
    private int orientation;
    private String platform;
    private String positionId;
    private String positionName;
    private String requestId;
    private int requestResult;
    /**
     * Both the time and the duration are longs, so millisecond values fit without overflow.
     */
    private long requestTime;
    private int result;
    private String sourceType;
    private int status;
    private int subErrorCode;
    private String subPositionId;
    private String subPositionName;
    private long taskDuration;
    private int templateType;

    public int getAdForm() {
        return adForm;
    }

    public String getAdId() {
        return adId;
    }

    public String getAdPlatform() {
        return adPlatform;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public Integer getAutoStrategyType() {
        return autoStrategyType;
    }

    public String getAutoStrategyVersion() {
        return autoStrategyVersion;
    }

    public int getBillingType() {
        return billingType;
    }

    public int getChannelType() {
        return channelType;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getNetworkType() {
        return networkType;
    }

    public int getOrientation() {
        return orientation;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getRequestResult() {
        return requestResult;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public int getResult() {
        return result;
    }

    public String getSourceType() {
        return sourceType;
    }

    public int getStatus() {
        return status;
    }

    public int getSubErrorCode() {
        return subErrorCode;
    }

    public String getSubPositionId() {
        return subPositionId;
    }

    public String getSubPositionName() {
        return subPositionName;
    }

    public long getTaskDuration() {
        return taskDuration;
    }

    public int getTemplateType() {
        return templateType;
    }
}
