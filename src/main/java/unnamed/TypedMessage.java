/*
 * EventBus message pairing an int type with generic data; the constructors without data leave it
 * null, and the empty one also leaves type 0.
 */
package unnamed;

/**
 * 带类型和数据的消息（EventBus 事件）
 */
public class TypedMessage<T> {

    private int type;
    private T data;

    public TypedMessage() {
    }

    public TypedMessage(int type) {
        this.type = type;
    }

    public TypedMessage(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
