package unnamed;

/**
 * 网络状态变化的事件：0 为网络可用，1 为无网络
 */
public class NetworkStateEvent {

    private final int state;

    public NetworkStateEvent(int state) {
        this.state = state;
    }
}
