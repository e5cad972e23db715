package unnamed;

import com.syvetor.business.utils.AppPreferences;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import backend.LocalBackend;
import testsupport.Await;

/**
 * The VIP gift's local records: the seen items kept across reads, the unseen count against the saved set; the
 * signed-in user's gift from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class VipGiftPrefsTest {

    // the app's start makes requests: its servers' stand-in runs before the app first reads their address
    private static LocalBackend backend;

    @BeforeClass
    public static void startBackend() {
        backend = LocalBackend.start();
    }

    @Test
    public void seenItemsAreKeptAndTheUnseenOnesCounted() {
        VipGiftPrefs prefs = VipGiftPrefs.getInstance();
        prefs.addItem("gift-1");
        prefs.addItem("gift-2");
        assertTrue(prefs.containsItem("gift-1"));
        assertTrue(prefs.containsItem("gift-2"));
        assertFalse(prefs.containsItem("gift-3"));

        prefs.saveItems(new HashSet<>(Arrays.asList("a", "b")));
        assertEquals(1, prefs.countUnseen(new HashSet<>(Arrays.asList("a", "b", "c"))));
    }

    @Test
    public void theSignedInUsersGiftIsDeliveredAndStoredAndAnUnknownUserGetsNone() throws Exception {
        Object[] heard = new Object[1];
        VipGiftCallback callback = new VipGiftCallback() {
            @Override
            public void onSuccess(VipGift vipGift) {
                heard[0] = vipGift;
            }

            @Override
            public void onError(String errorMsg) {
                heard[0] = String.valueOf(errorMsg);
            }
        };
        UserManager.getInstance().updateToken("t-gift");
        ServiceRouter.getInstance().getMainService().registerListener(callback);
        Await.await(() -> heard[0] != null, 10_000);
        assertTrue(heard[0] instanceof String);

        backend.putUser("t-gift", new JSONObject().put("userId", "u-gift").put("token", "t-gift"));
        backend.putVipGift("t-gift", new JSONObject().put("id", "g-7").put("name", "Gold").put("level", 3).put("label", "gold"));
        UserManager.getInstance().updateToken("t-gift");
        heard[0] = null;
        ServiceRouter.getInstance().getMainService().registerListener(callback);
        Await.await(() -> heard[0] != null, 10_000);
        UserManager.getInstance().logout();

        VipGift gift = (VipGift) heard[0];
        assertEquals("g-7", gift.id);
        assertEquals("Gold", gift.name);
        assertEquals(3, gift.level);
        // the gift's fields are all stored under one hidden key, the label last: it is what AppPreferences reads back
        assertEquals("gold", AppPreferences.getInstance().getSavedString());
    }
}
