/*
 * Keeps the browser user agent reported by the web page in a volatile static field.
 */
package unnamed;

/**
 * 网页设置给出的浏览器 UA，缓存起来
 */
public class DeviceUtils {

    private static volatile String cachedId;

    public static void setCachedId(String userAgent) {
        cachedId = userAgent;
    }
}
