/*
 * Keeps the last config that the main service returned. requestConfig starts a fetch whose success
 * lambda replaces the cached object, and clear drops it.
 */
package unnamed;

import com.syvetor.business.utils.LogUtils;

import org.json.JSONObject;

/**
 * 服务端配置缓存
 */
public class ConfigCache {

    private static final String TAG = "ConfigCache";

    private static final ConfigCache instance = new ConfigCache();

    /**
     * volatile, so a write from the fetch callback is visible to every thread that reads the
     * field.
     */
    private volatile JSONObject config;

    public static ConfigCache getInstance() {
        return instance;
    }

    /**
     * 向服务端请求配置并缓存
     */
    public void requestConfig() {
        // The try only covers what happens while the fetch is started. Errors reported later go to
        // the error lambda and are logged.
        try {
            ServiceRouter.getInstance().getMainService().fetchData(response -> config = response, error -> LogUtils.logError(TAG, error));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空缓存的配置
     */
    public void clear() {
        config = null;
    }
}
