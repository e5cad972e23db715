/*
 * Host-implemented hook that uploads a named event with its JSON properties.
 */
package com.telmeno.core.base.common.statistics;

import android.content.Context;

import org.json.JSONObject;

/**
 * 宿主实现的第三方统计上报
 */
public interface IThirdPartyStatistics {

    void execUpload(Context context, String eventName, JSONObject obj);
}
