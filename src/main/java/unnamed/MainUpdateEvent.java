package unnamed;

/**
 * 主页面刷新事件（EventBus 事件，由 MainActivity 订阅）
 */
public class MainUpdateEvent {
}
