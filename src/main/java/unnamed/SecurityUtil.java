/*
 * Both checks forward to DebugConfig, isEnabled to isEnabled and isSecure to isDebug, so they
 * follow its switches.
 */
package unnamed;

/**
 * 调试相关开关（与 DebugConfig 同一开关）
 */
public class SecurityUtil {

    /** 是否允许使用调试配置（调试价格、外部配置文件） */
    public static boolean isEnabled() {
        return DebugConfig.isEnabled();
    }

    /** 请求是否走调试环境 */
    public static boolean isSecure() {
        return DebugConfig.isDebug();
    }
}
