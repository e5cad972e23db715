/*
 * Reports one user behavior of an activated device. Each call POSTs the host's common request
 * parameters together with the behavior type and value. The caller gets nothing back: success and
 * failure only reach the log, and nothing is retried or stored.
 */
package com.telmeno.core.deviceActivate;

import com.android.volley.Request;
import com.syvetor.business.utils.LogUtils;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.adcore.core.AdSdkParams;
import com.telmeno.core.base.net.NetConfig;
import com.telmeno.core.base.net.RequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激活设备的用户行为上报：上报项（行为类型）与它的值（eCPM、ARPU、展示次数），供服务端归因
 */
public class DeviceActivator {

    private static final String TAG = "DeviceActivator";

    /** 行为上报接口 */
    private static final String BEHAVIOR_PATH = "api/device/behavior";

    private static final DeviceActivator instance = new DeviceActivator();

    public static DeviceActivator getInstance() {
        return instance;
    }

    /**
     * @param type  行为类型（上报项的序号）
     * @param value 行为的值
     */
    public void activate(int type, String value) {
        // The body starts from the provider's parameters when both params and provider exist, and
        // from an empty object otherwise.
        try {
            AdSdkParams params = AdCoreManager.getParams();
            JSONObject body = params != null && params.getRequestParamsProvider() != null
                    ? params.getRequestParamsProvider().getRequestParams() : new JSONObject();
            body.put("type", type);
            body.put("value", value);
            RequestBuilder.create(AdCoreManager.getContext())
                    .url(NetConfig.getBaseUrl() + BEHAVIOR_PATH)
                    .method(Request.Method.POST)
                    .body(body)
                    .onSuccess(response -> LogUtils.d(TAG, "behavior " + type + " reported"))
                    .onError(error -> LogUtils.e(TAG, "behavior " + type + " failed: " + error))
                    .build()
                    .execute();
        } catch (JSONException e) {
            // A JSONException while building the body drops this report without sending anything.
            LogUtils.e(TAG, e.getMessage());
        }
    }
}
