package unnamed;

/**
 * 网络状态变化事件（EventBus 事件）：0 有网络，1 无网络
 */
public class NetworkStateEvent {

    public final int state;

    public NetworkStateEvent(int state) {
        this.state = state;
    }
}
