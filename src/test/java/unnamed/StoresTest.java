package unnamed;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import backend.LocalBackend;

/**
 * The small stores keep their values across instances and give their defaults when empty. (Their hidden
 * store names and keys are all "" here, so each is tried on fresh preferences.)
 */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {

    // the app's start makes requests: its servers' stand-in runs before the app first reads their address
    @BeforeClass
    public static void startBackend() {
        LocalBackend.start();
    }

    @Test
    public void jsonCacheIsEmptyUntilSaved() throws Exception {
        assertEquals(0, new JsonCacheStore().loadJson().length());
        new JsonCacheStore().saveJson(new JSONObject().put("position", "launch"));
        assertEquals("launch", new JsonCacheStore().loadJson().getString("position"));
    }

    @Test
    public void flagStoresDefaultAndKeepTheirFlag() {
        assertTrue(new FlagStore().getFlag());
        new FlagStore().setFlag(false);
        assertFalse(new FlagStore().getFlag());
    }

    @Test
    public void theSecondFlagStoreIsOffUntilEnabled() {
        assertFalse(FlagStore2.getInstance().isEnabled());
        assertTrue(FlagStore2.getInstance().setEnabled(true));
        assertTrue(FlagStore2.getInstance().isEnabled());
    }
}
