/*
 * Resolves the SDK base URL from RequestParams.authPrefix, passing whether CoreEnvironment is in
 * debug mode.
 */
package com.telmeno.core.base.net;

import com.syvetor.business.net.RequestParams;
import com.telmeno.core.adcore.core.CoreEnvironment;

/**
 * 广告sdk接口的服务地址
 */
public class NetConfig {

    private NetConfig() {
    }

    /**
     * 与业务接口同一服务地址（调试包可改用调试地址）
     */
    public static String getBaseUrl() {
        return RequestParams.authPrefix(CoreEnvironment.isDebug());
    }
}
