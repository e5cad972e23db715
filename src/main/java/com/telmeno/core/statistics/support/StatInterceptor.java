/*
 * Adapts the filter contract so that intercept returning true marks the event as filtered.
 */
package com.telmeno.core.statistics.support;

import org.json.JSONObject;

/**
 * 过滤链上的一环：拦下（返回 true）的事件即被过滤
 */
public interface StatInterceptor extends StatFilter {

    boolean intercept(String method, JSONObject params);

    @Override
    default boolean isFiltered(String event, JSONObject params) {
        return intercept(event, params);
    }
}
