package com.syvetor.business.statistics;

/**
 * 统计事件属性的键
 */
public class StatisticsKeys {

    /** 分享事件：分享到的平台 */
    public static final String keyS = "share_type";
}
