/*
 * Returns the processor count that the Java runtime currently reports, which can differ between
 * calls.
 */
package unnamed;

/**
 * 设备信息：处理器核数
 */
class AdDeviceUtils {

    private AdDeviceUtils() {
    }

    static int getCpuCount() {
        return Runtime.getRuntime().availableProcessors();
    }
}
