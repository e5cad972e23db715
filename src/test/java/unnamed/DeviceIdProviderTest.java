package unnamed;

import android.app.Application;

import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.adcore.core.CdidResultListener;
import com.telmeno.core.adcore.core.AdSdkParams;
import com.telmeno.core.adcore.core.AdSdkEntry;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceManager;
import com.telmeno.core.deviceActivate.controller.BlackPkgNetController;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.LocalBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.Await.await;

/**
 * Device ids: the fingerprint SDK's id (DeviceIdProvider) reaches the waiting callers and the server, and is
 * remembered for the next request; the id SDK's CDID (CdidManager) becomes the SDK's and goes to the user once
 * signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdProviderTest {

    private static final String CDID_PATH = "/api/user/cdid";

    private static LocalBackend backend;

    @BeforeClass
    public static void startBackend() {
        backend = LocalBackend.start();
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

    @Test
    public void theCdidIsSetAndReachesTheSignedInUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> results = new ArrayList<>();
        CdidResultListener listener = (success, cdid) -> results.add(success + " " + cdid);
        AdSdkParams previous = AdCoreManager.getParams();
        try {
            // without the id SDK's key there is no CDID
            AdSdkParams noKey = AdSdkParams.builder().setCdidResultListener(listener).build();
            AdSdkEntry.init(app, noKey);
            CdidManager.getInstance().init(app, noKey);
            assertEquals(Arrays.asList("false null"), results);

            AdSdkParams config = AdSdkParams.builder().setShuzilmKey("id-sdk-key").setCdidResultListener(listener).build();
            AdSdkEntry.init(app, config);
            CdidManager.getInstance().init(app, config);
            String cdid = AdCoreManager.getDeviceIdentifiers().getCdid();
            assertNotNull(cdid);
            assertEquals("true " + cdid, results.get(1));
            // no user yet: the CDID waits for the login
            assertFalse(backend.paths().contains(CDID_PATH));
            ServiceManager.getService(IUserService.class).loginByAdHead(
                    user -> CdidManager.getInstance().flushPendingCdid(), error -> results.add("login failed"));
            await(() -> backend.paths().contains(CDID_PATH));
            assertEquals(2, results.size());
        } finally {
            AdSdkEntry.init(app, previous);
        }
    }
}
