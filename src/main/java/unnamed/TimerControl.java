/*
 * Start, pause, resume and stop control for a timer.
 */
package unnamed;

/**
 * 计时控制：开始、暂停、继续、停止计时
 */
public interface TimerControl {

    void resume();

    void startTiming();

    void pause();

    void stopTiming();
}
