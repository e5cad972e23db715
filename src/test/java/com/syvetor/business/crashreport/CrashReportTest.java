/*
 * Drives the crash reporter under Robolectric. A thrown exception handed to the reporter must
 * start the report dialog with the report text as an extra. The dialog's confirm button must post
 * that exact text to the local backend, and its cancel button must post nothing. Starting the
 * reporter a second time must not make one crash pass twice through a handler chained behind it.
 * The backend is started once per class, and all three tests share it through a static field.
 */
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

import java.util.concurrent.atomic.AtomicInteger;

import backend.LocalBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
        // Runs once before any test, so every test can reach the backend.
        backend = LocalBackend.start();
    }

    @Test
    public void aCrashOpensTheReportDialogWhichPostsTheReport() throws Exception {
        // The next line reads the started activity right after this call returns, so the test
        // relies on the reporter starting the dialog before it returns.
        CrashReporter.getInstance().uncaughtException(Thread.currentThread(), new IllegalStateException("boom in test"));

        // Pops the intent Robolectric recorded for the last started activity; if none was started
        // this is null and the next line throws.
        Intent dialog = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CrashReportDialog.class.getName(), dialog.getComponent().getClassName());
        String report = dialog.getStringExtra(CrashReporter.EXTRA_REPORT);
        // Throwable.toString gives "java.lang.IllegalStateException: boom in test", so a report
        // holding the exception's string form contains this text.
        assertTrue(report.contains("IllegalStateException: boom in test"));

        // Built with the same intent, so the dialog reads the report extra that the reporter put
        // there.
        CrashReportDialog screen = Robolectric.buildActivity(CrashReportDialog.class, dialog).setup().get();
        ((Button) screen.findViewById(R.id.sure_report)).performClick();
        assertTrue(screen.isFinishing());

        // Posting completes off the test thread. The loop polls for up to 10 seconds, idling the
        // main looper each round so work posted to the main thread can run. If nothing arrives in
        // time, get(0) below throws instead of comparing.
        long end = System.currentTimeMillis() + 10_000;
        while (backend.crashReports().isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(report, backend.crashReports().get(0));
    }

    @Test
    public void cancelClosesTheReportDialogWithoutPostingTheReport() throws Exception {
        Intent dialog = new Intent(RuntimeEnvironment.getApplication(), CrashReportDialog.class)
                .putExtra(CrashReporter.EXTRA_REPORT, "report cancelled in test");
        CrashReportDialog screen = Robolectric.buildActivity(CrashReportDialog.class, dialog).setup().get();
        ((Button) screen.findViewById(R.id.cancel_report)).performClick();
        assertTrue(screen.isFinishing());

        // Waits two seconds so a post, had one been sent, could reach the backend before the
        // check.
        Thread.sleep(2_000);
        ShadowLooper.idleMainLooper();
        // Checked by content rather than by size, because the backend is shared with the other
        // tests.
        assertFalse(backend.crashReports().contains("report cancelled in test"));
    }

    @Test
    public void aCrashAfterTheSettingsStartTheReporterAgainPassesEachHandlerOnceAndReturns() throws Exception {
        // a crash handler set after the app's start that passes crashes on, as the analytics SDKs' handlers do
        Thread.UncaughtExceptionHandler appHandlers = Thread.getDefaultUncaughtExceptionHandler();
        // Counts how often a crash reaches this handler; it then hands the crash to the handler
        // that was installed before it.
        AtomicInteger passed = new AtomicInteger();
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> {
            passed.incrementAndGet();
            appHandlers.uncaughtException(thread, ex);
        });
        // the crash report settings start the reporter a second time
        new CrashReportConfig().start(RuntimeEnvironment.getApplication());

        // This thread sets no handler of its own, so its exception goes to the default handler
        // chain.
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("second crash in test");
        });
        crashing.start();
        // The one-second join limit means a chain that loops or blocks leaves the thread alive,
        // and the next assertion fails.
        crashing.join(1_000);
        assertFalse(crashing.isAlive());
        // Exactly one pass: a chain that reached the wrapper twice would count 2.
        assertEquals(1, passed.get());
        Thread.setDefaultUncaughtExceptionHandler(appHandlers);
    }
}
