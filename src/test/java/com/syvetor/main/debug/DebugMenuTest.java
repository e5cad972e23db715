package com.syvetor.main.debug;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.syvetor.main.R;
import com.syvetor.main.dialog.PasswordDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.LocalBackend;
import unnamed.MainServiceImpl;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's debug menu gate: the main service's password dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugMenuTest {

    @BeforeClass
    public static void startBackend() {
        LocalBackend.start();
    }

    @Test
    public void wrongPasswordKeepsTheDialogAndOpensNoMenu() {
        Application app = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new MainServiceImpl().startMain(host);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PasswordDialog);

        ((EditText) dialog.findViewById(R.id.debug_password_input)).setText("not the password");
        dialog.findViewById(R.id.debug_password_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
