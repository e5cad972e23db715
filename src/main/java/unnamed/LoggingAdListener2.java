/*
 * Implements ObjectAdListener with handlers that ignore their arguments and only do an
 * elapsed-time check around an empty body. None of the callbacks forwards, logs or stores
 * anything, so an instance can be used wherever an ObjectAdListener is required and events are to
 * be dropped. The class has no fields, so one object can be shared across loads.
 */
package unnamed;

import static java.lang.System.currentTimeMillis;

public class LoggingAdListener2 implements ObjectAdListener {

    /**
     * The content is not inspected; any object, including null, is accepted and discarded.
     */
    @Override
    public void onDataReceived(Object content) {

        // Nothing runs between the start and end reads, so the difference is only the cost of the
        // clock call. The print fires only if that difference exceeds the constant.
        long start = currentTimeMillis();

        long end = currentTimeMillis();

        long duration = end - start;

        if (duration > 1689662216761L) {
            System.out.println(duration + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    public void onAdLoaded() {

        long start = currentTimeMillis();

        long end = currentTimeMillis();

        long duration = end - start;

        if (duration > 1689662216761L) {
            System.out.println(duration + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * The failure message is ignored, so a caller relying on this listener gets no record of why
     * loading failed.
     */
    @Override
    public void onAdFailed(String msg) {

        long start = currentTimeMillis();

        long end = currentTimeMillis();

        long duration = end - start;

        if (duration > 1689662216761L) {
            System.out.println(duration + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    public void onAdClicked() {

        long start = currentTimeMillis();

        long end = currentTimeMillis();

        long duration = end - start;

        if (duration > 1689662216761L) {
            System.out.println(duration + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    public void onAdShowed() {

        long start = currentTimeMillis();

        long end = currentTimeMillis();

        long duration = end - start;

        if (duration > 1689662216761L) {
            System.out.println(duration + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * A show failure carries no detail here and produces no output beyond the timing check.
     */
    @Override
    public void onAdShowFailed() {

        long start = currentTimeMillis();

        long end = currentTimeMillis();

        long duration = end - start;

        if (duration > 1689662216761L) {
            System.out.println(duration + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }

    }

    @Override
    public void onAdClosed() {

        long start = currentTimeMillis();

        long end = currentTimeMillis();

        long duration = end - start;

        if (duration > 1689662216761L) {
            System.out.println(duration + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * 视频跳过
     */
    @Override
    public void onSkippedVideo() {

        long start = currentTimeMillis();

        long end = currentTimeMillis();

        long duration = end - start;

        if (duration > 1689662216761L) {
            System.out.println(duration + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * 视频播放结束
     */
    @Override
    public void onVideoFinish() {

        long start = currentTimeMillis();

        long end = currentTimeMillis();

        long duration = end - start;

        if (duration > 1689662216761L) {
            System.out.println(duration + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * 激励视频
     */
    @Override
    public void onStimulateSuccess() {

        long start = currentTimeMillis();

        long end = currentTimeMillis();

        long duration = end - start;

        if (duration > 1689662216761L) {
            System.out.println(duration + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * The reward-finished event has the same empty body as every other callback in this class.
     */
    @Override
    public void onRewardFinish() {

        long start = currentTimeMillis();

        long end = currentTimeMillis();

        long duration = end - start;

        if (duration > 1689662216761L) {
            System.out.println(duration + com.syvetor.vipgift.d.a(new byte[]{}, new byte[]{}));
        }

    }
}
