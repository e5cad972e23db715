/*
 * Immutable pair of strings fixed in the constructor: the activity entrance and the position under
 * it; either may be null, as nothing checks them.
 */
package com.telmeno.core.base.common.ad;

/**
 * 场景广告的来源路径：活动入口与入口下的位置，统计时带上
 */
public class SceneAdPath {

    private final String activityEntrance;

    private final String activitySource;

    public SceneAdPath(String activityEntrance, String activitySource) {
        this.activityEntrance = activityEntrance;
        this.activitySource = activitySource;
    }

    public String getActivityEntrance() {
        return activityEntrance;
    }

    public String getActivitySource() {
        return activitySource;
    }
}
