package unnamed;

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

/**
 * The VIP gift's local records: the seen items kept across reads, the unseen count against the saved set.
 */
@RunWith(RobolectricTestRunner.class)
public class VipGiftPrefsTest {

    // the app's start makes requests: its servers' stand-in runs before the app first reads their address
    @BeforeClass
    public static void startBackend() {
        LocalBackend.start();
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
}
