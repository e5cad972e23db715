/*
 * Contract for deciding whether a statistics event is dropped before upload.
 */
package com.telmeno.core.statistics.support;

import org.json.JSONObject;

/**
 * 统计的过滤：被过滤的事件不上报
 */
public interface StatFilter {

    boolean isFiltered(String event, JSONObject params);
}
