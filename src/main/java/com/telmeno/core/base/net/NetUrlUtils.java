/*
 * Builds SDK endpoint URLs by joining the configured base URL with fixed paths, using joinUrl's
 * slash rules.
 */
package com.telmeno.core.base.net;

/**
 * 广告sdk接口地址的拼接
 */
public class NetUrlUtils {

    /** 广告配置接口所在的路径 */
    public static final String CONFIG_PATH = "adcore/config/";

    /** 服务端竞价接口所在的路径 */
    public static final String BIDDING_PATH = "adcore/bidding/";

    private NetUrlUtils() {
    }

    /**
     * 广告配置接口的地址
     */
    public static String getConfigHost() {
        return joinUrl(NetConfig.getBaseUrl(), CONFIG_PATH);
    }

    /**
     * 服务端竞价接口的地址
     */
    public static String getBiddingHost() {
        return joinUrl(NetConfig.getBaseUrl(), BIDDING_PATH);
    }

    /**
     * 广告sdk接口的根地址
     */
    public static String getBaseHost() {
        return NetConfig.getBaseUrl();
    }

    /**
     * 根地址之后依次拼接服务名与接口路径
     */
    public static String buildUrl(String host, String service, String path) {
        return joinUrl(host, service, path);
    }

    /**
     * 依次拼接各段，段与段之间只留一个 "/"，空段跳过
     */
    public static String joinUrl(String... parts) {
        StringBuilder url = new StringBuilder();
        for (String part : parts) {
            if (part == null || part.isEmpty()) {
                continue;
            }
            if (url.length() > 0) {
                boolean endsWithSlash = url.charAt(url.length() - 1) == '/';
                boolean startsWithSlash = part.startsWith("/");
                if (endsWithSlash && startsWithSlash) {
                    part = part.substring(1);
                } else if (!endsWithSlash && !startsWithSlash) {
                    url.append('/');
                }
            }
            url.append(part);
        }
        return url.toString();
    }
}
