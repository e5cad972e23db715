package unnamed;

/**
 * 应用状态事件（EventBus 事件，由 MainActivity 订阅）
 */
public class AppStateEvent {
}
