package testsupport;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Waiting for work that ends on the main looper or on another thread: runs the main looper's due work every
 * 10 ms until the condition holds, and fails when it still does not after the timeout (5 s unless given).
 */
public final class Await {

    private Await() {
    }

    public static void await(BooleanSupplier done) {
        await(done, 5_000);
    }

    public static void await(BooleanSupplier done, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
