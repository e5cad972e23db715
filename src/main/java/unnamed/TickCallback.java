/*
 * Called on each timer tick with the tick value.
 */
package unnamed;

/**
 * 计时器每跳一次的回调
 */
public interface TickCallback {

    void accept(int tick);
}
