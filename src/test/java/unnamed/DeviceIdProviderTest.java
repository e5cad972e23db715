package unnamed;

import android.os.Looper;

import com.telmeno.core.deviceActivate.controller.BlackPkgNetController;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.LocalBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Device ids (DeviceIdProvider): the fingerprint SDK's id reaches the waiting callers and the server, and is
 * remembered for the next request.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdProviderTest {

    private static LocalBackend backend;

    @BeforeClass
    public static void startBackend() {
        backend = LocalBackend.start();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void theFingerprintIdIsHandedOutAndSentToTheServer() throws Exception {
        DeviceIdProvider.init(RuntimeEnvironment.getApplication());
        await(() -> backend.paths().contains("/" + BlackPkgNetController.BLACK_BOX_PATH));

        List<String> ids = new ArrayList<>();
        DeviceIdProvider.requestDeviceId(ids::add);
        assertEquals(1, ids.size());
        assertFalse(ids.get(0).isEmpty());
        assertEquals(ids.get(0), DeviceIdProvider.getDeviceId());
        assertTrue(DeviceIdProvider.isResultReady());
        // the id is remembered with its time, for a later start before the SDK answers
        assertEquals(ids.get(0), AdPrefs.getSavedString());
    }
}
