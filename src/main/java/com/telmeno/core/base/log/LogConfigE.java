/*
 * Enumerates the SDK's log categories, each pairing a tag string with a readable description.
 * LogManager keeps the getValue() strings of enabled categories, and isLogDisabled matches a
 * caller's tag against them exactly, so isLogDisabled("sdk_net") is false only while NET_REQUEST
 * is enabled; renaming a value breaks callers that still pass the old string.
 */
package com.telmeno.core.base.log;

/**
 * 广告sdk的日志类型：各有日志标签与说明，调试面板按类型开关
 */
public enum LogConfigE {
    USER_TAG("sdk_user", "user and account"),
    AD_LOAD("sdk_ad_load", "ad loading"),
    HIGH_ECPM("sdk_high_ecpm", "high eCPM ads"),
    AD_SOURCE("sdk_ad_source", "ad sources"),
    NET_REQUEST("sdk_net", "network requests"),
    AD_STATIST_LOG("sdk_ad_stat", "ad statistics"),
    AD_STAT_UPLOAD_TAG("sdk_stat_upload", "statistics upload"),
    RECORD_AD_SHOW_COUNT("sdk_show_count", "ad show counts"),
    INNER_SENSORS_DATA("sdk_sensors", "inner analytics events"),
    WIND_CONTROL("sdk_wind_control", "risk control"),
    PUSH("sdk_push", "push"),
    BEHAVIOR("sdk_behavior", "user behaviour"),
    AD_LOADER_INTERCEPT("sdk_loader_intercept", "ad loader interception"),
    AD_CACHE_NOTIFY("sdk_cache_notify", "ad cache notices"),
    AD_CACHE_POOL("sdk_cache_pool", "ad cache pool");

    private final String value;
    private final String desc;

    LogConfigE(String value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    /** 日志标签 */
    public String getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }
}
