/*
 * Puts the host, or the configured base URL when it is null or empty, before the path parts and
 * joins them by NetUrlUtils.joinUrl's slash rules.
 */
package com.telmeno.core.base.net;

import android.text.TextUtils;

/**
 * 广告sdk接口地址：服务地址后依次接各段路径；没有服务地址时用sdk配置的服务地址
 */
public class UrlBuilder {

    private UrlBuilder() {
    }

    public static String build(String host, String... paths) {
        String[] parts = new String[paths.length + 1];
        parts[0] = TextUtils.isEmpty(host) ? NetConfig.getBaseUrl() : host;
        System.arraycopy(paths, 0, parts, 1, paths.length);
        return NetUrlUtils.joinUrl(parts);
    }
}
