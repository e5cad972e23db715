/*
 * Drives LaunchActivity through the launch flow: the agreement dialog, the permission screen,
 * device activation against LocalBackend, and then either MainActivity or LaunchAppFailDialog. The
 * backend is shared by all tests, and its failing flag is reset after each one. Started screens
 * are seen through the shadow application's queue of started intents. Because activation answers
 * come from another thread, the waits poll through Await.await with a limit of 10 000.
 */
package com.syvetor.vipgift;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.syvetor.business.net.VolleyQueues;
import com.syvetor.business.permission.MustCheckPermissionActivity;
import com.syvetor.main.MainActivity;
import com.syvetor.main.dialog.LaunchAppFailDialog;
import com.syvetor.web.CommonWebViewActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import backend.LocalBackend;
import testsupport.Await;
import unnamed.ServiceRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launch flow: privacy agreement, permission screen, device activation against the backend stand-in,
 * then the main screen (or the failure dialog).
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {

    private static LocalBackend backend;

    @BeforeClass
    public static void startBackend() {
        backend = LocalBackend.start();
    }

    @After
    public void backendAnswers() {
        // Resets a failure set by one test so that later tests get normal answers.
        backend.setFailing(false);
    }

    @Test
    public void agreeingActivatesTheDeviceAndOpensTheMainScreenThenTheSchemesPage() {
        // Storage is granted up front, unlike in the permission test. Without the grant, the flow
        // stops to ask for it through the permission screen.
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // a push scheme whose value is the full web page's route
        String route = "vipgift://app" + CommonWebViewActivity.PATH + "?" + CommonWebViewActivity.EXTRA_URL + "=pushed";
        // The launch data wraps the route in a nested JSON "value" field, escaped once for each
        // level. MainActivity receives the route unwrapped as EXTRA_SCHEME.
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("{\"\":\"{\\\"value\\\":\\\"" + route + "\\\"}\"}"));
        // Setup shows the agreement dialog that agree() confirms.
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class, launch).setup();

        agree();

        // Activation answers off the main thread, so the test polls until MainActivity's intent
        // shows up.
        Intent main = waitForStarted(MainActivity.class);
        assertEquals(route, main.getStringExtra(MainActivity.EXTRA_SCHEME));
        assertTrue(backend.paths().contains(LocalBackend.ACTIVATE_PATH));
        assertTrue(controller.get().isFinishing());
        // Building the main screen from the intent it was started with lets it act on
        // EXTRA_SCHEME.
        Robolectric.buildActivity(MainActivity.class, main).setup();
        assertTrue(ServiceRouter.getInstance().getMainService().isEnabled());
        // the main screen opens the scheme's page
        Intent page = shadowOf(app()).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The EXTRA_URL query parameter of the route arrives as the page's extra.
        assertEquals("pushed", page.getStringExtra(CommonWebViewActivity.EXTRA_URL));
    }

    @Test
    public void aFailedActivationShowsTheRelaunchDialog() {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // From here on the backend fails the activation request.
        backend.setFailing(true);
        // a first run: the answers to the app start's requests (whose handlers store values under the hidden keys
        // that the launch flow reads) are dropped
        VolleyQueues.getDefaultQueue(app()).cancelAll(request -> true);
        Robolectric.buildActivity(LaunchActivity.class).setup();

        agree();

        // Polls until the failure dialog is the latest one shown.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof LaunchAppFailDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // No screen was started, so a failed activation does not open the main screen.
        assertEquals(null, shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void thePermissionScreenIsAskedForAndItsResultResumesTheFlow() {
        // No permission is granted here, so after agreeing the flow asks for the permission screen
        // for a result.
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();
        agree();

        ShadowActivity launch = shadowOf(controller.get());
        ShadowActivity.IntentForResult request = launch.getNextStartedActivityForResult();
        assertEquals(MustCheckPermissionActivity.class.getName(), request.intent.getComponent().getClassName());

        // the screen asks for storage; the user denies it (without "don't ask again")
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Activity permissionScreen = Robolectric.buildActivity(MustCheckPermissionActivity.class, request.intent).setup().get();
        String[] asked = shadowOf(permissionScreen).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        // The request code the screen used is passed back, so its own handler receives the denial.
        permissionScreen.onRequestPermissionsResult(shadowOf(permissionScreen).getLastRequestedPermission().requestCode,
                asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(permissionScreen.isFinishing());
        // The screen reports RESULT_OK even after a denial, which lets the launch flow go on.
        assertEquals(Activity.RESULT_OK, shadowOf(permissionScreen).getResultCode());
        // a denial is remembered for a day: the screen is not asked for again
        assertTrue(!MustCheckPermissionActivity.needRequestPermission(app()));

        // Delivering the result back to the launch screen resumes the flow to the main screen.
        launch.receiveResult(request.intent, Activity.RESULT_OK, null);
        waitForStarted(MainActivity.class);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void grant(String permission) {
        shadowOf(app()).grantPermissions(permission);
    }

    private static void agree() {
        // The cast assumes the latest dialog is the agreement; any other dialog would throw
        // ClassCastException.
        AlertDialog agreement = (AlertDialog) ShadowDialog.getLatestDialog();
        agreement.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Each poll consumes one started intent and drops those of other classes, so a matching intent
     * is kept only if it comes through this queue. The one-element array holds the match because
     * the lambda cannot assign a local variable.
     */
    private static Intent waitForStarted(Class<? extends Activity> type) {
        Intent[] started = new Intent[1];
        waitFor(() -> {
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        return started[0];
    }

    private static void waitFor(BooleanSupplier condition) {
        Await.await(condition, 10_000);
    }
}
