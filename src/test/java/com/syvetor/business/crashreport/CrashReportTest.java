package com.syvetor.business.crashreport;

import android.content.Intent;
import android.widget.Button;

import com.syvetor.business.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import backend.LocalBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A crash: the reporter the app starts writes the report and opens the report dialog, which posts it to
 * the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    private static LocalBackend backend;

    @BeforeClass
    public static void startBackend() {
        backend = LocalBackend.start();
    }

    @Test
    public void aCrashOpensTheReportDialogWhichPostsTheReport() throws Exception {
        CrashReporter.getInstance().uncaughtException(Thread.currentThread(), new IllegalStateException("boom in test"));

        Intent dialog = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CrashReportDialog.class.getName(), dialog.getComponent().getClassName());
        String report = dialog.getStringExtra(CrashReporter.EXTRA_REPORT);
        assertTrue(report.contains("IllegalStateException: boom in test"));

        CrashReportDialog screen = Robolectric.buildActivity(CrashReportDialog.class, dialog).setup().get();
        ((Button) screen.findViewById(R.id.sure_report)).performClick();
        assertTrue(screen.isFinishing());

        long end = System.currentTimeMillis() + 10_000;
        while (backend.crashReports().isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(report, backend.crashReports().get(0));
    }
}
