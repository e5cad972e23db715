package unnamed;

/**
 * 广告sdk的日志：与 {@link Logger} 同一套输出
 */
public class AdLog extends Logger {
}
