/*
 * Package-private callback asked to arrange a deferred flush for the given batch size.
 */
package unnamed;

/**
 * 安排一次稍后的上报
 */
interface FlushScheduler {

    void scheduleFlush(int batchsize);
}
