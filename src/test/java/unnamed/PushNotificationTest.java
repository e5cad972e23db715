/*
 * Posts notifications through the helper's styled call and reads them back from Robolectric's
 * notification manager. The number after the texts picks the form: 1 gives a plain notification
 * with a large icon that clears when tapped, 2 the custom layout kept as ongoing, 3 no large icon.
 * Each click intent opens the launch screen with PAYLOAD as its data, and firing it checks that
 * the scheme parser gets the scheme back from that intent. The other tests cover channel state,
 * the short notice and the auto-start settings fallback.
 */
package unnamed;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;

import com.syvetor.base.utils.AutoStartHelper;
import com.syvetor.base.utils.NotificationUtils;
import com.syvetor.base.utils.SystemUtils;
import com.syvetor.business.R;
import com.syvetor.business.download.update.NotificationUpdateHandler;
import com.syvetor.vipgift.LaunchActivity;
import com.syvetor.vipgift.SchemeParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import backend.LocalBackend;

/**
 * Push payloads shown as notifications: the plain styled one and the custom layout, each opening the launch
 * screen with the payload, whose scheme the launch flow reads.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    // the app's start makes requests: its servers' stand-in runs before the app first reads their address
    @BeforeClass
    public static void startBackend() {
        LocalBackend.start();
    }

    /**
     * A JSON object whose one value is itself JSON text carrying the scheme, so the parser reads
     * two layers; it travels as the intent's data Uri.
     */
    private static final String PAYLOAD = "{\"\":\"{\\\"value\\\":\\\"vipgift://gift\\\"}\"}";

    @Test
    public void aPushPayloadIsShownAndItsClickCarriesTheScheme() throws Exception {
        PendingIntent click = clickIntent();
        NotificationHelper.getInstance(app()).showStyledNotification(app(), NotificationUpdateHandler.createSpec(), 7,
                click, "Gift ready", "Open the <b>app</b>", "", "", 1, "", "");

        Notification shown = shadowOf(notifications()).getNotification(7);
        assertEquals("Gift ready", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The HTML tag in the content is rendered, so the plain text holds no markup.
        assertEquals("Open the app", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(shown.extras.getParcelable(Notification.EXTRA_LARGE_ICON));
        // Masking with both flags checks that auto-cancel is set and ongoing is not.
        assertEquals(Notification.FLAG_AUTO_CANCEL, shown.flags & (Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT));
        assertEquals(NotificationUpdateHandler.CHANNEL_ID, shown.getChannelId());

        // Sending runs the click as the system would; the main looper is idled before the started
        // activity is read.
        shown.contentIntent.send();
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("vipgift://gift", SchemeParser.getInstance().parseSchemeFromIntent(opened));
    }

    @Test
    public void aCustomPayloadUsesTheCustomLayoutAndStaysUntilOpened() {
        NotificationHelper.getInstance(app()).showStyledNotification(app(), NotificationUpdateHandler.createSpec(), 8,
                clickIntent(), "t", "c", "Custom title", "Custom text", 2, "", "");

        Notification shown = shadowOf(notifications()).getNotification(8);
        assertEquals(R.layout.notification_custom, shown.contentView.getLayoutId());
        // An ongoing notification cannot be swiped away, so it stays until the user opens it.
        assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);
    }

    @Test
    public void aSilentPayloadHasNoLargeIcon() {
        NotificationHelper.getInstance(app()).showStyledNotification(app(), NotificationUpdateHandler.createSpec(), 9,
                clickIntent(), "t", "c", "", "", 3, "", "");

        assertNull(shadowOf(notifications()).getNotification(9).extras.getParcelable(Notification.EXTRA_LARGE_ICON));
    }

    @Test
    public void aChannelNotMadeYetIsNotSwitchedOff() {
        // A channel id never created counts as enabled, so nothing is blocked before its channel
        // exists.
        assertTrue(NotificationUtils.isChannelEnabled(app(), "not-made-yet"));
    }

    @Test
    public void aShortNoticeIsPostedToAMadeChannel() {
        SystemUtils.showNotification(R.mipmap.business_app_icon, app(), "t", "c");
        Notification shown = shadowOf(notifications()).getAllNotifications().get(0);
        // The posted notification's channel exists on the manager, so the utility creates the
        // channel before posting.
        assertNotNull(notifications().getNotificationChannel(shown.getChannelId()));
    }

    @Test
    public void autoStartSettingsFallBackWhenNoScreenTakesThem() {
        // With activity checking on, starting an intent that no screen resolves throws; the test
        // passes only if the helper falls back without throwing.
        shadowOf(app()).checkActivities(true);
        AutoStartHelper.openAutoStartSettings(app());
    }

    private static PendingIntent clickIntent() {
        Intent intent = new Intent(app(), LaunchActivity.class).setData(Uri.parse(PAYLOAD));
        // FLAG_IMMUTABLE is set because newer Android requires a mutability flag on each
        // PendingIntent.
        return PendingIntent.getActivity(app(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    private static NotificationManager notifications() {
        return app().getSystemService(NotificationManager.class);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
