/*
 * Play-time task controlled through start2, pause, resume and stop.
 */
package unnamed;

/**
 * 游玩时长的定时任务
 */
public interface ScheduledTask {

    void start2();

    void pause();

    void resume();

    void stop();
}
