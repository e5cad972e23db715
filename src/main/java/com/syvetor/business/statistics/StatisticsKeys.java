package com.syvetor.business.statistics;

/**
 * 统计事件属性的键
 */
public class StatisticsKeys {

    /** 分享事件：分享到的平台 */
    public static final String keyS = "share_type";

    /** 场景广告：路由带来的参数 */
    public static final String SCENE_PARAM = "scene_param";
}
