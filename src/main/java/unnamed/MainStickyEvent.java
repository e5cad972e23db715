package unnamed;

/**
 * 主页面的粘性事件（注册后仍会收到最近一次）（EventBus 事件，由 MainActivity 订阅）
 */
public class MainStickyEvent {
}
