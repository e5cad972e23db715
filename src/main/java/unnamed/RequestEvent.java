/*
 * Immutable event holding a state code and an optional payload; the one-argument constructor
 * leaves data null.
 */
package unnamed;

/**
 * 配置请求的状态（EventBus 事件）：0 开始，1 成功（带应答数据），2 失败
 */
public class RequestEvent {

    public final int what;
    public final Object data;

    public RequestEvent(int what) {
        this(what, null);
    }

    public RequestEvent(int what, Object data) {
        this.what = what;
        this.data = data;
    }
}
