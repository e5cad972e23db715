/*
 * Host-supplied JSON that UserService sends as the device login body.
 */
package com.telmeno.core.adcore.core;

import org.json.JSONObject;

/**
 * 宿主提供给广告sdk的请求参数
 */
public interface RequestParamsProvider {
    JSONObject getRequestParams();
}
