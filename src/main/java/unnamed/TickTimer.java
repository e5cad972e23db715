/*
 * Runs a five-second countdown on Android's CountDownTimer, calling back roughly every 500 ms, and
 * starts it as soon as the object is built. The static start method is the only way to create one.
 * Callers must keep the returned instance so that cancel can stop the timer. The finish callback
 * does nothing beyond its timing check.
 */
package unnamed;

import android.os.CountDownTimer;

import com.syvetor.vipgift.StringDecoder;

import java.util.concurrent.TimeUnit;

/**
 * 5秒倒计时，每500毫秒回调一次
 */
public class TickTimer {

    private static final long DURATION_MILLIS = TimeUnit.SECONDS.toMillis(5);
    private CountDownTimer timer;

    private TickTimer(TickCallback callback) {

        // CountDownTimer posts its ticks through a Handler on the creating thread, so that thread
        // needs a Looper. With 5000 ms and a 500 ms interval it ticks about ten times, though a
        // busy thread can skip ticks.
        timer = new CountDownTimer(DURATION_MILLIS, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                long start = System.currentTimeMillis();
                // The callback always receives 0, never the remaining time. A null callback is not
                // checked, so it fails on the first tick.
                callback.accept(0);
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1689662216885L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onFinish() {
                long start = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1689662216885L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        };

        timer.start();
    }

    public static TickTimer start(TickCallback callback) {
        long start = System.currentTimeMillis();
        TickTimer tickTimer = new TickTimer(callback);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689662216885L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return tickTimer;
    }

    // 需要的时候取消这个一定要释放掉
    public void cancel() {
        long start = System.currentTimeMillis();
        if (timer == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1689662216885L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        // This stops any further ticks and the finish callback; calling cancel again has no
        // further effect.
        timer.cancel();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689662216885L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
